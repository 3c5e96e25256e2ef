import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The single drawing surface. paint picks a screen from state and lays it out with fixed
 * coordinates for an area 240 pixels wide and 400 tall.
 */
/**
 * Canvas that draws the list, table and match screens with two bitmap fonts. screen picks the
 * layout, and the row drawing keeps its running state in fields.
 */
// the wrapped text with its highlight, and the bitmap-font text.
// Main game canvas: text fitting, label and rating formatting, the event detail page and squad slot helpers.
/**
 * Layout uses fixed coordinates for a 240-pixel-wide, 400-pixel-tall screen.
 */
// Canvas that draws the active screen and routes touch input by the screen state id.
/**
 * Canvas for the match screen and the strength meter. The layout assumes a 240-pixel-wide screen,
 * with positions given as fixed pixel values.
 */
/** The app's canvas: it draws the pages and handles key and pointer input. */
final class GameCanvas extends Canvas {
    boolean loaded = false;
    boolean showHelp = false;
    private boolean redrawSoftKeys;
    boolean landscape = false;
    private boolean isActive = false;
    private int[] menuOffsets = new int[5];
    boolean exiting = false;
    boolean dirty = false;
    private int[][] cellValues = new int[6][2];
    boolean refreshNeeded = false;
    private int[] htmlbuf = new int[5];
    boolean selectorOpen = false;
    private Graphics bufferGraphics = null;
    Image pitchBuffer = null;
    private int cellWidth2 = 24;
    private int cellHeight2 = 32;
    Image background = null;
    Image subBenchIcon = null;
    private boolean pitchPrepared = false;
    String statusText = "?";
    boolean screenDrawn;
    boolean active;
    boolean visible = true;
    boolean scrollMode = false;
    /**
    * Scratch value shared by several draw methods and reused as drawTable's loop counter. Its
    * value has no meaning between calls.
    */
    private int rowIndex;
    /**
    * state selects the layout drawRows uses; it is -1 before any screen is chosen.
    */
    int state = -1;
    int scrollOffset = 0;
    private int fixtureOpponent = 0;
    int nextState = -1;
    int pendingAction = -1;
    int afterState = -1;
    private int cursorValue = -1;
    private int fallbackState = -1;
    private int offerOrigin = -1;
    private int offset;
    private int focusCol;
    private int focusRow;
    private int offerItem;
    boolean matchdayOpen;
    private CompRule currentEntry = null;
    private CompRule selectedEntry = null;
    boolean keepSelectedEntry = false;
    private int offersDrawn = 0;
    int offersListed = 0;
    int entryCursor = 0;
    /**
    * This is the text-entry buffer. entryCursor stays within 0..14, and -33 marks an empty
    * position.
    */
    /**
    * The constructor fills all 15 entries with -33, so the array's zero default never shows.
    */
    /**
    * nameBuffer caches the team of each row on screen 91 while screenDrawn is set.
    */
    int[] nameBuffer = new int[15];
    private StallWatcher stallWatcher;
    private boolean stallReported = false;
    private boolean watcherRunning = true;
    byte conferenceType = -1;
    byte moodLevel = 0;
    private byte questionNumber = 1;
    /**
    * Set to 1 to move the selection once on the next reporter-list paint.
    */
    byte advancePending = 0;
    private byte questionGroup = -1;
    // Face image numbers of the three reporters.
    private byte[] reporterFaces = {-1, -1, -1};
    // Question ids asked by the three reporters.
    private byte[] questionIds = new byte[]{-1, -1, -1};
    // Answer given to each reporter, 0 while unanswered.
    private byte[] answers = {-1, -1, -1};
    /**
    * 0 to 2 for a reporter, or -1 when all three are answered.
    */
    byte selectedReporter = 0;
    byte answerChoice = 1;
    private byte reloadFace = 1;
    /**
    * Team stats captured when the conference is set up.
    */
    private byte formAtSetup;
    private byte staminaAtSetup;
    private byte fitnessAtSetup;
    private byte moraleAtSetup;
    /**
    * When set, the next reporter-list paint starts a new conference.
    */
    private boolean setupPending = false;
    private Image speakerFace = null;
    private Image[] icons = new Image[3];
    int subMode = 0;
    private int columnView = 0;
    private int page = 0;
    /**
    * selectedIndex is the highlighted data row; -1 matches no data row.
    */
    /** which row the last tap struck */
    int selectedIndex = -1;
    /**
    * totalRows is the number of data rows to draw; drawRows lowers it when a list runs out early.
    */
    int totalRows = 0;
    private int listSize = 0;
    private int rowCursor = 0;
    private boolean keysLocked = false;
    /**
    * On screens 8 and 10, startIndex is the first player index and rangeEnd the end of the range.
    * On 43 and 44, startIndex picks a squad section (0, 1, 4 or 13).
    */
    private int startIndex;
    private int rangeEnd;
    int activePlayerSlot = 0;
    short cursor = 0;
    private int statsBuilt = 0;
    int cardTeam = -1;
    /**
    * startOverride -1 means none. -2 replays the list search and starts at savedIndex. Any other
    * value is the first player.
    */
    private int startOverride = -1;
    private int savedIndex = -1;
    private int pageStartSlot = -1;
    int minIndex = 0;
    int minCount = 3;
    private int pageCount = 0;
    int pageIndex;
    int fixedRows = 0;
    /**
    * Up to three recorded swaps as slot pairs, with -1 in both fields when cleared.
    */
    private short[][] recordedSwaps = new short[3][2];
    int newsIndex = 0;
    int userTeam = -1;
    private int sellerTeam = 0;
    private int buyerTeam = 0;
    private int baseCost = 0;
    private int initialSwapPlayer = -1;
    private int initialSellOnPercent = -1;
    private boolean advancingDays;
    private boolean shortcutMenuOpen;
    private boolean overlayPending = false;
    int menuCursor = 0;
    private int daysAdvanced = 0;
    /**
    * The constructor sets both values of every [row][column] entry to -1, replacing the zero
    * default.
    */
    /**
    * Indexed by league slot and row. Entry [0] is the player id and [1] is the team.
    */
    /**
    * Indexed as [pageIndex 0..3][slot 0..10][0 = player id, 1 = team index]. An id below 1 counts
    * as unset and is filled on first draw.
    */
    short[][][] bestElevens = new short[4][11][2];
    int feeAdjust = 0;
    private int sellOnPercent = 0;
    private CMMIDlet midlet;
    /**
    * listSide picks the list shown on screen 93: 0 for the left, 1 for the right.
    */
    private int listSide;
    byte matchSpeed = 3;
    Thread worker;
    int level = 1;
    boolean busyFlag;
    private boolean kickedOff;
    int optionValue = 3;
    /**
    * filterChoices holds one choice per form field on screen 42; -1 means unset and draws a
    * placeholder.
    */
    private int[] filterChoices = new int[15];
    private int lastPage = 1;
    boolean dialogOpen;
    private int actionType = 0;
    private int matchOffset = 0;
    private int[] foundMatch = new int[5];
    /**
    * On screens 15, 65 and 92, fixtureScroll is the row offset added to each row index.
    */
    int fixtureScroll = 0;
    /**
    * On screen 92, scrollLimit is the number of fixtures; it becomes -1 after the final page.
    */
    private int scrollLimit = 0;
    /**
    * extraRows counts the additional lines taken by second result pairs on screen 92.
    */
    private int extraRows = 0;
    private boolean atFirstMatch;
    private boolean atLastMatch;
    private int lineupCheck = -1;
    /**
    * tableHalf selects the page of a ranking or table (0 or 1); 2 limits a list to ten rows.
    */
    private int tableHalf = 0;
    private int columnCount2 = 0;
    boolean exitRequested;
    private int categoryIndex = 0;
    private int offerTeam = 0;
    boolean isDirty;
    private boolean animating;
    boolean isSaving;
    boolean pausedForTask;
    boolean onlineMode;
    boolean isLoading;
    int progress = 0;
    boolean startRequested;
    boolean startConfirmed;
    boolean resetRequested;
    boolean ready;
    boolean repainting;
    int lastKey;
    int frame;
    int hoverIndex;
    int homeScreen;
    int returnScreen;
    int selectedSlot;
    int canvasRow;
    byte canvasCol;
    boolean canvasFlag;
    private Image rowBg = null;
    private Image iconSnow = null;
    private Image iconCloud = null;
    private Image iconDrizzle = null;
    private Image iconRain = null;
    private Image iconStorm = null;
    private Image iconHeat = null;
    private Image iconSun = null;
    // ---- Assets ---------------------------------------------------------------
    private Image buttonImage2 = null;
    private Image headerImage = null;
    private Image deleteIcon = null;
    private Image keywordImage = null;
    private Image[] iconBarArray = new Image[2];
    private Image iconNews = null;
    private Image iconLeft = null;
    private Image footerImage = null;
    private Image shirtImage = null;
    private Image iconUp = null;
    private Image iconDown = null;
    private Image iconSame = null;
    private Image shirtGreyImage = null;
    private Image shirtSelectedImage = null;
    private Image iconBack = null;
    private Image iconButton = null;
    private Image menuArrows = null;
    private Image rightArrowImage = null;
    private Image smallArrowImage = null;
    // 5x7 dot patterns ('x' = lit) for drawing digits
    private String[] digitPatterns = new String[]{".xxx.x...xx..xxx.x.xxx..xx...x.xxx.", "..x...xx....x....x....x....x...xxx.", ".xxx.x...x....x..xx..x...x....xxxxx", ".xxx.x...x....x..xx.....xx...x.xxx.", "...x...xx..x.x.x..x.xxxxx...x....x.", "xxxxxx....xxxx.....x....xx...x.xxx.", ".xxxxx....x....xxxxxx...xx...x.xxx."};
    private int swapPlayer = -1;
    /**
    * displayText is a shared scratch string overwritten by many drawing steps.
    */
    String displayText = "";
    private String stageTitle = "";
    private String footer = "";
    private int barColor0 = -12959271;
    private int barColor1 = 16742144;
    private int barColor2 = 16742144;
    private int barColor3 = 16742144;
    private int barColor4 = 16742144;
    /**
    * Plain RGB values; 16777215 is 0xFFFFFF. State 91 overwrites both from its category table.
    */
    private int backgroundColorA = 481196;
    private int backgroundColorB = 16777215;
    private String actionKey = "";
    private String rightKeyLabel = "";
    private String middleKeyLabel = "";
    private int pageEndMark = 0;
    private int extraLines = 0;
    private int boundExtension = 0;
    /**
    * Drawing cursor carried from one draw method to the next. The methods change it as they go,
    * so their order matters.
    */
    private int textX;
    private int textY = 0;
    /**
    * Field initialisers run before the constructor body, so these fonts receive this while midlet
    * is still null and full-screen mode is not yet set.
    */
    /**
    * The font selector used by drawTextAt and measureText picks these in order: 0 fontPl, 1
    * font, 2 fontPlSmall, and any other value fontSmall.
    */
    private BitmapFont fontPl = new BitmapFont(this, "/fontpl.bin", 0);
    private BitmapFont font = new BitmapFont(this, "/font.bin", 1);
    private BitmapFont fontPlSmall = new BitmapFont(this, "/fontplsm.bin", 2);
    private BitmapFont fontSmall = new BitmapFont(this, "/fontsm.bin", 3);
    private boolean actionPending;
    private boolean cancelPending;
    int multiTapKey = -1;
    int multiTapIndex = -1;
    private int pickerValue = 25;
    int activeTeam = 0;
    /**
    * Each entry is kept within 0 to 11 by the colour screen.
    */
    int[] colorSlots = new int[3];
    int firstPick = 0;
    int secondPick = 1;
    boolean textFullyShown = true;
    int highlightIndex = 0;
    boolean listEnded = true;
    private int linkCount = 0;
    private int filterMode = 0;
    boolean filtered;
    private boolean useTopSlot = true;
    int pixelSize = 1;
    int lastPlayerId = -1;
    GameState game;
    Team[] teams;
    MatchEngine matchState;
    /**
    * rowSlot is the write position in buttonTops; most writers wrap it at 12.
    */
    private int rowSlot = 0;
    // Hit-rectangles captured while drawing sub-screens.
    private int[] hitX = new int[4];
    private int[] hitY = new int[4];
    /**
    * rowsDrawn counts rows in the current call and indexes buttonTops and hitX2/hitY2.
    */
    // ---- Geometry / layout ----------------------------------------------------
    private int rowsDrawn = 0;
    private int optionSlot = 0;
    private int barWidth = 0;
    private int barHeight = 0;
    private int bookmarkY = 0;
    private int offsetAX = 0;
    private int leftArrowX = 0;
    private int rightArrowX = 0;
    private int leftArrowY = 0;
    private int rightArrowY = 0;
    private int animX = 0;
    private int animY = 0;
    private int animSteps = 0;
    private int[] menuBarX = new int[5];
    private int[] menuBarY = new int[5];
    private int[] rowX = new int[3];
    private int[] rowY = new int[3];
    private int[] slotX = new int[12];
    private int[] slotY = new int[12];
    /**
    * fieldX and fieldY hold where each form field on screen 42 was drawn, indexed like
    * filterChoices.
    */
    private int[] fieldX = new int[16];
    private int[] fieldY = new int[16];
    /**
    * buttonTops holds the y of drawn rows; every index written must stay below 14.
    */
    private int[] buttonTops = new int[14];
    private int[] hitX2 = new int[12];
    private int[] hitY2 = new int[12];
    /**
    * Holds option positions for the current frame. optionSlot indexes it and is reset to 0 at the
    * start of paint.
    */
    private int[] cellLeft = new int[10];
    private int[] cellTop = new int[10];
    private int cellWidth = 0;
    private int cellHeight = 0;
    private boolean drawing = false;
    private int tapCount = 0;
    /**
    * These are static, so every GameCanvas instance shares the two values; they are not reset
    * when a new canvas is built.
    */
    // Last touched position.
    private static int lastPointerX = -1;
    private boolean dragging = false;
    /**
    * The value -1 in both coordinates means no pending tap. It can never pass the strict
    * left-edge test of a rectangle that starts at 0 or further right.
    */
    private static int lastPointerY = -1;

    GameCanvas(CMMIDlet midlet2) {
        midlet = midlet2;
        // Full-screen mode is set first so that getWidth and getHeight report the full-screen area
        // when landscape is decided.
        setFullScreenMode(true);
        if (getWidth() > getHeight()) {
            landscape = true;
        }
        stallWatcher = new StallWatcher(this);
        for (int i = 0; i < 15; ++i) {
            nameBuffer[i] = -33;
            // bestElevens's middle dimension is only 11, so the shared 15-step loop stops writing it
            // after index 10. For example, i = 12 sets only nameBuffer[12].
            if (i < 11) {
                bestElevens[0][i][0] = bestElevens[1][i][0] = bestElevens[2][i][0] = bestElevens[3][i][0] = -1;
                bestElevens[0][i][1] = bestElevens[1][i][1] = bestElevens[2][i][1] = bestElevens[3][i][1] = -1;
            }
        }
        colorSlots[0] = 0;
        colorSlots[1] = 1;
        colorSlots[2] = 2;
        resetSlots();
        // One try block covers every load. The first image that fails stays null, every image
        // after it stays null too, and the constructor still returns normally after printing the
        // error.
        try {
            headerImage = Image.createImage("/res/H.png");
            deleteIcon = Image.createImage("/res/delete.png");
            keywordImage = Image.createImage("/res/Tbg.png");
            background = Image.createImage("/res/P.png");
            subBenchIcon = Image.createImage("/res/subbench.png");
            rowBg = Image.createImage("/res/arrow.png");
            iconSnow = Image.createImage("/res/snow.png");
            iconCloud = Image.createImage("/res/cloud.png");
            iconDrizzle = Image.createImage("/res/drizzle.png");
            iconRain = Image.createImage("/res/rain.png");
            iconStorm = Image.createImage("/res/storm.png");
            iconHeat = Image.createImage("/res/heat.png");
            iconSun = Image.createImage("/res/sun.png");
            footerImage = Image.createImage("/res/footer.png");
            iconNews = Image.createImage("/res/news.png");
            iconBack = Image.createImage("/res/back.png");
            iconBarArray[0] = Image.createImage("/res/b1.png");
            iconBarArray[1] = Image.createImage("/res/b2.png");
            shirtImage = Image.createImage("/res/shirt.png");
            shirtGreyImage = Image.createImage("/res/shirtGrey.png");
            shirtSelectedImage = Image.createImage("/res/shirtSelected.png");
            iconUp = Image.createImage("/res/up.png");
            iconDown = Image.createImage("/res/down.png");
            iconSame = Image.createImage("/res/same.png");
            iconButton = Image.createImage("/res/Button.png");
            menuArrows = Image.createImage("/res/menuarrows.png");
            smallArrowImage = Image.createImage("/res/smallupdownarrow.png");
            Image.createImage("/res/menuarrows_up.png");
            rightArrowImage = Image.createImage("/res/righttArrow.png");
        }
        catch (Exception e) {
            System.out.println(new StringBuffer().append("creting images something wrong ").append(e).toString());
        }
    }

    // Picks background and text colours: fixed ones for -1, the selected player's for -2,
    // a palette by index on certain screens, otherwise the given player's colours.
    private void applyColors(int i) {
        if (i == -1) {
            backgroundColorA = 3995;
            backgroundColorB = 16777215;
            return;
        }
        if (i == -2) {
            // This reads userTeam, not i, so userTeam must already point at an entry of
            // teams. Its initial value of -1 would throw here.
            backgroundColorA = teams[userTeam].kitColor(userTeam);
            backgroundColorB = teams[userTeam].kitTextColor(userTeam);
            return;
        }
        // Because && binds tighter than ||, the nextState and afterState tests apply only to state
        // 19; every other listed state selects the palette whatever nextState and afterState hold.
        if (state > 59 && state < 70 || state == 4 || state == 15 || state == 21 || state == 22 || state == 23 || state == 65 || state == 72 || state == 92 || state == 16 || state == 17 || state == 18 || state == 19 && (nextState == 9 || nextState == 61) && afterState != 50) {
            // This is set before the index checks, so an index outside 0 to 9 matches no branch:
            // colour B still becomes white, but backgroundColorA keeps whatever value it had
            // before.
            backgroundColorB = 16777215;
            if (i == 0) {
                backgroundColorA = 13881793;
                return;
            }
            // The index pairs 1 and 4, 2 and 8, and 3 and 9 each share one colour.
            if (i == 1 || i == 4) {
                backgroundColorA = 14631433;
                return;
            }
            if (i == 2 || i == 8) {
                backgroundColorA = 697856;
                return;
            }
            if (i == 3 || i == 9) {
                backgroundColorA = -1920385;
                return;
            }
            if (i == 6) {
                backgroundColorA = -16742162;
                return;
            }
            if (i == 5) {
                backgroundColorA = -11378594;
                return;
            }
            if (i == 7) {
                backgroundColorA = -1456127;
                return;
            }
        } else {
            // Here i must be a valid index into teams. Only -1 and -2 are caught above, so any
            // other negative or too-large index throws.
            backgroundColorA = teams[i].kitColor(i);
            backgroundColorB = teams[i].kitTextColor(i);
        }
    }

    private String lookupText(int table, int row, int column) {
        return game.getText(table, row, column);
    }

    /**
     * Draws one frame. Each screen fills stageTitle, footer and the three key texts, draws its
     * panel, and leaves the soft keys to the shared pass at the end.
     */
    public final void paint(final Graphics graphics) {
        // While showHelp is set, frames are skipped and the previous picture stays on
        // screen.
        if (this.showHelp) {
            return;
        }
        // The per-frame key texts and counters start empty each paint. Every screen below only
        // sets the ones it needs.
        this.drawing = false;
        this.actionKey = "";
        this.rightKeyLabel = "";
        this.middleKeyLabel = "";
        System.out.println(new StringBuffer().append("The screen number is---- ").append(this.state).toString());
        this.barWidth = 0;
        this.optionSlot = 0;
        this.rowsDrawn = 0;
        // While initState is 0, only the splash is drawn, in full-screen mode.
        if (this.midlet.initState == 0) {
            this.setFullScreenMode(true);
        }
        if (this.midlet.initState == 0) {
            this.drawSplash(graphics);
        }
        else {
            // The background is cleared only when no overlay or partial-redraw flag is set.
            // Overlays paint over the previous frame.
            if (!this.isDirty && !this.pausedForTask && !this.isSaving && !this.isLoading && !this.screenDrawn && !this.shortcutMenuOpen) {
                graphics.setColor(-16775369);
                graphics.fillRect(0, 0, 240, 133);
                graphics.drawImage(this.iconBack, 0, this.headerImage.getHeight(), 0);
                // States 78 and 9 skip the bottom bar here. State 78 draws it itself after its
                // frame.
                if (this.state != 78 && this.state != 9) {
                    graphics.drawImage(this.footerImage, 0, 400 - this.footerImage.getHeight(), 0);
                }
            }
            // While animating, one line of text is drawn and paint returns before the soft keys.
            if (this.animating) {
                this.drawWrappedText(graphics, -1, this.lookupText(0, 0, 0), 200, 7, 10, this.font.getHeight() + 6, 0, 0, false, 0, 0);
                return;
            }
            // The game-over menu returns on its own before the normal soft-key pass and the reset
            // of the per-frame texts.
            if (this.shortcutMenuOpen) {
                this.stageTitle = this.lookupText(4, 24, 6);
                this.footer = "";
                this.applyColors(-1);
                this.displayText = "";
                this.drawMainPanel(graphics);
                if (this.overlayPending) {
                    System.out.println(new StringBuffer().append("drawTransparent is true").append(this.overlayPending).toString());
                    graphics.drawImage(this.footerImage, 0, 400 - this.footerImage.getHeight(), 0);
                    try {
                        // A failed image load is swallowed, and buttonImage2 keeps whatever it
                        // held before.
                        this.buttonImage2 = Image.createImage("/res/Tr.png");
                    }
                    catch (Exception ex) {}
                    graphics.drawImage(this.buttonImage2, 0, this.headerImage.getHeight(), 0);
                    this.overlayPending = false;
                }
                try {
                    this.buttonImage2 = Image.createImage("/res/Sh.png");
                }
                catch (Exception ex) {}
                final int width = this.buttonImage2.getWidth();
                final int height = this.buttonImage2.getHeight();
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, this.headerImage.getHeight() + 2, 240, 25);
                graphics.setColor(-12038558);
                graphics.drawRect(-1, this.headerImage.getHeight() + 2, 241, 25);
                graphics.setColor(6510733);
                // The side panel is 50 pixels shorter than the menu image.
                graphics.fillRect(240 - width, this.headerImage.getHeight() + 30, width, height - 50);
                graphics.setColor(-41216);
                // The menu image holds seven rows, so the row pitch is height / 7 - 2. With height
                // 140 and menuCursor 2 the bar starts 66 pixels below the header and is 21 pixels
                // tall.
                graphics.fillRect(240 - width + 2, this.headerImage.getHeight() + 33 + 2 + (height / 7 - 2) * this.menuCursor - 5, width, height / 7 + 1);
                this.rowX[0] = 240 - width;
                this.rowY[0] = this.headerImage.getHeight() + 2;
                this.buttonImage2.getWidth();
                this.buttonImage2.getHeight();
                this.drawLabel(graphics, -10, 1, this.lookupText(4, 24, this.menuCursor), -10, this.headerImage.getHeight() + 2);
                graphics.drawImage(this.buttonImage2, 240 - width, this.headerImage.getHeight() + 2, 0);
                this.actionKey = this.lookupText(0, 4, 0);
                this.middleKeyLabel = this.lookupText(0, 21, 14);
                this.drawSoftKeys(graphics, false);
                return;
            }
            if (this.pausedForTask) {
                graphics.setColor(-12895429);
                graphics.fillRect(0, 200, 240, 33);
                graphics.setColor(6712754);
                // The bar is 2 pixels per percent, so 100 % fills 200 of the 240 pixels. It is
                // drawn only while one of isDirty, isSaving or isLoading is set.
                if (this.progress > -1 && (this.isDirty || this.isSaving || this.isLoading)) {
                    graphics.fillRect(0, 202, 2 * this.progress, 30);
                }
                // The strip above is drawn before the clamp. A negative progress therefore hides
                // the bar for this frame, and the next frame starts from 0.
                if (this.progress < 0) {
                    this.progress = 0;
                }
                graphics.drawRect(-1, 200, 241, 33);
                if (!this.onlineMode) {
                    if (this.game.isBusy) {
                        this.displayText = new StringBuffer().append(this.lookupText(7, 25, 3)).append(" - ").append(this.progress).append("%").toString();
                    }
                    else if (this.isSaving && this.state == -11) {
                        this.displayText = new StringBuffer().append(this.lookupText(7, 25, 4)).append(" - ").append(this.progress).append("%").toString();
                    }
                    else if (this.isSaving) {
                        this.displayText = new StringBuffer().append(this.lookupText(0, 23, 6)).append(" - ").append(this.progress).append("%").toString();
                    }
                    else if (this.isDirty) {
                        this.displayText = new StringBuffer().append(this.lookupText(0, 23, 7)).append(" - ").append(this.progress).append("%").toString();
                    }
                    else if (this.isLoading) {
                        this.displayText = new StringBuffer().append(this.lookupText(0, 23, 5)).append(" - ").append(this.progress).append("%").toString();
                    }
                    else if (this.advancingDays) {
                        this.displayText = this.lookupText(0, 23, 4);
                    }
                    else {
                        this.displayText = this.lookupText(0, 22, 3);
                    }
                }
                this.drawLabel(graphics, -4, 1, this.displayText, -10, 203);
                graphics.drawImage(this.footerImage, 0, 400 - this.footerImage.getHeight(), 0);
                // pausedForTask clears itself once no task flag is left. exitRequested keeps it
                // set for the whole of the day-advance loop.
                if (!this.isLoading && !this.isDirty && !this.isSaving && !this.onlineMode && !this.exitRequested) {
                    this.pausedForTask = false;
                }
                this.displayText = "";
                // When advancingDays is false, only the progress strip is drawn this frame. When advancingDays
                // is true, painting goes on to the day-advance loop, unless the game reports
                // isBusy.
                if (!this.advancingDays) {
                    return;
                }
                if (this.game.isBusy) {
                    return;
                }
            }
            // States from 0 upward, except 2, 3, 5, 6, 7 and 20, are game screens. The rest, and
            // all negative states, are menu screens handled in the else branch.
            if (!this.advancingDays) {
                if (this.state > -1 && this.state != 2 && this.state != 3 && (this.state < 5 || this.state >= 8) && this.state != 20) {
                    if (this.state == 0) {
                        // userTeam defaults to the human team the first time state 0 is
                        // painted.
                        if (this.userTeam == -1) {
                            this.userTeam = this.game.userTeam;
                        }
                        this.stageTitle = this.game.teamName(this.activeTeam, 0);
                        this.applyColors(this.activeTeam);
                        this.footer = new StringBuffer().append(this.game.dateText()).append(" ").append(this.game.season).toString();
                        this.drawMainPanel(graphics);
                        this.actionKey = this.lookupText(0, 21, 1);
                        if (this.game.isCoach) {
                            this.rightKeyLabel = this.lookupText(0, 5, 1);
                        }
                        else if (this.game.todaysMatches == 1) {
                            this.rightKeyLabel = this.lookupText(0, 28, 3);
                        }
                        else if (this.game.todaysMatches == 2) {
                            this.rightKeyLabel = this.lookupText(0, 18, 6);
                        }
                        else {
                            this.rightKeyLabel = this.lookupText(0, 21, 2);
                        }
                    }
                    else if (this.state == 1) {
                        if (this.activeTeam == this.userTeam) {
                            this.stageTitle = this.lookupText(0, 20, 4);
                        }
                        else {
                            this.stageTitle = this.lookupText(0, 20, 9);
                        }
                        this.footer = "";
                        this.applyColors(this.activeTeam);
                        this.displayText = "";
                        this.drawMainPanel(graphics);
                        this.actionKey = this.lookupText(0, 4, 0);
                    }
                    else if (this.state == 4) {
                        this.stageTitle = this.lookupText(0, 20, 31);
                        this.footer = "";
                        this.applyColors(7);
                        this.displayText = "";
                        this.drawMainPanel(graphics);
                        this.actionKey = this.lookupText(0, 4, 0);
                        this.rightKeyLabel = this.lookupText(1, 5, 0);
                    }
                    else if (this.state != 8 && this.state != 10) {
                        // The news screen keeps exiting set while it builds its keys and clears it
                        // once drawNewsItem has run.
                        if (this.state == 9) {
                            this.exiting = true;
                            this.isActive = false;
                            this.activeTeam = this.userTeam;
                            this.applyColors(this.activeTeam);
                            this.stageTitle = new StringBuffer().append(this.lookupText(0, 22, 1)).append(this.teams[this.userTeam].countFreeSlots()).append(this.lookupText(0, 22, 2)).toString();
                            this.footer = new StringBuffer().append(this.game.dateText()).append(" ").append(this.game.season).toString();
                            this.drawMainPanel(graphics);
                            // The row at newsIndex must exist in newsItems. Every branch below
                            // indexes it without checking.
                            final short newsCategory = this.teams[this.userTeam].newsItems[this.newsIndex][0];
                            final short newsKind = this.teams[this.userTeam].newsItems[this.newsIndex][1];
                            this.actionKey = "";
                            // News rows are read as column 0 = category and column 1 = kind. A 98
                            // or 99 in column 7, or a 99 in column 2, turns off the action offered
                            // for that row.
                            if ((newsCategory == 5 && newsKind == 28 || newsCategory == 11 && (newsKind == 1 || newsKind == 22 || newsKind == 24 || newsKind == 26) || newsCategory == 14 && newsKind >= 19 && newsKind < 24 || newsCategory == 12) && this.teams[this.userTeam].newsItems[this.newsIndex][7] != 98) {
                                this.actionKey = this.lookupText(0, 4, 7);
                                if (this.teams[this.userTeam].countFreeSlots() == 0) {
                                    this.rightKeyLabel = this.lookupText(0, 21, 7);
                                }
                                else {
                                    this.rightKeyLabel = this.lookupText(0, 5, 0);
                                }
                            }
                            else if (newsCategory == 14 && newsKind == 28 && this.teams[this.userTeam].newsItems[this.newsIndex][7] != 99) {
                                this.actionKey = this.lookupText(7, 16, 1);
                            }
                            else if (newsCategory == 7 && (newsKind == 0 || newsKind == 1) && this.teams[this.userTeam].newsItems[this.newsIndex][7] != 99) {
                                this.actionKey = this.lookupText(7, 16, 1);
                            }
                            else if (this.teams[this.userTeam].newsItems[this.newsIndex][0] == 0 && (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 13 || this.teams[this.userTeam].newsItems[this.newsIndex][1] == 14) && this.teams[this.userTeam].newsItems[this.newsIndex][2] != 99) {
                                this.middleKeyLabel = this.lookupText(1, 4, 0);
                            }
                            else if (this.teams[this.userTeam].newsItems[this.newsIndex][2] == 99 && this.teams[this.userTeam].newsItems[this.newsIndex][0] == 5 && this.teams[this.userTeam].newsItems[this.newsIndex][1] == 16 || this.teams[this.userTeam].newsItems[this.newsIndex][0] == 11 && (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0 || this.teams[this.userTeam].newsItems[this.newsIndex][1] == 28)) {
                                this.middleKeyLabel = this.lookupText(0, 18, 4);
                            }
                            else {
                                if (this.teams[this.userTeam].countFreeSlots() < 1 && this.actionKey.compareTo(this.lookupText(7, 16, 1)) != 0) {
                                    if (this.teams[this.userTeam].countNews() <= this.newsIndex + 1 && this.filtered || !this.game.canAct(this.userTeam, this.newsIndex) || this.teams[this.userTeam].countNews() - this.teams[this.userTeam].countFreeSlots() > this.newsIndex + 1) {
                                        this.actionKey = this.lookupText(0, 21, 7);
                                    }
                                    else {
                                        this.actionKey = this.lookupText(0, 21, 20);
                                    }
                                    if (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 9 && this.teams[this.userTeam].newsItems[this.newsIndex][0] == 5) {
                                        this.middleKeyLabel = this.lookupText(0, 21, 17);
                                    }
                                }
                                else {
                                    if (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 9 && this.teams[this.userTeam].newsItems[this.newsIndex][0] == 5) {
                                        this.middleKeyLabel = this.lookupText(0, 21, 17);
                                    }
                                    if (this.game.canAct(this.userTeam, this.newsIndex) && this.teams[this.userTeam].countNews() - this.teams[this.userTeam].countFreeSlots() <= this.newsIndex + 1) {
                                        this.rightKeyLabel = this.lookupText(0, 21, 20);
                                    }
                                    else {
                                        this.rightKeyLabel = this.lookupText(0, 5, 0);
                                    }
                                }
                                // The index of the last item the user can move to is countNews - 1
                                // - countFreeSlots. With 5 news items and 2 free slots it is 2.
                                // "<-" and "->" are shown only toward neighbours that exist.
                                if (this.teams[this.userTeam].countNews() <= this.newsIndex + 1 && this.filtered) {
                                    if (this.newsIndex > 0) {
                                        this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).toString();
                                    }
                                }
                                else if ((!this.game.canAct(this.userTeam, this.newsIndex) || this.teams[this.userTeam].countNews() <= 1 || this.teams[this.userTeam].countNews() - this.teams[this.userTeam].countFreeSlots() > this.newsIndex + 1) && this.teams[this.userTeam].countNews() > 1 && this.teams[this.userTeam].countNews() - this.teams[this.userTeam].countFreeSlots() != 1) {
                                    if (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 9 && this.teams[this.userTeam].newsItems[this.newsIndex][0] == 5) {
                                        // This item type shows its own tertiary text with arrows
                                        // added around it, instead of the generic text (0,17,0).
                                        if (this.teams[this.userTeam].countNews() - 1 - this.teams[this.userTeam].countFreeSlots() == this.newsIndex) {
                                            this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).toString();
                                        }
                                        else if (this.newsIndex == 0) {
                                            this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append("->").toString();
                                        }
                                        else {
                                            this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).append("->").toString();
                                        }
                                    }
                                    else if (this.teams[this.userTeam].countNews() - 1 - this.teams[this.userTeam].countFreeSlots() == this.newsIndex) {
                                        this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).toString();
                                    }
                                    else if (this.newsIndex == 0) {
                                        this.middleKeyLabel = new StringBuffer().append(this.lookupText(0, 17, 0)).append("->").toString();
                                    }
                                    else {
                                        this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).append("->").toString();
                                    }
                                }
                            }
                            // Text (1,6,13) is put into the first empty soft key, tried in the
                            // order secondary, action, tertiary. It is added only if no key
                            // already carries it and, for an item whose column names a player,
                            // that player's stock lookup is not negative.
                            this.displayText = this.lookupText(1, 6, 13);
                            if (this.actionKey.compareTo(this.displayText) != 0 && this.middleKeyLabel.compareTo(this.displayText) != 0 && this.rightKeyLabel.compareTo(this.displayText) != 0
                                    && (GameState.newsTargetColumn(this.teams[this.userTeam].newsItems[this.newsIndex][0], this.teams[this.userTeam].newsItems[this.newsIndex][1]) != -1
                                    || this.teams[this.userTeam].newsItems[this.newsIndex][0] == 6 && this.teams[this.userTeam].newsItems[this.newsIndex][1] >= 16 && this.teams[this.userTeam].newsItems[this.newsIndex][1] < 20
                                    || this.teams[this.userTeam].newsItems[this.newsIndex][0] == 0 && this.teams[this.userTeam].newsItems[this.newsIndex][1] == 21)
                                    && (GameState.newsTargetColumn(this.teams[this.userTeam].newsItems[this.newsIndex][0], this.teams[this.userTeam].newsItems[this.newsIndex][1]) == -1
                                    || this.game.stockOf(this.teams[this.userTeam].newsItems[this.newsIndex][GameState.newsTargetColumn(this.teams[this.userTeam].newsItems[this.newsIndex][0], this.teams[this.userTeam].newsItems[this.newsIndex][1])]) >= 0)) {
                                if (this.rightKeyLabel.compareTo("") == 0) {
                                    this.rightKeyLabel = this.displayText;
                                }
                                else if (this.actionKey.compareTo("") == 0) {
                                    this.actionKey = this.displayText;
                                }
                                else if (this.middleKeyLabel.compareTo("") == 0) {
                                    this.middleKeyLabel = this.displayText;
                                }
                            }
                            this.drawNewsItem(graphics);
                            this.exiting = false;
                        }
                        else if (this.state == 11) {
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.activeTeam == this.userTeam && !this.matchdayOpen) {
                                this.rightKeyLabel = this.lookupText(1, 11, 5);
                            }
                            else {
                                this.rightKeyLabel = "";
                            }
                            if (!this.atLastMatch && !this.atFirstMatch) {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
                            }
                            else if (!this.atFirstMatch) {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).toString();
                            }
                            else {
                                this.middleKeyLabel = new StringBuffer().append(this.lookupText(0, 21, 8)).append("->").toString();
                            }
                            this.stageTitle = new StringBuffer().append(this.game.teamName(this.activeTeam, 0)).append(" ").append(this.lookupText(0, 20, 8)).toString();
                            this.footer = new StringBuffer().append(this.lookupText(0, 22, 8)).append(this.game.dateLabel(this.game.currentDay)).append(" ").append(this.game.season).toString();
                            this.applyColors(this.activeTeam);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            // The main panel is drawn twice. The second pass adds a banner whose
                            // text depends on whether drawDetail reported success.
                            if (!this.drawDetail(graphics, this.game.currentDay, false)) {
                                this.displayText = new StringBuffer().append(this.lookupText(0, 22, 9)).append(" ").toString();
                            }
                            else {
                                this.displayText = new StringBuffer().append(this.lookupText(0, 22, 10)).append(" ").toString();
                            }
                            this.displayText = new StringBuffer().append("***").append(this.displayText).append(this.lookupText(0, 20, 8)).append("***").toString();
                            this.drawMainPanel(graphics);
                            this.displayText = "";
                        }
                        else if (this.state == 12) {
                            this.applyColors(this.activeTeam);
                            this.stageTitle = this.game.teamName(this.activeTeam, 0).toUpperCase();
                            this.footer = this.lookupText(0, 20, 9);
                            this.drawMainPanel(graphics);
                            this.drawPlayerGrid(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.activeTeam == this.userTeam) {
                                this.rightKeyLabel = this.lookupText(0, 4, 7);
                            }
                        }
                        else if (this.state == 13) {
                            this.applyColors(this.activeTeam);
                            this.stageTitle = this.game.teamName(this.activeTeam, 0).toUpperCase();
                            this.footer = this.lookupText(1, 12, 4);
                            this.drawMainPanel(graphics);
                            if (this.game.isControlled(this.activeTeam)) {
                                this.drawFinances(graphics);
                                if (this.activeTeam == this.userTeam) {
                                    this.middleKeyLabel = this.lookupText(7, 17, 6);
                                }
                                this.rightKeyLabel = this.lookupText(0, 4, 6);
                            }
                            else {
                                this.stageTitle = this.footer;
                                this.footer = this.lookupText(7, 18, 4);
                                this.drawTitleBlock(graphics);
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 14) {
                            this.applyColors(this.activeTeam);
                            this.stageTitle = this.game.teamName(this.activeTeam, 0).toUpperCase();
                            this.footer = this.lookupText(0, 20, 11);
                            this.drawMainPanel(graphics);
                            this.drawClubDetails(graphics);
                            this.rightKeyLabel = this.lookupText(1, 14, 20);
                            // The last character of the looked-up text is dropped before it is
                            // used as a key label.
                            this.rightKeyLabel = this.rightKeyLabel.substring(0, this.rightKeyLabel.length() - 1);
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 15) {
                            // The group letter is 'A' + subMode, so subMode 0 is 'A' and subMode 7
                            // is 'H'. The arrows below assume subMode stays in 0 to 7.
                            this.stageTitle = new StringBuffer().append(this.lookupText(1, 6, 4)).append((char)(this.subMode + 65)).append("  ").append(this.lookupText(0, 21, 5)).toString();
                            this.applyColors(7);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.rightKeyLabel = "";
                            if (this.selectedIndex == -1) {
                                this.middleKeyLabel = this.lookupText(0, 17, 0);
                                if (this.subMode == 0) {
                                    this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append("->").toString();
                                }
                                else if (this.subMode == 7) {
                                    this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).toString();
                                }
                                else {
                                    this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).append("->").toString();
                                }
                            }
                            else {
                                this.middleKeyLabel = this.lookupText(1, 6, 12);
                            }
                            this.totalRows = 4;
                            this.drawRows(graphics, 4, 2, true);
                            this.drawPage(graphics, 7, 0);
                        }
                        else if (this.state >= 16 && this.state <= 18) {
                            this.applyColors(this.pageIndex);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.middleKeyLabel = this.lookupText(0, 17, 0);
                            if (this.subMode == 0) {
                                this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append("->").toString();
                            }
                            else if (this.state == 16 && (this.game.leagueIndex == this.pageIndex && this.subMode == 7 || this.game.leagueIndex != this.pageIndex && this.subMode == 4)) {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).toString();
                            }
                            else if (this.state != 16 && this.subMode == 7) {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).toString();
                            }
                            else {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).append("->").toString();
                            }
                            if (this.tableHalf == 0) {
                                this.rightKeyLabel = this.lookupText(4, 23, 1);
                            }
                            else {
                                this.rightKeyLabel = this.lookupText(4, 23, 0);
                            }
                            if (this.state == 16) {
                                this.totalRows = 10;
                            }
                            else if (this.game.groupSizes[this.pageIndex] > 10) {
                                this.totalRows = this.game.groupSizes[this.pageIndex] / 2;
                            }
                            else {
                                this.totalRows = this.game.groupSizes[this.pageIndex];
                            }
                            if (this.state == 16) {
                                this.stageTitle = new StringBuffer().append(this.lookupText(0, 20, 13)).append(" - ").append(this.lookupText(1, 8, this.subMode)).toString();
                                // Row offsets are derived from subMode. State 16 starts at 8 + 2 *
                                // subMode (subMode 3 gives 14), and states 17 and 18 at 2 *
                                // subMode (subMode 3 gives 6).
                                this.rowIndex = 8 + (this.subMode << 1);
                                this.drawMainPanel(graphics);
                                if (this.selectedIndex != -1) {
                                    this.middleKeyLabel = this.lookupText(1, 6, 13);
                                }
                                // statsBuilt makes buildRankings run only once per visit; paint sets
                                // it to 1 and never back to 0. State 16 runs it only while the
                                // first league rule has a positive step.
                                if (this.statsBuilt == 0 && this.game.compRules.singleRules[0].step > 0) {
                                    if (this.subMode == 4) {
                                        // The four numbers are parsed from text table (6, 5 +
                                        // subMode). An entry that is not a number throws
                                        // NumberFormatException from inside paint.
                                        this.game.buildRankings(Integer.parseInt(this.lookupText(6, 5 + this.subMode, 0)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 1)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 2)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 3)), 1, 0, 0, 0, this.pageIndex, -1, -1);
                                    }
                                    else {
                                        this.game.buildRankings(Integer.parseInt(this.lookupText(6, 5 + this.subMode, 0)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 1)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 2)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 3)), 0, 0, 0, 0, this.pageIndex, -1, -1);
                                    }
                                    this.statsBuilt = 1;
                                }
                                this.drawRows(graphics, this.rowIndex, 2, true);
                            }
                            else if (this.state == 17) {
                                this.stageTitle = new StringBuffer().append(this.lookupText(0, 20, 14)).append(" - ").append(this.lookupText(1, 9, this.subMode)).toString();
                                this.drawMainPanel(graphics);
                                this.rowIndex = 0 + (this.subMode << 1);
                                if (this.selectedIndex != -1) {
                                    this.middleKeyLabel = this.lookupText(1, 6, 12);
                                }
                                if (this.statsBuilt == 0) {
                                    int flag = 0;
                                    // The flag passed on is 1 for subModes below 7 and 0 for
                                    // subMode 7.
                                    if (this.subMode < 7) {
                                        flag = 1;
                                    }
                                    this.game.buildRankings(Integer.parseInt(this.lookupText(6, 13 + this.subMode, 0)), Integer.parseInt(this.lookupText(6, 13 + this.subMode, 1)), Integer.parseInt(this.lookupText(6, 13 + this.subMode, 2)), Integer.parseInt(this.lookupText(6, 13 + this.subMode, 3)), 0, flag, 0, 2, this.pageIndex, -1, -1);
                                    this.statsBuilt = 1;
                                }
                                this.drawRows(graphics, this.rowIndex, 3, true);
                            }
                            else if (this.state == 18) {
                                this.stageTitle = new StringBuffer().append(this.lookupText(0, 20, 15)).append(" - ").append(this.lookupText(1, 10, this.subMode)).toString();
                                this.drawMainPanel(graphics);
                                this.rowIndex = 0 + (this.subMode << 1);
                                if (this.selectedIndex != -1) {
                                    this.middleKeyLabel = this.lookupText(1, 6, 13);
                                }
                                if (this.statsBuilt == 0) {
                                    this.game.buildRankings(Integer.parseInt(this.lookupText(6, 21 + this.subMode, 0)), Integer.parseInt(this.lookupText(6, 21 + this.subMode, 1)), Integer.parseInt(this.lookupText(6, 21 + this.subMode, 2)), Integer.parseInt(this.lookupText(6, 21 + this.subMode, 3)), 0, 0, 0, 1, this.pageIndex, -1, -1);
                                    this.statsBuilt = 1;
                                }
                                this.drawRows(graphics, this.rowIndex, 4, true);
                            }
                        }
                        else if (this.state == 19) {
                            // An afterState of 50 means the values come from the running match in
                            // matchState. Otherwise they come from the team record in teams.
                            if (this.afterState == 50 && this.fixedRows < this.game.matchState.substitutionsUsed(this.matchState.humanSide)) {
                                this.actionKey = this.lookupText(0, 18, 2);
                            }
                            else {
                                this.actionKey = this.lookupText(0, 4, 0);
                            }
                            // Entered from states 9 or 61 outside a match, the screen shows the
                            // page title and colours instead of a team.
                            if (this.nextState != 9 && this.nextState != 61 || this.afterState == 50) {
                                if (!this.screenDrawn || this.subMode != -1) {
                                    if (this.afterState == 50 && this.subMode == 4) {
                                        // In subMode 4 during a match the screen shows the
                                        // opponent, which is the side opposite humanSide (0
                                        // becomes 1, 1 becomes 0).
                                        if (this.matchState.humanSide == 0) {
                                            this.rowIndex = 1;
                                        }
                                        else {
                                            this.rowIndex = 0;
                                        }
                                        this.applyColors(this.matchState.teamIds[this.rowIndex]);
                                        this.stageTitle = this.game.teamName(this.matchState.teamIds[this.rowIndex], 0);
                                    }
                                    else {
                                        this.applyColors(this.activeTeam);
                                        this.stageTitle = this.game.teamName(this.activeTeam, 0).toUpperCase();
                                    }
                                    this.displayText = "";
                                    if (this.subMode != 0 && this.subMode != 4) {
                                        if (this.subMode == 1) {
                                            if (this.afterState == 50) {
                                                this.rowIndex = this.matchState.tactics[this.matchState.humanSide];
                                            }
                                            else {
                                                this.rowIndex = this.teams[this.activeTeam].tactic;
                                            }
                                            this.footer = this.game.lookupTable(2, 7, this.rowIndex);
                                        }
                                    }
                                    else {
                                        if (this.afterState == 50 && this.subMode == 4) {
                                            if (this.matchState.humanSide == 0) {
                                                this.rowIndex = 1;
                                            }
                                            else {
                                                this.rowIndex = 0;
                                            }
                                            this.rowIndex = this.matchState.formations[this.rowIndex];
                                        }
                                        else if (this.afterState == 50) {
                                            this.rowIndex = this.matchState.formations[this.matchState.humanSide];
                                        }
                                        else {
                                            this.rowIndex = this.teams[this.activeTeam].tacticIndex;
                                        }
                                        // A style value packs the base shape as value / 3 and the
                                        // variant as value % 3: 0 plain, 1 "D", 2 "A". For
                                        // example, style 7 gives shape 2 with "D".
                                        this.footer = new StringBuffer().append(this.game.lookupTable(2, 2, this.rowIndex / 3)).append(" ").toString();
                                        if (this.rowIndex % 3 == 1) {
                                            this.footer = new StringBuffer().append(this.footer).append("D").toString();
                                        }
                                        else if (this.rowIndex % 3 == 2) {
                                            this.footer = new StringBuffer().append(this.footer).append("A").toString();
                                        }
                                    }
                                    // subMode -1 replaces the prefixed footer entirely with text
                                    // (7,25,1).
                                    this.footer = new StringBuffer().append(this.lookupText(1, 11, this.subMode + 1)).append(": ").append(this.footer).toString();
                                    if (this.subMode == -1) {
                                        this.footer = this.lookupText(7, 25, 1);
                                    }
                                }
                            }
                            else {
                                this.applyColors(this.pageIndex);
                                this.stageTitle = this.lookupText(7, 17, this.pageIndex);
                                this.footer = this.lookupText(0, 18, 5);
                            }
                            // Once screenDrawn is set in subMode -1, later frames only repaint the
                            // bottom 26-pixel strip and the bar. textY is reset to where
                            // drawMainPanel would leave it.
                            if (this.screenDrawn && this.subMode == -1) {
                                graphics.setColor(-16775369);
                                graphics.fillRect(0, 374, 240, 26);
                                graphics.drawImage(this.footerImage, 0, 400 - this.footerImage.getHeight(), 0);
                                this.textY = this.headerImage.getHeight();
                            }
                            else {
                                // The first full draw of subMode -1 sets screenDrawn so that later
                                // frames take the cheaper path above.
                                if (this.subMode == -1) {
                                    this.screenDrawn = true;
                                }
                                this.drawMainPanel(graphics);
                            }
                            // These footers are set after drawMainPanel has already run, so only
                            // the drawing that follows in this frame uses them.
                            if (this.subMode == 2) {
                                if (this.afterState == 50) {
                                    this.rowIndex = this.matchState.mentalities[this.matchState.humanSide];
                                }
                                else {
                                    this.rowIndex = this.teams[this.activeTeam].mode;
                                }
                                this.footer = new StringBuffer().append(this.lookupText(1, 11, this.subMode + 1)).append(": ").append(this.game.lookupTable(2, 8, this.rowIndex)).toString();
                            }
                            else if (this.subMode == 3) {
                                if (this.afterState == 50) {
                                    this.rowIndex = this.matchState.tempos[this.matchState.humanSide];
                                }
                                else {
                                    this.rowIndex = this.teams[this.activeTeam].playstyle;
                                }
                                this.footer = new StringBuffer().append(this.lookupText(1, 11, this.subMode + 1)).append(": ").append(this.game.lookupTable(2, 9, this.rowIndex)).toString();
                            }
                            if (this.nextState != 9 && this.nextState != 61 || this.afterState == 50) {
                                if (this.userTeam == this.activeTeam && this.subMode == 0 || this.subMode == -1 && this.selectedIndex != -1) {
                                    if (this.selectedIndex == -1 && this.afterState == 50 && this.subMode == 0 || this.matchdayOpen && this.afterState != 50) {
                                        this.middleKeyLabel = this.lookupText(0, 17, 0);
                                    }
                                    else if (this.selectedIndex == -1) {
                                        // This looks for any used bench entry. Setting i to 100
                                        // ends the loop early, so benchSize must stay below 100
                                        // for the exit to work.
                                        int found = 0;
                                        for (int i = 0; i < this.matchState.benchSize; i++) {
                                            if (this.teams[this.activeTeam].squadOrder[i] != -1) {
                                                found = 1;
                                                i = 100;
                                            }
                                        }
                                        if (found == 0) {
                                            this.middleKeyLabel = this.lookupText(0, 17, 1);
                                        }
                                        else {
                                            this.middleKeyLabel = this.lookupText(0, 17, 2);
                                        }
                                    }
                                    else if (this.activePlayerSlot == this.selectedIndex) {
                                        this.middleKeyLabel = this.lookupText(0, 17, 4);
                                    }
                                    else if (this.activePlayerSlot == -1) {
                                        this.middleKeyLabel = this.lookupText(0, 17, 3);
                                    }
                                    else {
                                        this.middleKeyLabel = this.lookupText(0, 17, 5);
                                    }
                                }
                                else {
                                    this.middleKeyLabel = this.lookupText(0, 17, 0);
                                    if (this.subMode == -1) {
                                        // The page marker reads "(1/3)" to "(3/3)" for columnView
                                        // 0 to 2.
                                        this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append("(").append(this.columnView + 1).append("/3)").toString();
                                    }
                                }
                            }
                            if (this.nextState != 9 && this.nextState != 61 || this.afterState == 50 || this.bestElevens[this.pageIndex][0][0] == -1) {
                                if ((this.subMode != 0 || this.userTeam != this.activeTeam || this.selectedIndex == -1) && (this.subMode != -1 || this.selectedIndex == -1)) {
                                    if (this.subMode == this.minIndex) {
                                        this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append("->").toString();
                                    }
                                    else if (this.subMode == this.minCount) {
                                        this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).toString();
                                    }
                                    else {
                                        this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).append("->").toString();
                                    }
                                }
                            }
                            else {
                                this.middleKeyLabel = this.lookupText(1, 6, 13);
                            }
                            if (this.nextState != 9 && this.nextState != 61 || this.afterState == 50) {
                                // Own team, subModes 1 to 3, outside a match and not view-only is
                                // the only case that shows text (0,21,15).
                                if (this.activeTeam == this.userTeam && this.subMode > 0 && this.subMode < 4 && this.afterState != 50 && !this.matchdayOpen) {
                                    this.rightKeyLabel = this.lookupText(0, 21, 15);
                                }
                                else if (this.userTeam == this.activeTeam && !this.matchdayOpen) {
                                    if (this.subMode == 0) {
                                        if (this.selectedIndex != -1) {
                                            this.rightKeyLabel = this.lookupText(0, 17, 6);
                                        }
                                        else {
                                            this.rightKeyLabel = this.lookupText(1, 7, 1);
                                        }
                                    }
                                    else if (this.subMode == -1 && this.game.matchState.substitutionsUsed(this.matchState.humanSide) < 3) {
                                        if (this.selectedIndex != -1) {
                                            this.rightKeyLabel = this.lookupText(0, 21, 19);
                                        }
                                        else {
                                            this.rightKeyLabel = this.lookupText(1, 11, 0);
                                        }
                                    }
                                }
                                else if (this.afterState != 999) {
                                    this.rightKeyLabel = this.lookupText(0, 20, 9);
                                }
                            }
                            this.drawTeamPage(graphics);
                            if (this.selectedIndex == -1) {}
                        }
                        else if (this.state == 21) {
                            this.applyColors(7);
                            this.stageTitle = new StringBuffer().append(this.lookupText(0, 20, 21)).append(" ").append(this.lookupText(0, 22, 0)).toString();
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.subMode = 0;
                            this.drawPage(graphics, 7, 1);
                        }
                        else if (this.state == 22) {
                            this.applyColors(7);
                            this.stageTitle = new StringBuffer().append(this.lookupText(0, 20, 22)).append(" ").append(this.lookupText(0, 22, 0)).toString();
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.subMode = 0;
                            this.drawPage(graphics, 7, 2);
                        }
                        else if (this.state == 23) {
                            this.applyColors(7);
                            this.stageTitle = this.lookupText(0, 20, 23);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.subMode = 0;
                            this.drawPage(graphics, 7, 3);
                        }
                        else if (this.state == 34) {
                            this.updateTitle();
                            this.drawMainPanel(graphics);
                            this.paintReporterSelect(graphics);
                            graphics.drawImage(this.footerImage, 0, 400 - this.footerImage.getHeight(), 0);
                        }
                        else if (this.state == 35) {
                            this.updateTitle();
                            this.drawMainPanel(graphics);
                            this.paintQuestion(graphics);
                            graphics.drawImage(this.footerImage, 0, 400 - this.footerImage.getHeight(), 0);
                        }
                        else if (this.state == 36) {
                            this.updateTitle();
                            this.footer = this.lookupText(0, 7, 4);
                            this.drawMainPanel(graphics);
                            this.paintAnswer(graphics);
                            graphics.drawImage(this.footerImage, 0, 400 - this.footerImage.getHeight(), 0);
                        }
                        else if (this.state == 24 || this.state == 93) {
                            this.activeTeam = this.userTeam;
                            this.applyColors(this.activeTeam);
                            this.stageTitle = this.game.teamName(this.activeTeam, 0).toUpperCase();
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.state == 24) {
                                this.rightKeyLabel = this.lookupText(0, 28, 4);
                                this.footer = this.lookupText(1, 12, 0);
                            }
                            else {
                                this.footer = this.lookupText(0, 28, 4);
                                this.displayText = this.lookupText(0, 28, 5);
                            }
                            this.drawMainPanel(graphics);
                            if (this.dialogOpen && this.actionType == this.selectedIndex) {
                                this.middleKeyLabel = this.lookupText(1, 12, 3);
                            }
                            else if (this.dialogOpen) {
                                this.middleKeyLabel = this.lookupText(1, 12, 2);
                            }
                            else {
                                this.middleKeyLabel = this.lookupText(1, 12, 1);
                            }
                            if (this.state == 24) {
                                this.totalRows = 10;
                                this.drawRows(graphics, 19, 4, true);
                            }
                            else {
                                this.totalRows = 3;
                                this.textY += 25;
                                this.listSide = 0;
                                this.drawRows(graphics, 25, 4, true);
                                this.displayText = this.lookupText(0, 28, 6);
                                this.drawLabel(graphics, -3, 1, this.displayText, -10, this.textY + 28 - 11);
                                this.textY += 50;
                                this.listSide = 1;
                                this.drawRows(graphics, 27, 4, true);
                            }
                        }
                        else if (this.state >= 25 && this.state <= 33) {
                            // Entered from states 45, 46, 41 or 91, the team shown is the one
                            // stored in cardTeam.
                            if (this.nextState == 45 || this.nextState == 46 || this.nextState == 41 || this.nextState == 91) {
                                this.activeTeam = this.cardTeam;
                            }
                            this.applyColors(this.activeTeam);
                            this.stageTitle = this.formatPlayerName(1, this.activeTeam, this.activePlayerSlot, 210, true);
                            // A rank is shown 1-based, so position 0 prints as "1. ".
                            this.rowIndex = this.indexInSquadOrder(this.activeTeam, this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot));
                            if (this.rowIndex != -1) {
                                this.stageTitle = new StringBuffer().append("").append(this.rowIndex + 1).append(". ").append(this.stageTitle).toString();
                            }
                            if (this.game.ballOwner == this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot)) {
                                this.stageTitle = new StringBuffer().append(this.stageTitle).append(this.lookupText(1, 19, 2)).toString();
                            }
                            else if (this.game.ballTarget == this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot)) {
                                this.stageTitle = new StringBuffer().append(this.stageTitle).append(this.lookupText(1, 19, 6)).toString();
                            }
                            this.footer = new StringBuffer().append("( ").append(this.lookupText(1, 14, 8)).append(" ").append(this.game.skillText(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 2)).append(",").append(this.lookupText(1, 19, 1)).toString();
                            if (this.game.isControlled(this.activeTeam)) {
                                this.footer = new StringBuffer().append(this.footer).append(this.game.skillText(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 30)).append(" )").toString();
                            }
                            else {
                                this.footer = new StringBuffer().append(this.footer).append(this.game.formatWage(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot))).append(" )").toString();
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.state == 25 || this.state == 26 || this.state == 28) {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
                            }
                            if (!this.matchdayOpen && this.afterState != 50) {
                                if (this.state != 27 && this.state != 31) {
                                    this.rightKeyLabel = this.lookupText(1, 15, 0);
                                }
                                else if (this.activeTeam == this.userTeam) {
                                    if (this.game.playerStat(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 35, this.activeTeam, 3) != 1) {
                                        if (this.game.playerStat(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 35, this.activeTeam, 6) == 1) {
                                            this.rightKeyLabel = this.lookupText(6, 1, 4);
                                        }
                                        else {
                                            this.rightKeyLabel = this.lookupText(6, 0, 4);
                                        }
                                    }
                                }
                                else if (this.game.findOwner(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), this.userTeam) != -1) {
                                    this.rightKeyLabel = this.lookupText(0, 4, 3);
                                }
                                else {
                                    this.rightKeyLabel = this.lookupText(0, 4, 2);
                                }
                            }
                            this.drawMainPanel(graphics);
                            // selectedIndex is forced to -2 before drawPlayerCardBody, whatever it
                            // was.
                            this.selectedIndex = -2;
                            this.drawPlayerCardBody(graphics);
                        }
                        else if (this.state == 40) {
                            this.stageTitle = this.lookupText(0, 20, 5);
                            this.displayText = "";
                            this.applyColors(this.activeTeam);
                            this.footer = new StringBuffer().append(this.lookupText(1, 21, 12)).append(" ").append('\u00a3').append("").append(this.game.formatMoney(this.teams[this.userTeam].budgets[0], 1)).toString();
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.rightKeyLabel = this.lookupText(0, 4, 2);
                        }
                        else if (this.state == 42) {
                            if (!this.screenDrawn) {
                                this.stageTitle = this.lookupText(0, 20, 25);
                                this.footer = new StringBuffer().append(this.lookupText(1, 21, 12)).append(" ").append('\u00a3').append("").append(this.game.formatMoney(this.teams[this.userTeam].budgets[0], 1)).toString();
                                this.applyColors(this.activeTeam);
                                this.displayText = "";
                                this.drawMainPanel(graphics);
                                this.totalRows = 1;
                                this.screenDrawn = true;
                            }
                            else {
                                graphics.drawImage(this.footerImage, 0, 400 - this.footerImage.getHeight(), 0);
                                this.textY = this.headerImage.getHeight();
                            }
                            // Rows step by 2 and two jumps skip blocks. With filterChoices[0] == 0
                            // the rows drawn are 0, 2, 4, 6 and 12. Otherwise they are 0, 2, 8, 10
                            // and 12.
                            for (int row = 0; row < 14; row += 2) {
                                this.drawRows(graphics, row, 5, true);
                                // Row 2 is followed by a label and a 26-pixel gap. Every other row
                                // is followed by 11 pixels.
                                if (row == 2) {
                                    this.textY += 2;
                                    this.drawLabel(graphics, -4, 0, this.lookupText(1, 14, 20), this.textX / 2, this.textY);
                                    this.textY += 26;
                                }
                                else {
                                    this.textY += 11;
                                }
                                if (row == 6 && this.filterChoices[0] == 0) {
                                    row = 10;
                                }
                                else if (row == 2 && this.filterChoices[0] != 0) {
                                    row = 6;
                                }
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.selectedIndex == 4 && this.actionType == 1) {
                                if (this.dialogOpen) {
                                    this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 25, 0)).append("->").toString();
                                }
                                else {
                                    this.middleKeyLabel = this.lookupText(0, 5, 4);
                                }
                                if (this.game.typedName() != null) {
                                    this.rightKeyLabel = this.lookupText(0, 18, 1);
                                }
                            }
                            else if (this.dialogOpen) {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 18, 0)).append("->").toString();
                            }
                            else {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 21, 14)).append("->").toString();
                                this.rightKeyLabel = this.lookupText(0, 18, 1);
                            }
                        }
                        else if (this.state == 43 || this.state == 44 || this.state == 41 || this.state == 45 || this.state == 46) {
                            this.footer = new StringBuffer().append(this.lookupText(1, 21, 12)).append(" ").append('\u00a3').append("").append(this.game.formatMoney(this.teams[this.userTeam].budgets[0], 1)).toString();
                            if (this.state == 41) {
                                this.stageTitle = this.lookupText(0, 20, 24);
                            }
                            else if (this.state == 43) {
                                this.stageTitle = this.lookupText(0, 20, 26);
                            }
                            else if (this.state == 44) {
                                this.stageTitle = this.lookupText(0, 20, 27);
                            }
                            else if (this.state == 45) {
                                this.stageTitle = this.lookupText(0, 4, 2);
                            }
                            else {
                                this.stageTitle = this.lookupText(0, 20, 25);
                            }
                            if (this.state != 45 && this.state != 46) {
                                this.applyColors(-1);
                            }
                            else {
                                this.activeTeam = this.userTeam;
                                this.applyColors(-2);
                            }
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            if (this.state == 46) {
                                // State 46 pages hold 11 rows each, and the last page holds the
                                // remainder. With listSize 25, pages 0 and 1 show 11 rows and page
                                // 2 shows 3.
                                if (this.subMode == this.listSize / 11) {
                                    this.totalRows = this.listSize % 11;
                                }
                                else {
                                    this.totalRows = 11;
                                }
                            }
                            else {
                                this.totalRows = 10;
                            }
                            if (this.state == 43 || this.state == 44) {
                                // drawing moves the club and player on to the next page, so each
                                // frame finds its page afresh from the list's first club
                                this.startOverride = -2;
                            }
                            if (this.columnView == 0) {
                                this.drawRows(graphics, 16, 3, true);
                            }
                            else if (this.columnView == 1) {
                                this.drawRows(graphics, 18, 3, true);
                            }
                            else if (this.columnView == 2 && (this.state == 46 && this.filterChoices[0] == 0 || this.state != 46 && this.rangeEnd == 0)) {
                                this.drawRows(graphics, 26, 2, true);
                            }
                            else {
                                this.drawRows(graphics, 28, 2, true);
                            }
                            if (this.state == 46 || this.state == 45) {
                                this.activeTeam = this.userTeam;
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                            // An cardTeam outside 0..homeTeamCount-1 means the listed player
                            // belongs to another team. The key then depends on whether a bid or an
                            // offer for that player already exists.
                            if (this.selectedIndex != -1 && (this.cardTeam >= this.game.homeTeamCount || this.cardTeam < 0)) {
                                if (this.selectedIndex != -1 && this.cardTeam >= this.game.homeTeamCount && this.game.bidIndex(this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.userTeam) == -1 && this.game.offerIndex(this.userTeam, this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot)) == -1) {
                                    this.rightKeyLabel = this.lookupText(0, 21, 18);
                                }
                                else if (this.selectedIndex != -1 && this.cardTeam >= this.game.homeTeamCount && (this.game.bidIndex(this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.userTeam) != -1 || this.game.offerIndex(this.userTeam, this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot)) != -1)) {
                                    this.rightKeyLabel = this.lookupText(0, 21, 19);
                                }
                            }
                            else {
                                this.rightKeyLabel = this.lookupText(0, 21, 17);
                                this.rightKeyLabel = new StringBuffer().append(this.rightKeyLabel).append("(").append(this.columnView + 1).append("/3)").toString();
                            }
                            if (this.selectedIndex == -1) {
                                if (this.state == 45) {
                                    this.middleKeyLabel = "1/1";
                                }
                                else {
                                    if (this.state == 46) {
                                        this.lastPage = this.listSize;
                                    }
                                    else if (this.state == 41) {
                                        this.lastPage = this.game.listedCount;
                                    }
                                    else {
                                        this.lastPage = 0;
                                        int first = 0;
                                        int last = 0;
                                        if (this.state == 43) {
                                            first = this.game.totalTeams - this.game.reserveCount;
                                            last = this.game.totalTeams;
                                        }
                                        else if (this.state == 44) {
                                            first = this.game.homeTeamCount;
                                            last = this.game.totalTeams - this.game.reserveCount;
                                        }
                                        // For states 43 and 44 the total is summed over a block of
                                        // teams counted from the end of the list. State 43 takes
                                        // the last reserveCount teams. State 44 takes the teams
                                        // from homeTeamCount up to that block.
                                        for (; first < last; first++) {
                                            this.lastPage += this.teams[first].countByPosition(this.startIndex);
                                        }
                                    }
                                    if (this.state == 46) {
                                        // The page label is subMode + 1 out of count / page size +
                                        // 1. State 46 uses a page size of 11 and the others 10.
                                        // For state 46 with 25 entries on the first page it reads
                                        // "1/3".
                                        this.middleKeyLabel = new StringBuffer().append(this.lookupText(0, 2, 12)).append(this.subMode + 1).append("/").append(this.lastPage / 11 + 1).toString();
                                    }
                                    else {
                                        this.middleKeyLabel = new StringBuffer().append(this.lookupText(0, 2, 12)).append(this.subMode + 1).append("/").append(this.lastPage / 10 + 1).toString();
                                    }
                                    if (this.subMode == 0) {
                                        // On the first page "->" is added only when the count
                                        // reaches a second page. For state 46 that needs at least
                                        // 11 entries, and for the others at least 10.
                                        if ((this.state != 46 || 0 != this.lastPage / 11) && 0 != this.lastPage / 10) {
                                            this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append("->").toString();
                                        }
                                    }
                                    else if (this.state == 46 && this.subMode == this.lastPage / 11) {
                                        this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).toString();
                                    }
                                    else if (this.subMode == this.lastPage / 10) {
                                        this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).toString();
                                    }
                                    else {
                                        this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).append("->").toString();
                                    }
                                }
                            }
                            else if (this.cardTeam > -1) {
                                if (this.cardTeam < this.game.homeTeamCount) {
                                    this.middleKeyLabel = this.lookupText(1, 6, 13);
                                }
                                else if (this.game.findOwner(this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.userTeam) != -1) {
                                    this.middleKeyLabel = this.lookupText(0, 4, 3);
                                }
                                else {
                                    this.middleKeyLabel = this.lookupText(0, 4, 2);
                                }
                            }
                            if (this.selectedIndex == -1) {}
                        }
                        else if (this.state == 47) {
                            if (this.nextState == 43) {
                                this.stageTitle = this.lookupText(0, 20, 26);
                            }
                            else {
                                this.stageTitle = this.lookupText(0, 20, 27);
                            }
                            this.footer = new StringBuffer().append(this.lookupText(1, 21, 12)).append(" ").append('\u00a3').append("").append(this.game.formatMoney(this.teams[this.userTeam].budgets[0], 1)).toString();
                            this.applyColors(-1);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 48) {
                            if (this.nextState == 40) {
                                this.applyColors(-1);
                                this.stageTitle = this.lookupText(0, 20, 5);
                            }
                            else {
                                this.applyColors(this.activeTeam);
                                this.stageTitle = this.game.teamName(this.activeTeam, 0).toUpperCase();
                            }
                            this.footer = this.lookupText(0, 4, 6);
                            if (this.subMode == 2) {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).toString();
                                this.displayText = this.lookupText(1, 21, 13);
                            }
                            else if (this.subMode == 0) {
                                this.middleKeyLabel = new StringBuffer().append(this.lookupText(0, 17, 0)).append("->").toString();
                                if (this.nextState != 40) {
                                    this.displayText = this.lookupText(1, 21, 7);
                                }
                                else {
                                    this.displayText = this.lookupText(1, 21, 2);
                                }
                            }
                            else {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).append("->").toString();
                                if (this.nextState == 40) {
                                    this.displayText = this.lookupText(1, 21, 7);
                                }
                                else {
                                    this.displayText = this.lookupText(1, 21, 2);
                                }
                            }
                            this.drawMainPanel(graphics);
                            this.textX = 6;
                            this.textY += 6;
                            graphics.setColor(-3945261);
                            // The up arrow shows whenever rows are scrolled off the top.
                            if (this.highlightIndex > 0) {
                                this.drawArrow(graphics, true, 0, this.textY + 2, false);
                            }
                            String nameText = "";
                            String teamText = "";
                            String priceText = "";
                            // The offer list scrolls by counting matches. offersListed counts rows
                            // that pass the team filter. Only rows past highlightIndex are drawn,
                            // and offersDrawn counts the drawn ones. Both start at 0 on each paint.
                            short offerCount;
                            if (this.subMode != 2) {
                                offerCount = this.game.transferCount;
                            }
                            else {
                                offerCount = this.game.bidCount;
                            }
                            System.out.println(new StringBuffer().append("CMPaint.paint=").append(offerCount).toString());
                            this.offersListed = this.offersDrawn = 0;
                            this.rowIndex = 0;
                            while (this.rowIndex < offerCount) {
                                int slot;
                                // subModes 0 and 1 read seasonTransfers, with team in column 1 and
                                // slot in column 0. subMode 2 reads bidTable, with team in
                                // column 2 and slot in column 1. Offers with a negative slot are
                                // skipped without being counted.
                                if (this.subMode < 2) {
                                    slot = this.game.playerIndex(this.game.seasonTransfers[this.rowIndex][1], this.game.seasonTransfers[this.rowIndex][0]);
                                }
                                else {
                                    slot = this.game.playerIndex(this.game.bidTable[this.rowIndex][2], this.game.bidTable[this.rowIndex][1]);
                                }
                                if (slot >= 0) {
                                    if (this.subMode == 0) {
                                        nameText = this.formatPlayerName(0, this.game.seasonTransfers[this.rowIndex][1], slot, 93, true);
                                        teamText = this.truncateTeamName(this.game.seasonTransfers[this.rowIndex][2], 72);
                                        priceText = new StringBuffer().append('\u00a3').append(this.game.formatMoney(this.game.seasonTransfers[this.rowIndex][3], 0)).toString();
                                    }
                                    else if (this.subMode == 1) {
                                        nameText = this.formatPlayerName(0, this.game.seasonTransfers[this.rowIndex][1], slot, 93, true);
                                        teamText = this.truncateTeamName(this.game.seasonTransfers[this.rowIndex][1], 72);
                                        priceText = new StringBuffer().append('\u00a3').append(this.game.formatMoney(this.game.seasonTransfers[this.rowIndex][3], 0)).toString();
                                    }
                                    else if (this.subMode == 2) {
                                        nameText = this.formatPlayerName(0, this.game.bidTable[this.rowIndex][2], this.game.bidTable[this.rowIndex][1], 93, false);
                                        if (this.game.bidTable[this.rowIndex][0] == this.activeTeam && this.nextState != 40) {
                                            teamText = this.truncateTeamName(this.game.bidTable[this.rowIndex][2], 72);
                                        }
                                        else {
                                            teamText = this.truncateTeamName(this.game.bidTable[this.rowIndex][0], 72);
                                        }
                                        priceText = new StringBuffer().append('\u00a3').append(this.game.formatMoney(this.game.bidTable[this.rowIndex][3], 1)).toString();
                                    }
                                    // Coming from state 40, every offer is listed. Otherwise only
                                    // offers whose team columns include activeTeam are listed;
                                    // the column checked depends on subMode.
                                    if (this.nextState == 40 || this.subMode == 0 && this.game.seasonTransfers[this.rowIndex][1] == this.activeTeam
                                            || this.subMode == 1 && this.game.seasonTransfers[this.rowIndex][2] == this.activeTeam
                                            || this.subMode == 2 && this.game.bidTable[this.rowIndex][0] == this.activeTeam
                                            || this.subMode == 2 && this.game.bidTable[this.rowIndex][2] == this.activeTeam) {
                                        this.offersListed++;
                                        if (this.offersListed > this.highlightIndex) {
                                            this.drawLabel(graphics, -3, 0, nameText, this.textX, this.textY);
                                            this.drawLabel(graphics, -3, 0, teamText, 99, this.textY);
                                            this.drawLabel(graphics, -3, 0, priceText, 177, this.textY);
                                            this.offersDrawn++;
                                            this.textY += 25;
                                        }
                                    }
                                    // After 10 drawn rows the loop is ended by pushing rowIndex
                                    // past any offer count. listEnded is then set false, which
                                    // later draws the down arrow.
                                    if (this.offersDrawn >= 10) {
                                        this.rowIndex = 9999999;
                                        this.listEnded = false;
                                    }
                                    else {
                                        this.listEnded = true;
                                    }
                                }
                                this.rowIndex++;
                            }
                            if (this.nextState != 40) {
                                if (this.subMode == 0) {
                                    this.drawLabel(graphics, -3, 1, this.lookupText(1, 21, 9), -11, this.textY);
                                    this.displayText = new StringBuffer().append('\u00a3').append(this.game.formatMoney(this.teams[this.activeTeam].getBudget(5), 1)).toString();
                                    this.drawLabel(graphics, -7, 0, this.displayText, -12, this.textY);
                                }
                                else if (this.subMode == 1) {
                                    this.drawLabel(graphics, -3, 1, this.lookupText(1, 21, 4), -11, this.textY);
                                    this.displayText = new StringBuffer().append('\u00a3').append(this.game.formatMoney(this.teams[this.activeTeam].getBudget(2), 1)).toString();
                                    this.drawLabel(graphics, -8, 0, this.displayText, -12, this.textY);
                                }
                            }
                            graphics.setColor(-3945261);
                            // The down arrow shows only when the list stopped at 10 drawn rows.
                            if (!this.listEnded && this.offersDrawn != 0) {
                                this.drawArrow(graphics, false, 0, this.textY + 2, false);
                            }
                            this.rightKeyLabel = "";
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 55) {
                            // Negotiation screen. A rowIndex of -999 means this offer has not been
                            // set up yet. While it holds, the base price, the swap player and the
                            // sell-on share are read fresh. Afterwards rowIndex is set to 0 so
                            // later frames keep the values the user has edited.
                            short playerId;
                            if (this.offerOrigin == 9) {
                                if (this.teams[this.userTeam].newsItems[this.newsIndex][0] == 7 && this.teams[this.userTeam].newsItems[this.newsIndex][1] == 1) {
                                    playerId = this.teams[this.userTeam].newsItems[this.newsIndex][3];
                                    if (this.rowIndex == -999) {
                                        // The news column holds the fee in units of 10000, so a
                                        // stored 45 becomes a base cost of 450000.
                                        this.baseCost = this.teams[this.userTeam].newsItems[this.newsIndex][4] * 10000;
                                    }
                                    this.sellerTeam = this.teams[this.userTeam].newsItems[this.newsIndex][2];
                                    this.buyerTeam = this.userTeam;
                                }
                                else {
                                    playerId = this.teams[this.userTeam].newsItems[this.newsIndex][4];
                                    if (this.rowIndex == -999) {
                                        this.baseCost = this.teams[this.userTeam].newsItems[this.newsIndex][3] * 10000;
                                    }
                                    if (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0) {
                                        this.sellerTeam = this.userTeam;
                                        this.buyerTeam = this.teams[this.userTeam].newsItems[this.newsIndex][2];
                                    }
                                    else {
                                        this.sellerTeam = this.teams[this.userTeam].newsItems[this.newsIndex][2];
                                        this.buyerTeam = this.userTeam;
                                    }
                                }
                            }
                            else {
                                // Offers opened from the list states 90 and 43 to 46 take the
                                // seller from cardTeam. All others take activeTeam.
                                if (this.offerOrigin != 90 && this.offerOrigin != 43 && this.offerOrigin != 44 && this.offerOrigin != 45 && this.offerOrigin != 46) {
                                    this.sellerTeam = this.activeTeam;
                                    playerId = this.cursor;
                                }
                                else {
                                    this.sellerTeam = this.cardTeam;
                                    playerId = this.cursor;
                                }
                                this.buyerTeam = this.userTeam;
                                if (this.rowIndex == -999) {
                                    this.baseCost = this.game.playerStat(playerId, 31, this.sellerTeam, -1);
                                }
                            }
                            // Swap player and sell-on share apply only when both teams are below
                            // homeTeamCount. initialSwapPlayer and initialSellOnPercent record the starting
                            // values so that a later change can be detected against them.
                            if (this.sellerTeam < this.game.homeTeamCount && this.buyerTeam < this.game.homeTeamCount && this.rowIndex == -999) {
                                this.swapPlayer = this.game.bidSwapPlayer(playerId, this.buyerTeam, this.sellerTeam);
                                if (this.swapPlayer > -1) {
                                    this.swapPlayer = this.game.playerIndex(this.buyerTeam, this.swapPlayer);
                                }
                                this.initialSwapPlayer = this.swapPlayer;
                                this.sellOnPercent = this.game.bidSellOn(playerId, this.buyerTeam, this.sellerTeam);
                                this.initialSellOnPercent = this.sellOnPercent;
                                this.rowIndex = 0;
                            }
                            // cardTeam and activePlayerSlot are overwritten with the negotiated seller
                            // and player, and later screens read them.
                            this.cardTeam = this.sellerTeam;
                            this.activePlayerSlot = playerId;
                            this.applyColors(this.sellerTeam);
                            if (this.sellerTeam == this.userTeam) {
                                this.footer = this.lookupText(7, 22, 4);
                            }
                            else {
                                this.footer = new StringBuffer().append(this.lookupText(7, 16, 2)).append(" (").toString();
                                this.footer = new StringBuffer().append(this.footer).append(this.lookupText(1, 21, 12)).append(" ").append(this.game.formatMoney(this.teams[this.userTeam].budgets[0], 1)).append(" ").append('\u00a3').append(")").toString();
                            }
                            this.stageTitle = this.formatPlayerName(1, this.sellerTeam, playerId, 240, false);
                            this.drawMainPanel(graphics);
                            this.textX = 21;
                            if (this.sellerTeam == this.userTeam) {
                                this.displayText = this.lookupText(7, 22, 3);
                            }
                            else {
                                this.displayText = this.lookupText(7, 16, 3);
                            }
                            this.displayText = new StringBuffer().append(this.displayText).append('\u00a3').append(this.game.formatMoney(this.game.playerStat(playerId, 31, this.sellerTeam, -1), 1)).append(":").toString();
                            this.textY = this.drawWrappedText(graphics, -3, this.displayText, 240 - (this.textX << 1), this.textX, this.textY + 2, 25, 0, 0, false, 0, 0);
                            this.textY += 20;
                            // selectedIndex is raised from 4 to 5 only for drawing the highlight,
                            // which moves the bar one 26-pixel row lower. The next block puts it
                            // back to 4 so key handling still sees 4.
                            if (this.selectedIndex == 4 && this.swapPlayer > -1) {
                                this.selectedIndex = 5;
                            }
                            graphics.setColor(-12959271);
                            // Highlight y is textY + selectedIndex * 26 - 1, and the bar is inset
                            // by textX / 3 on both sides. With textY 150, selectedIndex 2 and
                            // textX 21 it is drawn at (7, 201), 226 wide.
                            graphics.fillRoundRect(this.textX / 3, this.textY + this.selectedIndex * 26 - 1, 240 - (this.textX / 3 << 1), this.font.getHeight() + 4, 12, 12);
                            graphics.setColor(-3945261);
                            graphics.drawRoundRect(this.textX / 3, this.textY + this.selectedIndex * 26 - 1, 240 - (this.textX / 3 << 1), this.font.getHeight() + 4, 12, 12);
                            if (this.sellerTeam < this.game.homeTeamCount && this.buyerTeam < this.game.homeTeamCount) {
                                if (this.selectedIndex == 5 && this.swapPlayer > -1) {
                                    this.selectedIndex = 4;
                                }
                                this.drawLabel(graphics, -13, 1, new StringBuffer().append("-> ").append(this.lookupText(7, 16, 5)).append(" <-").toString(), -10, this.textY);
                                this.textY += 26;
                            }
                            this.drawLabel(graphics, -1, 1, this.lookupText(7, 16, 6), -13, this.textY);
                            // Amounts under 1,000,000 use the compact format. For example, a base
                            // of 950000 plus a band of 100000 gives 1,050,000, which switches to
                            // formatMoney.
                            if (this.baseCost + this.feeAdjust < 1000000) {
                                this.displayText = this.game.formatCompact(this.baseCost + this.feeAdjust, true);
                            }
                            else {
                                this.displayText = this.game.formatMoney(this.baseCost + this.feeAdjust, 1);
                            }
                            // When the buyer is the player's own team and the offered amount is
                            // above budgets[0], the price is drawn in style -7 instead of -1.
                            if (this.baseCost + this.feeAdjust > this.teams[this.userTeam].budgets[0] && this.buyerTeam == this.userTeam) {
                                this.drawLabel(graphics, -7, 0, new StringBuffer().append("<  ").append('\u00a3').append(this.displayText).append("  >").toString(), -12, this.textY);
                            }
                            else {
                                this.drawLabel(graphics, -1, 0, new StringBuffer().append("<  ").append('\u00a3').append(this.displayText).append("  >").toString(), -12, this.textY);
                            }
                            this.textY += 26;
                            this.hitX[1] = -12;
                            this.hitY[1] = this.textY;
                            if (this.sellerTeam < this.game.homeTeamCount && this.buyerTeam < this.game.homeTeamCount) {
                                this.drawLabel(graphics, -1, 1, this.lookupText(7, 16, 7), -13, this.textY);
                                if (this.sellOnPercent > 0) {
                                    this.drawLabel(graphics, -1, 0, new StringBuffer().append("<  ").append(this.sellOnPercent).append("%  >").toString(), -12, this.textY);
                                }
                                this.textY += 26;
                                this.drawLabel(graphics, -1, 1, this.lookupText(7, 16, 8), -13, this.textY);
                                if (this.swapPlayer > -1) {
                                    this.textY += 26;
                                    this.drawLabel(graphics, -1, 0, new StringBuffer().append(this.formatPlayerName(1, this.buyerTeam, this.swapPlayer, 240, true)).append(" - ").append('\u00a3').append(this.game.formatMoney(this.game.playerStat(this.teams[this.buyerTeam].getPlayerId(this.swapPlayer), 31, this.buyerTeam, -1), 1)).toString(), -10, this.textY);
                                }
                                this.textY += 26;
                                // The extra confirm line appears as soon as the price band, the
                                // swap player or the sell-on share differs from its starting
                                // value.
                                if (this.feeAdjust != 0 || this.swapPlayer != this.initialSwapPlayer || this.sellOnPercent != this.initialSellOnPercent) {
                                    this.drawLabel(graphics, -13, 1, new StringBuffer().append("-> ").append(this.lookupText(7, 16, 10)).append(" <-").toString(), -10, this.textY);
                                }
                            }
                            this.textY += 26;
                            this.drawLabel(graphics, -6, 1, this.lookupText(7, 16, 9), -13, this.textY);
                            // The total adds the swap player's value to base plus band. The
                            // formatter below is still chosen from base plus band alone, so the
                            // swap value never changes which format is used.
                            int totalValue = this.baseCost + this.feeAdjust;
                            if (this.swapPlayer > -1) {
                                totalValue += this.game.playerStat(this.teams[this.buyerTeam].getPlayerId(this.swapPlayer), 31, this.buyerTeam, -1);
                            }
                            if (this.baseCost + this.feeAdjust < 1000000) {
                                this.displayText = this.game.formatCompact(totalValue, true);
                            }
                            else {
                                this.displayText = this.game.formatMoney(totalValue, 1);
                            }
                            this.drawLabel(graphics, -6, 0, new StringBuffer().append("<  ").append('\u00a3').append(this.displayText).append("  >").toString(), -12, this.textY);
                            if (this.sellerTeam < this.game.homeTeamCount && this.buyerTeam < this.game.homeTeamCount) {
                                if (this.selectedIndex == 0) {
                                    this.middleKeyLabel = this.displayText = this.lookupText(1, 6, 13);
                                }
                                else if (this.selectedIndex != 1 && this.selectedIndex != 2) {
                                    if (this.selectedIndex == 3) {
                                        this.middleKeyLabel = this.lookupText(7, 16, 4);
                                    }
                                    else {
                                        this.middleKeyLabel = this.lookupText(0, 21, 14);
                                    }
                                }
                                else {
                                    this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 18, 0)).append("->").toString();
                                }
                            }
                            if (this.sellerTeam == this.userTeam) {
                                this.actionKey = this.lookupText(1, 6, 1);
                            }
                            else {
                                this.actionKey = this.lookupText(0, 21, 19);
                            }
                            // Only the selling side may change the terms. Text (1,6,0) is shown
                            // while nothing has changed, or when the two-home-team extras do not
                            // apply. Any change switches it to (1,6,2).
                            if (this.sellerTeam != this.userTeam) {
                                this.rightKeyLabel = this.lookupText(0, 12, 1);
                            }
                            else if (this.feeAdjust == 0 && (this.swapPlayer == this.initialSwapPlayer && this.sellOnPercent == this.initialSellOnPercent || this.sellerTeam >= this.game.homeTeamCount || this.buyerTeam >= this.game.homeTeamCount)) {
                                this.rightKeyLabel = this.lookupText(1, 6, 0);
                            }
                            else {
                                this.rightKeyLabel = this.lookupText(1, 6, 2);
                            }
                            this.isActive = true;
                        }
                        else if (this.state == 56) {
                            this.applyColors(this.buyerTeam);
                            this.stageTitle = this.lookupText(7, 16, 8);
                            this.footer = this.lookupText(7, 18, 7);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            // An actionType of -2 marks the entry count as not yet computed. It is
                            // computed once here and cached in actionType for later frames.
                            if (this.actionType == -2) {
                                this.actionType = this.game.listSwapPlayers((short)this.sellerTeam, (short)this.buyerTeam);
                            }
                            if (this.actionType > 0) {
                                // Entries are paged 11 at a time. For example, 25 entries give
                                // lastPage 2, and pages 0, 1 and 2 hold 11, 11 and 3 rows; 22
                                // entries fill pages 0 and 1.
                                this.lastPage = (this.actionType - 1) / 11;
                                if (this.actionType > 11) {
                                    if (this.subMode == 0) {
                                        this.totalRows = 11;
                                    }
                                    else if (this.subMode == 1) {
                                        if (this.actionType < 23) {
                                            this.totalRows = this.actionType - 11;
                                        }
                                        else {
                                            this.totalRows = 11;
                                        }
                                    }
                                    else {
                                        this.totalRows = this.actionType - 22;
                                    }
                                }
                                else {
                                    this.totalRows = this.actionType;
                                }
                                // planOrder is indexed by page * 11 + row, so row 3 on page 1
                                // reads planOrder[14].
                                if (this.swapPlayer != -1 && this.selectedIndex != -1 && this.game.planOrder[this.selectedIndex + this.subMode * 11] == this.swapPlayer) {
                                    this.middleKeyLabel = this.lookupText(7, 22, 2);
                                }
                                else if (this.selectedIndex != -1) {
                                    if (this.swapPlayer == -1) {
                                        this.middleKeyLabel = this.lookupText(7, 22, 1);
                                    }
                                }
                                else {
                                    this.middleKeyLabel = new StringBuffer().append(this.lookupText(0, 2, 12)).append(this.subMode + 1).append("/").append(this.lastPage + 1).toString();
                                    if (this.subMode == this.lastPage) {
                                        this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).toString();
                                    }
                                    else if (this.subMode == 0) {
                                        this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append("->").toString();
                                    }
                                    else {
                                        this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).append("->").toString();
                                    }
                                }
                                if (this.columnView == 0) {
                                    this.drawRows(graphics, 16, 3, true);
                                }
                                else if (this.columnView == 1) {
                                    this.drawRows(graphics, 18, 3, true);
                                }
                                else if (this.columnView == 2) {
                                    this.drawRows(graphics, 26, 2, true);
                                }
                                else {
                                    this.drawRows(graphics, 28, 2, true);
                                }
                                if (this.selectedIndex == -1 || this.cardTeam < this.game.homeTeamCount && this.cardTeam >= 0) {
                                    this.rightKeyLabel = this.lookupText(0, 21, 17);
                                    this.rightKeyLabel = new StringBuffer().append(this.rightKeyLabel).append("(").append(this.columnView + 1).append("/3)").toString();
                                }
                            }
                            else {
                                this.drawWrappedText(graphics, -3, this.lookupText(7, 22, 0), 188, 12, 133, 28, 0, 1, false, 0, 0);
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 60) {
                            this.stageTitle = this.lookupText(0, 20, 6);
                            this.footer = "";
                            this.applyColors(-1);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.rightKeyLabel = this.lookupText(0, 4, 4);
                        }
                        else if (this.state == 61) {
                            this.stageTitle = this.lookupText(7, 17, this.pageIndex);
                            this.footer = "";
                            this.applyColors(this.pageIndex);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.rightKeyLabel = this.lookupText(1, 5, 0);
                        }
                        else if (this.state == 64) {
                            this.stageTitle = this.lookupText(7, 17, this.pageIndex);
                            this.applyColors(this.pageIndex);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.rightKeyLabel = new StringBuffer().append(this.lookupText(0, 21, 9)).append(" ").append(this.tableHalf + 1).append("/2").toString();
                            if (this.selectedIndex != -1) {
                                this.middleKeyLabel = this.lookupText(1, 6, 12);
                            }
                            else {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
                            }
                            this.totalRows = this.game.groupSizes[this.pageIndex] / 2;
                            this.drawRows(graphics, 4, 2, true);
                        }
                        else if (this.state == 65) {
                            this.applyColors(this.pendingAction);
                            // Title entry (0,20) is 20 + subMode, except subMode 0, which uses 32.
                            // For example, subMode 2 uses 22.
                            this.rowIndex = 20 + this.subMode;
                            if (this.subMode == 0) {
                                this.rowIndex = 32;
                            }
                            this.stageTitle = new StringBuffer().append(this.lookupText(0, 20, this.rowIndex)).append(" ").append(this.lookupText(0, 22, 0)).toString();
                            this.footer = "";
                            this.drawMainPanel(graphics);
                            this.drawPage(graphics, this.pendingAction, this.subMode);
                            // When the round has type 2, the footer is replaced and the main panel
                            // is drawn a second time to show it.
                            if (this.currentEntry.isFlagSet(this.subMode, 2)) {
                                if (this.currentEntry.slots[this.subMode][0][2] == -1) {
                                    this.footer = this.lookupText(0, 13, 1);
                                }
                                else if (this.currentEntry.slots[this.subMode][1][2] == -1) {
                                    this.footer = this.lookupText(0, 13, 2);
                                }
                                else {
                                    this.footer = this.lookupText(0, 13, 3);
                                }
                                this.drawMainPanel(graphics);
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.rightKeyLabel = this.lookupText(1, 5, 0);
                            this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
                        }
                        else if (this.state == 66) {
                            this.stageTitle = this.lookupText(0, 20, 28);
                            this.footer = "";
                            this.applyColors(-1);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 50) {
                            this.loaded = true;
                            // textY is saved and restored around the scoreboard so the chart below
                            // starts from its own fixed position.
                            final int savedY = this.textY;
                            this.textX = 15;
                            if (this.subMode == 3) {
                                this.textY = 30;
                            }
                            this.drawMatchScreen(graphics);
                            this.textY = savedY;
                            // Silent or modal matches get no keys. Otherwise the key texts depend
                            // on kickedOff and whether the match is finished.
                            if (!this.matchState.silentMode && !this.busyFlag) {
                                if (this.kickedOff && this.matchState.finished == 0 && !this.matchState.goalCommentary) {
                                    this.actionKey = this.lookupText(0, 21, 6);
                                }
                                if (!this.kickedOff) {
                                    this.rightKeyLabel = this.lookupText(0, 9, 0);
                                }
                                else if (this.matchState.finished == 1 && this.subMode == 3) {
                                    this.rightKeyLabel = this.lookupText(0, 18, 6);
                                }
                                else if (this.matchState.finished == 1 && this.subMode != 3) {
                                    this.rightKeyLabel = this.lookupText(1, 20, 10);
                                }
                                else {
                                    this.rightKeyLabel = this.lookupText(0, 14, 0);
                                }
                            }
                            if (this.subMode == 3) {
                                this.drawScoreboard(graphics, 1);
                                this.textY = 30;
                            }
                            else {
                                this.drawScoreboard(graphics, 3);
                                this.textY = 80;
                            }
                            this.loaded = false;
                        }
                        else if (this.state == 67) {
                            this.stageTitle = this.lookupText(7, 14, 4);
                            this.footer = "";
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.rightKeyLabel = this.lookupText(0, 3, 0);
                            // The date shown is one past currentDay, plus offset.
                            this.stageTitle = this.game.dateLabel(this.game.currentDay + 1 + this.offset);
                            this.footer = this.lookupText(7, 21, 4);
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == 68) {
                            this.stageTitle = this.lookupText(7, 14, 4);
                            this.footer = this.lookupText(7, 14, 4);
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.totalRows = 2;
                            this.textX = 12;
                            this.displayText = this.lookupText(7, 20, 0);
                            this.textY = this.drawWrappedText(graphics, -3, this.displayText, 240 - (this.textX << 1), this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            this.textY += 16;
                            // A request waiting for its answer takes priority, then no requests
                            // left, then the early days, then the league already played out.
                            if (this.game.weeklyRequest != -1) {
                                this.drawWrappedText(graphics, -6, this.lookupText(7, 21, 3), 240 - this.textX * 3, this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            }
                            else if (this.game.attemptsLeft <= 0) {
                                this.drawWrappedText(graphics, -6, this.lookupText(7, 21, 6), 240 - this.textX * 3, this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            }
                            else if (this.game.currentDay < 28) {
                                this.drawWrappedText(graphics, -6, this.lookupText(7, 21, 1), 240 - this.textX * 3, this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            }
                            else if (this.teams[this.activeTeam].countMatchesPlayed(this.game.compRules.singleRules[this.game.leagueIndex], 0) >= this.game.compRules.singleRules[this.game.leagueIndex].countOptions(0)) {
                                this.drawWrappedText(graphics, -6, this.lookupText(7, 21, 2), 240 - this.textX * 3, this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            }
                            else if (this.game.currentDay % 7 == 1) {
                                this.drawLabel(graphics, -1, 1, new StringBuffer().append(this.lookupText(7, 20, 1)).append(" ").append(this.game.attemptsLeft).toString(), this.textX, this.textY);
                                this.textY += 40;
                                this.textX += this.drawLabel(graphics, -6, 1, this.lookupText(7, 20, 2), this.textX, this.textY);
                                this.drawLabel(graphics, -6, 0, this.game.dateLabel(this.game.currentDay + 1), this.textX + 1, this.textY - 1);
                                this.rightKeyLabel = this.lookupText(7, 18, 6);
                            }
                            else {
                                this.drawWrappedText(graphics, -6, this.lookupText(7, 21, 0), 240 - this.textX * 3, this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 70) {
                            if (this.userTeam == this.activeTeam) {
                                this.stageTitle = new StringBuffer().append("").append(this.game.headline).toString();
                            }
                            else {
                                this.stageTitle = this.game.captainName(this.teams[this.activeTeam].managerId, 0, this.activeTeam);
                            }
                            // The rating is shown out of 12.
                            this.footer = new StringBuffer().append(this.lookupText(1, 14, 20)).append(" ").append(this.countQualities(this.teams[this.activeTeam].managerId)).append("/12").toString();
                            this.applyColors(this.activeTeam);
                            this.displayText = "";
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.userTeam == this.activeTeam) {
                                this.rightKeyLabel = this.lookupText(0, 5, 5);
                            }
                            this.drawMainPanel(graphics);
                            this.drawDetailPage(graphics);
                            if (this.selectorOpen && this.userTeam == this.activeTeam) {
                                this.drawSelector(graphics, this.actionType);
                            }
                        }
                        else if (this.state == 71 || this.state == 49 || this.state == 76) {
                            if (this.state == 76) {
                                this.stageTitle = this.game.teamName(this.activeTeam, 0).toUpperCase();
                                this.footer = this.lookupText(7, 14, 5);
                            }
                            else if (this.state == 49) {
                                this.stageTitle = this.game.teamName(this.activeTeam, 0).toUpperCase();
                                this.footer = this.lookupText(0, 4, 7);
                            }
                            else {
                                this.stageTitle = this.formatPlayerName(1, this.activeTeam, this.activePlayerSlot, 210, true);
                                this.footer = "";
                            }
                            this.applyColors(this.activeTeam);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            if (this.state == 49) {
                                this.actionKey = this.lookupText(0, 21, 19);
                            }
                            else {
                                this.actionKey = this.lookupText(0, 4, 0);
                            }
                            this.rightKeyLabel = this.lookupText(0, 21, 14);
                            if (this.state == 71) {
                                this.drawPanel(graphics, this.lookupText(6, 4, 0), this.actionType);
                            }
                            else if (this.state == 76) {
                                this.drawPanel(graphics, this.lookupText(7, 15, 0), this.actionType);
                            }
                            else {
                                this.drawPanel(graphics, this.lookupText(6, 4, 1), this.actionType);
                            }
                            // option texts come from set 0/1 for own players and 2/3 for others; odd sets mark a variant line
                            int optionSet = 0;
                            if (this.game.userTeam != this.activeTeam) {
                                optionSet = 2;
                            }
                            // optionSet switches to its odd variant for a single row and is
                            // stepped back below. Only the row that matched the condition reads
                            // the variant text.
                            this.rowIndex = 0;
                            while (this.rowIndex < 6) {
                                if (this.state == 71) {
                                    if (optionSet == 2) {
                                        if ((this.game.bidIndex(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), this.userTeam) != -1
                                                || this.game.offerIndex(this.userTeam, this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot)) != -1) && this.rowIndex == 2
                                                || this.game.findOwner(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), this.userTeam) != -1 && this.rowIndex == 0) {
                                            optionSet = 3;
                                        }
                                    }
                                    else if (optionSet == 0) {
                                        if (this.game.playerStat(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 35, this.activeTeam, 6) == 1 && this.rowIndex == 4) {
                                            optionSet = 1;
                                        }
                                        if (this.game.isListed(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot)) && this.rowIndex == 1) {
                                            optionSet = 1;
                                        }
                                    }
                                }
                                else {
                                    // Outside state 71, rowIndex is raised by 6 for the text
                                    // lookup and lowered again below, so these states read rows 6
                                    // to 11.
                                    this.rowIndex += 6;
                                }
                                this.cellLeft[this.optionSlot] = this.textX + 2;
                                this.cellTop[this.optionSlot] = this.textY + 2;
                                this.optionSlot++;
                                // State 71 wraps optionSlot back to 0 after six entries. The
                                // 10-entry cellLeft and cellTop arrays rely on optionSlot starting at
                                // 0 each frame.
                                if (this.state == 71 && this.optionSlot == 6) {
                                    this.optionSlot = 0;
                                }
                                if (this.state == 76) {
                                    // State 76 reads entries rowIndex - 5, which covers 1 to 6 of
                                    // table (7,15) while rowIndex is raised by 6.
                                    this.drawLabel(graphics, -4, 0, new StringBuffer().append(" :: ").append(this.lookupText(7, 15, this.rowIndex - 5)).toString(), this.textX + 2, this.textY + 2);
                                }
                                else {
                                    this.drawLabel(graphics, -4, 0, new StringBuffer().append(" :: ").append(this.lookupText(6, optionSet, this.rowIndex)).toString(), this.textX + 2, this.textY + 2);
                                }
                                if (this.state != 71) {
                                    this.rowIndex -= 6;
                                }
                                this.textY += 33;
                                // A variant set (1 or 3) drops back to its base set after one row.
                                if (optionSet == 3 || optionSet == 1) {
                                    optionSet--;
                                }
                                this.rowIndex++;
                            }
                        }
                        else if (this.state == 72) {
                            if (this.nextState == 4) {
                                this.stageTitle = this.lookupText(0, 20, 31);
                            }
                            else if (this.nextState != 61 && this.nextState != 60) {
                                if (this.pendingAction == 5) {
                                    this.stageTitle = this.lookupText(0, 20, 29);
                                }
                                else {
                                    this.stageTitle = this.lookupText(0, 20, 30);
                                }
                            }
                            else {
                                this.stageTitle = this.lookupText(7, 17, this.pageIndex);
                            }
                            if (this.subMode == 0) {
                                this.footer = this.lookupText(1, 5, 1);
                            }
                            else {
                                this.footer = this.lookupText(7, 21, 5);
                            }
                            if (this.nextState == 4) {
                                this.applyColors(7);
                            }
                            else if (this.nextState != 61 && this.nextState != 60) {
                                if (this.pendingAction != 5 && this.pendingAction != 6) {
                                    this.applyColors(-1);
                                }
                                else {
                                    this.applyColors(this.pendingAction);
                                }
                            }
                            else {
                                this.applyColors(this.pageIndex);
                            }
                            this.displayText = this.lookupText(1, 5, 2);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.nextState == 61 || this.nextState == 60) {
                                this.middleKeyLabel = this.lookupText(0, 17, 0);
                                if (this.subMode == 0) {
                                    this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append("->").toString();
                                }
                                else {
                                    this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).toString();
                                }
                            }
                            this.totalRows = 8;
                            this.textY += 25;
                            if (this.subMode == 0) {
                                this.drawRows(graphics, 24, 2, true);
                            }
                            else {
                                this.drawRows(graphics, 28, 7, true);
                            }
                        }
                        else if (this.state == 73) {
                            this.stageTitle = this.midlet.appName;
                            this.selectedIndex = -1;
                            this.displayText = "";
                            this.footer = this.lookupText(0, 18, 4);
                            this.applyColors(-1);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.game.buildHistory();
                            this.totalRows = 10;
                            this.drawRows(graphics, 20, 3, true);
                        }
                        else if (this.state == 74) {
                            this.stageTitle = this.midlet.appName;
                            this.displayText = "";
                            this.applyColors(-1);
                            this.drawMainPanel(graphics);
                            this.textX = 13;
                            this.drawWrappedText(graphics, -3, new StringBuffer().append(this.lookupText(1, 0, 0)).append(this.lookupText(0, 19, 15)).toString(), 240 - (this.textX << 2), this.textX, this.textY, this.font.getHeight() + 2, 0, 1, true, this.highlightIndex, HELP_LINES);
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 75) {
                            this.stageTitle = this.lookupText(7, 14, 2);
                            this.displayText = "";
                            this.applyColors(this.activeTeam);
                            this.footer = new StringBuffer().append(this.lookupText(1, 21, 12)).append(" ").append('\u00a3').append("").append(this.game.formatMoney(this.teams[this.userTeam].budgets[0], 1)).toString();
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 77) {
                            this.stageTitle = this.lookupText(7, 14, 3);
                            this.displayText = "";
                            this.applyColors(-1);
                            this.footer = this.lookupText(7, 17, 10);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.totalRows = this.game.dealCount;
                            // tradeTargets is indexed by selectedIndex, which must be 0 or more
                            // whenever dealCount is positive.
                            if (this.totalRows > 0 && this.game.tradeTargets[0][0] > -1) {
                                if (this.game.activeDealTeam == this.game.tradeTargets[this.selectedIndex][0]) {
                                    this.rightKeyLabel = this.lookupText(0, 21, 19);
                                }
                                else if (this.game.activeDealTeam <= -1 && this.game.tradeTargets[this.selectedIndex][0] != this.userTeam) {
                                    this.rightKeyLabel = this.lookupText(7, 17, 9);
                                }
                                this.drawRows(graphics, 18, 7, true);
                            }
                            else {
                                this.drawLabel(graphics, -4, 0, this.lookupText(7, 26, 0), -10, 200);
                            }
                        }
                        else if (this.state == 78) {
                            this.stageTitle = this.lookupText(7, 14, 6);
                            this.footer = this.lookupText(7, 18, 3);
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            graphics.drawImage(this.iconNews, 10, this.textY, 0);
                            graphics.setColor(6712754);
                            graphics.drawRect(10, this.textY, this.iconNews.getWidth(), this.iconNews.getHeight());
                            graphics.drawImage(this.footerImage, 0, 400 - this.footerImage.getHeight(), 0);
                            this.textX = 12;
                            this.drawLabel(graphics, -10, 1, this.lookupText(7, 14, 7), this.textX, this.textY);
                            this.textY += 20;
                            this.drawDetail(graphics, this.game.currentDay, true);
                            this.drawLabel(graphics, -10, 0, this.displayText, this.textX << 1, this.textY);
                            this.textY += 25;
                            this.displayText = "";
                            this.drawLabel(graphics, -3, 1, this.lookupText(7, 14, 8), this.textX, this.textY);
                            this.textY += 20;
                            // Names are joined with ", " and the trailing two characters are cut
                            // off afterwards. An empty result shows text (7,18,5) instead.
                            for (int i = 0; i < this.teams[this.activeTeam].playerCount; i++) {
                                if (this.game.indexOfLink(this.teams[this.activeTeam].getPlayerId(i)) != -1 || this.game.indexOfLoan(this.teams[this.activeTeam].getPlayerId(i)) != -1) {
                                    this.displayText = new StringBuffer().append(this.displayText).append(this.formatPlayerName(0, this.activeTeam, i, 80, true)).append(", ").toString();
                                }
                            }
                            if (this.displayText.compareTo("") == 0) {
                                this.displayText = this.lookupText(7, 18, 5);
                            }
                            else {
                                this.displayText = this.displayText.substring(0, this.displayText.length() - 2);
                            }
                            this.textY = this.drawWrappedText(graphics, -3, this.displayText, 200, this.textX << 1, this.textY, 16, 0, 0, false, 0, 0) + 13;
                            this.displayText = "";
                            this.drawLabel(graphics, -3, 1, this.lookupText(7, 14, 9), this.textX, this.textY);
                            this.textY += 20;
                            for (int i = 0; i < this.teams[this.activeTeam].playerCount; i++) {
                                if (this.game.playerStat(this.teams[this.activeTeam].getPlayerId(i), 37, this.activeTeam, 0) == 1) {
                                    this.displayText = new StringBuffer().append(this.displayText).append(this.formatPlayerName(0, this.activeTeam, i, 80, true)).append(", ").toString();
                                }
                            }
                            if (this.displayText.compareTo("") == 0) {
                                this.displayText = this.lookupText(7, 18, 5);
                            }
                            else {
                                this.displayText = this.displayText.substring(0, this.displayText.length() - 2);
                            }
                            this.textY = this.drawWrappedText(graphics, -3, this.displayText, 200, this.textX << 1, this.textY, 16, 0, 0, false, 0, 0) + 13;
                            this.displayText = "";
                            this.drawLabel(graphics, -3, 1, this.lookupText(7, 14, 10), this.textX, this.textY);
                            this.textY += 20;
                            for (int i = 0; i < this.teams[this.activeTeam].playerCount; i++) {
                                // The skill value is parsed as an integer. The values 4, 9, 14 and
                                // 19 qualify, as do players with attribute 37 set and no link
                                // entry.
                                if (Integer.parseInt(this.game.skillText(this.teams[this.activeTeam].getPlayerId(i), 19)) == 4
                                        || Integer.parseInt(this.game.skillText(this.teams[this.activeTeam].getPlayerId(i), 19)) == 9
                                        || Integer.parseInt(this.game.skillText(this.teams[this.activeTeam].getPlayerId(i), 19)) == 14
                                        || Integer.parseInt(this.game.skillText(this.teams[this.activeTeam].getPlayerId(i), 19)) == 19
                                        || this.game.playerStat(this.teams[this.activeTeam].getPlayerId(i), 37, this.activeTeam, 1) == 1
                                        && this.game.indexOfLink(this.teams[this.activeTeam].getPlayerId(i)) == -1) {
                                    this.displayText = new StringBuffer().append(this.displayText).append(this.formatPlayerName(0, this.activeTeam, i, 80, true)).append(", ").toString();
                                }
                            }
                            if (this.displayText.compareTo("") == 0) {
                                this.displayText = this.lookupText(7, 18, 5);
                            }
                            else {
                                this.displayText = this.displayText.substring(0, this.displayText.length() - 2);
                            }
                            this.textY = this.drawWrappedText(graphics, -3, this.displayText, 200, this.textX << 1, this.textY, 16, 0, 0, false, 0, 0) + 13;
                        }
                        else if (this.state == 79) {
                            this.stageTitle = this.lookupText(1, 12, 4);
                            this.displayText = "";
                            this.applyColors(this.activeTeam);
                            this.footer = this.lookupText(7, 17, 7);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            // subMode skips 4 and 9 by stepping over them, so the valid range is 0
                            // to 10 without those two.
                            if (this.subMode == 4 || this.subMode == 9) {
                                this.subMode++;
                            }
                            this.middleKeyLabel = this.lookupText(0, 17, 0);
                            if (this.subMode == 0) {
                                this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append("->").toString();
                            }
                            else if (this.subMode == 10) {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).toString();
                            }
                            else {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.middleKeyLabel).append("->").toString();
                            }
                            this.textX = 26;
                            this.textY = 100;
                            this.drawHistoryChart(graphics, this.textX, this.textY);
                        }
                        else if (this.state == 80) {
                            this.stageTitle = this.game.headline;
                            this.footer = "";
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.stageTitle = this.lookupText(1, 13, 9);
                            this.footer = this.lookupText(1, 23, 0);
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == 81) {
                            this.stageTitle = this.formatPlayerName(1, this.cardTeam, this.activePlayerSlot, 240, false);
                            this.footer = "";
                            this.applyColors(this.cardTeam);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.rightKeyLabel = this.lookupText(0, 3, 0);
                            if (this.cardTeam == this.userTeam) {
                                this.stageTitle = this.lookupText(7, 22, 4);
                                this.footer = this.lookupText(7, 22, 5);
                            }
                            else {
                                this.stageTitle = this.lookupText(1, 19, 7);
                                this.footer = this.lookupText(0, 26, 3);
                            }
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == 82 || this.state == 84) {
                            this.stageTitle = this.game.headline;
                            this.footer = "";
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.rightKeyLabel = this.lookupText(0, 3, 0);
                            this.stageTitle = this.game.teamName(this.game.tradeTargets[this.selectedIndex][0], 0);
                            if (this.state == 82) {
                                this.footer = this.lookupText(7, 26, 1);
                            }
                            else {
                                this.footer = this.lookupText(7, 26, 4);
                            }
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == 83) {
                            this.stageTitle = this.game.headline;
                            this.footer = "";
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.rightKeyLabel = this.lookupText(0, 3, 0);
                            this.stageTitle = this.lookupText(7, 26, 3);
                            this.footer = this.lookupText(7, 26, 2);
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == 90) {
                            this.stageTitle = new StringBuffer().append(this.lookupText(0, 4, 4)).append(" ").append(this.lookupText(0, 4, 5)).toString();
                            this.applyColors(-1);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.footer = "";
                            this.drawMainPanel(graphics);
                            this.middleKeyLabel = this.lookupText(1, 6, 12);
                            this.totalRows = 12;
                            this.drawRows(graphics, 21, 4, true);
                        }
                        else if (this.state == 91) {
                            this.stageTitle = this.game.lookupTable(2, 10, this.offerTeam);
                            this.footer = "";
                            // The two background colours come from hex strings at entries 2c and
                            // 2c + 1 for category c. A string that is not valid hex throws
                            // NumberFormatException.
                            this.backgroundColorA = Integer.parseInt(this.game.lookupTable(2, 12, this.offerTeam << 1), 16);
                            this.backgroundColorB = Integer.parseInt(this.game.lookupTable(2, 12, (this.offerTeam << 1) + 1), 16);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.drawMainPanel(graphics);
                            this.totalRows = this.game.listByCategory(this.offerTeam);
                            System.out.println(new StringBuffer().append("numberRows").append(this.totalRows).toString());
                            if (this.totalRows < 1) {
                                this.drawLabel(graphics, -1, 1, this.lookupText(0, 21, 4), -10, 200);
                            }
                            else {
                                if (this.selectedIndex == -1) {
                                    if (this.subMode == 1) {
                                        this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).toString();
                                    }
                                    else if (this.subMode == 0 && this.totalRows > 12) {
                                        this.middleKeyLabel = new StringBuffer().append(this.lookupText(0, 17, 0)).append("->").toString();
                                    }
                                }
                                // Twelve rows fit on a page. With 17 rows, subMode 0 shows 12 and
                                // subMode 1 shows the other 5.
                                if (this.totalRows > 12 && this.subMode == 1) {
                                    this.totalRows -= 12;
                                }
                                else if (this.totalRows > 12 && this.subMode == 0) {
                                    this.totalRows = 12;
                                }
                                if (this.columnView == 0) {
                                    this.drawRows(graphics, 25, 5, true);
                                }
                                else if (this.columnView == 1) {
                                    this.drawRows(graphics, 27, 5, true);
                                }
                                if (this.selectedIndex != -1 && this.cardTeam > -1) {
                                    if (this.cardTeam < this.game.homeTeamCount) {
                                        this.middleKeyLabel = this.lookupText(1, 6, 13);
                                    }
                                    else if (this.game.findOwner(this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.userTeam) != -1) {
                                        this.middleKeyLabel = this.lookupText(0, 4, 3);
                                    }
                                    else {
                                        this.middleKeyLabel = this.lookupText(0, 4, 2);
                                    }
                                }
                                if (this.selectedIndex != -1 && (this.cardTeam >= this.game.homeTeamCount || this.cardTeam < 0)) {
                                    if (this.selectedIndex != -1 && this.cardTeam >= this.game.homeTeamCount && this.game.bidIndex(this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.userTeam) == -1 && this.game.offerIndex(this.userTeam, this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot)) == -1) {
                                        this.rightKeyLabel = this.lookupText(0, 21, 18);
                                    }
                                    else if (this.selectedIndex != -1 && this.cardTeam >= this.game.homeTeamCount && (this.game.bidIndex(this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.userTeam) != -1 || this.game.offerIndex(this.userTeam, this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot)) != -1)) {
                                        this.rightKeyLabel = this.lookupText(0, 21, 19);
                                    }
                                }
                                else {
                                    this.rightKeyLabel = this.lookupText(0, 21, 17);
                                    this.rightKeyLabel = new StringBuffer().append(this.rightKeyLabel).append("(").append(this.columnView + 1).append("/2)").toString();
                                }
                            }
                            this.active = true;
                        }
                        else if (this.state == 92) {
                            this.tableHalf = 0;
                            this.stageTitle = this.lookupText(0, 28, 2);
                            if (this.keepSelectedEntry) {
                                this.currentEntry = this.selectedEntry;
                            }
                            else {
                                this.currentEntry = this.competitionOn(this.game.currentDay, this.pageIndex);
                                this.selectedEntry = this.currentEntry;
                            }
                            this.footer = new StringBuffer().append(this.game.dateLabel(this.game.currentDay)).append(" ").append(this.game.season).toString();
                            // The round shown is offsetOf(index) + step - 1 of the current entry.
                            // A -1 in its first slot's column 2 selects the alternative title and
                            // keys.
                            final int round = this.currentEntry.offsetOf(this.currentEntry.index) + this.currentEntry.step - 1;
                            if (this.currentEntry.slots[round][0][2] == -1) {
                                this.stageTitle = new StringBuffer().append(this.stageTitle).append(" ").append(this.lookupText(0, 20, 8)).toString();
                                if (this.game.todaysMatches == 2) {
                                    this.rightKeyLabel = this.lookupText(0, 18, 6);
                                }
                                else {
                                    this.rightKeyLabel = this.lookupText(0, 28, 3);
                                }
                            }
                            else {
                                this.stageTitle = new StringBuffer().append(this.stageTitle).append(" ").append(this.lookupText(0, 18, 6)).toString();
                                this.rightKeyLabel = this.lookupText(0, 21, 7);
                            }
                            this.applyColors(this.currentEntry.type);
                            this.actionKey = this.lookupText(0, 20, 12);
                            if (this.currentEntry.type < 4) {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
                            }
                            this.drawMainPanel(graphics);
                            this.totalRows = this.currentEntry.slots[round].length;
                            this.scrollLimit = this.totalRows;
                            // More than 10 slots are cut to 9 visible rows, while scrollLimit
                            // keeps the full count. For example, 14 slots show 9 rows with a
                            // scroll limit of 14.
                            if (this.totalRows > 10) {
                                this.totalRows = 9;
                            }
                            // competitionIndexAt may return a negative value, and only its
                            // magnitude is used as the start row.
                            this.drawRows(graphics, Math.abs(this.game.competitionIndexAt(this.game.currentDay, this.pageIndex)), round, true);
                        }
                        else if (this.state == 94) {
                            this.stageTitle = this.game.teamName(this.activeTeam, 0).toUpperCase();
                            this.footer = "";
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.rightKeyLabel = this.lookupText(0, 3, 0);
                            this.stageTitle = this.lookupText(1, 24, 0);
                            this.footer = new StringBuffer().append("").append(this.game.matchState.substitutionsUsed(this.matchState.humanSide) - this.fixedRows).append(this.lookupText(1, 24, 1)).toString();
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == 95) {
                            this.stageTitle = this.game.teamName(this.activeTeam, 0).toUpperCase();
                            this.footer = "";
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.stageTitle = this.lookupText(1, 4, 3);
                            if (this.lineupCheck > 0) {
                                this.footer = new StringBuffer().append("").append(this.lineupCheck).append(this.lookupText(1, 28, 0)).toString();
                            }
                            else if (this.lineupCheck == -1) {
                                this.footer = new StringBuffer().append(this.lookupText(1, 25, 0)).append(this.lookupText(1, 25, 2)).toString();
                            }
                            else if (this.lineupCheck == -2) {
                                this.footer = new StringBuffer().append(this.lookupText(1, 25, 1)).append(this.lookupText(1, 25, 2)).toString();
                            }
                            else if (this.lineupCheck == -3) {
                                this.footer = this.lookupText(1, 26, 0);
                            }
                            else {
                                this.footer = this.lookupText(1, 27, 0);
                                if (this.game.lineupProblem(this.userTeam, false) == 0) {
                                    this.rightKeyLabel = this.lookupText(0, 28, 3);
                                }
                                else {
                                    this.rightKeyLabel = this.lookupText(0, 5, 0);
                                }
                            }
                            this.textY = this.drawTitleBlock(graphics);
                            // Result -3 adds a player picker below the title block. scrollOffset
                            // keeps the squad entry under firstPick.
                            if (this.lineupCheck == -3) {
                                this.textY += 4;
                                this.useTopSlot = true;
                                this.rowIndex = this.teams[this.userTeam].squadOrder[this.firstPick];
                                this.rightKeyLabel = this.lookupText(0, 21, 14);
                                this.scrollOffset = this.rowIndex;
                                this.displayText = this.formatPlayerName(1, this.userTeam, this.rowIndex, 210, false);
                                this.rowIndex = this.drawLabel(graphics, -1, 0, this.displayText, -10, this.textY);
                                graphics.setColor(-1);
                                // drawLabel returned the text width in rowIndex. The box is
                                // centred on x = 120, so a 100-pixel name gives a box at x 67, 103
                                // wide.
                                graphics.drawRect(120 - this.rowIndex / 2 - 3, this.textY - 1, this.rowIndex + 3, 30);
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
                            }
                        }
                        else if (this.state == 98) {
                            this.applyColors(-2);
                            this.stageTitle = this.game.captainName(this.teams[this.userTeam].managerId, 0, this.userTeam);
                            this.footer = this.lookupText(0, 27, 1);
                            this.drawMainPanel(graphics);
                            this.rightKeyLabel = this.lookupText(0, 27, 3);
                            this.drawSummaryRows(graphics);
                        }
                        else if (this.state == 99) {
                            this.applyColors(-2);
                            this.stageTitle = this.game.teamName(this.userTeam, 0);
                            this.footer = this.lookupText(0, 11, 0);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.stageTitle = this.lookupText(0, 11, 0);
                            if (this.matchState.lastEvent == 66) {
                                this.footer = new StringBuffer().append(this.formatPlayerName(0, this.matchState.teamIds[this.matchState.eventSide], this.matchState.lineupSlots[this.matchState.eventSide][this.matchState.eventPlayer], 240, false)).append(this.lookupText(0, 11, 1)).toString();
                            }
                            else {
                                this.footer = this.lookupText(0, 11, 2);
                            }
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == 100) {
                            this.applyColors(this.activeTeam);
                            this.stageTitle = this.formatPlayerName(1, this.activeTeam, this.activePlayerSlot, 210, true);
                            this.footer = "";
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.rightKeyLabel = this.lookupText(0, 3, 0);
                            this.stageTitle = this.lookupText(0, 25, 1);
                            this.rowIndex = 0;
                            // The own-team footer index is 1 + actionType + an adjustment: +1 for
                            // actionType 0 and -1 for actionType 5. So 0 gives entry 2, 3 gives 4,
                            // and 5 gives 5. Other teams use 1 + actionType.
                            if (this.activeTeam == this.userTeam) {
                                if (this.actionType == 0) {
                                    this.rowIndex = 1;
                                }
                                else if (this.actionType == 5) {
                                    this.rowIndex = -1;
                                }
                                this.footer = this.lookupText(0, 25, 1 + this.actionType + this.rowIndex);
                            }
                            else {
                                this.footer = this.lookupText(0, 26, 1 + this.actionType + this.rowIndex);
                            }
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == 102) {
                            this.stageTitle = this.lookupText(7, 14, 5);
                            this.footer = "";
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.rightKeyLabel = this.lookupText(0, 3, 0);
                            this.stageTitle = this.lookupText(7, 15, 1 + this.actionType);
                            this.footer = this.lookupText(7, 25, 2);
                            this.drawTitleBlock(graphics);
                        }
                        else {
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.rightKeyLabel = "";
                        }
                    }
                    else {
                        this.stageTitle = this.game.teamName(this.activeTeam, 0).toUpperCase();
                        if (this.selectedIndex == -1) {
                            this.middleKeyLabel = this.lookupText(1, 6, this.subMode + 7);
                            // State 10 labels its column pages out of order: page 0 is "1/4", page
                            // 1 is "3/4", page 2 is "2/4" and page 3 is "4/4".
                            if (this.state == 10 && this.columnView == 1) {
                                this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append(" (").append(this.columnView + 2).append("/4)").toString();
                            }
                            else if (this.state == 10 && this.columnView == 2) {
                                this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append(" (").append(this.columnView).append("/4)").toString();
                            }
                            else {
                                this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append(" (").append(this.columnView + 1).append("/4)").toString();
                            }
                            if (this.subMode < 3) {
                                this.middleKeyLabel = new StringBuffer().append(this.middleKeyLabel).append("->").toString();
                            }
                        }
                        else if (this.state == 10) {
                            this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 21, 17)).append("->").toString();
                        }
                        else if (this.activeTeam != this.userTeam) {
                            this.middleKeyLabel = this.lookupText(0, 21, 17);
                        }
                        else {
                            this.middleKeyLabel = this.lookupText(1, 6, 11);
                        }
                        if (this.state == 10) {
                            this.stageTitle = new StringBuffer().append(this.stageTitle).append(" - ").append(this.lookupText(0, 23, this.subMode)).toString();
                            this.footer = this.lookupText(1, 7, 0);
                            if (!this.dialogOpen) {
                                this.actionKey = this.lookupText(0, 4, 0);
                                if (this.actionType == 2) {
                                    this.rightKeyLabel = this.lookupText(7, 14, 1);
                                }
                                else {
                                    this.rightKeyLabel = this.lookupText(7, 14, 0);
                                }
                            }
                            if (this.selectedIndex != -1 && this.actionType > 0) {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 22, 7)).append("->").toString();
                            }
                        }
                        else {
                            if (this.nextState == 17) {
                                this.footer = "";
                            }
                            else {
                                // A formLevel below 1 leaves the footer empty. A level of 2 adds
                                // the " F" suffix.
                                this.rowIndex = this.game.formLevel(this.activeTeam);
                                if (this.rowIndex < 1) {
                                    this.footer = "";
                                }
                                else {
                                    this.footer = new StringBuffer().append(this.lookupText(0, 28, 1)).append(this.rowIndex).append("/1").toString();
                                    if (this.rowIndex == 2) {
                                        this.footer = new StringBuffer().append(this.footer).append(" F").toString();
                                    }
                                }
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.rightKeyLabel = this.lookupText(0, 21, 6);
                        }
                        this.applyColors(this.activeTeam);
                        this.drawMainPanel(graphics);
                        // Pages 0 and 1 start at rows 0 and 2. Page 2 starts at row 26 in subMode
                        // 0 and at row 28 otherwise. State 10 page 0 and any page 3 are replaced
                        // further down by rows 12 and 10.
                        if (this.columnView == 0) {
                            this.rowIndex = 0;
                        }
                        else if (this.columnView == 1) {
                            this.rowIndex = 2;
                        }
                        else if (this.columnView == 2 && this.subMode == 0) {
                            this.rowIndex = 26;
                        }
                        else {
                            this.rowIndex = 28;
                        }
                        // Each subMode shows one section of the squad, bounded by the first-defender,
                        // first-midfielder and first-forward indexes. A missing boundary (-1) falls back
                        // to the next one, and finally to playerCount.
                        if (this.subMode == 0) {
                            this.startIndex = 0;
                            this.rangeEnd = this.teams[this.activeTeam].indexOfFirstDefender();
                            if (this.rangeEnd == -1) {
                                this.rangeEnd = this.teams[this.activeTeam].indexOfFirstMidfielder();
                            }
                            if (this.rangeEnd == -1) {
                                this.rangeEnd = this.teams[this.activeTeam].indexOfFirstForward();
                            }
                            // startIndex is set to -1 when the first section is empty, which
                            // happens when its end index is 0.
                            if (this.rangeEnd == 0) {
                                this.startIndex = -1;
                            }
                        }
                        else if (this.subMode == 1) {
                            this.startIndex = this.teams[this.activeTeam].indexOfFirstDefender();
                            this.rangeEnd = this.teams[this.activeTeam].indexOfFirstMidfielder();
                            if (this.rangeEnd == -1) {
                                this.rangeEnd = this.teams[this.activeTeam].indexOfFirstForward();
                            }
                        }
                        else if (this.subMode == 2) {
                            this.startIndex = this.teams[this.activeTeam].indexOfFirstMidfielder();
                            this.rangeEnd = this.teams[this.activeTeam].indexOfFirstForward();
                        }
                        else if (this.subMode == 3) {
                            this.startIndex = this.teams[this.activeTeam].indexOfFirstForward();
                            this.rangeEnd = this.teams[this.activeTeam].playerCount;
                        }
                        if (this.rangeEnd == -1) {
                            this.rangeEnd = this.teams[this.activeTeam].playerCount;
                        }
                        // Example: with startIndex 5 and rangeEnd 12 the list shows 7 rows.
                        this.totalRows = this.rangeEnd - this.startIndex;
                        if (this.state == 10 && this.columnView == 0) {
                            this.drawRows(graphics, 12, 7, true);
                        }
                        else if (this.columnView == 3) {
                            this.drawRows(graphics, 10, 7, true);
                        }
                        else {
                            this.drawRows(graphics, this.rowIndex, 2, true);
                        }
                    }
                }
                else {
                    this.stageTitle = this.midlet.appName;
                    if (this.state == -1) {
                        this.footer = new StringBuffer().append(this.lookupText(0, 1, 0)).append(" ").append(this.midlet.appName).toString();
                        this.displayText = "";
                        this.rightKeyLabel = this.lookupText(1, 5, 3);
                    }
                    else if (this.state == 3) {
                        this.stageTitle = this.lookupText(0, 20, 7);
                    }
                    this.applyColors(-1);
                    // States 2, 7, -2 and 20 get the two-key confirm layout. Other menu states
                    // below 7 get the single key, except -10 and -8 in their special cases.
                    if (this.state != 7 && this.state != 2 && this.state != -2 && this.state != 20) {
                        if (this.state != -1 && this.state < 7) {
                            if (this.state == -10 && (this.nextState == 9 || this.nextState == 75)) {
                                this.actionKey = this.lookupText(0, 12, 2);
                            }
                            else if (this.state != -8 || !this.selectorOpen) {
                                this.actionKey = this.lookupText(0, 4, 0);
                            }
                        }
                    }
                    else {
                        // linkLevel 3 on state 2 shows a single key and the midlet's linkText
                        // instead of the usual two-key confirm.
                        if (this.midlet.linkLevel == 3 && this.state == 2) {
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.rightKeyLabel = "";
                        }
                        else {
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.rightKeyLabel = this.lookupText(0, 3, 0);
                        }
                        if (this.state == 2) {
                            this.footer = "";
                            this.drawMainPanel(graphics);
                            this.stageTitle = this.lookupText(0, 20, 2);
                            if (this.midlet.linkLevel == 3) {
                                this.footer = this.midlet.linkText;
                            }
                            else {
                                this.footer = this.lookupText(1, 1, 1);
                            }
                            this.drawTitleBlock(graphics);
                        }
                    }
                    if (this.state == 5) {
                        this.footer = this.lookupText(0, 6, 0);
                    }
                    else if (this.state == 6) {
                        this.footer = this.lookupText(0, 7, 0);
                        this.rightKeyLabel = this.lookupText(0, 18, 4);
                    }
                    else if (this.state == 7) {
                        this.footer = this.lookupText(0, 8, 0);
                    }
                    else if (this.state == -9) {
                        this.rightKeyLabel = this.lookupText(0, 9, 0);
                    }
                    else if (this.state <= -3) {
                        if (this.state != -1 && this.state != -10) {
                            if (this.state != -8 || !this.selectorOpen) {
                                this.rightKeyLabel = this.lookupText(0, 5, 0);
                            }
                        }
                        else {
                            this.rightKeyLabel = "";
                        }
                    }
                    else if (this.state == 3) {
                        this.rightKeyLabel = this.lookupText(1, 5, 3);
                    }
                    // State 2 already drew its panel before its title block, so it is not drawn
                    // again here.
                    if (this.state != 2) {
                        this.drawMainPanel(graphics);
                    }
                    if (this.state == 20) {
                        this.stageTitle = this.lookupText(0, 20, 16);
                        this.displayText = this.lookupText(7, 23, 3);
                        if (this.selectedIndex < 0) {
                            this.selectedIndex = 0;
                        }
                        this.middleKeyLabel = this.lookupText(7, 23, 2);
                        this.actionKey = this.lookupText(0, 4, 0);
                        this.rightKeyLabel = this.lookupText(0, 21, 14);
                        this.drawMainPanel(graphics);
                        this.drawOptionList(graphics, this.lookupText(7, 23, 4), this.selectedIndex, this.game.saveSlots);
                        final String[][] menuEntries = this.game.getSaveSlots();
                        this.rowIndex = 0;
                        // An empty save slot shows the placeholder. Selecting one clears the keys
                        // that would act on it.
                        while (this.rowIndex < this.game.saveSlots) {
                            String label = new StringBuffer().append("-> ").append(this.lookupText(0, 8, 3)).append(" <-").toString();
                            final String entryText = this.buildLabel(menuEntries[this.rowIndex][0], menuEntries[this.rowIndex][1], menuEntries[this.rowIndex][2]);
                            if (this.selectedIndex == this.rowIndex && entryText.compareTo("") == 0) {
                                this.middleKeyLabel = "";
                            }
                            if (entryText.compareTo("") != 0) {
                                label = entryText;
                            }
                            this.drawLabel(graphics, -3, 1, label, -10, this.textY + 2);
                            this.textY += 33;
                            this.rowIndex++;
                        }
                    }
                    else if (this.state != -11 && this.state != -12) {
                        if (this.state == 5) {
                            graphics.setColor(-12959271);
                            this.textY += 33;
                            // Highlights frame the three value lines, 6 pixels above each, with fh
                            // as the font height. They sit at y + 44, y + 94 + 2fh and y + 144 +
                            // 4fh, where y is textY after the 33-pixel step. With fh 14 that is
                            // +44, +122 and +200.
                            if (this.selectedIndex == 0) {
                                graphics.fillRoundRect(26, this.textY + 44, 188, this.font.getHeight() + 8, 12, 12);
                                graphics.setColor(-3945261);
                                graphics.drawRoundRect(26, this.textY + 44, 188, this.font.getHeight() + 8, 12, 12);
                            }
                            else if (this.selectedIndex == 1) {
                                graphics.fillRoundRect(26, this.textY + 44 + 50 + (this.font.getHeight() << 1), 188, this.font.getHeight() + 8, 12, 12);
                                graphics.setColor(-3945261);
                                graphics.drawRoundRect(26, this.textY + 44 + 50 + (this.font.getHeight() << 1), 188, this.font.getHeight() + 8, 12, 12);
                            }
                            else {
                                graphics.fillRoundRect(26, this.textY + 44 + 100 + (this.font.getHeight() << 2), 188, this.font.getHeight() + 8, 12, 12);
                                graphics.setColor(-3945261);
                                graphics.drawRoundRect(26, this.textY + 44 + 100 + (this.font.getHeight() << 2), 188, this.font.getHeight() + 8, 12, 12);
                            }
                            graphics.setColor(8619396);
                            if (this.state == 5) {
                                this.drawLabel(graphics, -1, 1, this.lookupText(0, 12, 0), 26, this.textY);
                            }
                            this.textY += 50;
                            if (this.state == 5) {
                                this.drawLabel(graphics, -1, 1, new StringBuffer().append(this.lookupText(0, 13, 0)).append(this.getSpeedLabel()).toString(), 40, this.textY);
                            }
                            this.textY += 50;
                            if (this.state != 101) {
                                this.drawLabel(graphics, -1, 1, this.lookupText(0, 16, 0), 26, this.textY);
                            }
                            // The gap is twice the font height.
                            this.textY += this.font.getHeight() << 1;
                            if (this.state == 5) {
                                if (this.game.soundOn) {
                                    this.drawLabel(graphics, -1, 1, this.lookupText(0, 16, 1), 40, this.textY);
                                }
                                else {
                                    this.drawLabel(graphics, -1, 1, this.lookupText(0, 16, 2), 40, this.textY);
                                }
                            }
                            this.textY += 50;
                            if (this.state != 101) {
                                this.drawLabel(graphics, -1, 1, this.lookupText(0, 12, 3), 26, this.textY);
                            }
                            this.textY += this.font.getHeight() << 1;
                            if (this.state == 5) {
                                if (this.game.vibrateOn) {
                                    this.drawLabel(graphics, -1, 1, this.lookupText(0, 16, 1), 40, this.textY);
                                }
                                else {
                                    this.drawLabel(graphics, -1, 1, this.lookupText(0, 16, 2), 40, this.textY);
                                }
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.state == 5) {
                                this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 18, 0)).append("->").toString();
                            }
                        }
                        else if (this.state == 6) {
                            // Entries are read in pairs: label at even index, value at the next.
                            // The ninth pass (index 16) has no value. The version is then drawn
                            // where that last value would go.
                            this.rowIndex = 0;
                            while (this.rowIndex < 17) {
                                this.textX = 8;
                                // The value column starts at 12 + the label width. A 60-pixel
                                // label puts the value at x 72.
                                this.textX += this.textX / 2 + this.drawLabel(graphics, -3, 1, this.lookupText(0, 19, this.rowIndex), this.textX, this.textY);
                                if (this.rowIndex < 16) {
                                    this.drawLabel(graphics, -3, 0, this.lookupText(0, 19, this.rowIndex + 1), this.textX, this.textY);
                                    this.textY += 33;
                                }
                                this.rowIndex += 2;
                            }
                            this.drawLabel(graphics, -3, 0, new StringBuffer().append("").append(this.midlet.appVersion).toString(), this.textX, this.textY);
                        }
                        else if (this.state == 7) {
                            this.stageTitle = this.lookupText(0, 20, 19);
                            this.footer = this.lookupText(0, 24, 2);
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == -10) {
                            if (this.nextState == 9 || this.nextState == 75) {
                                this.stageTitle = this.game.captainName(this.teams[this.userTeam].managerId, 0, this.userTeam);
                                this.applyColors(-2);
                            }
                            this.drawMainPanel(graphics);
                            this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 22, 7)).append("->").toString();
                            this.drawLabel(graphics, -1, 1, new StringBuffer().append(this.lookupText(1, 4, 0)).append(":").toString(), this.textX, this.textY);
                            // firstPick and secondPick pick the two lineup entries being compared,
                            // and rowY records where each one is drawn.
                            final short firstSlot = this.teams[this.activeTeam].getPlayerId(this.firstPick);
                            this.rowY[0] = 200;
                            this.drawLabel(graphics, -1, 1, this.lookupText(1, 2, 0), -10, 170);
                            final String firstName = this.formatPlayerName(1, this.activeTeam, firstSlot, 210, false);
                            this.drawLabel(graphics, -1, 0, firstName, -10, 200);
                            final short secondSlot = this.teams[this.activeTeam].getPlayerId(this.secondPick);
                            this.rowY[1] = 280;
                            this.drawLabel(graphics, -1, 1, this.lookupText(1, 3, 0), -10, 250);
                            final String secondName = this.formatPlayerName(1, this.activeTeam, secondSlot, 210, false);
                            this.drawLabel(graphics, -1, 0, secondName, -10, 280);
                            graphics.setColor(-1);
                            // useTopSlot decides which of the two names gets the white box.
                            if (this.useTopSlot) {
                                final int width = this.measureText(1, firstName);
                                // The box is centred on x = 120 around the chosen name. A
                                // 100-pixel name gives x 69, 101 wide.
                                graphics.drawRect(120 - width / 2 - 1, 197, width + 1, 30);
                            }
                            else {
                                final int width = this.measureText(1, secondName);
                                graphics.drawRect(120 - width / 2 - 1, 277, width + 1, 30);
                            }
                        }
                        else if (this.state == -9) {
                            this.drawMainPanel(graphics);
                            this.drawLabel(graphics, -1, 1, new StringBuffer().append(this.lookupText(1, 1, 0)).append(":").toString(), this.textX, this.textY);
                            this.drawLabel(graphics, -1, 1, this.lookupText(7, 17, 4), -10, 134);
                            this.drawLabel(graphics, -1, 0, this.lookupText(7, 17, this.game.leagueIndex), -10, 160);
                            if (this.selectedIndex == 0) {
                                graphics.setColor(16777215);
                                this.rowY[0] = 158;
                                graphics.drawRect(0, 158, 239, 30);
                            }
                            // A negative activeTeam is replaced with a randomly chosen team
                            // before the name is measured.
                            if (this.activeTeam < 0) {
                                this.activeTeam = this.game.mapIndex(this.game.randomIndex());
                            }
                            final String teamName = this.game.teamName(this.activeTeam, 0);
                            final int nameWidth = this.measureText(1, teamName);
                            // The swatches sit on either side of the name, relative to x = 120. An
                            // 80-pixel name puts them at x 16 and x 204.
                            this.drawSwatch(graphics, this.activeTeam, 120 - nameWidth - 24, 266);
                            this.drawSwatch(graphics, this.activeTeam, nameWidth + 120 + 4, 266);
                            this.drawLabel(graphics, -1, 1, this.lookupText(7, 17, 5), -10, 240);
                            this.drawLabel(graphics, -1, 0, teamName, -10, 266);
                            this.rowY[1] = 264;
                            if (this.selectedIndex == 1) {
                                graphics.setColor(16777215);
                                graphics.drawRect(0, 264, 239, 30);
                            }
                            this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 22, 7)).append("->").toString();
                        }
                        else if (this.state == -8) {
                            this.drawMainPanel(graphics);
                            this.drawLabel(graphics, -1, 1, new StringBuffer().append(this.lookupText(0, 28, 0)).append(":").toString(), this.textX, this.textY);
                            this.drawWrappedText(graphics, -12, this.lookupText(7, 24, 0), 228 - (this.textX << 2), 8, this.textY + 28, 22, 0, 0, false, 0, 0);
                            this.textY = 0;
                            for (int i = 0; i < 3; i++) {
                                if (this.colorSlots[i] < 0) {
                                    this.colorSlots[i] = 11;
                                }
                                // Slots stay within 0 to 11. A negative value becomes 11 and 12
                                // becomes 0, so stepping past either end wraps around.
                                this.colorSlots[i] = this.colorSlots[i] % 12;
                                this.drawLabel(graphics, -1, 1, this.game.lookupTable(2, 0, this.colorSlots[i]), -10, 244 + this.textY);
                                this.rowX[i] = 244 + this.textY;
                                if (this.selectedIndex == i) {
                                    graphics.setColor(16777215);
                                    graphics.drawRect(0, 241 + this.textY, 239, this.font.getHeight() + 6);
                                }
                                this.textY += 40;
                            }
                            this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 5, 5)).append("->").toString();
                            if (this.selectorOpen) {
                                this.drawSelector(graphics, this.colorSlots[this.selectedIndex]);
                            }
                        }
                        else if (this.state == -7) {
                            this.selectedIndex = 0;
                            this.drawMainPanel(graphics);
                            this.drawLabel(graphics, -1, 1, new StringBuffer().append(this.lookupText(0, 27, 0)).append(":").toString(), this.textX, this.textY);
                            this.drawValueSelector(graphics, 90, 200);
                        }
                        else if (this.state == -3) {
                            this.drawMainPanel(graphics);
                            this.drawLabel(graphics, -1, 1, new StringBuffer().append(this.lookupText(0, 26, 0)).append(":").toString(), this.textX, this.textY);
                            this.textY += 28;
                            this.drawLabel(graphics, -1, 0, "(Use the keypad, for spaces use '0')", this.textX, this.textY);
                            this.drawLetterWheel(graphics, 12, 148, this.nameBuffer, true);
                            this.middleKeyLabel = new StringBuffer().append("<-").append(this.lookupText(0, 25, 0)).append("->").toString();
                            this.drawWrappedText(graphics, -12, "( Hint: When you see the 'Hash' symbol on the titlebar you can touch 'Hash' to bring up the shortcut menu. From here you can jump to useful screens quickly. )", 228 - (this.textX << 2) + 4, 8, 192, 22, 0, 0, false, 0, 0);
                            this.drawSoftKeys(graphics, false);
                            if (this.iconButton != null) {
                                graphics.drawImage(this.iconButton, 5, 293, 0);
                            }
                        }
                        else if (this.state == -2) {
                            this.stageTitle = this.lookupText(0, 20, 1);
                            this.displayText = this.lookupText(7, 23, 3);
                            if (this.selectedIndex < 0) {
                                this.selectedIndex = 0;
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.rightKeyLabel = this.lookupText(0, 21, 14);
                            this.drawMainPanel(graphics);
                            this.drawOptionList(graphics, this.lookupText(7, 23, 4), this.selectedIndex, this.game.saveSlots);
                            final String[][] menuEntries = this.game.getSaveSlots();
                            this.rowIndex = 0;
                            while (this.rowIndex < this.game.saveSlots) {
                                String label = new StringBuffer().append("-> ").append(this.lookupText(0, 8, 3)).append(" <-").toString();
                                final String entryText = this.buildLabel(menuEntries[this.rowIndex][0], menuEntries[this.rowIndex][1], menuEntries[this.rowIndex][2]);
                                if (this.selectedIndex == this.rowIndex && entryText.compareTo("") == 0) {
                                    this.rightKeyLabel = "";
                                    this.middleKeyLabel = "";
                                }
                                if (entryText.compareTo("") != 0) {
                                    label = entryText;
                                }
                                this.drawLabel(graphics, -3, 1, label, -10, this.textY + 2);
                                this.textY += 33;
                                this.rowIndex++;
                            }
                        }
                    }
                    else {
                        this.footer = "";
                        this.drawMainPanel(graphics);
                        if (this.state == -11) {
                            this.stageTitle = this.lookupText(7, 23, 2);
                            this.footer = this.lookupText(7, 23, 1);
                        }
                        else {
                            this.stageTitle = this.lookupText(0, 20, 16);
                            this.footer = this.lookupText(0, 24, 1);
                        }
                        this.actionKey = this.lookupText(0, 2, 0);
                        this.rightKeyLabel = this.lookupText(0, 3, 0);
                        this.drawTitleBlock(graphics);
                    }
                }
                // Soft keys are drawn last so they sit on top. The text fields are then cleared so
                // the next frame starts empty.
                this.drawSoftKeys(graphics, false);
                this.displayText = "";
                this.textY = 0;
                this.textX = 0;
                this.stageTitle = "";
                this.footer = "";
            }
            else if (this.advancingDays) {
                // advance up to three days while nothing needs the player's attention
                do {
                    // daysAdvanced counts the days advanced by this loop and is reset to 0 after it.
                    // The loop runs at most three times, and it ends early once the player has a
                    // free slot, is a coach, or has a todaysMatches other than 0.
                    this.daysAdvanced++;
                    this.game.beginDay();
                    this.filtered = false;
                    // exitRequested stays true while processDay runs. If a paint happens
                    // meanwhile, it therefore keeps pausedForTask set instead of clearing it.
                    this.exitRequested = true;
                    this.game.processDay();
                    this.exitRequested = false;
                } while (this.daysAdvanced < 3 && this.teams[this.userTeam].countFreeSlots() < 1 && !this.game.isCoach && this.game.todaysMatches == 0);
                // advancingDays is cleared and the state is reset to 0, so the frame requested just below
                // takes the normal screen path instead of advancing days again.
                this.advancingDays = false;
                this.state = 0;
                this.activeTeam = this.userTeam;
                this.nextState = 0;
                this.daysAdvanced = 0;
                // This asks for a new frame at once so the state-0 screen replaces the one this
                // paint left.
                this.repaint();
                this.serviceRepaints();
            }
        }
        // The side arrows are drawn over many screens at once. drawing is cleared at the start of
        // paint, so the first clause holds only if something sets it during this frame.
        if ((this.drawing && this.state != -7 && this.state != 19 && this.state != 72 && this.state != 25 && this.state != 27 && this.state != 50 && this.state != 33 && this.state != 32
                || this.state == 19 || this.state == 71 || this.state == 65 || this.state >= 34 && this.state <= 36 || this.state == 9 || this.state == 76 || this.state == 55
                || this.state == 9 || this.state == 70 || this.state == 48 || this.state == 49) && this.smallArrowImage != null) {
            this.leftArrowX = 4;
            // The left arrow sits at x 4. The right one is placed 4 pixels from the right edge: a
            // 20-pixel arrow gives x 216.
            this.rightArrowX = 240 - this.smallArrowImage.getWidth() - 4;
            // Arrow y is header height - rowBg height - 4 - arrow height + 15. A 60 header, 30
            // icon and 20 arrow give y 21. rowBg and headerImage must already be loaded.
            this.leftArrowY = this.headerImage.getHeight() - this.rowBg.getHeight() - 4 - this.smallArrowImage.getHeight() + 15;
            this.rightArrowY = this.leftArrowY;
            graphics.drawImage(this.smallArrowImage, this.leftArrowX, this.leftArrowY, 0);
            // the right arrow is the same image rotated by 180 degrees
            graphics.drawRegion(this.smallArrowImage, 0, 0, this.smallArrowImage.getWidth(), this.smallArrowImage.getHeight(), 3, this.rightArrowX, this.rightArrowY, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void drawSummaryRows(Graphics g)
    {
            
            for(rowIndex=0; rowIndex<9; rowIndex++) {
                  textX=9;
                   
                // textX starts at 9 and gains 9/2 = 4 plus the label width, so a 60-pixel label
                // puts the value at x = 73.
                textX+=textX/2+drawLabel(g,-3,1,lookupText(0,10,rowIndex),textX,textY);
                // rows 0, 2 and 4 also draw the row that follows them on the same line
                if(rowIndex==0 || rowIndex==2 || rowIndex==4) {
                      if(rowIndex==0) {
                            // the age chosen at the start, as Club > Details shows it
                            textX+=drawLabel(g,-3,0,game.formatRange(teams[userTeam].managerId,2,userTeam),textX,textY);                            
                        } else
                        if(rowIndex==2){
                            // the manager's points: 3 a win and 1 a draw of his record (won, drawn, lost)
                            textX+=drawLabel(g,-3,0,""+(3*game.managerRecords[teams[userTeam].managerId][0]+game.managerRecords[teams[userTeam].managerId][1]),textX,textY);                            
                        }else
                        if(rowIndex==4){
                            textX+=drawLabel(g,-3,0,""+game.playerStat(teams[userTeam].managerId,3,activeTeam),textX,textY);                            
                        }

                      // This consumes the partner row, so the loop's own increment skips it and it
                      // is not drawn a second time.
                      rowIndex++; 
                      textX+=drawLabel(g,-3,1,lookupText(0,10,rowIndex),textX,textY);
                       if(rowIndex==1){
                          displayText = game.fieldText(userTeam,0);
                            }
                       else if(rowIndex==3){

                          // the seasons played: those finished (historyCount), and the one under
                          // way when the board dismissed him during it (news 11/0, which opened
                          // this screen). Past 8 the fixed "8," text is shown instead.
                          short[] news = teams[userTeam].newsItems[newsIndex];
                          int seasons = game.historyCount + (news[0] == 11 && news[1] == 0 ? 1 : 0);
                          if(seasons-1>=8) {
                                displayText="8,"+lookupText(0,3,9);
                            } else {
                                displayText=""+seasons;
                            }
                      }                
                      else if(rowIndex==5){
                          // Row 5 draws its own count here, which is why the shared value draw
                          // below leaves row 5 out.
                          textX+=drawLabel(g,-3,0,""+countQualities(teams[activeTeam].managerId)+"/12",textX,textY);
                      }
            } else {

                        if(rowIndex==6) {
                                displayText="£"+game.formatMoney(teams[activeTeam].getBudget(2)-teams[activeTeam].getBudget(5),1);
                        } else if(rowIndex!=7) {                    
                                // last row: wrapped schedule list
                                displayText=buildScheduleText("");
                                // The schedule list sits an extra 30 below. The break ends the
                                // loop, so the usual 30 step is not added afterwards.
                                textY+=30;
                                
                                textX=9;
                                drawWrappedText(g,-3,displayText,240-(textX<<1),textX,textY,28,0,0,true,highlightIndex,4);
                                break;
                            } else {
                                // Row 7 draws its value in font -6 here, so the shared draw below
                                // leaves row 7 out.
                                displayText = ""+game.formatRole(userTeam,teams[userTeam].managerId);
                                drawLabel(g,-6,0,displayText,textX,textY);
                            }

                        }
                // rowIndex is a field that drawPlayerGrid and drawDetailPage also write, so it
                // only holds the summary row while this loop runs.
                if(rowIndex!=7 && rowIndex!=5) drawLabel(g,-3,0,displayText,textX,textY);
                      textY+=30;
            }
        
    }
    private String buildScheduleText(String name)
    {
        displayText = "";
        // A comma wipes both sides of every schedule entry to -1. Any other non-empty name is
        // applied before reading, and an empty name just lists the current table.
        if((name!="" && name.compareTo(",")!=0)) game.fillHonours(name);
        if((name.compareTo(",")==0)) {
            for(int i=0; i<8; i++)
                for(int j=0; j<8; j++) 
                      game.yearlyResults[j][i][1]=game.yearlyResults[j][i][0]=-1;
        }
        // Outer index i is the value printed after the name; inner index j picks the name. Entries
        // are joined with "~".
        for(int i=0; i<8; i++) 
        for(int j=0; j<8; j++) 
            if(game.teamOfPlayer(game.yearlyResults[j][i][0])==userTeam) {
              // If side 0 belongs to this player, side 1 is not checked, so each entry adds at
              // most one line.
              if(j>=0 && j<game.homeTeamCount) displayText+=lookupText(7,17,j+0)+" "+(i+2009+1)+" "+lookupText(0,10,9)+"~"; else displayText+=lookupText(0,20,j+24)+" "+(i+2009+1)+" "+lookupText(0,10,9)+"~";
            }
            else 
               if(game.teamOfPlayer(game.yearlyResults[j][i][1])==userTeam) {
                    // Indices below homeTeamCount take names from table 7,17; the rest come from
                    // table 0,20 starting at 24.
                    if(j>=0 && j<game.homeTeamCount) 
                        displayText+=lookupText(7,17,j+0)+" "+(i+2009+1)+" "+lookupText(0,10,10)+"~";
                     else
                        displayText+=lookupText(0,20,j+24)+" "+(i+2009+1)+" "+lookupText(0,10,10)+"~";
            }
        // With no matching entry the fixed text from 7,18,5 is returned, never an empty string.
        if(displayText.compareTo("")==0) displayText=lookupText(7,18,5);
        return displayText;
    }

    private static int computeStep(int maxValue,int selectedValue,int step,boolean fineAdjust) 
    {
        // Apart from this branch, the incoming step only matters for the threshold test and is
        // then replaced. With fineAdjust, max 1,000,000, selected 900,000 and step 100,000, the
        // sum reaches max and the result is 0.
        if(fineAdjust && (selectedValue+step)>=maxValue) step=maxValue-selectedValue-step;
        else if((selectedValue+step)<1000000) step=50000;
            else if((selectedValue+step)<5000000) step=100000;
                else if((selectedValue+step)<10000000) step=500000;
                    else step=1000000;
        return step;        
    }

    private void drawPanel(Graphics g,String title,int rowHeight) 
    {
                    // draw the background rectangles and text
                    textX=21;
                    barWidth=0;
                    // The panel starts below the wrapped title, whose bottom y is returned here.
                    textY=drawWrappedText(g,-1,title,240-(textX<<1),textX,textY+2,25,0,0,false, 0,0);
                    textY+=20;
                    g.setColor(0xff273783);
                    // Two 100-high blocks, each 240-42 = 198 wide, make up the 200-high field
                    // outlined below.
                    g.fillRect(textX,textY+100,240-(textX<<1),100);
                    if(state!=-5 && state!=-6) g.setColor(0xff273783);
                    g.fillRect(textX,textY,240-(textX<<1),100);
                    // cellWidth and cellHeight keep the field width and row height for later use.
                    cellWidth=240-(textX<<1); cellHeight=33;
                    g.setColor(0xff3a41d9);
                    // draw selected row
                    int FIELD_GAP_Y_;
                    FIELD_GAP_Y_=33;
                    // rowHeight is a row index, not pixels: row 2 starts 66 below the field top.
                    g.fillRect(textX,textY+rowHeight*FIELD_GAP_Y_,240-(textX<<1),FIELD_GAP_Y_);
                    g.setColor(0xffc3ccd3);
                    g.drawRect(textX+1,textY+rowHeight*FIELD_GAP_Y_+1,240-(textX<<1)-3,FIELD_GAP_Y_-4);
                    g.drawRect(textX,textY+rowHeight*FIELD_GAP_Y_,240-(textX<<1)-1,FIELD_GAP_Y_-2);
                    // draw line around field
                    g.setColor(0x666db2);
                    g.drawRect(textX,textY,240-(textX<<1),200); 
                    // dotted separators between the rows
                    g.setStrokeStyle(Graphics.DOTTED);
                    // States -5 and -6 split both blocks into 33-high rows. Every other state only
                    // gets the middle divider at 100.
                    if(state==-5 || state ==-6) {
                        g.drawLine(textX,textY+66,240-textX,textY+66);
                        g.drawLine(textX,textY+100+33,240-textX,textY+100+33);
                        g.drawLine(textX,textY+100+66,240-textX,textY+100+66);                        
                        g.drawLine(textX,textY+33,240-textX,textY+33);
                    }
                    g.drawLine(textX,textY+100,240-textX,textY+100);
                    // The Graphics is shared, so the stroke must go back to SOLID or later drawing
                    // stays dotted.
                    g.setStrokeStyle(Graphics.SOLID);
                    textY+=2;
    }

    private void drawOptionList(Graphics g,String title,int menuIndex,int itemCount)
    {
        textX=21;
        textY=drawWrappedText(g,-1,title,240-(textX<<1),textX,textY+2, 25,0,0,false, 0,0);
        textY+=20;
        for(int i=0;i<itemCount; i++) {
            g.setColor(0x9216e);
            if(menuIndex==i) g.setColor(0xff3a41d9);
            // Each item is a 33-high band; the selected one gets a double light outline instead of
            // the single dark one.
            g.fillRect(textX,textY+i*33,240-(textX<<1),33);
            if(menuIndex==i) {                
                g.setColor(0xffc3ccd3);
                g.drawRect(textX+1,textY+i*33+1,240-(textX<<1)-3,33-4);
                g.drawRect(textX,textY+i*33,240-(textX<<1)-1,33-2);
            }
            else {
                   g.setColor(0x666db2);
                   g.drawRect(textX,textY+i*33,240-(textX<<1)-1,33-2);
            }
        }
        // The colour is reset to black so text drawn over the bands afterwards is readable.
        g.setColor(0,0,0);
        textY+=2;
    }
    
    private void resetSlots() {
        for(int k=0; k<15; k++) {
            filterChoices[k]=-1;
        }
        // Every entry starts at -1 except index 0, which starts at 0.
        filterChoices[0]=0;
    }

    private boolean areSlotsEmpty() {
        // Only indices 6 to 13 are tested; 0 to 5 and 14 do not affect the result.
        for(int i=6; i<6+8; i++) { 
            if(filterChoices[i]!=-1) return false;
        }
        return true;
    }

    private int countQualities(int manager)
    {
        int rc=0;        
        // There are 12 roles, matching the "/12" shown in the summary.
        for(int j=0; j<12; j++) {
            if(game.hasQuality(manager,j)) rc++;
        }
        return rc;
    }

    private void drawPlayerGrid(Graphics g)
    {
        final int SELECTION_OFFSET_Y=2;
        final int CENTER_SLOT_HEIGHT = 33;
        textX = 16;
        // The screen is taken as 240x400. The vertical line at x = 120 splits the left and right
        // columns, and the line at y = 200 splits the top and bottom halves.
        g.drawLine(240 / 2, textY, 240 / 2, 400 - textY);

        //go down for special line
        g.drawLine(textX, 200, 240 - textX, 200);

        textY -= SELECTION_OFFSET_Y; //move up
        // The selection bar is only drawn when viewing the player's own team and the state is not
        // -12.
        if (activeTeam == userTeam && state != -12) {
            g.setColor(0xff3a41d9);
            // actionType 0 to 5 is the left column and 6 to 11 the right. Within each column the
            // last three sit in the lower half, 40 further down. Example: actionType 4 is drawn at
            // textY-2+40+33*5.
            if (actionType < 3*2) {
                if (actionType >= 3) {
                    textY += 40;
                }
                g.fillRoundRect(textX / 2, textY + CENTER_SLOT_HEIGHT * (actionType + 1), (240 / 2) - (textX / 2), CENTER_SLOT_HEIGHT - SELECTION_OFFSET_Y - 5, 12, 12);
                g.setColor(0xffc3ccd3);
                g.drawRoundRect(textX / 2, textY + CENTER_SLOT_HEIGHT * (actionType + 1), (240 / 2) - (textX / 2), CENTER_SLOT_HEIGHT - SELECTION_OFFSET_Y - 5, 12, 12);
                if (actionType >= 3) {
                    // textY is moved back so the temporary 40 offset does not leak into the label
                    // positions below.
                    textY -= 40;
                }

            } else {
                if (actionType >= 9) {
                    textY += 40;
                }            
                // Subtracting 6 maps the right column onto rows 1 to 3: actionType 7 uses row 2.
                g.fillRoundRect(240 / 2 + textX / 2, textY + CENTER_SLOT_HEIGHT * (actionType + 1 - 6), (240 / 2) - (textX / 2), CENTER_SLOT_HEIGHT - SELECTION_OFFSET_Y - 5, 12, 12);
                g.setColor(0xffc3ccd3);
                g.drawRoundRect(240 / 2 + textX / 2, textY + CENTER_SLOT_HEIGHT * (actionType + 1 - 6), (240 / 2) - (textX / 2), CENTER_SLOT_HEIGHT - SELECTION_OFFSET_Y - 5, 12, 12);
                if (actionType >= 9) {
                    textY -= 40;
                }                
            }
        }
        textY += SELECTION_OFFSET_Y;

            drawLabel(g, -8, 1, lookupText(1, 14, 7), textX / 2, textY);
            // slotX and slotY record the x and y of each of the 12 slots, in selection order.
            slotX[0]=textX;
            slotY[0]=textY+CENTER_SLOT_HEIGHT;

            // A slot with its special role set uses the section font and marks dialogOpen when
            // selected. Otherwise it uses font -3, and selecting it loads that role's slot id into
            // rowIndex. Roles run 1,3,11 / 4,6,7 on the left and 0,9,10 / 2,5,8 on the right.
            if(game.hasQuality(teams[activeTeam].managerId,1)) {            
                drawLabel(g, -8, 0, game.lookupTable(2,0,1), textX, textY+CENTER_SLOT_HEIGHT);
                if(actionType==0) { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,1), textX, textY+CENTER_SLOT_HEIGHT);
                if(actionType==0) rowIndex=game.qualityPoints[1];
            }
            slotX[1]=textX;
            slotY[1]=textY+CENTER_SLOT_HEIGHT*2;

            if(game.hasQuality(teams[activeTeam].managerId,3)) {            
                drawLabel(g, -8, 0, game.lookupTable(2,0,3), textX, textY+CENTER_SLOT_HEIGHT*2);
                if(actionType==1) { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,3), textX, textY+CENTER_SLOT_HEIGHT*2);               
                if(actionType==1) { rowIndex=game.qualityPoints[3]; }
            }
            slotX[2]=textX;
            slotY[2]=textY+CENTER_SLOT_HEIGHT*3;

            if(game.hasQuality(teams[activeTeam].managerId,11)) {            
                drawLabel(g, -8, 0, game.lookupTable(2,0,11), textX, textY+CENTER_SLOT_HEIGHT*3);
                if(actionType==2)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,11), textX, textY+CENTER_SLOT_HEIGHT*3);               
                if(actionType==2) rowIndex=game.qualityPoints[11];
            }

            drawLabel(g, -11, 1, lookupText(1, 14, 21), textX / 2, 400 / 2 + 2);
            slotX[3]=textX;
            slotY[3]=400 / 2 + CENTER_SLOT_HEIGHT + 2;

            if(game.hasQuality(teams[activeTeam].managerId,4)) {            
                drawLabel(g, -11, 0, game.lookupTable(2,0,4), textX, 400 / 2 + CENTER_SLOT_HEIGHT + 2);
                if(actionType==3)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,4), textX, 400 / 2 + CENTER_SLOT_HEIGHT + 2);               
                if(actionType==3) rowIndex=game.qualityPoints[4];
            }
            slotX[4]=textX;
            slotY[4]=400 / 2 + CENTER_SLOT_HEIGHT * 2 + 2;

            if(game.hasQuality(teams[activeTeam].managerId,6)) {            
                drawLabel(g, -11, 0, game.lookupTable(2,0,6), textX, 400 / 2 + CENTER_SLOT_HEIGHT * 2 + 2);
                if(actionType==4)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,6), textX, 400 / 2 + CENTER_SLOT_HEIGHT * 2 + 2);               
                if(actionType==4) rowIndex=game.qualityPoints[6];
            }
            slotX[5]=textX;
            slotY[5]=400 / 2 + CENTER_SLOT_HEIGHT * 3 + 2;

            if(game.hasQuality(teams[activeTeam].managerId,7)) {            
                drawLabel(g, -11, 0, game.lookupTable(2,0,7), textX, 400 / 2 + CENTER_SLOT_HEIGHT * 3 + 2);
                if(actionType==5)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,7), textX, 400 / 2 + CENTER_SLOT_HEIGHT * 3 + 2);               
                if(actionType==5) rowIndex=game.qualityPoints[7];
            }
            //MID RIGHT
            drawLabel(g, -7, 1, lookupText(1, 14, 22), 240 / 2 + textX / 2, textY);
            slotX[6]=240 / 2 + textX;
            slotY[6]=slotY[0];

            if(game.hasQuality(teams[activeTeam].managerId,0)) {            
                drawLabel(g, -7, 0, game.lookupTable(2,0,0), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT);
                if(actionType==6)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,0), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT);               
                if(actionType==6) rowIndex=game.qualityPoints[0];
            }
            slotX[6]=240 / 2 + textX;
            slotY[6]=slotY[0];

            if(game.hasQuality(teams[activeTeam].managerId,9)) {            
                drawLabel(g, -7, 0, game.lookupTable(2,0,9), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT*2);
                if(actionType==7) { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,9), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT*2);               
                if(actionType==7) rowIndex=game.qualityPoints[9];
            }
            slotX[7]=240 / 2 + textX;
            slotY[7]=slotY[1];

            if(game.hasQuality(teams[activeTeam].managerId,10)) {            
                drawLabel(g, -7, 0, game.lookupTable(2,0,10), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT*3);
                if(actionType==8)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,10), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT*3);               
                if(actionType==8) rowIndex=game.qualityPoints[10];
            }

            drawLabel(g, -10, 1, lookupText(1, 14, 23), 240 / 2 + textX / 2, 400 / 2 + 2);
            slotX[8]=240 / 2 + textX;
            slotY[8]=slotY[2];

            if(game.hasQuality(teams[activeTeam].managerId,2)) {            
                drawLabel(g, -10, 0, game.lookupTable(2,0,2), 240 / 2 +textX, 400 / 2 + CENTER_SLOT_HEIGHT + 2);
                if(actionType==9)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,2), 240 / 2 +textX, 400 / 2 + CENTER_SLOT_HEIGHT + 2);               
                if(actionType==9) rowIndex=game.qualityPoints[2];
            }

            slotX[9]=240 / 2 + textX;
            slotY[9]=slotY[3];

            if(game.hasQuality(teams[activeTeam].managerId,5)) {            
                drawLabel(g, -10, 0, game.lookupTable(2,0,5), 240 / 2 + textX, 400 / 2 + CENTER_SLOT_HEIGHT * 2 + 2);
                if(actionType==10)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,5), 240 / 2 + textX, 400 / 2 + CENTER_SLOT_HEIGHT * 2 + 2);               
                if(actionType==10) rowIndex=game.qualityPoints[5];
            }

            slotX[10]=240 / 2 + textX;
            slotY[10]=slotY[4];

            if(game.hasQuality(teams[activeTeam].managerId,8)) {            
                drawLabel(g, -10, 0, game.lookupTable(2,0,8), 240 / 2 + textX, 400 / 2 + CENTER_SLOT_HEIGHT * 3 + 2);
                if(actionType==11)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.lookupTable(2,0,8), 240 / 2 + textX, 400 / 2 + CENTER_SLOT_HEIGHT * 3 + 2);               
                if(actionType==11) rowIndex=game.qualityPoints[8];
            }

            slotX[11]=240 / 2 + textX;
            slotY[11]=slotY[5];
      
            dialogOpen=false;

    }
    private int countInRange(int team,int count)
    {
        int rc=0;
        short ratingValue;
        for(int j=0; j<count; j++) {
            // Empty lineup slots (0) are skipped. Ratings count when they fall between startIndex
            // and rangeEnd inclusive.
            if(teams[team].getPlayerId(j)!=0) {
                ratingValue=teams[team].getPosition(j);
                if(ratingValue>=startIndex && ratingValue<=rangeEnd) rc++;
            }
        }
        return rc;
    }
    private boolean isSpecialSlot(int index)
    {
        // Only the three special slots of the active team are checked.
        for(int i=0; i<3; i++) {
            if(index==teams[activeTeam].specialSlots[i]) return true;
        }
        return false;
    }
    private int drawTitleBlock(Graphics g)
    {
        int footerY=100;
        if(state==20) textY+=5;
                    // draw big title
        if(state==-11) drawLabel(g,-0x7,1,"***"+stageTitle.toUpperCase()+"***",-10,textY-3); 
        else
        drawLabel(g,-3,1,"***"+stageTitle+"***",-10,textY-3); 
        // In state 2 the footer follows the title; otherwise it starts at the fixed y of 100.
        if(state==2) footerY=textY+28;
        int lastY;
        if(state==-11) lastY=drawWrappedText(g,-0x7,footer.toUpperCase(),188,12, footerY,28,0,1,false, 0,0);
        else lastY=drawWrappedText(g,-3,footer,188,12, footerY,28,0,1,false, 0,0);        
        // This is the bottom y of the wrapped footer, for callers to continue from.
        return lastY;
    }
    private void drawDetailPage(Graphics g)
    {
          textX=6;
          textY-=9;
          
                    //LINE 1
                    textY+=20;
                    g.setColor(0x9216e);
                    textX+=6;
                    int valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,5),textX,textY);
                    // Clubs outside the managed group show "*****" instead of their data.
                    if(game.isControlled(activeTeam)) displayText=game.fieldText(activeTeam,11); 
                    else displayText="*****";
                    drawLabel(g,-3,0,displayText,valueX,textY);                    
                    textY+=25;
                    valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,7),textX,textY);
                        if(game.isControlled(activeTeam)) {
                        displayText=game.fieldText(activeTeam,10);
                        // fall back to field 0 when this one is too short
                        if(displayText.length()<3) displayText=game.fieldText(activeTeam,0);
                        } else 
                        displayText="*****";
                    drawLabel(g,-3,0,displayText,valueX,textY);
                
                    textY+=25;
                    valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,4),textX,textY);
                 // This placeholder stays when no captain is found.
                 displayText=lookupText(0,21,4);
             
                if(game.isControlled(activeTeam)) {
                    // The own team's captain heads its captain order; other teams look their slot
                    // up, and a negative result means none.
                    if(activeTeam!=userTeam) rowIndex=game.findSlotIndex((short)activeTeam,(short)0,(short)0);            
                    if((activeTeam==userTeam && game.captainOrder[0]<0)  || (activeTeam!=userTeam && rowIndex<=-1)) ;
                    else {
                        if(activeTeam==userTeam) displayText=formatPlayerName(1,activeTeam,game.captainOrder[0],120,false);
                        else displayText=formatPlayerName(1,activeTeam,rowIndex,120,false);
                    }
                }
                drawLabel(g,-3,0,displayText,valueX,textY); 
                
                textY+=33;                                

                //LINE 2
                g.setColor(0x9216e);
                // One 131-high background covers the five rows of the second block.
                g.fillRect(textX,textY-3,240-(textX<<1),131);
                valueX=textX+5+drawLabel(g,-4,1,lookupText(1,13,10),textX,textY);
                if(game.isControlled(activeTeam)) {
                    displayText="£"+game.formatMoney(teams[activeTeam].budgets[0]/1000,1)+lookupText(0,22,4);
                    drawLabel(g,-4,0,displayText,valueX,textY);
                }
                else drawLabel(g,-4,0,"*****",valueX,textY);   
                                
                textY+=25; 

                valueX=textX+5+drawLabel(g,-4,1,lookupText(1,13,6),textX,textY);
                displayText=game.fieldText(activeTeam,6);
                  
                drawLabel(g,-4,0,displayText,valueX,textY);                    
                textY+=25; 

                valueX=textX+5+drawLabel(g,-4,1,lookupText(1,13,11),textX,textY);
                
                    displayText=insertComma(""+game.fieldText(activeTeam,7));
                    drawLabel(g,-4,0,displayText,valueX,textY);
                                    
                textY+=25;                

                valueX=textX+5+drawLabel(g,-4,1,lookupText(1,13,16),textX,textY);  
                displayText=game.lookupTable(1,17,teams[activeTeam].maxSubs);
                drawLabel(g,-4,0,displayText,valueX,textY);
                                                 
                textY+=25;                

                valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,12),textX,textY);  
                if(game.isControlled(activeTeam)) { displayText=game.fieldText(activeTeam,9);
                } else 
                displayText="*****";                     
                drawLabel(g,-3,0,displayText,valueX,textY); 
                textY+=33;                

                valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,13),textX,textY);
                // pickFeaturedPlayer has to run first, because the override read next comes from the
                // table it fills.
                game.pickFeaturedPlayer(activeTeam+1000,13,22,17,0,0,0,0,-1,-1,-1);
                // -1 in the override table means the team's own first lineup slot is used
                short lineupSlot = game.slotOverride[1][0];
                displayText=formatPlayerName(0,activeTeam,lineupSlot==-1?game.teams[activeTeam].getPlayerId(0):lineupSlot,80,false);
                
                drawLabel(g,-3,0,displayText,valueX,textY);         
                textY+=25;
                valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,14),textX,textY);
                displayText=""+teams[activeTeam].averageAge();
                drawLabel(g,-3,0,displayText,valueX,textY);                                                                                           
                textY+=25; 

                valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,15),textX,textY);
                // This shows field 0 of the team returned by teamFor, not of activeTeam itself.
                displayText=game.fieldText(game.teamFor(activeTeam),0);
                drawLabel(g,-3,0,displayText,valueX,textY);
    }

    // Sets up the press conference once, then draws the list of the three reporters.
    private void paintReporterSelect(Graphics graphics) {
        game.refreshRequested = false;
        // Forces paintQuestion to load the face of whichever reporter is picked next.
        reloadFace = 1;
        questionNumber = 1;
        highlightIndex = 0;
        this.textY = headerImage.getHeight();
        graphics.setColor(598382);
        // The panel runs from below the header down to 400, minus one font line plus 2 for the
        // soft keys.
        graphics.fillRect(textX, this.textY, 239, 400 - this.textY - (this.font.maxHeight + 2));
        graphics.setColor(6712754);
        graphics.drawRect(textX, this.textY, 239, 400 - this.textY - (this.font.maxHeight + 2));
        // Runs once per conference. The stat snapshot, reset answers, faces and questions must all
        // be taken together before any reporter is answered.
        if (setupPending) {
            formAtSetup = teams[userTeam].getAttribute(12);
            staminaAtSetup = teams[userTeam].getAttribute(6);
            fitnessAtSetup = teams[userTeam].getAttribute(0);
            moraleAtSetup = teams[userTeam].getAttribute(5);
            this.answers[2] = 0;
            this.answers[1] = 0;
            this.answers[0] = 0;
            selectedReporter = 0;
            setupPending = false;
            this.reporterFaces[2] = -1;
            this.reporterFaces[1] = -1;
            this.reporterFaces[0] = -1;
            // Pick three different reporter faces.
            do {
                if (this.reporterFaces[0] == -1) {
                    // The remainder is taken before Math.abs, so the result is always 0 to 7, even
                    // for a negative nextInt.
                    this.reporterFaces[0] = (byte) Math.abs(game.random.nextInt() % 8);
                }
                if (this.reporterFaces[1] == this.reporterFaces[0] || this.reporterFaces[1] == -1) {
                    this.reporterFaces[1] = (byte) Math.abs(game.random.nextInt() % 8);
                }
                if (this.reporterFaces[2] == this.reporterFaces[1] || this.reporterFaces[2] == this.reporterFaces[0]
                        || this.reporterFaces[2] == -1) {
                    this.reporterFaces[2] = (byte) Math.abs(game.random.nextInt() % 8);
                }
            } while (this.reporterFaces[0] == this.reporterFaces[1] || this.reporterFaces[0] == this.reporterFaces[2]
                    || this.reporterFaces[1] == this.reporterFaces[2]);
            // A face that fails to load keeps its previous entry in icons.
            for (int i = 0; i < 3; i++) {
                String path = new StringBuffer().append("/res/face").append(this.reporterFaces[i]).append(".png").toString();
                try {
                    icons[i] = Image.createImage(path);
                } catch (Exception ex) {}
            }
            this.questionIds[2] = -1;
            this.questionIds[1] = -1;
            this.questionIds[0] = -1;
            byte clubLevel = game.teams[userTeam].recentResults[0];
            byte questionBase = 0;
            // Base offsets are 0, 6, 12 and 18 for types 0 to 3. Type 4 uses 21, 24 or 27 by
            // clubLevel. Types 5 and 6 use group 12 with base 0 or 6.
            if (conferenceType < 5) {
                questionGroup = 8;
                if (conferenceType == 1) {
                    questionBase = 6;
                }
                if (conferenceType == 2) {
                    questionBase += 12;
                }
                if (conferenceType == 3) {
                    questionBase += 18;
                }
                if (conferenceType == 4) {
                    if (clubLevel == 0) {
                        questionBase += 27;
                    } else if (clubLevel == 1) {
                        questionBase += 24;
                    } else {
                        questionBase += 21;
                    }
                }
            } else {
                questionGroup = 12;
                if (conferenceType == 6) {
                    questionBase = 6;
                }
            }
            // Stays -1 if the team is not among the first groupSizes[leagueIndex] entries.
            byte standingPos = -1;
            // The standings must be sorted before tableOrder is scanned for the team's
            // position.
            game.sortTable(0, game.leagueIndex);
            for (int i = 0; i < game.groupSizes[game.leagueIndex]; i++) {
                if (userTeam == game.tableOrder[i]) {
                    standingPos = (byte) i;
                }
            }
            byte statureBand = (byte) teams[userTeam].getStatureBand();
            int nearTop;
            // Integer.parseInt throws NumberFormatException if this text is not a plain integer.
            if (Integer.parseInt(game.lookupTable(9, statureBand, standingPos)) <= 2) {
                nearTop = 1;
            } else {
                nearTop = 0;
            }
            int questionRange = 6;
            if (conferenceType == 3 || conferenceType == 4) {
                questionRange = 3;
            }
            // Pick three different questions; questions 4 and 5 depend on the table position.
            do {
                // A -1 slot is rolled again, including one cleared by the table-position rule
                // below.
                if (this.questionIds[0] == -1) {
                    this.questionIds[0] = (byte) Math.abs(game.random.nextInt() % questionRange);
                }
                if (this.questionIds[1] == this.questionIds[0] || this.questionIds[1] == -1) {
                    this.questionIds[1] = (byte) Math.abs(game.random.nextInt() % questionRange);
                }
                if (this.questionIds[2] == this.questionIds[1] || this.questionIds[2] == this.questionIds[0]
                        || this.questionIds[2] == -1) {
                    this.questionIds[2] = (byte) Math.abs(game.random.nextInt() % questionRange);
                }
                // With questionRange 3, type 3 only draws raw ids 0 to 2, so this rule can only
                // fire for types 1 and 2. It excludes exactly one of ids 4 and 5. That leaves at
                // least three usable ids, so the loop below ends.
                if (conferenceType == 1 || conferenceType == 2 || conferenceType == 3) {
                    if (this.questionIds[0] == 4 && nearTop == 0) {
                        this.questionIds[0] = -1;
                    }
                    if (this.questionIds[0] == 5 && nearTop == 1) {
                        this.questionIds[0] = -1;
                    }
                    if (this.questionIds[1] == 4 && nearTop == 0) {
                        this.questionIds[1] = -1;
                    }
                    if (this.questionIds[1] == 5 && nearTop == 1) {
                        this.questionIds[1] = -1;
                    }
                    if (this.questionIds[2] == 4 && nearTop == 0) {
                        this.questionIds[2] = -1;
                    }
                    if (this.questionIds[2] == 5 && nearTop == 1) {
                        this.questionIds[2] = -1;
                    }
                }
            } while (this.questionIds[0] == -1 || this.questionIds[1] == -1 || this.questionIds[2] == -1
                    || this.questionIds[0] == this.questionIds[1]
                    || this.questionIds[0] == this.questionIds[2] || this.questionIds[1] == this.questionIds[2]);
            // The base is added only after the uniqueness loop, so the checks above work on raw
            // ids. Example: type 4 with clubLevel 1 gives base 24 and final ids 24 to 26.
            this.questionIds[0] += questionBase;
            this.questionIds[1] += questionBase;
            this.questionIds[2] += questionBase;
            System.out.println(new StringBuffer().append("Qs = ").append(this.questionIds[0]).append(" ")
                    .append(this.questionIds[1]).append("  ").append(this.questionIds[2]).toString());
        }
        // The title sits 21 pixels above the panel top.
        this.textY -= 21;
        drawLabel(graphics, -1, 0, lookupText(0, 7, 2), -10, this.textY);
        this.textY = 50;
        // Rows start at y 94 and are 66 apart (94, 160, 226), because each step adds back the
        // fontPl.maxHeight + 3 used for the second line.
        this.textY += 44;
        int firstRowY = this.textY;
        if (this.answers[0] == 0) {
            drawLabel(graphics, -1, 1, game.lookupTable(1, 2, this.reporterFaces[0]), -10, this.textY);
        } else {
            // Answered reporters are drawn with -15 instead of -1.
            drawLabel(graphics, -15, 1, game.lookupTable(1, 2, this.reporterFaces[0]), -10, this.textY);
        }
        this.textY += this.fontPl.maxHeight + 3;
        if (this.answers[0] == 0) {
            drawLabel(graphics, -1, 0, game.lookupTable(0, 4, this.reporterFaces[0]), -10, this.textY);
        } else {
            drawLabel(graphics, -15, 0, game.lookupTable(0, 4, this.reporterFaces[0]), -10, this.textY);
        }
        this.textY += 66 - (this.fontPl.maxHeight + 3);
        int secondRowY = this.textY;
        if (this.answers[1] == 0) {
            drawLabel(graphics, -1, 1, game.lookupTable(1, 2, this.reporterFaces[1]), -10, this.textY);
        } else {
            drawLabel(graphics, -15, 1, game.lookupTable(1, 2, this.reporterFaces[1]), -10, this.textY);
        }
        this.textY += this.fontPl.maxHeight + 3;
        if (this.answers[1] == 0) {
            drawLabel(graphics, -1, 0, game.lookupTable(0, 4, this.reporterFaces[1]), -10, this.textY);
        } else {
            drawLabel(graphics, -15, 0, game.lookupTable(0, 4, this.reporterFaces[1]), -10, this.textY);
        }
        this.textY += 66 - (this.fontPl.maxHeight + 3);
        int thirdRowY = this.textY;
        if (this.answers[2] == 0) {
            drawLabel(graphics, -1, 1, game.lookupTable(1, 2, this.reporterFaces[2]), -10, this.textY);
        } else {
            drawLabel(graphics, -15, 1, game.lookupTable(1, 2, this.reporterFaces[2]), -10, this.textY);
        }
        this.textY += this.fontPl.maxHeight + 3;
        if (this.answers[2] == 0) {
            drawLabel(graphics, -1, 0, game.lookupTable(0, 4, this.reporterFaces[2]), -10, this.textY);
        } else {
            drawLabel(graphics, -15, 0, game.lookupTable(0, 4, this.reporterFaces[2]), -10, this.textY);
        }
        for (int i = 0; i < 3; i++) {
            int rowY = 0;
            if (i == 0) {
                rowY = firstRowY;
            }
            if (i == 1) {
                rowY = secondRowY;
            }
            if (i == 2) {
                rowY = thirdRowY;
            }
            // icons[0] is measured for every row, so all faces are taken to be the same size.
            buttonTops[i] = rowY + this.font.maxHeight + 2 - icons[0].getWidth() / 2;
            if (i == 0) {
                graphics.drawImage(icons[0], 3, firstRowY + this.font.maxHeight + 2 - icons[0].getWidth() / 2, 0);
            }
            if (i == 1) {
                graphics.drawImage(icons[1], 3, secondRowY + this.font.maxHeight + 2 - icons[0].getWidth() / 2, 0);
            }
            if (i == 2) {
                graphics.drawImage(icons[2], 3, thirdRowY + this.font.maxHeight + 2 - icons[0].getWidth() / 2, 0);
            }
        }
        // Move the selection to the next reporter still waiting for an answer.
        if (advancePending == 1) {
            advancePending = 0;
            if (this.answers[0] != 0 && this.answers[1] != 0 && this.answers[2] != 0) {
                // -1 means every reporter is answered. Later code clears the left soft key and
                // falls through to the third row for the highlight.
                selectedReporter = -1;
            } else {
                // The do-while increments before testing, so the search starts after the current
                // reporter. It ends because at least one answer is still 0. Starting from -1 it
                // first tests reporter 0.
                do {
                    selectedReporter++;
                    if (selectedReporter == 3) {
                        selectedReporter = 0;
                    }
                } while (this.answers[selectedReporter] != 0);
                // Reporter 0 wins whenever it is unanswered, whatever the cycle above found.
                if (this.answers[0] == 0) {
                    selectedReporter = 0;
                }
            }
        }
        graphics.setColor(-12959271);
        if (selectedReporter == 0) {
            rowIndex = firstRowY;
        } else if (selectedReporter == 1) {
            rowIndex = secondRowY;
        } else {
            rowIndex = thirdRowY;
        }
        graphics.setColor(-1);
        // The highlight is inset by one face width plus 6 on both sides of the 240-wide screen.
        graphics.drawRect(icons[0].getWidth() + 6, rowIndex - 1, 240 - 2 * (icons[0].getWidth() + 6),
                this.font.maxHeight + 4);
        actionKey = lookupText(0, 5, 2);
        rightKeyLabel = lookupText(0, 5, 3);
        // The left soft key is cleared when the highlighted reporter already has an answer above
        // 0, or when no reporter is selected.
        if (selectedReporter == 0 && this.answers[0] > 0) {
            actionKey = "";
        }
        if (selectedReporter == 1 && this.answers[1] > 0) {
            actionKey = "";
        }
        if (selectedReporter == 2 && this.answers[2] > 0) {
            actionKey = "";
        }
        if (selectedReporter < 0) {
            actionKey = "";
        }
        int rating;
        // Stat 5 is weighted three times and the sum is divided by 6 twice. Example: four
        // normalized values of 300 give 1800 / 6 = 300, then 300 / 6 = 50, so moodLevel is 5. A
        // lower rating gives a higher moodLevel.
        if ((rating = ((3 * GameState.toPercent(teams[userTeam].getAttribute(5), true)
                + GameState.toPercent(teams[userTeam].getAttribute(0), true)
                + GameState.toPercent(teams[userTeam].getAttribute(12), true)
                + GameState.toPercent(teams[userTeam].getAttribute(6), true)) / 6) / 6) < 40) {
            moodLevel = 9;
        } else if (rating < 50) {
            moodLevel = 7;
        } else if (rating < 75) {
            moodLevel = 5;
        } else {
            moodLevel = 2;
        }
        drawSoftKeys(graphics, moodLevel != 0);
    }

    private void updateTitle() {
        // Types 0 to 6 map to entries 5 to 11. Any other value leaves stageTitle unchanged.
        if (conferenceType == 0) {
            stageTitle = lookupText(0, 9, 5);
            return;
        }
        if (conferenceType == 1) {
            stageTitle = lookupText(0, 9, 6);
            return;
        }
        if (conferenceType == 2) {
            stageTitle = lookupText(0, 9, 7);
            return;
        }
        if (conferenceType == 3) {
            stageTitle = lookupText(0, 9, 8);
            return;
        }
        if (conferenceType == 4) {
            stageTitle = lookupText(0, 9, 9);
            return;
        }
        if (conferenceType == 5) {
            stageTitle = lookupText(0, 9, 10);
            return;
        }
        if (conferenceType == 6) {
            stageTitle = lookupText(0, 9, 11);
        }
    }

    // Draws the currently chosen answer to the selected reporter's question.
    private void paintAnswer(Graphics graphics) {
        textY = headerImage.getHeight();
        graphics.setColor(598382);
        graphics.fillRect(textX, textY, 239, 400 - textY - (this.font.maxHeight + 2));
        graphics.setColor(6712754);
        graphics.drawRect(textX, textY, 239, 400 - textY - (this.font.maxHeight + 2));
        textY = headerImage.getHeight();
        textY = 50;
        drawSpeechBubble(graphics, 120, 182, 108, 100, 45, false);
        if (selectedReporter == 0) {
            if (answerChoice == 1) {
                drawWrappedText(graphics, -3,
                        new StringBuffer().append(lookupText(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[0], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, highlightIndex, 5);
            } else if (answerChoice == 2) {
                drawWrappedText(graphics, -3,
                        new StringBuffer().append(lookupText(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[0], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, highlightIndex, 5);
            } else {
                drawWrappedText(graphics, -3,
                        new StringBuffer().append(lookupText(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[0], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, highlightIndex, 5);
            }
        }
        if (selectedReporter == 1) {
            if (answerChoice == 1) {
                drawWrappedText(graphics, -3,
                        new StringBuffer().append(lookupText(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[1], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, highlightIndex, 5);
            } else if (answerChoice == 2) {
                drawWrappedText(graphics, -3,
                        new StringBuffer().append(lookupText(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[1], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, highlightIndex, 5);
            } else {
                drawWrappedText(graphics, -3,
                        new StringBuffer().append(lookupText(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[1], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, highlightIndex, 5);
            }
        }
        if (selectedReporter == 2) {
            if (answerChoice == 1) {
                drawWrappedText(graphics, -3,
                        new StringBuffer().append(lookupText(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[2], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, highlightIndex, 5);
            } else if (answerChoice == 2) {
                drawWrappedText(graphics, -3,
                        new StringBuffer().append(lookupText(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[2], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, highlightIndex, 5);
            } else {
                drawWrappedText(graphics, -3,
                        new StringBuffer().append(lookupText(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[2], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, highlightIndex, 5);
            }
        }
        actionKey = lookupText(0, 4, 0);
        rightKeyLabel = lookupText(0, 21, 14);
        middleKeyLabel = new StringBuffer().append("<- ").append(lookupText(0, 17, 0)).append(" ->").toString();
        drawSoftKeys(graphics, moodLevel != 0);
    }

    // Draws the selected reporter asking the question, with the reporter's face.
    private void paintQuestion(Graphics graphics) {
        textY = headerImage.getHeight();
        graphics.setColor(598382);
        graphics.fillRect(textX, textY, 239, 400 - textY - (this.font.maxHeight + 2));
        graphics.setColor(6712754);
        graphics.drawRect(textX, textY, 239, 400 - textY - (this.font.maxHeight + 2));
        textY -= 21;
        if (selectedReporter == 0) {
            drawLabel(graphics, -1, 0, new StringBuffer().append(game.lookupTable(1, 2, reporterFaces[0])).append(lookupText(0, 7, 5)).toString(), -10, textY);
        }
        if (selectedReporter == 1) {
            drawLabel(graphics, -1, 0, new StringBuffer().append(game.lookupTable(1, 2, reporterFaces[1])).append(lookupText(0, 7, 5)).toString(), -10, textY);
        }
        if (selectedReporter == 2) {
            drawLabel(graphics, -1, 0, new StringBuffer().append(game.lookupTable(1, 2, reporterFaces[2])).append(lookupText(0, 7, 5)).toString(), -10, textY);
        }
        drawSpeechBubble(graphics, 120, 160, 108, 80, 45, true);
        if (selectedReporter == 0) {
            drawWrappedText(graphics, -3, game.getQuestionText(questionGroup, questionIds[0], 0), 206, 20, 100, 28, 0, 0, true, highlightIndex, 4);
        }
        if (selectedReporter == 1) {
            drawWrappedText(graphics, -3, game.getQuestionText(questionGroup, questionIds[1], 0), 206, 20, 100, 28, 0, 0, true, highlightIndex, 4);
        }
        if (selectedReporter == 2) {
            drawWrappedText(graphics, -3, game.getQuestionText(questionGroup, questionIds[2], 0), 206, 20, 100, 28, 0, 0, true, highlightIndex, 4);
        }
        String path = "";
        if (selectedReporter == 0) {
            path = new StringBuffer().append("/res/face").append(reporterFaces[0]).append(".png").toString();
        }
        if (selectedReporter == 1) {
            path = new StringBuffer().append("/res/face").append(reporterFaces[1]).append(".png").toString();
        }
        if (selectedReporter == 2) {
            path = new StringBuffer().append("/res/face").append(reporterFaces[2]).append(".png").toString();
        }
        try {
            // A failed load throws before reloadFace is cleared, so the next paint tries again.
            // Until then, the previous speakerFace is drawn.
            if (reloadFace == 1) {
                speakerFace = Image.createImage(path);
                reloadFace = 0;
            }
        } catch (Exception ex) {}
        // The face is centred on (40, 284), next to the left tail tip of the question bubble at
        // (60, 280).
        int faceX = 40 - speakerFace.getWidth() / 2;
        int faceY = 284 - speakerFace.getHeight() / 2;
        graphics.drawImage(speakerFace, faceX, faceY, 0);
        rightKeyLabel = lookupText(0, 7, 6);
        drawSoftKeys(graphics, moodLevel != 0);
    }

    // Rounded speech bubble with its tail pointing left or right below it.
    private void drawSpeechBubble(Graphics graphics, int centerX, int centerY, int halfWidth, int halfHeight, int arc,
            boolean tailLeft) {
        graphics.setColor(-12959271);
        // The bubble is always drawn at x 12, 216 wide, with 45 arcs. Only centerY and halfHeight
        // change its shape, and halfHeight << 1 is its full height.
        graphics.fillRoundRect(12, centerY - halfHeight, 216, halfHeight << 1, 45, 45);
        graphics.setColor(-3945261);
        graphics.drawRoundRect(12, centerY - halfHeight, 216, halfHeight << 1, 45, 45);
        // The left tail has its base from x 144 to 168 and its tip at (60, bottom + 40). The other
        // tail has its base from 72 to 96 and its tip at (180, bottom + 40). Example: centerY 160
        // and halfHeight 80 give a bubble from 80 to 240 and a tip at (60, 280).
        if (tailLeft) {
            int bottom = centerY + halfHeight;
            graphics.setColor(-12959271);
            drawTriangle(graphics, 144, bottom, 168, bottom, 60, bottom + 40);
            graphics.setColor(-3945261);
            graphics.drawLine(144, bottom, 60, bottom + 40);
            graphics.drawLine(168, bottom, 60, bottom + 40);
            return;
        }
        int bottom = centerY + halfHeight;
        graphics.setColor(-12959271);
        drawTriangle(graphics, 96, bottom, 180, bottom + 40, 72, bottom);
        graphics.setColor(-3945261);
        graphics.drawLine(96, bottom, 180, bottom + 40);
        graphics.drawLine(72, bottom, 180, bottom + 40);
    }

    // Text describing how large the given value is.
    private String rangeText(int value) {
        int textIndex;
        // Thresholds are strict. Example: 2 gives index 7, 1 and 0 give 8, -1 to -4 give 9, and -5
        // or less give 10.
        if (value > 100) {
            textIndex = 0;
        } else if (value > 50) {
            textIndex = 1;
        } else if (value > 25) {
            textIndex = 2;
        } else if (value > 15) {
            textIndex = 3;
        } else if (value > 10) {
            textIndex = 4;
        } else if (value > 5) {
            textIndex = 5;
        } else if (value > 2) {
            textIndex = 6;
        } else if (value > 1) {
            textIndex = 7;
        } else if (value >= 0) {
            textIndex = 8;
        } else if (value < 0 && value > -5) {
            textIndex = 9;
        } else {
            textIndex = 10;
        }
        return game.lookupTable(1, 14, textIndex);
    }

    private int countActiveDivisions() {
        int count = 0;
        // Only the first four entries are counted, and only those equal to 1.
        for (int i = 0; i < 4; i++) {
            if (game.divisionActive[i] == 1) {
                count++;
            }
        }
        return count;
    }

    // Steps to the next active division: mode 1 goes back, mode 2 starts from the current division.
    private int stepDivision(int index, int mode) {
        int tries = 0;
        // Mode 2 ignores the given index. It backs up one from the current division, then steps
        // forward, so it returns the current division if active, otherwise the next active one.
        // Example: with 4 divisions and division 0, it starts at 3 and returns 0 if 0 is active.
        if (mode == 2) {
            if ((index = this.game.leagueIndex) > 0) {
                index--;
            } else {
                index = this.game.divisionCount - 1;
            }
            mode = 0;
        }
        if (mode == 1) {
            do {
                if (--index < 0) {
                    index = this.game.divisionCount - 1;
                }
                tries++;
            } while (this.game.divisionActive[index] != 1 && tries < 6);
            return index;
        }
        do {
            index++;
            if (index > this.game.divisionCount - 1) {
                index = 0;
            }
            tries++;
        } while (this.game.divisionActive[index] != 1 && tries < 6);
        return index;
    }

	private int drawLabel(Graphics graphics, int textColor, int fontType, String label, int xPos, int yPos)
	{
		// negative xPos values select an alignment around the screen centre
		if (xPos == -10)
			xPos = 120 - measureText(fontType, label) / 2;
		else if (xPos == -11)
			xPos = 120 - measureText(fontType, label);
		else if (xPos == -12)
			xPos = 129;
		else if (xPos == -13)
			xPos = 120 - measureText(fontType, label) - 9;
		else if (xPos == -14)
			xPos = 120 - (measureText(fontType, label) - 20);
		
		// colour of the text shadow
		graphics.setColor(0x293A52);
		
		if (textColor == -1 || textColor == -100)
		{
			if (textColor == -100)
			{
				// measure the brightness of backgroundColorB
				graphics.setColor(backgroundColorB);
				
				int r = graphics.getRedComponent();
				int g = graphics.getGreenComponent();
				int b = graphics.getBlueComponent();
				
				// The default backgroundColorB 0xFFFFFF gives gray 255, so a shadow is drawn.
				int gray = (r + g + b) / 3;
				
				// dark colours get no shadow
				if (gray == 0)
					textColor = -16;	
				else if (gray < 100)
					textColor = -99;
			}
			
			graphics.setColor(0x293A52);
			// The shadow is drawn one pixel up and left, with pixelSize raised to 3 just for
			// that call.
			if (textColor != -16 && textColor != -99)
			{
				pixelSize = 3;
				drawTextAt(graphics, fontType, label, xPos - 1, yPos - 1);
				pixelSize = 1;
			}
			// Here -100 and -99 both end up drawn in backgroundColorB; -1 stays as it is and is drawn
			// white.
			if (textColor != -16 && textColor != -1)
				textColor = backgroundColorB;
		}
		
		// 100 selects font 0
		if (fontType == 100)
			fontType = 0;
		
		// draw the actual text
		graphics.setColor(0xFFFFFFFF);
		if (textColor == -4)
			graphics.setColor(0xFFFFFFFF);
		else if (textColor == -9)
			graphics.setColor(0xFFFFFFFF);
		else if (textColor == -2 || textColor == -3 || textColor == 0)
			graphics.setColor(0xFFFFFFFF);
		else if (textColor == -5)
			graphics.setColor(0xFFFFFFFF);
		else if (textColor == -6)
			graphics.setColor(0xFFFFF000);
		else if (textColor == -7)
			graphics.setColor(0xFFFF0000);
		else if (textColor == -8)		
			graphics.setColor(0xFF00FF00);
		else if (textColor == -10)
			graphics.setColor(0xFFC3CCD3);
		else if (textColor == -11)
			graphics.setColor(255, 128, 0);
		else if (textColor == -13)
			graphics.setColor(0x80C5FF);
		else if (textColor == -14)
			graphics.setColor(0x000000);
		else if (textColor == -15)
			graphics.setColor(0x7D787A);
		else if (textColor == -16)
			graphics.setColor(0x000000);
		else if (textColor < -20 || textColor > 0)
			graphics.setColor(textColor);
		drawTextAt(graphics, fontType, label, xPos, yPos);
					
		// Returns the label width so callers can place text after it.
		return measureText(fontType, label);
	}
	private CompRule competitionOn(int day, int division)
	{
		return game.getCompetition(game.competitionIndexAt(day, division));
	}
	// With startFlag only the summary text is built; otherwise the match details are drawn.
	private boolean drawDetail(Graphics g, int day, boolean startFlag)
	{
		currentEntry = game.getCompetition(subMode);
		foundMatch[0] = -1;
		foundMatch[3] = day;
		if (matchOffset < 0)
		{
			// A negative matchOffset steps back that many matches, each search starting the day
			// before the last match found.
			for(int i4 = 0; i4 > matchOffset; i4--)
				foundMatch = game.findMatch(foundMatch[3] - 1, activeTeam, false);
			if (foundMatch[0] == -1)
			{
				// If stepping back finds nothing, it falls back to the first match from day 0,
				// moves matchOffset one step toward zero and sets atFirstMatch.
				foundMatch = game.findMatch(0, activeTeam, true);
				matchOffset++;
				atFirstMatch = true;
			}
		}
		else
		{
			if (matchOffset == 0)
				foundMatch = game.findMatch(foundMatch[3], activeTeam, true);
			if (foundMatch[0] == -1)
			{
				// If no match is found on the given day, it steps forward matchOffset+1 matches,
				// the first search starting on that day (today's match is the first step), each
				// later one the day after the last match found.
				foundMatch[3] = day - 1;
				for(int i4 = 0; i4 < matchOffset+1; i4++ )
					foundMatch = game.findMatch(foundMatch[3] + 1, activeTeam, true);
				if (foundMatch[0] == -1)
				{
					// Past the end of the list it restarts from that day with one step fewer, lowers
					// matchOffset and sets atLastMatch.
					foundMatch[3] = day - 1;
					for(int i4 = 0; i4 < matchOffset; i4++ )
						foundMatch = game.findMatch(foundMatch[3] + 1, activeTeam, true);
					matchOffset = matchOffset - 1;
					atLastMatch = true;
				}
				if (foundMatch[0] == -1)
				{
					// Last resort: search backward from that day.
					foundMatch = game.findMatch(day, activeTeam, false);
					matchOffset = matchOffset - 1;
				}
			}
		}
		// foundMatch holds the competition index [0], the slot indices [1] and [2], the match day [3]
		// and the value passed to isFlagSet/offsetOf [4].
		int matchDay = foundMatch[3];
		currentEntry = game.getCompetition(foundMatch[0]);
		short homeTeam = currentEntry.slots[foundMatch[1]][foundMatch[2]][0];
		short awayTeam = currentEntry.slots[foundMatch[1]][foundMatch[2]][1];
	
		if (startFlag)
		{
			// Days from the current day to the match; a negative value selects a different text.
			int offsetRow = matchDay - game.currentDay;
			if( offsetRow < 0)
			 displayText = lookupText(7,18,5);
			 
			else 
			{
				if (homeTeam == userTeam)
				{
					displayText = game.teamName(awayTeam, 0) + 
						" (" +lookupText(7,14,11) + "), " +
						offsetRow + " " + lookupText(7,14,13);
				}
				else
				{	
				displayText = game.teamName(homeTeam, 0) +
					" (" +lookupText(7,14,12) + "), " + 
					offsetRow + " " + lookupText(7,14,13)  ;
				}
			}
		}
		else
		{
			int nameColor = -1;
			textX = 6;
			textY = 100;
			if (homeTeam == userTeam || awayTeam == userTeam)
				nameColor = -6;
			displayText = game.dateLabel(matchDay)+" ";

			if (game.yearShift == 1)
				displayText += (game.seasonYear + 1);
			else if (game.yearShift == -1)
				displayText += (game.seasonYear - 1);
			else
				displayText += (game.seasonYear);
			drawLabel(g, -1, 1, displayText, textX, textY);
			textY += 44;
			int textId;
			if(foundMatch[0]<4)
				displayText = "";
			else if (foundMatch[0] == 7 && foundMatch[1] <= 5)
				displayText = lookupText(1,6,4) + (char) (foundMatch[2] / 2 + 'A');
			else 
			{
				if (foundMatch[0] == 7 && foundMatch[1] > 5)
				{
					// Rounds pair up as 6-7, 8-9 and 10-11; rounds below 12 also get a leg number,
					// 1 for even and 2 for odd.
					if (foundMatch[1] > 5 && foundMatch[1] <= 7)
						textId = 15;
					else if (foundMatch[1] > 7 && foundMatch[1] <= 9)
						textId = 16;
					else if (foundMatch[1] > 9 && foundMatch[1] <= 11)
						textId = 17;
					else
						textId = 18;
					displayText =lookupText(1,6,textId);
					if (foundMatch[1] < 12)
					{
						if (foundMatch[1] % 2 == 0)
							displayText +=lookupText(1,6,3) + "1";
						else
							displayText +=lookupText(1,6,3) + "2";
					}
				}
				else if (foundMatch[0] == 5 || foundMatch[0] == 6)
				{
					if (currentEntry.isFlagSet(foundMatch[4], 2))
					{
						displayText =lookupText(1,6,14 + foundMatch[4]);
						displayText +=lookupText(1,6,3);
						// Rounds after offsetOf count as the second leg.
						if (foundMatch[1] > currentEntry.offsetOf(foundMatch[4]))
							displayText += "2";
						else
							displayText += "1";
					}
					else
					{
						if (foundMatch[1] == 0)
							textId = 14;
						else if (foundMatch[1] == 1)
							textId = 15;
						else if (foundMatch[1] == 2)
							textId = 16;
						else if (foundMatch[1] == 3)
							textId = 17;
						else
							textId = 18;
						displayText =  lookupText(1,6,textId) ;
					}
				}
				else if (foundMatch[0] == 4 || foundMatch[0] == 8 || foundMatch[0] == 9)
				{
					if (foundMatch[0] == 4)
						displayText = lookupText(7,17,1);
					else if (foundMatch[0] == 8)
						displayText = lookupText(7,17,2);
					else
						displayText = lookupText(7,17,3);
					displayText = displayText + " " + lookupText(7,17,11);
					if (currentEntry.isFlagSet(foundMatch[4], 2) && foundMatch[1] < 2)
					{
						displayText = displayText + lookupText(1,6,3);
						if (foundMatch[1] > currentEntry.offsetOf(foundMatch[4]))
							displayText += "2";
						else
							displayText += "1";
					}
					else{
					displayText = displayText + ", " + 
								lookupText(1,6,18);
					}
				}
			}
			
			if(foundMatch[0] == 4 || foundMatch[0] == 8 || foundMatch[0] == 9)
				drawLabel(g, -1, 0, displayText, textX, textY);
			else if (foundMatch[0] < 4)
				drawLabel(g, -1, 0, lookupText(7, 17, foundMatch[0])+ ", " + displayText, textX, textY);
			else
				drawLabel(g, -1, 0, lookupText(0, 20, 24+foundMatch[0])+ ", " + displayText, textX, textY);
		
			textY += 44;
			// a score of -1 means the match has not been played yet
			if (currentEntry.slots[foundMatch[1]][foundMatch[2]][2] == -1)
			{
				drawLabel(g, nameColor, 0, game.teamName(homeTeam, 0) + " v " + game.teamName(awayTeam, 0), -10, textY);
			}
			else 
			{
				// The dash is centred, the home name and score end at x=120, and the away score
				// and name start at x=129.
				drawLabel(g, nameColor, 0, "-", -10, textY);
				drawLabel(g, nameColor, 0, truncateTeamName(homeTeam, 80)+" "+currentEntry.slots[foundMatch[1]][foundMatch[2]][2]+" ", -11, textY);
				drawLabel(g, nameColor, 0, ""+currentEntry.slots[foundMatch[1]][foundMatch[2]][3]+" "+truncateTeamName(awayTeam, 80), -12, textY);
			}
	
			drawSwatch(g, homeTeam, 0, textY);
			drawSwatch(g, awayTeam, 216, textY);
			textY += 44;
			drawLabel(g, -1, 1, game.teamName(homeTeam, 6), textX, textY);
			textY += 30;

			if ((foundMatch[1] <= 1 || (foundMatch[0] != 4  && foundMatch[0] != 8 && foundMatch[0] != 9)) && currentEntry.isFlagSet(foundMatch[4], 2) && foundMatch[1] > currentEntry.offsetOf(foundMatch[4])
					&& currentEntry.slots[foundMatch[1]][foundMatch[2]][2] != -1)
			{
				drawLabel(g, -1, 0, lookupText(0,13,3), textX, textY);
			}
			if ((foundMatch[0] != 7 || foundMatch[1] > 6) && currentEntry.isFlagSet(foundMatch[4], 3) && currentEntry.slots[foundMatch[1]][foundMatch[2]][2] != -1
					&& currentEntry.slots[foundMatch[1]][foundMatch[2]][5] != -99)
			{
				// Values from -98 to -1 in slots 4 and 5 are shown negated with a different
				// suffix.
				if((currentEntry.slots[foundMatch[1]][foundMatch[2]][4]<0 && currentEntry.slots[foundMatch[1]][foundMatch[2]][4]>-99)
				||(currentEntry.slots[foundMatch[1]][foundMatch[2]][5]<0 && currentEntry.slots[foundMatch[1]][foundMatch[2]][5]>-99))
				{
					drawLabel(g, -1, 1, "( "+
							-1*currentEntry.slots[foundMatch[1]][foundMatch[2]][4] + "-"+
							-1*currentEntry.slots[foundMatch[1]][foundMatch[2]][5]+
							lookupText(0,12,4)+
							". )", textX, textY + 30);
				}
				else {
					drawLabel(g, -1, 1, "( "+
							currentEntry.slots[foundMatch[1]][foundMatch[2]][4] + "-"+
							currentEntry.slots[foundMatch[1]][foundMatch[2]][5]+
							lookupText(0,12,5)+
							". )", textX, textY + 30);
				}
			} 
			// On screen 11 the opponent of the player's team is stored in fixtureOpponent, whose
			// formation the Tactics key opens.
			if (state == 11)
				if (homeTeam == userTeam)
					fixtureOpponent = awayTeam;
				else
					fixtureOpponent = homeTeam;
		}
		// Reports whether the match has been played; a score of -1 means it has not.
		if (currentEntry.slots[foundMatch[1]][foundMatch[2]][2] == -1)
			return false;
		return true;
	}
	private void drawSelector(Graphics g, int entry)
	{
		drawSpeechBubble(g, 120, 182, 108, 100, 45, false);

		// outside screen -8 the entry index is mapped to a text index
		if (state == -8)
			rowIndex = entry;
		else
			switch (entry)
			{
			case 0:
				rowIndex = 1;
				break;
			case 1:
				rowIndex = 3;
				break;
			case 2:
				rowIndex = 11;
				break;
			case 3:
				rowIndex = 4;
				break;
			case 4:
				rowIndex = 6;
				break;
			case 5:
				rowIndex = 7;
				break;
			case 6:
				rowIndex = 0;
				break;
			case 7:
				rowIndex = 9;
				break;
			case 8:
				rowIndex = 10;
				break;
			case 9:
				rowIndex = 2;
				break;
			case 10:
				rowIndex = 5;
				break;
			case 11:
				rowIndex = 8;
				break;
			default:
				break;
			}
		drawWrappedText(g, -3, game.lookupTable(10, 8 + rowIndex), 206, 20, 100, 28, 0, 0,
				true, highlightIndex, 6);
	}

	private void drawArrow(Graphics g, boolean up, int x, int y, boolean centred)
	{
		/** up draws an up arrow, otherwise a down arrow; centred draws one centred arrow instead of a pair */
			if(centred){
				if (up)
					drawTriangle(g, 116, y, 120, y - 8, 124, y);
				else
					drawTriangle(g, 116, y, 122, y, 119, y + 6);
		}
		else
			{
			int drawPoint;
			if (up)
			{
				drawTriangle(g, x, y, x + 4, y - 8, x + 8, y);
				// The second arrow is placed at 240 - 2x, so x = 10 puts it at 220.
				drawPoint = x + (240 - x * 3);
				drawTriangle(g, drawPoint, y, drawPoint + 4, y - 8, drawPoint + 8, y);
			}
			else
			{
				drawTriangle(g, x, y, x + 6, y, x + 3, y + 6);
				drawPoint = x + (240 - x * 3);
				drawTriangle(g, drawPoint, y, drawPoint + 6, y, drawPoint + 3, y + 6);
			}
		}
	}

    private void drawPage(Graphics g, int entry, int step) {
        currentEntry = game.getRule(entry);
        int labelStyle = -10;
        int pairIndex = 0;
        int pageRows;
        if (entry == 7 && step == 0) {
            pageRows = 3;
            // the groups play six matchdays, three to a page
            scrollLimit = 6;
            textY += 16;
        } else {
            if (currentEntry.isFlagSet(subMode, 2)) {
                textY += 16;
            }
            if (entry > 4 && step == 0) {
                pageRows = 10;
                scrollLimit = 16;
            } else if (entry > 4 && step == 1) {
                pageRows = 8;
                scrollLimit = 8;
            } else if (entry > 4 && step == 2) {
                pageRows = 4;
                scrollLimit = 4;
            } else if (entry > 4 && step == 3) {
                scrollLimit = 3;
                pageRows = 3;
            } else {
                pageRows = 0;
            }
        }
        int pairsPerRow;
        if (entry == 7 && step == 0) {
            pairsPerRow = 2;
        } else {
            pairsPerRow = 1;
        }
        textX = 6;
        if (state == 15 || state == 65) {
            g.setColor(0xffc3ccd3);
            // The upper arrow is drawn only once the page is scrolled away from its first row.
            if (fixtureScroll != 0) {
                hitX[1] = textX;
                hitY[1] = textY;
                drawArrow(g, true, textX, textY, false);
            }
            if (state == 15) {
                g.setStrokeStyle(Graphics.DOTTED);
                g.drawLine(textX, textY - 1, 240 - textX, textY - 1);
                g.setStrokeStyle(Graphics.SOLID);
            }
        }
        // These counters are fields, so they are cleared on every draw. extraLines counts pairings that
        // took a second line, boundExtension widens the loop bound, and pageEndMark reaching 99 ends the page.
        pageEndMark = 0;
        extraLines = 0;
        boundExtension = 0;
        rowIndex = 0;
        rowIndex += fixtureScroll;
        // rowIndex starts at the scroll offset fixtureScroll, so pageRows rows are drawn from there,
        // plus boundExtension extra rows.
        while (rowIndex < pageRows + fixtureScroll + boundExtension) {
            int comp = currentEntry.offsetOf(step);
            // When flag 2 is set for this step and the following slot set already has a score in
            // its first pairing, that following set is shown instead.
            if (currentEntry.isFlagSet(step, 2) && currentEntry.slots[comp + 1][0][2] != -1) {
                comp++;
            }
            for (int i = 0; i < pairsPerRow; i++) {
                if (entry == 7 && step == 0) {
                    if (i == 0) {
                        // Entry 7, step 0 draws two pairings per row, at indices 2*subMode and
                        // 2*subMode+1. With subMode 2 that is pairings 4 and 5.
                        pairIndex = subMode + 1 * subMode;
                    } else {
                        pairIndex = subMode + 1 + 1 * subMode;
                    }
                }
                if (step == 3 && rowIndex - fixtureScroll == 0) {
                    drawLabel(g, -3, 1, lookupText(1, 6, 17), -10, textY);
                    textY += 30;
                } else if (step == 4) {
                    drawLabel(g, -3, 1, lookupText(1, 6, 18), -10, textY);
                    textY += 30;
                }
                // A first pairing of -1 means the slot set holds no pairings, so a label replaces
                // the rows.
                if (currentEntry.slots[comp][0][0] == -1) {
                    if (entry == 7 && step == 0) {
                        drawLabel(g, -10, 1, lookupText(0, 28, 7), -10, textY);
                        return;
                    }
                    // no pairing in this slot: show the round's label instead
                    String roundLabel = step == -1
                            ? new StringBuffer().append(currentEntry.game.getText(2, 3, 6)).append(rowIndex).toString()
                            : step < currentEntry.codes.length
                            ? currentEntry.codes[step] < 0
                            ? new StringBuffer().append(currentEntry.game.getText(2, 3, 4)).append(step).toString()
                            : currentEntry.codes[step] == 2
                            ? new StringBuffer().append(currentEntry.game.getText(2, 3, 2)).append(" ")
                            .append(currentEntry.game.getText(2, 4, 12)).append(currentEntry.game.getText(2, 4, 14))
                            .append(currentEntry.game.getText(2, 3, 2)).append(" ")
                            .append(currentEntry.game.getText(2, 4, 13)).toString()
                            : currentEntry.codes[step] == 4 ? currentEntry.game.getText(2, 4, rowIndex + 12)
                            : currentEntry.codes[step] == 8 ? currentEntry.game.getText(2, 4, rowIndex + 8)
                            : new StringBuffer().append(currentEntry.game.getText(2, 3, 5)).append(" ")
                            .append(currentEntry.codes[step]).append(currentEntry.game.getText(2, 4, 15))
                            .append(rowIndex + 1).toString()
                            : currentEntry.game.getText(2, 4, 16);
                    drawLabel(g, -10, 1, roundLabel, -10, textY);
                } else {
                    short homeTeam;
                    short awayTeam;
                    if (entry == 7 && step == 0) {
                        homeTeam = currentEntry.slots[rowIndex][pairIndex][0];
                        awayTeam = currentEntry.slots[rowIndex][pairIndex][1];
                    } else {
                        homeTeam = currentEntry.slots[comp][rowIndex][0];
                        awayTeam = currentEntry.slots[comp][rowIndex][1];
                    }
                    if (homeTeam == userTeam || awayTeam == userTeam) {
                        labelStyle = -6;
                    }
                    // Score index 2 equal to -1 means the pairing has no result yet, so a text
                    // separator is drawn between the names instead of scores.
                    if (entry == 7 && step == 0
                            && currentEntry.slots[rowIndex][pairIndex][2] == -1
                            || (entry != 7 || step != 0) && currentEntry.slots[comp][rowIndex][2] == -1) {
                        drawLabel(g, labelStyle, 0, lookupText(0, 2, 9), -10, textY);
                        drawLabel(g, labelStyle, 0, new StringBuffer().append(game.teamName(homeTeam, 0)).append("  ").toString(), -11, textY);
                        drawLabel(g, labelStyle, 0, game.teamName(awayTeam, 0), -12, textY);
                    } else {
                        if (entry == 7 && step == 0) {
                            drawLabel(g, labelStyle, 0, "-", -10, textY);
                            drawLabel(g, labelStyle, 1, new StringBuffer().append(game.teamName(homeTeam, 0)).append(" ").append(currentEntry.slots[rowIndex][pairIndex][2]).append(" ").toString(), -11, textY);
                            drawLabel(g, labelStyle, 1, new StringBuffer().append("").append(currentEntry.slots[rowIndex][pairIndex][3]).append(" ").append(game.teamName(awayTeam, 0)).toString(), -12, textY);
                        } else if (rowIndex + 1 - fixtureScroll + extraLines > pageRows + boundExtension) {
                            pageEndMark = 99;
                        } else if (rowIndex + 1 - fixtureScroll + extraLines < pageRows + boundExtension || currentEntry.slots[comp][rowIndex][5] == -99 || step == currentEntry.index && currentEntry.isFlagSet(step, 2) && currentEntry.step == 1 || rowIndex < pageRows && pageRows == 4) {
                            drawLabel(g, labelStyle, 0, "-", -10, textY);
                            if (currentEntry.slots[comp][rowIndex][5] != -99) {
                                // Index 5 equal to -99 is a sentinel that skips the extra line.
                                // Values from -1 to -98 in index 4 or 5 are shown negated with
                                // their own label. Otherwise the main line shows score minus
                                // extra, e.g. 3 and 1 gives 2, and the extra goes in brackets.
                                if ((currentEntry.slots[comp][rowIndex][4] < 0 && currentEntry.slots[comp][rowIndex][4] > -99) || (currentEntry.slots[comp][rowIndex][5] < 0 && currentEntry.slots[comp][rowIndex][5] > -99)) {
                                    drawLabel(g, labelStyle, 1, new StringBuffer().append(game.teamName(homeTeam, 0)).append(" ").append(currentEntry.slots[comp][rowIndex][2]).append(" ").toString(), -11, textY);
                                    drawLabel(g, labelStyle, 1, new StringBuffer().append("").append(currentEntry.slots[comp][rowIndex][3]).append(" ").append(game.teamName(awayTeam, 0)).toString(), -12, textY);
                                    textY += 25;
                                    drawLabel(g, labelStyle, 0, new StringBuffer().append("(").append(-1 * currentEntry.slots[comp][rowIndex][4]).append(" - ").append(-1 * currentEntry.slots[comp][rowIndex][5]).append(" ").append(lookupText(1, 7, 4)).append(")").toString(), -10, textY);
                                } else {
                                    drawLabel(g, labelStyle, 1, new StringBuffer().append(game.teamName(homeTeam, 0)).append(" ").append(currentEntry.slots[comp][rowIndex][2] - currentEntry.slots[comp][rowIndex][4]).append(" ").toString(), -11, textY);
                                    drawLabel(g, labelStyle, 1, new StringBuffer().append("").append(currentEntry.slots[comp][rowIndex][3] - currentEntry.slots[comp][rowIndex][5]).append(" ").append(game.teamName(awayTeam, 0)).toString(), -12, textY);
                                    textY += 25;
                                    drawLabel(g, labelStyle, 0, new StringBuffer().append("(").append(currentEntry.slots[comp][rowIndex][4]).append(" - ").append(currentEntry.slots[comp][rowIndex][5]).append(" ").append(lookupText(1, 7, 5)).append(")").toString(), -10, textY);
                                }
                                // The extra line used 25 more pixels, so it is counted against the
                                // page capacity.
                                extraLines++;
                                if (rowIndex - fixtureScroll < 10 && scrollLimit < 10) {
                                    boundExtension++;
                                }
                                if (rowIndex + extraLines > pageRows + boundExtension) {
                                    pageEndMark++;
                                }
                            } else {
                                drawLabel(g, labelStyle, 1, new StringBuffer().append(game.teamName(homeTeam, 0)).append(" ").append(currentEntry.slots[comp][rowIndex][2]).append(" ").toString(), -11, textY);
                                drawLabel(g, labelStyle, 1, new StringBuffer().append("").append(currentEntry.slots[comp][rowIndex][3]).append(" ").append(game.teamName(awayTeam, 0)).toString(), -12, textY);
                            }
                        } else {
                            pageEndMark = 99;
                        }
                    }
                }
                if (step == 0) {
                    textY += 25;
                } else {
                    if (pageRows == 8) {
                        textY += 26;
                    } else {
                        // Gap per row for pages other than step 0: pageRows 10 gives 400/13 = 30
                        // px, 4 gives 57 px, and 2 gives 80 px.
                        textY += 400 / (pageRows + 3);
                    }
                }
                labelStyle = -10;
                if (i == 1 && state == 15) {
                    // The heading is drawn 45 px above the advanced textY, so it sits over the two
                    // pairings just drawn.
                    drawLabel(g, -3, 0, new StringBuffer().append(lookupText(0, 2, 13)).append(rowIndex + 1).toString(), 0, textY - 30 - 15);

                    g.setColor(0xffc3ccd3);
                    g.setStrokeStyle(Graphics.DOTTED);
                    g.drawLine(textX, textY - 1, 240 - textX, textY - 1);
                    g.setStrokeStyle(Graphics.SOLID);
                }
            }
            // After the second row of step 3, drawing continues into step 4 with a fresh layout.
            // rowIndex -1 becomes 0 in the increment below, because pageEndMark was just cleared. The
            // scroll field fixtureScroll itself is reset here, not a copy.
            if (rowIndex == 1 && step == 3) {
                step++;
                rowIndex = -1;
                pageEndMark = extraLines = boundExtension = 0;
                fixtureScroll = 0;
                pageRows = 2;
            } else if (rowIndex == 0 && step == 4) {
                return;
            }
            // Forcing rowIndex to 100 ends the loop, provided pageRows + fixtureScroll + boundExtension stays
            // at 100 or below.
            if (rowIndex < scrollLimit - 1 && pageEndMark != 99) {
                rowIndex++;
            } else {
                rowIndex = 99;
                rowIndex++;
            }
        }
        // The lower arrow appears while rows remain below the page. With the six matchdays in
        // state 15, that holds while fixtureScroll < 3. The hit arrays keep each arrow's position:
        // index 0 for this one, index 1 for the one drawn at the top.
        if (fixtureScroll < scrollLimit - pageRows && state == 15 || fixtureScroll - extraLines < scrollLimit - 9 && state == 65) {
            g.setColor(0xffc3ccd3);
            hitX[0] = textX;
            hitY[0] = 370;
            drawArrow(g, false, textX, 370, false);
        }
    }

    private void drawSwatch(Graphics g, int team, int x, int y) {
        if (state == 91) {
            g.setColor(backgroundColorA);
        } else {
            g.setColor(teams[team].kitColor(team));
        }
        // The swatch is two 12x23 halves. State 91 uses fixed colours instead of the player's.
        g.fillRect(x, y, 12, 23);
        if (state == 91) {
            g.setColor(backgroundColorB);
        } else {
            g.setColor(teams[team].kitTextColor(team));
        }
        g.fillRect(x + 12, y, 12, 23);
        if (state != 0 && state != 1 && state != 40
                && state != 42 && state != 45 && state != 46
                && state != 91 && state != 93
                && (state < 8 || state >= 15 || state == 11 || state == 9)
                && (state != 19 || nextState == 9 || nextState == 61 || subMode == 4)
                && state != 24 && state != 94) {
            g.setColor(16777215);
            // Width 24 outlines both halves together.
            g.drawRect(x, y, 24, 23);
        }
    }

    private String getSpeedLabel() {
        if (matchSpeed == 0) {
            return lookupText(0, 21, 10);
        }
        if (matchSpeed == 1) {
            return lookupText(0, 21, 11);
        }
        // Any matchSpeed other than 0, 1 or 2, including the default 3, falls to the last label.
        if (matchSpeed == 2) {
            return lookupText(0, 21, 12);
        } else {
            return lookupText(0, 21, 13);
        }
    }

    private void drawScoreboard(Graphics g, int units) {
        int leftPanelEnd = 120;
        // Panel height is 25 px per unit. units 3 gives 75/2 = 37 px.
        int height = units * 25;
        if (units == 3) {
            height /= 2;
        }

        g.setColor(matchState.kitColors[0][0]);
        g.fillRect(0, textY, 120, height);
        g.setColor(matchState.kitColors[1][0]);
        g.fillRect(120, textY, 240, height);

        g.setColor(matchState.kitColors[0][1]);
        // units/3 is integer division: units 3 gives a 3 px offset, 2 gives 0, 6 gives 12.
        drawTextAt(g, 0, matchState.teamLabels[0], 2, textY + units * (units / 3));
        g.setColor(matchState.kitColors[1][1]);
        drawTextAt(g, 0, matchState.teamLabels[1], 122, textY + units * (units / 3));
        g.setColor(0, 0, 0);
        g.fillRect(102, textY, 18, height - 1);
        g.fillRect(222, textY, 18, height - 1);
        g.setColor(0x666db2);
        g.drawLine(102, textY, 102, textY + (height - 1));
        g.drawLine(222, textY, 222, textY + (height - 1));
        g.drawRect(0, textY, 120, height - 1);
        g.drawRect(120, textY, 240, height - 1);
        // The 3-unit layout moves the left score 2 px left and uses smaller dots.
        if (units == 3) {
            units--;
            leftPanelEnd -= 2;
        }
        // The dot matrix clamps digits to 0..6, so larger scores, silent mode and state 19 fall
        // back to text.
        if (matchState.silentMode || matchState.scores[0] > 6 || matchState.scores[1] > 6 || state == 19) {
            drawLabel(g, -6, 0, new StringBuffer().append("").append(matchState.scores[0]).toString(), leftPanelEnd - 18 + 3, textY + units * (units / 3));
            drawLabel(g, -6, 0, new StringBuffer().append("").append(matchState.scores[1]).toString(), 225, textY + units * (units / 3));
        } else {
            units--;
            // Dot size is the original units, except 2 px in the 3-unit layout.
            drawDotMatrix(g, leftPanelEnd - 18, textY, false, units + 1, 1, matchState.scores[0], false);
            drawDotMatrix(g, 221, textY, false, units + 1, 1, matchState.scores[1], false);
        }
    }

    private void drawDotMatrix(Graphics g, int x, int y, boolean flag, int dotSize, int j, int digit, boolean flag2) {
        // Only patterns 0..6 are indexed, so out-of-range digits are clamped rather than failing.
        if (digit < 0) {
            digit = 0;
        } else if (digit > 6) {
            digit = 6;
        }
        g.setColor(0xfffcff00);
        x++;
        y++;
        // each pattern is a 5x7 grid of cells, "x" marking a lit dot
        for (int row = 1; row < 8; row++) {
            for (int col = 1; col < 6; col++) {
                // Cell (row, col) is character (row-1)*5 + (col-1) of the pattern. Row and col
                // start at 1, so the grid begins one dot in from x and y.
                String s = digitPatterns[digit].substring((row - 1) * 5 + (col - 1), (row - 1) * 5 + col);
                if (s.compareTo("x") == 0) {
                    g.fillArc(x + col * dotSize, y + row * dotSize, dotSize, dotSize, 0, 360);
                }
            }

        }

    }

    // Draws the rows of the current list screen; withHeader adds the column header row first.
    private void drawRows(Graphics g, int layout, int textGroup, boolean withHeader) {
        // Drawing state lives in fields. textY is advanced in place, so the caller sets the
        // starting y and reads the end y afterwards. drawing records that a table has been
        // drawn.
        this.drawing = true;
        // cellWidth is the column grid unit: most cells start at cellWidth times a column plus 2,
        // e.g. column 9 at 191 and column 10 at 212. The attribute screens 25 to 33 reuse it as a
        // running x position.
        int cellWidth = 21;
        int rowWidth = 240;
        // Screens 19 and 50 split the width into two 120 px columns; the right column starts at x
        // = rowWidth.
        if (this.state == 19 || this.state == 50) {
            rowWidth = 120;
        }
        int player = 0;
        int entry = 0;
        int transferCursor = 0;
        int textStyle = 0;
        // Screen 92 lists fixtures. Rows start 20 px lower, are 219 wide and begin at cellWidth /
        // 2 = 10, so they end at x 229. competition is fetched once here and read for every row.
        if (this.state == 92) {
            this.textY += 20;
            rowWidth = 219;
            this.currentEntry = this.competitionOn(this.game.currentDay, this.pageIndex);
        }
        // Screens 8 and 10 take the first player index straight from startIndex. 43 and 44 pick a
        // start from startOverride or from the squad section in startIndex. Other screens keep
        // player 0 until their own branch sets it.
        if (this.state != 8 && this.state != 10) {
            if (this.state == 43 || this.state == 44) {
                // startOverride -2 replays findListEntry from the section start before drawing.
                // That is 10 calls on the first page, otherwise subMode * 10 + 1 calls, each
                // moving player past the entry found (21 for subMode 2). The page then starts at
                // savedIndex, not at the player reached.
                if (this.startOverride == -2) {
                    if (this.state == 43) {
                        // Screen 43 starts at the first extra team (teamCount - extraTeamCount);
                        // screen 44 starts at leagueStart.
                        this.activeTeam = this.game.teamCount - this.game.extraTeamCount;
                    } else {
                        this.activeTeam = this.game.leagueStart;
                    }
                    // startIndex 0 starts at player 0, and 1, 4 and 13 use indexOfFirstDefender,
                    // indexOfFirstMidfielder and indexOfFirstForward. Any other value leaves player at 0.
                    if (this.startIndex == 0) {
                        player = 0;
                    } else if (this.startIndex == 1) {
                        player = this.teams[this.activeTeam].indexOfFirstDefender();
                    } else if (this.startIndex == 4) {
                        player = this.teams[this.activeTeam].indexOfFirstMidfielder();
                    } else if (this.startIndex == 13) {
                        player = this.teams[this.activeTeam].indexOfFirstForward();
                    }
                    int index = 0;
                    if (this.subMode == 0) {
                        for (; index < 10; index++) {
                            this.findListEntry(player, index % 10, true);
                        }
                    } else {
                        for (; index < this.subMode * 10 + 1; index++) {
                            int[] result = this.findListEntry(player, index % 10, true);
                            player = result[1] + 1;
                        }
                    }
                    player = this.savedIndex;
                } else if (this.startOverride != -1) {
                    player = this.startOverride;
                } else if (this.startIndex == 0) {
                    player = 0;
                } else if (this.startIndex == 1) {
                    player = this.teams[this.activeTeam].indexOfFirstDefender();
                } else if (this.startIndex == 4) {
                    player = this.teams[this.activeTeam].indexOfFirstMidfielder();
                } else if (this.startIndex == 13) {
                    player = this.teams[this.activeTeam].indexOfFirstForward();
                }
            }
        } else {
            player = this.startIndex;
        }
        // stripe alternates 0 and 1 so neighbouring rows get the two background colours. It is
        // flipped before the row's fill, so later tests on it see the flipped value.
        int stripe = 0;
        int row = 0;
        // With a header the loop starts at -1, so the header row goes through the same pitch and
        // column code as the data rows.
        if (withHeader) {
            row = -1;
        }
        // The loop runs from -1 (header) or 0 up to totalRows. Lists can also end early by jumping
        // row to 50, 999 or 1000, or by returning. Several of those paths lower totalRows, so later
        // passes stop at the last row actually filled.
        for (; row < this.totalRows; row++) {
            // buttonTops holds 14 entries, and only the first totalRows rows are recorded here. rowsDrawn
            // keeps counting beyond that.
            if (this.rowsDrawn < this.totalRows) {
                this.buttonTops[this.rowsDrawn] = this.textY + 40;
            }
            this.rowsDrawn++;
            // rowCursor wraps to 0 once it reaches totalRows.
            if (this.rowCursor == this.totalRows) {
                this.rowCursor = 0;
            }
            // cellDone keeps a data row from being drawn again on later passes of the column loop.
            // After the first pass only separator lines are drawn.
            int cellDone = 0;
            if (row == -1) {
                if (this.state == 19) {
                    this.drawPanel(g, 1);
                } else if (this.state != 50) {
                    g.setColor(-12895429);
                    if (this.state == 42 && layout == 12) {
                        g.fillRect(0, this.textY, 80, 25);
                        g.setColor(-11841645);
                        g.fillRect(84, this.textY, 240, 25);
                    } else if (this.state == 92) {
                        g.fillRect(cellWidth / 2, this.textY, rowWidth, 25);
                    } else {
                        g.fillRect(0, this.textY, rowWidth, 25);
                    }
                }
                // Screens 8 and 10 with startIndex -1 show only a message in the header and
                // return. No data rows are drawn, selectedIndex becomes -1 and the end-of-method
                // resets are skipped. rowSlot wraps at 1 here, so it is always left at 0.
                if ((this.state == 8 || this.state == 10) && this.startIndex == -1) {
                    this.buttonTops[this.rowSlot] = this.textY;
                    this.rowSlot++;
                    if (this.rowSlot >= 1) {
                        this.rowSlot = 0;
                    }
                    this.drawLabel(g, -4, 0, this.lookupText(1, 3, 1), -10, this.textY);
                    this.selectedIndex = -1;
                    return;
                }
            } else if (row < this.totalRows) {
                if (stripe == 0) {
                    if (this.state == 42) {
                        g.setColor(-14207101);
                        if (layout == 12) {
                            g.fillRect(0, this.textY, 80, 25);
                            g.fillRect(84, this.textY, 240, 25);
                        } else {
                            g.fillRect(0, this.textY, rowWidth, 25);
                        }
                        // On screen 42 each form row belongs to certain layout values: 0 to row 0, 2
                        // to row 1, 4 or 8 to row 2, 6 or 10 to row 3, and 12 to row 4. Only that
                        // row gets the field frame.
                        if (layout == 0 && this.selectedIndex == 0 || layout == 2 && this.selectedIndex == 1
                                || (layout == 4 || layout == 8) && this.selectedIndex == 2
                                || (layout == 6 || layout == 10) && this.selectedIndex == 3 || layout == 12 && this.selectedIndex == 4) {
                            g.setColor(-4096);
                            if (this.dialogOpen) {
                                if (layout == 12 && this.selectedIndex == 4 && this.actionType == 0) {
                                    // Field edges come from table (textGroup, layout + 1). Entry
                                    // actionType + 1 is the field's first grid column, and the
                                    // next entry is the following field's. Example: 2 and 6 give x
                                    // 43 and width 21 * 4 - 2 = 82. The first field of layout 12 is
                                    // drawn 4 px narrower.
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1)) + 1, this.textY,
                                            cellWidth * (Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 2))
                                            - Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1))) - 6, 23);
                                } else {
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1)) + 1, this.textY,
                                            cellWidth * (Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 2))
                                            - Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1))) - 2, 23);
                                }
                            } else {
                                // Outside editing the field gets a double outline. The inner one
                                // sits one pixel in and is two pixels narrower.
                                g.setColor(-3945261);
                                if (layout == 12 && this.selectedIndex == 4 && this.actionType == 0) {
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1)) + 1, this.textY + 1,
                                            cellWidth * (Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 2))
                                            - Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1))) - 7, 21);
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1)), this.textY,
                                            cellWidth * (Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 2))
                                            - Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1))) - 5, 23);
                                } else {
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1)) + 1, this.textY + 1,
                                            cellWidth * (Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 2))
                                            - Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1))) - 3, 21);
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1)), this.textY,
                                            cellWidth * (Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 2))
                                            - Integer.parseInt(this.lookupText(textGroup, layout + 1, this.actionType + 1))) - 1, 23);
                                }
                            }
                        }
                    }
                    // On screen 93, selectedIndex 0 to 2 selects row selectedIndex while listSide is
                    // 0. Values 3 and above select row selectedIndex - 3 while listSide is 1. Other
                    // screens match row against selectedIndex directly.
                    if (row == this.selectedIndex && this.state != 93 || this.state == 93
                            && (this.selectedIndex > 2 && row + 3 == this.selectedIndex && this.listSide == 1
                            || this.selectedIndex < 3 && row == this.selectedIndex && this.listSide == 0)) {
                        g.setColor(-3945261);
                    } else {
                        // On screen 64 some rows get their own colour: counted back from
                        // leagueSize / 2 on tableHalf 1, and from the top on tableHalf 0. Example:
                        // leagueSize 20 on tableHalf 1 colours row 8 here and row 9 in the other
                        // stripe branch.
                        byte leagueSize = this.game.groupSizes[this.pageIndex];
                        if (this.tableHalf == 1 && this.state == 64
                                && (row == leagueSize / 2 - 2 || row == leagueSize / 2 - 4 && this.pageIndex == 2)) {
                            g.setColor(10790059);
                        } else if (this.tableHalf == 0 && this.state == 64
                                && (row == 0 || row == 2 && this.pageIndex != 1 && this.pageIndex != 2)) {
                            g.setColor(4935571);
                        } else if (this.tableHalf == 0 && this.state == 64
                                && ((this.pageIndex == 1 || this.pageIndex == 2) && (row == 2 || row == 4)
                                || this.pageIndex == 3 && (row == 4 || row == 6))) {
                            g.setColor(35147);
                        } else {
                            g.setColor(-14207101);
                        }
                    }
                    stripe = 1;
                } else {
                    if (row == this.selectedIndex && this.state != 93 || this.state == 93
                            && (this.selectedIndex > 2 && row + 3 == this.selectedIndex && this.listSide == 1
                            || this.selectedIndex < 3 && row == this.selectedIndex && this.listSide == 0)) {
                        g.setColor(-3945261);
                    } else {
                        byte leagueSize = this.game.groupSizes[this.pageIndex];
                        if (this.tableHalf == 1 && this.state == 64
                                && (row == leagueSize / 2 - 1 || row == leagueSize / 2 - 3 && this.pageIndex != 3)) {
                            g.setColor(7764590);
                        } else if (this.tableHalf == 0 && this.state == 64 && (row == 1 || row == 3 && this.pageIndex == 0)) {
                            g.setColor(3372708);
                        } else if (this.tableHalf == 0 && this.state == 64 && this.pageIndex != 0 && (row == 3 || row == 5)) {
                            g.setColor(25119);
                        } else {
                            g.setColor(598382);
                        }
                    }
                    stripe = 0;
                }
                // On screens 24 and 93 in editing mode, the selected row and the row held in
                // actionType skip the plain fill. Screen 93 applies the same left/right
                // mapping. Those rows get the striped fill and an outline in the else branch.
                if (this.state != 24 && this.state != 93 || !this.dialogOpen
                        || (this.state == 93 || row != this.selectedIndex && this.actionType != row)
                        && (this.state != 93 || (this.actionType <= 2 || row + 3 != this.actionType || this.listSide != 1)
                        && (this.actionType >= 3 || row != this.actionType || this.listSide != 0)
                        && (this.selectedIndex <= 2 || row + 3 != this.selectedIndex || this.listSide != 1)
                        && (this.selectedIndex >= 3 || row != this.selectedIndex || this.listSide != 0))) {
                    if (this.state != 42) {
                        if (this.state == 92) {
                            g.fillRect(cellWidth / 2, this.textY, rowWidth, 25);
                        } else if (this.state != 19 && this.state != 50) {
                            // Reads back the colour chosen above. The row gets a plain fill unless
                            // that colour is 12831955 or screen 10 has actionType 2; those
                            // cases get one of the framed styles below.
                            if (g.getColor() != 12831955 && (this.state != 10 || this.actionType != 2)) {
                                g.fillRect(0, this.textY, rowWidth, 25);
                            } else if (this.state == 10 && this.columnView == 0) {
                                if (stripe == 0) {
                                    g.setColor(598382);
                                } else {
                                    g.setColor(-14207101);
                                }
                                g.fillRect(0, this.textY, rowWidth, 25);
                                if (this.selectedIndex != -1) {
                                    g.setColor(-12959271);
                                    if (!this.dialogOpen) {
                                        if (this.actionType == 0) {
                                            g.fillRect(1, this.textY + 1, cellWidth * 6 - 3, 21);
                                        } else {
                                            g.fillRect(cellWidth * 6 + 1, this.textY + 1, cellWidth * 3 - 3, 21);
                                        }
                                    }
                                    g.setColor(-4096);
                                    if (this.actionType == 0) {
                                        if (!this.dialogOpen) {
                                            g.setColor(-3945261);
                                        }
                                        g.drawRect(1, this.textY + 1, cellWidth * 6 - 3, 21);
                                        g.drawRect(0, this.textY, cellWidth * 6 - 1, 23);
                                    } else {
                                        if (!this.dialogOpen) {
                                            g.setColor(-3945261);
                                        }
                                        g.drawRect(cellWidth * 6 + 1, this.textY + 1, cellWidth * 3 - 3, 21);
                                        g.drawRect(cellWidth * 6, this.textY, cellWidth * 3 - 1, 23);
                                    }
                                }
                            } else {
                                g.setColor(-12959271);
                                g.fillRect(0, this.textY, rowWidth, 25);
                                g.setColor(-3945261);
                                g.drawRect(1, this.textY + 1, rowWidth - 3, 21);
                                g.drawRect(0, this.textY, rowWidth - 1, 23);
                            }
                        } else {
                            // Screens 19 and 50 use both columns. Left rows are entries 0 to 10
                            // (row < 11), and right rows from row 4 on hold entries 11 and up at
                            // row + 7. A selectedIndex above 10 therefore lands on row selectedIndex -
                            // 7, e.g. 12 on row 5.
                            if (row < 11) {
                                if (g.getColor() == 12831955) {
                                    g.setColor(-12959271);
                                    g.fillRect(0, this.textY, rowWidth, 25);
                                    g.setColor(-3945261);
                                    g.drawRect(1, this.textY + 1, rowWidth - 3, 21);
                                    g.drawRect(0, this.textY, rowWidth - 1, 23);
                                } else {
                                    g.fillRect(0, this.textY, rowWidth, 25);
                                }
                                if (g.getColor() == 12831955) {
                                    if (stripe == 0) {
                                        g.setColor(-12959271);
                                    } else {
                                        g.setColor(-14207101);
                                    }
                                }
                            }
                            if (row > 3) {
                                if (this.selectedIndex > 10 && this.selectedIndex - 7 == row) {
                                    g.setColor(-3945261);
                                } else if (stripe == 0) {
                                    g.setColor(598382);
                                } else {
                                    g.setColor(-14207101);
                                }
                                if (g.getColor() == 12831955) {
                                    g.setColor(-12959271);
                                    g.fillRect(rowWidth, this.textY, rowWidth, 25);
                                    g.setColor(-3945261);
                                    g.drawRect(rowWidth + 1, this.textY + 1, rowWidth - 3, 21);
                                    g.drawRect(rowWidth, this.textY, rowWidth - 1, 23);
                                } else {
                                    g.fillRect(rowWidth, this.textY, rowWidth, 25);
                                }
                            }
                            // activePlayerSlot follows the same mapping: 0 to 10 outline the left
                            // column at that row, and above 10 the right column at row
                            // activePlayerSlot - 7.
                            if (row == this.activePlayerSlot || this.activePlayerSlot > 10 && this.activePlayerSlot - 7 == row) {
                                g.setColor(-4096);
                                if (this.activePlayerSlot > 10) {
                                    g.drawRect(rowWidth, this.textY, rowWidth - 1, 24);
                                    g.drawRect(rowWidth + 1, this.textY + 1, rowWidth - 2, 22);
                                } else {
                                    g.drawRect(0, this.textY, rowWidth - 1, 24);
                                    g.drawRect(1, this.textY + 1, rowWidth - 2, 22);
                                }
                            }
                        }
                    }
                } else {
                    // The editing rows get the stripe fill and a double outline: in the highlight
                    // colour for the selected row, in -4096 for the row held in actionType.
                    if (stripe == 0) {
                        g.setColor(598382);
                    } else {
                        g.setColor(-14207101);
                    }
                    g.fillRect(0, this.textY, rowWidth, 25);
                    if (row == this.selectedIndex && this.state != 93 || this.state == 93
                            && (this.selectedIndex > 2 && row + 3 == this.selectedIndex && this.listSide == 1
                            || this.selectedIndex < 3 && row == this.selectedIndex && this.listSide == 0)) {
                        g.setColor(-3945261);
                    } else {
                        g.setColor(-4096);
                    }
                    g.drawRect(0, this.textY, rowWidth - 1, 24);
                    g.drawRect(1, this.textY + 1, rowWidth - 2, 22);
                }
                // Screens 19 and 50 give rows 0 and 3 of the right column a header box. On screen
                // 50, row 0 uses the two team colours of the side in page.
                if ((this.state == 19 || this.state == 50 && row >= 0 && row != 1 && row != 2) && (row == 3 || row == 0)) {
                    if (this.state == 50 && row == 0) {
                        g.setColor(this.matchState.teamColors[this.page][0]);
                    } else {
                        g.setColor(-12959271);
                    }
                    g.fillRect(rowWidth, this.textY, 240, 25);
                    if (this.state == 50 && row == 0) {
                        g.setColor(this.matchState.teamColors[this.page][1]);
                    } else {
                        g.setColor(8619396);
                    }
                    g.drawRect(rowWidth, this.textY, 240, 24);
                }
            }
            // Screens 19 and 50 always fall through to the match layout in the final else, as row
            // never reaches totalRows inside the loop.
            if (this.state != 19 && (this.state != 50 || row >= this.totalRows)) {
                // Attribute screens 25 to 33 use rows 0 to 2, each showing three attributes; row r
                // covers attributes 3r to 3r + 2. Labels sit at x 6, 86 and 166, and values at 60,
                // 140 and 220. Attribute 8 shows a player statistic instead of a value.
                if (this.state >= 25 && this.state <= 33) {
                    if (row < 3) {
                        cellWidth = 6;
                        this.rowIndex = row * 3;
                        while (this.rowIndex < 3 * (row + 1)) {
                            // Trend colouring applies only to the user's team. For other teams
                            // textStyle keeps its previous value, which starts at 0.
                            if (this.activeTeam == this.userTeam) {
                                byte change;
                                if ((change = this.game.attributeTrends[this.activePlayerSlot][this.rowIndex]) == -1) {
                                    textStyle = -7;
                                } else if (change == 1) {
                                    textStyle = -8;
                                } else {
                                    textStyle = -4;
                                }
                            }
                            if (this.teams[this.activeTeam].getPosition(this.activePlayerSlot) == 0) {
                                this.displayText = this.lookupText(1, 16, this.rowIndex);
                            } else {
                                this.displayText = this.lookupText(1, 17, this.rowIndex);
                            }
                            this.drawLabel(g, -4, 1, this.displayText + ":", cellWidth, this.textY);
                            cellWidth += 80;
                            if (this.rowIndex >= 8) {
                                this.displayText = "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 11);
                            } else {
                                this.displayText = "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 34,
                                        this.activeTeam, this.rowIndex);
                            }
                            this.drawLabel(g, textStyle, 0, this.displayText, cellWidth - 26, this.textY);
                            this.rowIndex++;
                        }
                    }
                    this.textY += 25;
                } else if (this.state == 92) {
                    int round = 0;
                    if (row == -1) {
                        // A nonzero fixtureScroll means the window starts past the first fixture, so
                        // the header gets an up arrow.
                        if (this.fixtureScroll != 0) {
                            g.setColor(-3945261);
                            this.drawArrow(g, true, 0, this.textY - 2, true);
                        }
                        // Header text depends on layout. 4, 8 and 9 use entries 1, 2 and 3 of table
                        // (7, 17) plus entry 11. 5 to 7 use entries 29 to 31 of table (0, 20). 0
                        // to 3 use the competition's type.
                        if (layout >= 4 && layout != 4 && layout != 8 && layout != 9) {
                            if (layout < 8) {
                                this.displayText = this.lookupText(0, 20, layout + 24);
                            }
                        } else if (layout != 4 && layout != 8 && layout != 9) {
                            this.displayText = this.lookupText(7, 17, this.currentEntry.type);
                        } else {
                            if (layout == 4) {
                                this.displayText = this.lookupText(7, 17, 1);
                            } else if (layout == 8) {
                                this.displayText = this.lookupText(7, 17, 2);
                            } else {
                                this.displayText = this.lookupText(7, 17, 3);
                            }
                            this.displayText = this.displayText + " " + this.lookupText(7, 17, 11);
                        }
                        // From layout 4 on, a stage label is appended: 20 plus stage. Stage 0 (except
                        // on layout 7), stage 3 and stage 4 use 32, 33 and 34 instead. Layouts 4, 8 and
                        // 9 instead add a suffix: "1" or "2" by leg on flag 2 stages, otherwise
                        // entry 18 of table (1, 6).
                        if (layout > 3) {
                            int labelIndex = 20 + this.currentEntry.index;
                            if (layout != 4 && layout != 8 && layout != 9) {
                                if (layout != 7 && this.currentEntry.index == 0) {
                                    labelIndex = 32;
                                } else if (this.currentEntry.index == 3) {
                                    labelIndex = 33;
                                } else if (this.currentEntry.index == 4) {
                                    labelIndex = 34;
                                }
                                this.displayText = this.displayText + ", " + this.lookupText(0, 20, labelIndex);
                            } else if (this.currentEntry.isFlagSet(this.currentEntry.index, 2)) {
                                this.displayText = this.displayText + this.lookupText(1, 6, 3);
                                if (this.currentEntry.step < 2) {
                                    this.displayText = this.displayText + "1";
                                } else {
                                    this.displayText = this.displayText + "2";
                                }
                            } else {
                                this.displayText = this.displayText + ", " + this.lookupText(1, 6, 18);
                            }
                        }
                        this.drawLabel(g, -3, 0, this.displayText, cellWidth, this.textY);
                    } else {
                        // Fixtures are indexed by round, then fixture, then column. The round is
                        // the stage's offset plus leg minus one. Example: offsetOf 4 and leg 2
                        // give round 5, and round 4 is then the earlier leg read below.
                        round = this.currentEntry.offsetOf(this.currentEntry.index) + this.currentEntry.step - 1;
                        // Columns 0 and 1 are the home and away team numbers, and 2 and 3 are the
                        // numbers printed beside each name. Columns 4 and 5 are a second pair,
                        // with -99 in column 5 meaning none. fixtureScroll shifts the window, so row
                        // 0 shows fixture fixtureScroll.
                        short homeTeam = this.currentEntry.slots[round][row + this.fixtureScroll][0];
                        short awayTeam = this.currentEntry.slots[round][row + this.fixtureScroll][1];
                        // The down arrow appears only once rows pass y 275, and only when fixtures
                        // lie beyond the window. That means either the offset can still grow at
                        // the last row, or later fixtures exist in a round of more than seven.
                        if (this.textY > 275 && (this.fixtureScroll < this.scrollLimit - this.totalRows && row == this.totalRows - 1
                                || row + this.fixtureScroll + 1 < this.currentEntry.slots[round].length
                                && this.currentEntry.slots[round].length > 7
                                && (this.textY > 300 || row < this.currentEntry.slots[round].length - 1))) {
                            g.setColor(-3945261);
                            this.drawArrow(g, false, 0, this.textY + 2 + 25, true);
                        }
                        textStyle = -4;
                        if (homeTeam != this.userTeam && awayTeam != this.userTeam) {
                            if (layout == 7 && (homeTeam < this.game.leagueStart || awayTeam < this.game.leagueStart)) {
                                textStyle = -3;
                            }
                        } else {
                            textStyle = -6;
                        }
                        // A -1 in column 2 of the round's first fixture marks the whole round as
                        // having no numbers. Every row then shows the separator text between the
                        // names instead.
                        if (this.currentEntry.slots[round][0][2] == -1) {
                            this.drawLabel(g, textStyle, 0, this.lookupText(0, 2, 9), -10, this.textY);
                            this.drawLabel(g, textStyle, 0, this.game.teamName(homeTeam, 0) + "  ", -11, this.textY);
                            this.drawLabel(g, textStyle, 0, this.game.teamName(awayTeam, 0), -12, this.textY);
                        } else {
                            this.drawLabel(g, textStyle, 0, "-", -10, this.textY);
                            if (this.currentEntry.isFlagSet(this.currentEntry.index, 3)) {
                                if (this.currentEntry.slots[round][0][2] != -1) {
                                    // In a later leg of a flag 2 stage, each side's figure is this
                                    // round's value minus the opposite column of the previous
                                    // round. Example: 3 in column 2 here and 1 in column 3 of the
                                    // previous round shows 2 for the home side.
                                    if (this.currentEntry.isFlagSet(this.currentEntry.index, 2) && this.currentEntry.step == 2) {
                                        this.drawLabel(g, textStyle, 0, this.game.teamName(homeTeam, 0) + " "
                                                + (this.currentEntry.slots[round][row + this.fixtureScroll][2]
                                                - this.currentEntry.slots[round - 1][row + this.fixtureScroll][3]) + " ", -11, this.textY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + (this.currentEntry.slots[round][row + this.fixtureScroll][3]
                                                - this.currentEntry.slots[round - 1][row + this.fixtureScroll][2]) + " "
                                                + this.game.teamName(awayTeam, 0), -12, this.textY);
                                    } else {
                                        this.drawLabel(g, textStyle, 0, this.game.teamName(homeTeam, 0) + " "
                                                + this.currentEntry.slots[round][row + this.fixtureScroll][2] + " ", -11, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.currentEntry.slots[round][row + this.fixtureScroll][3]
                                                + " " + this.game.teamName(awayTeam, 0), -12, this.textY);
                                    }
                                    // Column 5 = -99 means no second pair. Values between -99 and
                                    // 0 are shown negated with label lookupText(0, 12, 4),
                                    // otherwise as stored with lookupText(0, 12, 5). Example: -4
                                    // and -3 print "(4-3", the first label, then ".)".
                                    if (this.currentEntry.slots[round][row + this.fixtureScroll][5] != -99) {
                                        if (this.currentEntry.slots[round][row + this.fixtureScroll][4] < 0
                                                && this.currentEntry.slots[round][row + this.fixtureScroll][4] > -99
                                                || this.currentEntry.slots[round][row + this.fixtureScroll][5] < 0
                                                && this.currentEntry.slots[round][row + this.fixtureScroll][5] > -99) {
                                            this.drawLabel(g, -3, 0, "(" + -1 * this.currentEntry.slots[round][row + this.fixtureScroll][4]
                                                    + "-" + -1 * this.currentEntry.slots[round][row + this.fixtureScroll][5]
                                                    + this.lookupText(0, 12, 4) + ".)", -10, this.textY + 25);
                                        } else {
                                            this.drawLabel(g, -3, 0, "(" + this.currentEntry.slots[round][row + this.fixtureScroll][4]
                                                    + "-" + this.currentEntry.slots[round][row + this.fixtureScroll][5]
                                                    + this.lookupText(0, 12, 5) + ".)", -10, this.textY + 25);
                                        }
                                    }
                                }
                            } else {
                                this.drawLabel(g, textStyle, 0, this.game.teamName(homeTeam, 0) + " "
                                        + this.currentEntry.slots[round][row + this.fixtureScroll][2] + " ", -11, this.textY);
                                this.drawLabel(g, textStyle, 0, "" + this.currentEntry.slots[round][row + this.fixtureScroll][3] + " "
                                        + this.game.teamName(awayTeam, 0), -12, this.textY);
                            }
                        }
                        // For leg 2 and later on flag 2 stages, the outer edges show a pair. When
                        // this round has no numbers it is the previous round's pair, swapped;
                        // otherwise it is this round's own pair. The right figure is right-aligned
                        // at x = 239 - 10 - width with cellWidth 21.
                        if (this.currentEntry.isFlagSet(this.currentEntry.index, 2) && this.currentEntry.step >= 2) {
                            if (this.currentEntry.slots[round][0][2] == -1) {
                                this.drawLabel(g, -3, 0, "" + this.currentEntry.slots[round - 1][row + this.fixtureScroll][3],
                                        cellWidth / 2 + 1, this.textY);
                                this.drawLabel(g, -3, 0, "" + this.currentEntry.slots[round - 1][row + this.fixtureScroll][2],
                                        239 - cellWidth / 2 - this.fontPl.stringWidth(""
                                        + this.currentEntry.slots[round - 1][row + this.fixtureScroll][2]), this.textY);
                            } else {
                                this.drawLabel(g, -3, 0, "" + this.currentEntry.slots[round][row + this.fixtureScroll][2],
                                        cellWidth / 2 + 1, this.textY);
                                this.drawLabel(g, -3, 0, "" + this.currentEntry.slots[round][row + this.fixtureScroll][3],
                                        239 - cellWidth / 2 - this.fontPl.stringWidth(""
                                        + this.currentEntry.slots[round][row + this.fixtureScroll][3]), this.textY);
                            }
                        }
                        // A fixture with a second pair takes an extra 25 px line below. extraRows
                        // counts those lines for the paging step below.
                        if (this.currentEntry.isFlagSet(this.currentEntry.index, 3)
                                && this.currentEntry.slots[round][row + this.fixtureScroll][5] != -99) {
                            this.textY += 25;
                            this.extraRows++;
                        }
                    }
                    this.textY += 25;
                    // On stages with flag 3, the page ends when textY passes 325 or the last
                    // fixture has been drawn. scrollLimit grows and totalRows shrinks by the extra lines,
                    // so the next page accounts for them. After the last fixture, scrollLimit goes to -1,
                    // and textY and extraRows start again from 0.
                    if (this.currentEntry.isFlagSet(this.currentEntry.index, 3)
                            && (this.textY > 325 || row + this.fixtureScroll + 1 > this.currentEntry.slots[round].length - 1)) {
                        this.scrollLimit += this.extraRows;
                        this.totalRows -= this.extraRows;
                        if (row + this.fixtureScroll + 1 > this.currentEntry.slots[round].length - 1) {
                            this.scrollLimit = -1;
                            this.textY = 0;
                            this.extraRows = 0;
                        }
                        // Returning here skips the rowsDrawn reset and the final colour set at the
                        // end of the method. The next call therefore keeps counting rowsDrawn from
                        // where this one stopped.
                        return;
                    }
                    // Without flag 3, drawing stops once row plus the scroll offset reaches scrollLimit,
                    // the index of the last fixture to show.
                    if (row + this.fixtureScroll == this.scrollLimit) {
                        return;
                    }
                } else if (row < this.totalRows || row == -1) {
                    g.setColor(8619396);
                    textStyle = -4;
                    this.textY++;
                    this.rowIndex = 0;
                    // The column count is entry 0 of table (textGroup, layout + 1), and entry c + 1 is
                    // the grid column where column c starts. Header labels sit at cellWidth *
                    // start + 2, e.g. start 4 gives x 86.
                    while (this.rowIndex < Integer.parseInt(this.lookupText(textGroup, layout + 1, 0))) {
                        g.setColor(-10064462);
                        // Screen 15 row 2 gets a white dotted separator; solid stroke is restored
                        // right after.
                        if (this.state == 15 && row == 2) {
                            g.setStrokeStyle(Graphics.DOTTED);
                            g.setColor(255, 255, 255);
                            g.drawLine(0, this.textY - 1, 240, this.textY - 1);
                            g.setStrokeStyle(Graphics.SOLID);
                        } else if (this.state != 42) {
                            g.drawLine(0, this.textY - 1, 240, this.textY - 1);
                        }
                        Integer.parseInt(this.lookupText(textGroup, layout + 1, 0));
                        if (row == -1) {
                            this.drawLabel(g, -4, 0, this.lookupText(textGroup, layout, this.rowIndex),
                                    cellWidth * Integer.parseInt(this.lookupText(textGroup, layout + 1, 1 + this.rowIndex)) + 2, this.textY);
                        } else if (cellDone == 0) {
                            // Screens 8, 10, 41, 43, 44, 45, 46 and 56 take the player-list path
                            // in the else branch. All others draw their own row type here.
                            if (this.state != 8 && this.state != 10 && this.state != 44 && this.state != 41 && this.state != 43
                                    && this.state != 45 && this.state != 46 && this.state != 56) {
                                if (this.state == 15) {
                                    textStyle = -4;
                                    // A stage of -1 on competition 7 shows a single message
                                    // instead of the table row.
                                    if (this.game.competitionAt(7).index == -1) {
                                        this.drawLabel(g, -4, 0, this.lookupText(0, 28, 7), cellWidth + 2, this.textY);
                                    } else {
                                        // sortTable runs again for every row before tableOrder is
                                        // read.
                                        this.game.sortTable(this.subMode, 7);
                                        short tableTeam;
                                        if ((tableTeam = this.game.tableOrder[row]) == this.userTeam) {
                                            textStyle = -6;
                                        }
                                        // Table columns on screen 15: the name at 23 (82 px wide),
                                        // then the six figures at 107, 128, 149, 170, 191 and 212.
                                        this.drawLabel(g, textStyle, 0, this.truncateTeamName(tableTeam, (cellWidth << 2) - 2), cellWidth + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].countMatchesPlayed(this.game.competitionAt(7), 0),
                                                cellWidth * 5 + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].resultCount(3, this.game.competitionAt(7), 0),
                                                cellWidth * 6 + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].resultCount(1, this.game.competitionAt(7), 0),
                                                cellWidth * 7 + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].resultCount(0, this.game.competitionAt(7), 0),
                                                (cellWidth << 3) + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].goalDifference(this.game.competitionAt(7), 0),
                                                cellWidth * 9 + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].leaguePoints(this.game.competitionAt(7), 0),
                                                cellWidth * 10 + 2, this.textY);
                                    }
                                    cellDone = 1;
                                } else if (this.state == 16) {
                                    // Screen 16 pages hold 10 rankings, so row r shows entry r +
                                    // tableHalf * 10. A row is drawn only while
                                    // records.items[0].value is positive and that entry's
                                    // rankings[4] is not -1.
                                    if (this.game.records.items[0].value > 0 && this.game.rankings[4][row + this.tableHalf * 10] > -1) {
                                        textStyle = -4;
                                        if (this.game.rankings[3][row + this.tableHalf * 10] == this.userTeam) {
                                            textStyle = -6;
                                        }
                                        // Drawing the selected row is what sets activeTeam and
                                        // activePlayerSlot from the rankings. These fields follow
                                        // the last draw of the list, and the same holds for the
                                        // other lists below.
                                        if (row == this.selectedIndex) {
                                            this.activeTeam = this.game.rankings[3][row + this.tableHalf * 10];
                                            this.activePlayerSlot = this.game.playerIndex(this.game.rankings[3][row + this.tableHalf * 10],
                                                    this.game.rankings[4][row + this.tableHalf * 10]);
                                        }
                                        this.drawLabel(g, textStyle, 0, "" + this.formatPlayerName(0, this.game.rankings[3][row + this.tableHalf * 10],
                                                this.game.rankings[4][row + this.tableHalf * 10], cellWidth * 3 - 2, false), cellWidth + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, this.truncateTeamName(this.game.rankings[3][row + this.tableHalf * 10],
                                                (cellWidth << 2) - 2), (cellWidth << 2) + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.game.rankings[1][row + this.tableHalf * 10],
                                                (cellWidth << 3) + 2, this.textY);
                                        // subMode 0 shows a computed rating in the last column;
                                        // other modes show rankings[0].
                                        if (this.subMode == 0) {
                                            this.drawLabel(g, textStyle, 0, "" + this.formatRating(this.game.rankings[3][row + this.tableHalf * 10],
                                                    this.game.playerIndex(this.game.rankings[3][row + this.tableHalf * 10],
                                                    this.game.rankings[4][row + this.tableHalf * 10])), cellWidth * 9 + 2, this.textY);
                                        } else {
                                            this.drawLabel(g, textStyle, 0, "" + this.game.rankings[0][row + this.tableHalf * 10],
                                                    cellWidth * 9 + 2, this.textY);
                                        }
                                        cellDone = 1;
                                    } else {
                                        this.drawLabel(g, -4, 0, this.lookupText(1, 13, 8), -10, this.textY);
                                        entry = -1;
                                        // An empty ranking slot ends the list. totalRows becomes
                                        // the current row, row 1000 leaves the for loop and column
                                        // 10000 leaves the column loop. Row 1000 also makes the
                                        // rank-number step below skip this row.
                                        this.totalRows = row;
                                        row = 1000;
                                        this.rowIndex = 10000;
                                    }
                                } else if (this.state == 17) {
                                    // rowSlot is a ring over buttonTops that wraps at 12, so only the
                                    // last 12 rows recorded this way keep their y.
                                    this.buttonTops[this.rowSlot] = this.textY;
                                    this.rowSlot++;
                                    if (this.rowSlot >= 12) {
                                        this.rowSlot = 0;
                                    }
                                    textStyle = -4;
                                    // Screens 17 and 18 page by half the league, so row r shows
                                    // entry r + tableHalf * leagueSize / 2. Example: leagueSize 20
                                    // and tableHalf 1 show entries 10 to 19.
                                    if (this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)] == this.userTeam) {
                                        textStyle = -6;
                                    }
                                    if (row == this.selectedIndex) {
                                        this.activeTeam = this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)];
                                    }
                                    if (this.subMode == 1) {
                                        this.drawLabel(g, textStyle, 0,
                                                this.truncateTeamName(this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)],
                                                cellWidth * 3 - 2), cellWidth + 2, this.textY);
                                    } else {
                                        this.drawLabel(g, textStyle, 0,
                                                this.truncateTeamName(this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)],
                                                (cellWidth << 2) - 2), cellWidth + 2, this.textY);
                                    }
                                    if (this.subMode == 0) {
                                        this.drawLabel(g, textStyle, 0,
                                                this.teams[this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)]].formString(),
                                                cellWidth * 5 + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.game.rankings[1][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)] + "/1",
                                                cellWidth * 9 + 2, this.textY);
                                    } else if (this.subMode == 1) {
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.game.rankings[0][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)],
                                                (cellWidth << 2) + 2, this.textY);
                                        // The reputation column shows reputation() + 100.
                                        this.drawLabel(g, textStyle, 0, ""
                                                + (this.teams[this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)]].getSharpness()
                                                + 100), cellWidth * 6 + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.teams[this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)]].getMorale(),
                                                cellWidth * 7 + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.teams[this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)]].getFitness(),
                                                (cellWidth << 3) + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.game.rankings[1][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)] + "/1",
                                                cellWidth * 9 + 2, this.textY);
                                    } else if (this.subMode == 7) {
                                        this.drawLabel(g, textStyle, 0,
                                                this.rangeText(this.game.rankings[0][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)]),
                                                cellWidth * 5 + 2, this.textY);
                                    } else {
                                        if (this.subMode == 6) {
                                            this.drawLabel(g, textStyle, 0, "\u00a3"
                                                    + this.game.formatMoney(this.game.rankings[0][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)], 2),
                                                    cellWidth * 5 + 2, this.textY);
                                        } else if (this.subMode == 2) {
                                            this.displayText = "" + this.game.rankings[0][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)];
                                            // Only values above 1000 go through insertComma;
                                            // exactly 1000 is printed as it stands.
                                            if (this.game.rankings[0][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)] > 1000) {
                                                this.displayText = insertComma(this.displayText);
                                            }
                                            this.drawLabel(g, textStyle, 0, this.displayText, cellWidth * 5 + 2, this.textY);
                                        } else {
                                            this.drawLabel(g, textStyle, 0, ""
                                                    + this.game.rankings[0][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)],
                                                    cellWidth * 5 + 2, this.textY);
                                        }
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.game.rankings[1][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)] + "/1",
                                                cellWidth * 9 + 2, this.textY);
                                    }
                                    cellDone = 1;
                                } else if (this.state == 18) {
                                    textStyle = -4;
                                    if (this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)] == this.userTeam) {
                                        textStyle = -6;
                                    }
                                    if (row == this.selectedIndex) {
                                        this.activeTeam = this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)];
                                    }
                                    this.displayText = this.game.captainName(
                                            this.teams[this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)]].managerId, 0,
                                            this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)]);
                                    this.buttonTops[this.rowSlot] = this.textY;
                                    this.rowSlot++;
                                    if (this.rowSlot >= 12) {
                                        this.rowSlot = 0;
                                    }
                                    this.drawLabel(g, textStyle, 0, this.truncateToWidth(cellWidth * 3, this.displayText), cellWidth + 2, this.textY);
                                    this.drawLabel(g, textStyle, 0,
                                            this.truncateTeamName(this.game.rankings[3][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)],
                                            (cellWidth << 2) - 2), cellWidth * 5 + 2, this.textY);
                                    // Below subMode 4 the last column is a formatted percentage.
                                    // From 4 on, the row shows played(...) and rankings[0] in two
                                    // columns.
                                    if (this.subMode < 4) {
                                        this.drawLabel(g, textStyle, 0, "" + GameState.formatNumber(
                                                this.game.rankings[0][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)], false) + "%",
                                                cellWidth * 9 + 2, this.textY);
                                    } else {
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[this.game.rankings[3][row]].countMatchesPlayed(
                                                this.game.competitionOf(this.game.rankings[3][row]), 0), cellWidth * 9 + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.game.rankings[0][row + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2)],
                                                cellWidth * 10 + 2, this.textY);
                                    }
                                    cellDone = 1;
                                } else if (this.state == 24) {
                                    textStyle = -4;
                                    // Screen 24 rows after the fifth use style -15. A lineup entry
                                    // of -1 leaves the row blank apart from its background.
                                    if (row > 4) {
                                        textStyle = -15;
                                    }
                                    if (this.game.lineup[row] > -1) {
                                        this.drawLabel(g, textStyle, 0, this.formatPlayerName(0, this.userTeam, this.game.lineup[row], (cellWidth << 2) - 2, false),
                                                cellWidth + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.formatCodeList(this.userTeam, this.game.lineup[row], false),
                                                cellWidth * 5 + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.game.playerStat(this.teams[this.userTeam].getPlayerId(
                                                this.game.playerIndex(this.userTeam, this.game.lineup[row])), 11), (cellWidth << 3) + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.game.playerStat(this.teams[this.userTeam].getPlayerId(
                                                this.game.playerIndex(this.userTeam, this.game.lineup[row])), 34, this.userTeam, 7),
                                                cellWidth * 9 + 2, this.textY);
                                    }
                                    cellDone = 1;
                                } else if (this.state == 93) {
                                    System.out.println("neww yyyyyyyyyyyyyy  " + this.textY);
                                    // Screen 93 stores y per row directly, not through the rowSlot
                                    // ring.
                                    this.buttonTops[row] = this.textY;
                                    if (this.listSide == 0 && this.game.leftList[row] > -1 || this.game.rightList[row] > -1) {
                                        if (this.listSide == 0) {
                                            this.drawLabel(g, -4, 0, this.formatPlayerName(0, this.userTeam, this.game.leftList[row], (cellWidth << 2) - 2, false),
                                                    cellWidth + 2, this.textY);
                                            this.drawLabel(g, -4, 0, "" + this.formatCodeList(this.userTeam, this.game.leftList[row], false),
                                                    cellWidth * 5 + 2, this.textY);
                                            this.drawLabel(g, -4, 0, "" + this.game.playerStat(this.teams[this.userTeam].getPlayerId(
                                                    this.game.playerIndex(this.userTeam, this.game.leftList[row])), 11), (cellWidth << 3) + 2, this.textY);
                                            this.drawLabel(g, -4, 0, "" + this.game.playerStat(this.teams[this.userTeam].getPlayerId(
                                                    this.game.playerIndex(this.userTeam, this.game.leftList[row])), 34, this.userTeam, 3),
                                                    cellWidth * 9 + 2, this.textY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.formatPlayerName(0, this.userTeam, this.game.rightList[row], (cellWidth << 2) - 2, false),
                                                    cellWidth + 2, this.textY);
                                            this.drawLabel(g, -4, 0, "" + this.formatCodeList(this.userTeam, this.game.rightList[row], false),
                                                    cellWidth * 5 + 2, this.textY);
                                            this.drawLabel(g, -4, 0, "" + this.game.playerStat(this.teams[this.userTeam].getPlayerId(
                                                    this.game.playerIndex(this.userTeam, this.game.rightList[row])), 11), (cellWidth << 3) + 2, this.textY);
                                            this.drawLabel(g, -4, 0, "" + this.game.playerStat(this.teams[this.userTeam].getPlayerId(
                                                    this.game.playerIndex(this.userTeam, this.game.rightList[row])), 34, this.userTeam, 2),
                                                    cellWidth * 9 + 2, this.textY);
                                        }
                                    }
                                    cellDone = 1;
                                } else if (this.state == 90) {
                                    // History screens 90 and 73 take activeTeam from historyTeams
                                    // on the selected row.
                                    if (row == this.selectedIndex) {
                                        this.activeTeam = this.game.historyTeams[row];
                                    }
                                    this.drawLabel(g, -4, 0, "" + this.game.lookupTable(2, 10, row), 2, this.textY);
                                    this.drawLabel(g, -4, 0, "" + this.game.lookupTable(2, 11, row), (cellWidth << 2) + 2, this.textY);
                                    cellDone = 1;
                                } else if (this.state == 73) {
                                    if (row == this.selectedIndex) {
                                        this.activeTeam = this.game.historyTeams[row];
                                    }
                                    String[] cells = this.game.historyRow(row);
                                    this.drawLabel(g, -4, 0, cells[0], cellWidth + 2, this.textY);
                                    this.drawLabel(g, -4, 0, cells[1], cellWidth * 5 + 2, this.textY);
                                    this.drawLabel(g, -4, 0, cells[2], cellWidth * 9 + 2, this.textY);
                                    cellDone = 1;
                                } else if (this.state == 77) {
                                    textStyle = -4;
                                    if (this.game.teamPercentages[row][0] == this.userTeam) {
                                        textStyle = -6;
                                    }
                                    // A team of -1 in teamPercentages leaves the row empty.
                                    if (this.game.teamPercentages[row][0] > -1) {
                                        this.drawLabel(g, textStyle, 0, this.game.teamName(this.game.teamPercentages[row][0], 0), 1, this.textY);
                                        this.drawLabel(g, textStyle, 0, this.lookupText(7, 17, this.game.leagueOf(this.game.teamPercentages[row][0])),
                                                (cellWidth << 2) + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, this.game.teamPercentages[row][1] + "%", cellWidth * 9 + 2, this.textY);
                                    }
                                    cellDone = 1;
                                } else if (this.state == 64) {
                                    int slot;
                                    if (this.tableHalf == 1) {
                                        slot = row + this.game.groupSizes[this.pageIndex] / 2;
                                    } else {
                                        slot = row;
                                    }
                                    // tableOrder holds team numbers in table order; tableHalf 1
                                    // reads from leagueSize / 2 on.
                                    short tableTeam = this.game.tableOrder[slot];
                                    textStyle = -4;
                                    if (tableTeam == this.userTeam) {
                                        textStyle = -6;
                                    }
                                    this.buttonTops[this.rowSlot] = this.textY;
                                    this.rowSlot++;
                                    if (this.rowSlot >= 12) {
                                        this.rowSlot = 0;
                                    }
                                    this.drawLabel(g, textStyle, 0, this.game.teamName(tableTeam, 0), cellWidth + 2, this.textY);
                                    this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].countMatchesPlayed(this.game.competitionAt(this.pageIndex), 0),
                                            cellWidth * 5 + 2, this.textY);
                                    this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].resultCount(3, this.game.competitionAt(this.pageIndex), 0),
                                            cellWidth * 6 + 2, this.textY);
                                    this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].resultCount(1, this.game.competitionAt(this.pageIndex), 0),
                                            cellWidth * 7 + 2, this.textY);
                                    this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].resultCount(0, this.game.competitionAt(this.pageIndex), 0),
                                            (cellWidth << 3) + 2, this.textY);
                                    int goalDiff;
                                    // Example -12: a line from x 190 to 192, then "12" at x 194.
                                    if ((goalDiff = this.teams[tableTeam].goalDifference(this.game.competitionAt(this.pageIndex), 0)) < -9) {
                                        // draw the minus sign as a line so the two-digit value fits the cell
                                        g.drawLine(cellWidth * 9 + 1, this.textY + 12 - 6, cellWidth * 9 + 3, this.textY + 12 - 6);
                                        this.drawLabel(g, textStyle, 0, "" + -goalDiff, cellWidth * 9 + 5, this.textY);
                                    } else {
                                        this.drawLabel(g, textStyle, 0, "" + goalDiff, cellWidth * 9 + 2, this.textY);
                                    }
                                    this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].leaguePoints(this.game.competitionAt(this.pageIndex), 0),
                                            cellWidth * 10 + 2, this.textY);
                                    cellDone = 1;
                                } else if (this.state == 91) {
                                    int playerTeam;
                                    if (!this.screenDrawn) {
                                        // Screen 91 lists 12 players per page (row + subMode *
                                        // 12). While screenDrawn is true, each row's team comes
                                        // from nameBuffer; this pass fills it when false. The
                                        // array has 15 entries, so rows must stay below 15.
                                        playerTeam = this.game.teamOfPlayer(this.game.playerLists[this.offerTeam][row + this.subMode * 12]);
                                        this.nameBuffer[row] = playerTeam;
                                    } else {
                                        playerTeam = this.nameBuffer[row];
                                    }
                                    textStyle = -4;
                                    if (playerTeam == this.userTeam) {
                                        textStyle = -6;
                                    }
                                    int playerSlot;
                                    // If the cached team no longer holds the player, the team is
                                    // looked up again for this draw only. nameBuffer keeps the
                                    // old value.
                                    if ((playerSlot = this.game.playerIndex(playerTeam, this.game.playerLists[this.offerTeam][row + this.subMode * 12])) == -1) {
                                        playerTeam = this.game.teamOfPlayer(this.game.playerLists[this.offerTeam][row + this.subMode * 12]);
                                        playerSlot = this.game.playerIndex(playerTeam, this.game.playerLists[this.offerTeam][row + this.subMode * 12]);
                                    }
                                    this.drawLabel(g, textStyle, 0, this.formatPlayerName(0, playerTeam, playerSlot, cellWidth * 3 - 2, true), 2, this.textY);
                                    this.drawLabel(g, textStyle, 0, this.truncateTeamName(playerTeam, (cellWidth << 2) - 2), cellWidth * 3 + 2, this.textY);
                                    if (this.columnView == 0) {
                                        this.drawLabel(g, textStyle, 0, "" + this.formatCodeList(playerTeam, playerSlot, true), cellWidth * 7 + 2, this.textY);
                                        this.drawLabel(g, textStyle, 0, "" + this.game.playerStat(this.game.playerLists[this.offerTeam][row + this.subMode * 12], 11),
                                                cellWidth * 10 + 2, this.textY);
                                    } else if (this.columnView == 1) {
                                        this.drawLabel(g, -4, 0, "" + this.game.playerStat(this.teams[playerTeam].getPlayerId(playerSlot), 2),
                                                cellWidth * 7 + 2, this.textY);
                                        // The value column is picked in order: statistic value,
                                        // then club value, then the value for extra teams (index
                                        // at or above teamCount - extraTeamCount), else market
                                        // value.
                                        if (this.game.usesStatValue(playerTeam)) {
                                            this.drawLabel(g, -4, 0, this.game.formatMoney(this.game.playerStat(
                                                    this.teams[playerTeam].getPlayerId(playerSlot), 31, playerTeam, -1), 1), cellWidth * 9 + 2, this.textY);
                                        } else if (this.game.usesClubValue(playerTeam)) {
                                            this.drawLabel(g, -4, 0, this.game.formatMoney(this.game.clubValue(playerTeam,
                                                    this.teams[playerTeam].getPlayerId(playerSlot)), 1), cellWidth * 9 + 2, this.textY);
                                        } else if (playerTeam >= this.game.teamCount - this.game.extraTeamCount) {
                                            this.drawLabel(g, -4, 0, this.game.formatMoney(this.game.leagueValue(playerTeam,
                                                    this.teams[playerTeam].getPlayerId(playerSlot)), 1), cellWidth * 9 + 2, this.textY);
                                        } else {
                                            this.drawLabel(g, textStyle, 0, this.game.formatMoney(this.game.marketValue(playerTeam,
                                                    this.teams[playerTeam].getPlayerId(playerSlot)), 1), cellWidth * 9 + 2, this.textY);
                                        }
                                    }
                                    if (row == this.selectedIndex) {
                                        this.activePlayerSlot = playerSlot;
                                        this.cursor = this.teams[playerTeam].getPlayerId(playerSlot);
                                        this.cardTeam = playerTeam;
                                    }
                                    cellDone = 1;
                                } else if (this.state == 42) {
                                    // Screen 42 is a filter form. Unset choices (-1) show the
                                    // placeholder held in text. fieldX and fieldY record where
                                    // each field was drawn, indexed like filterChoices.
                                    this.displayText = this.lookupText(0, 18, 3);
                                    if (layout == 0) {
                                        this.fieldX[0] = 2;
                                        this.fieldY[0] = this.textY;
                                        this.drawLabel(g, -4, 0, this.game.lookupTable(2, 1, this.filterChoices[0]), 2, this.textY);
                                        this.fieldX[1] = (cellWidth << 1) + 2;
                                        this.fieldY[1] = this.textY;
                                        if (this.filterChoices[1] == -1) {
                                            this.drawLabel(g, -4, 0, this.displayText, (cellWidth << 1) + 2, this.textY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.game.lookupTable(2, 5, this.filterChoices[1]), (cellWidth << 1) + 2, this.textY);
                                        }
                                    } else if (layout == 2) {
                                        this.fieldX[2] = 2;
                                        this.fieldY[2] = this.textY;
                                        if (this.filterChoices[2] == -1) {
                                            this.drawLabel(g, -4, 0, this.displayText, 2, this.textY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 14, this.filterChoices[2]), 2, this.textY);
                                        }
                                        this.fieldX[3] = (cellWidth << 1) + 2;
                                        this.fieldY[3] = this.textY;
                                        if (this.filterChoices[3] == -1) {
                                            this.drawLabel(g, -4, 0, this.displayText, (cellWidth << 1) + 2, this.textY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 17, this.filterChoices[3]), (cellWidth << 1) + 1, this.textY);
                                        }
                                        this.fieldX[4] = cellWidth * 6 + 2;
                                        this.fieldY[4] = this.textY;
                                        if (this.filterChoices[4] == -1) {
                                            this.drawLabel(g, -4, 0, this.displayText, cellWidth * 6 + 2, this.textY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 18, this.filterChoices[4]), cellWidth * 6 + 2, this.textY);
                                        }
                                        this.fieldX[5] = cellWidth * 9 + 2;
                                        this.fieldY[5] = this.textY;
                                        if (this.filterChoices[5] == -1) {
                                            this.drawLabel(g, -4, 0, this.displayText, cellWidth * 9 + 2, this.textY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 19, this.filterChoices[5]), cellWidth * 9 + 2, this.textY);
                                        }
                                    } else if (layout >= 4 && layout <= 10) {
                                        // Layouts 4 and 8 read choices 6 to 9, and layouts 6 and 10 read
                                        // choices 10 to 13. Positions are recorded only while a
                                        // choice is unset: slots 6 to 9 for layout 4, 10 to 13 for
                                        // layout 6.
                                        int choiceBase = 6;
                                        int fieldIndex = 0;
                                        if (layout == 6 || layout == 10) {
                                            choiceBase = 10;
                                        }
                                        if (this.filterChoices[choiceBase] == -1) {
                                            if (layout == 4) {
                                                fieldIndex = 6;
                                            } else if (layout == 6) {
                                                fieldIndex = 10;
                                            }
                                            this.fieldX[fieldIndex] = 2;
                                            this.fieldY[fieldIndex] = this.textY;
                                            this.drawLabel(g, -4, 0, this.displayText, 2, this.textY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 18, this.filterChoices[choiceBase]), 2, this.textY);
                                        }
                                        if (this.filterChoices[choiceBase + 1] == -1) {
                                            if (layout == 4) {
                                                fieldIndex = 7;
                                            } else if (layout == 6) {
                                                fieldIndex = 11;
                                            }
                                            this.fieldX[fieldIndex] = cellWidth * 3 + 2;
                                            this.fieldY[fieldIndex] = this.textY;
                                            this.drawLabel(g, -4, 0, this.displayText, cellWidth * 3 + 2, this.textY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 18, this.filterChoices[choiceBase + 1]), cellWidth * 3 + 2, this.textY);
                                        }
                                        if (this.filterChoices[choiceBase + 2] == -1) {
                                            if (layout == 4) {
                                                fieldIndex = 8;
                                            } else if (layout == 6) {
                                                fieldIndex = 12;
                                            }
                                            this.fieldX[fieldIndex] = cellWidth * 6 + 2;
                                            this.fieldY[fieldIndex] = this.textY;
                                            this.drawLabel(g, -4, 0, this.displayText, cellWidth * 6 + 2, this.textY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 18, this.filterChoices[choiceBase + 2]), cellWidth * 6 + 2, this.textY);
                                        }
                                        if (this.filterChoices[choiceBase + 3] == -1) {
                                            if (layout == 4) {
                                                fieldIndex = 9;
                                            } else if (layout == 6) {
                                                fieldIndex = 13;
                                            }
                                            this.fieldX[fieldIndex] = cellWidth * 9 + 2;
                                            this.fieldY[fieldIndex] = this.textY;
                                            this.drawLabel(g, -4, 0, this.displayText, cellWidth * 9 + 2, this.textY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 18, this.filterChoices[choiceBase + 3]), cellWidth * 9 + 2, this.textY);
                                        }
                                    } else if (layout == 12) {
                                        if (this.filterChoices[14] == -1) {
                                            this.fieldX[14] = 2;
                                            this.fieldY[14] = this.textY;
                                            this.drawLabel(g, -4, 0, this.displayText, 2, this.textY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 20, this.filterChoices[14]), 2, this.textY);
                                        }
                                        // The keyword field starts at 21 * 4 + 4 = 88, and its
                                        // position is recorded on every draw.
                                        this.fieldX[15] = (cellWidth << 2) + 4;
                                        this.fieldY[15] = this.textY;
                                        if (this.dragging) {
                                            try {
                                                Image image = Image.createImage("/res/Tr.png");
                                                g.drawImage(image, 0, ((Image) null).getHeight(), 0);
                                                g.drawImage(image, 0, ((Image) null).getHeight() + image.getHeight(), 0);
                                            } catch (Exception ignored) {}
                                            // The keyword popup sits at (14, 167), 5 px wider and
                                            // 50 px taller than keywordImage. The cursor image is
                                            // moved up by optionSlot.
                                            g.setColor(-12959271);
                                            g.fillRoundRect(14, 167, this.keywordImage.getWidth() + 5, this.keywordImage.getHeight() + 50, 12, 12);
                                            g.setColor(-3945261);
                                            g.drawRoundRect(14, 167, this.keywordImage.getWidth() + 5, this.keywordImage.getHeight() + 50, 12, 12);
                                            if (this.iconSun != null) {
                                                g.drawImage(this.iconSun, 199, 200 - this.iconSun.getHeight() - this.optionSlot + 5, 0);
                                            }
                                            this.drawLabel(g, -4, 0, "Enter Keyword", 30, 172);
                                            if (this.keywordImage != null) {
                                                g.drawImage(this.keywordImage, 17, 200, 0);
                                            }
                                        }
                                        // The input field is the last thing drawn for the form.
                                        // Returning here skips any later rows and the
                                        // end-of-method resets.
                                        this.drawLetterWheel(g, (cellWidth << 2) + 4, this.textY, this.nameBuffer, true);
                                        return;
                                    }
                                }
                            } else {
                                // In player-list rows, the selected row records player and
                                // activeTeam as the selection.
                                if (row == this.selectedIndex) {
                                    this.activePlayerSlot = player;
                                    this.cardTeam = this.activeTeam;
                                }
                                if (this.state != 44 && this.state != 43 && this.state != 41 && this.state != 45) {
                                    if (this.state != 46 && this.state != 56) {
                                        if (this.columnView != 2 && (this.state != 10 || this.columnView != 0)) {
                                            int slot;
                                            // slot 11 and above prints entry 11 of table (0,
                                            // 2) followed by slot - 10, e.g. 13 gives a 3. Slots 0
                                            // to 10 print the first two characters of a looked-up
                                            // name, which must be at least two long. -1 prints
                                            // nothing.
                                            if ((slot = this.indexInSquadOrder(this.activeTeam, this.teams[this.activeTeam].getPlayerId(player))) >= 11) {
                                                this.drawLabel(g, -4, 0, this.lookupText(0, 2, 11) + (slot - 10), 1, this.textY);
                                            } else if (slot != -1) {
                                                this.drawLabel(g, -4, 0, this.game.lookupTable(2, 1, Integer.parseInt(this.game.lookupTable(3,
                                                        this.teams[this.activeTeam].tacticIndex, slot))).substring(0, 2), 1, this.textY);
                                            }
                                            this.drawLabel(g, -4, 0, "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(player), 29),
                                                    cellWidth + 2, this.textY);
                                        }
                                        if (this.columnView != 2 && (this.state != 10 || this.columnView != 0)) {
                                            if (this.columnView != 0 && this.columnView != 3) {
                                                if (this.columnView == 1) {
                                                    // An item in the selection gets a leading star. Its
                                                    // name budget is cellWidth * 3 - 3 minus the width
                                                    // of "**" instead of cellWidth * 3 - 2.
                                                    if (this.isSpecialSlot(this.teams[this.activeTeam].getPlayerId(player))) {
                                                        this.drawLabel(g, -4, 1, "*" + this.formatPlayerName(1, this.activeTeam, player,
                                                                cellWidth * 3 - 3 - this.measureText(1, "**"), true), (cellWidth << 1) + 2, this.textY);
                                                    } else {
                                                        this.drawLabel(g, -4, 0, this.formatPlayerName(0, this.activeTeam, player, cellWidth * 3 - 2, true),
                                                                (cellWidth << 1) + 2, this.textY);
                                                    }
                                                    this.drawLabel(g, -4, 0, "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(player), 16),
                                                            cellWidth * 5 + 2, this.textY);
                                                    this.drawLabel(g, -4, 0, "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(player), 21),
                                                            cellWidth * 6 + 2, this.textY);
                                                    if (!this.game.usesStatValue(this.activeTeam)) {
                                                        this.drawLabel(g, -4, 0, this.formatRating(this.activeTeam, player), cellWidth * 9 + 2, this.textY);
                                                    } else {
                                                        this.drawLabel(g, -4, 0, "" + this.formatAverageRating(this.activeTeam, player),
                                                                cellWidth * 7 + 2, this.textY);
                                                    }
                                                    this.drawLabel(g, -4, 0, this.formatRating(this.activeTeam, player), cellWidth * 9 + 2, this.textY);
                                                }
                                            } else {
                                                if (this.isSpecialSlot(this.teams[this.activeTeam].getPlayerId(player))) {
                                                    this.drawLabel(g, -4, 1, "*" + this.formatPlayerName(1, this.activeTeam, player,
                                                            cellWidth * 3 - 3 - this.measureText(1, "**"), true), (cellWidth << 1) + 2, this.textY);
                                                } else {
                                                    this.drawLabel(g, -4, 0, this.formatPlayerName(0, this.activeTeam, player, cellWidth * 3 - 2, true),
                                                            (cellWidth << 1) + 2, this.textY);
                                                }
                                                if (this.columnView == 3) {
                                                    // Shows 100 - (15 - attribute 15) * 5 as a
                                                    // percentage. Example: 15 gives 100%, 12 gives 85%,
                                                    // 0 gives 25%.
                                                    this.drawLabel(g, -4, 0, 100 - (15 - this.game.playerStat(
                                                            this.teams[this.activeTeam].getPlayerId(player), 15)) * 5 + "% ", cellWidth * 5 + 2, this.textY);
                                                    this.drawLabel(g, -4, 0, this.game.formatAmount(this.game.playerStat(
                                                            this.teams[this.activeTeam].getPlayerId(player), 32, this.activeTeam, -1), false),
                                                            (cellWidth << 3) + 2, this.textY);
                                                    this.drawLabel(g, -4, 0, "" + GameState.formatNumber(this.game.playerStat(
                                                            this.teams[this.activeTeam].getPlayerId(player), 14), true), cellWidth * 10 + 2, this.textY);
                                                } else {
                                                    this.drawLabel(g, -4, 0, this.formatCodeList(this.activeTeam, player, true), cellWidth * 5 + 2, this.textY);
                                                    this.drawLabel(g, -4, 0, this.game.formatMoney(this.game.playerStat(
                                                            this.teams[this.activeTeam].getPlayerId(player), 31, this.activeTeam, -1), 1),
                                                            (cellWidth << 3) + 2, this.textY);
                                                    this.drawLabel(g, -4, 0, "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(player), 11),
                                                            cellWidth * 10 + 2, this.textY);
                                                }
                                            }
                                        } else {
                                            this.drawLabel(g, -4, 0, this.formatPlayerName(0, this.activeTeam, player, cellWidth * 3 - 2, true), 1, this.textY);
                                            // Screen 10 list view draws the form trend as three
                                            // arrows at x 198, 212 and 226 (cellWidth 21). |trend|
                                            // arrows point in its direction from the left, and the
                                            // rest are flat. Example: -2 gives down, down, flat;
                                            // values beyond ±3 draw like ±2.
                                            if (this.state == 10 && this.columnView == 0) {
                                                this.buttonTops[this.rowSlot] = this.textY;
                                                System.out.println("temp count.............. " + this.rowSlot);
                                                this.rowSlot++;
                                                if (this.rowSlot >= 12) {
                                                    this.rowSlot = 0;
                                                }
                                                this.drawLabel(g, -4, 0, this.formatCodeList(this.activeTeam, player, true), cellWidth * 3 + 2, this.textY);
                                                this.drawLabel(g, -4, 0, this.lookupText(3, 22 + this.game.trainingOf(player), 0), cellWidth * 6 + 2, this.textY);
                                                int trend;
                                                if ((trend = this.game.formTrend(player)) < 0) {
                                                    g.drawImage(this.iconDown, 240 - (cellWidth << 1), this.textY + 2, 0);
                                                    if (trend < -1) {
                                                        g.drawImage(this.iconDown, 240 - (cellWidth << 2) / 3, this.textY + 2, 0);
                                                    }
                                                    if (trend == -3) {
                                                        g.drawImage(this.iconDown, 240 - (cellWidth << 1) / 3, this.textY + 2, 0);
                                                    } else {
                                                        g.drawImage(this.iconSame, 240 - (cellWidth << 1) / 3, this.textY + 2, 0);
                                                        if (trend == -1) {
                                                            g.drawImage(this.iconSame, 240 - (cellWidth << 2) / 3, this.textY + 2, 0);
                                                        }
                                                    }
                                                } else if (trend > 0) {
                                                    g.drawImage(this.iconUp, 240 - (cellWidth << 1), this.textY + 2, 0);
                                                    if (trend > 1) {
                                                        g.drawImage(this.iconUp, 240 - (cellWidth << 2) / 3, this.textY + 2, 0);
                                                    }
                                                    if (trend == 3) {
                                                        g.drawImage(this.iconUp, 240 - (cellWidth << 1) / 3, this.textY + 2, 0);
                                                    } else {
                                                        g.drawImage(this.iconSame, 240 - (cellWidth << 1) / 3, this.textY + 2, 0);
                                                        if (trend == 1) {
                                                            g.drawImage(this.iconSame, 240 - (cellWidth << 2) / 3, this.textY + 2, 0);
                                                        }
                                                    }
                                                } else {
                                                    g.drawImage(this.iconSame, 240 - (cellWidth << 1), this.textY + 2, 0);
                                                    g.drawImage(this.iconSame, 240 - (cellWidth << 2) / 3, this.textY + 2, 0);
                                                    g.drawImage(this.iconSame, 240 - (cellWidth << 1) / 3, this.textY + 2, 0);
                                                }
                                            } else {
                                                // The other views show eight attribute values in
                                                // grid columns 3 to 10. On the user's team a trend
                                                // of -1 or 1 changes the style.
                                                for (int col = 0; col < 8; col++) {
                                                    textStyle = -4;
                                                    if (this.activeTeam == this.userTeam) {
                                                        byte change;
                                                        if ((change = this.game.attributeTrends[player][col]) == -1 && this.activeTeam == this.userTeam) {
                                                            textStyle = -7;
                                                        } else if (change == 1 && this.activeTeam == this.userTeam) {
                                                            textStyle = -8;
                                                        }
                                                    }
                                                    this.drawLabel(g, textStyle, 0, this.displayText = "" + this.game.playerStat(
                                                            this.teams[this.activeTeam].getPlayerId(player), 34, this.activeTeam, col),
                                                            cellWidth * (3 + col) + 2, this.textY);
                                                }
                                            }
                                        }
                                    } else {
                                        // Screens 46 and 56 list 11 players per page (row +
                                        // subMode * 11). 46 reads [team, player id] pairs from
                                        // searchResults. 56 reads player indexes of buyerTeam from
                                        // squadPlayers and highlights swapPlayer.
                                        int style = -4;
                                        if (this.state == 46) {
                                            this.activeTeam = this.game.searchResults[row + this.subMode * 11][0];
                                            player = this.game.playerIndex(this.activeTeam, this.game.searchResults[row + this.subMode * 11][1]);
                                        } else {
                                            this.activeTeam = this.buyerTeam;
                                            if ((player = this.game.squadPlayers[row + this.subMode * 11]) == this.swapPlayer) {
                                                style = -6;
                                            }
                                        }
                                        if (row == this.selectedIndex) {
                                            this.activePlayerSlot = player;
                                            this.cardTeam = this.activeTeam;
                                            this.cursor = this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot);
                                        }
                                        // A team of -1 marks an empty slot and shows the
                                        // empty-list message.
                                        if (this.activeTeam == -1) {
                                            this.drawLabel(g, style, 0, this.lookupText(1, 13, 8), -10, this.textY);
                                        } else {
                                            this.drawLabel(g, style, 0, this.formatPlayerName(0, this.activeTeam, player, cellWidth * 3 - 2, true), 1, this.textY);
                                            if (this.columnView != 2) {
                                                this.drawLabel(g, style, 0, this.truncateTeamName(this.activeTeam, cellWidth * 3 - 2), cellWidth * 3 + 2, this.textY);
                                            }
                                            if (this.columnView == 0) {
                                                this.drawLabel(g, style, 0, this.formatCodeList(this.activeTeam, player, true), cellWidth * 6 + 2, this.textY);
                                                if (this.game.usesStatValue(this.activeTeam)) {
                                                    this.drawLabel(g, textStyle, 0, this.game.formatMoney(this.game.playerStat(
                                                            this.teams[this.activeTeam].getPlayerId(player), 31, this.activeTeam, -1), 1),
                                                            cellWidth * 9 + 2, this.textY);
                                                } else if (this.game.usesClubValue(this.activeTeam)) {
                                                    this.drawLabel(g, textStyle, 0, this.game.formatMoney(this.game.clubValue(this.activeTeam,
                                                            this.teams[this.activeTeam].getPlayerId(player)), 1), cellWidth * 9 + 2, this.textY);
                                                } else if (this.game.usesLeagueValue(this.activeTeam)) {
                                                    this.drawLabel(g, textStyle, 0, this.game.formatMoney(this.game.leagueValue(this.activeTeam,
                                                            this.teams[this.activeTeam].getPlayerId(player)), 1), cellWidth * 9 + 2, this.textY);
                                                } else {
                                                    this.drawLabel(g, textStyle, 0, this.game.formatMoney(this.game.marketValue(this.activeTeam,
                                                            this.teams[this.activeTeam].getPlayerId(player)), 1), cellWidth * 9 + 2, this.textY);
                                                }
                                            } else if (this.columnView == 1) {
                                                this.drawLabel(g, style, 0, "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(player), 11),
                                                        cellWidth * 10 + 2, this.textY);
                                                this.drawLabel(g, style, 0, "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(player), 2),
                                                        cellWidth * 6 + 2, this.textY);
                                                if (this.game.usesStatValue(this.activeTeam)) {
                                                    this.drawLabel(g, style, 0, "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(player), 30),
                                                            (cellWidth << 3) + 2, this.textY);
                                                } else {
                                                    this.drawLabel(g, style, 0, this.game.expiryText(this.teams[this.activeTeam].getPlayerId(player)),
                                                            (cellWidth << 3) + 2, this.textY);
                                                }
                                            } else if (this.columnView == 2) {
                                                for (int col = 0; col < 8; col++) {
                                                    this.drawLabel(g, style, 0, this.displayText = "" + this.game.playerStat(
                                                            this.teams[this.activeTeam].getPlayerId(player), 34, this.activeTeam, col),
                                                            cellWidth * (3 + col) + 2, this.textY);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Screen 41 reads transferList pairs, 10 per page. Screen 45 asks
                                    // transferIndex for the user's n-th transfer, where n counts
                                    // the entries found so far in this call.
                                    if (this.state != 43 && this.state != 44) {
                                        if (this.state == 41) {
                                            entry = this.game.transferList[row + this.subMode * 10][0];
                                        } else {
                                            entry = this.game.transferIndex(this.userTeam, transferCursor);
                                        }
                                        if (entry != -1) {
                                            if (this.state == 41) {
                                                this.activeTeam = this.game.transferList[row + this.subMode * 10][0];
                                                player = this.game.playerIndex(this.game.transferList[row + this.subMode * 10][0],
                                                        this.game.transferList[row + this.subMode * 10][1]);
                                            } else {
                                                // A transfer row gives the team in column 2 and the
                                                // player id in column 1.
                                                this.activeTeam = this.game.transfers[entry][2];
                                                player = this.game.playerIndex(this.game.transfers[entry][2], this.game.transfers[entry][1]);
                                            }
                                            if (row == this.selectedIndex) {
                                                this.activePlayerSlot = player;
                                                this.cardTeam = this.activeTeam;
                                                this.cursor = this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot);
                                            }
                                            transferCursor++;
                                        }
                                    } else {
                                        // step forward until a listed player is found or the list ends
                                        int searching = 1;
                                        int step = 1;
                                        int origin = player;
                                        // Each retry starts from origin plus a step that grows by
                                        // one, so attempts start at origin + 1, origin + 2 and so
                                        // on. The loop ends only when findListEntry returns a
                                        // player or an entry of -1.
                                        do {
                                            int[] result = this.findListEntry(player, row, false);
                                            entry = result[0];
                                            if ((player = result[1]) == -1) {
                                                player = origin + step;
                                            } else {
                                                searching = 0;
                                            }
                                            if (entry == -1) {
                                                searching = 0;
                                            }
                                            step++;
                                        } while (searching != 0);
                                    }
                                    // On 43 and 44 the selection is taken after the search, so it
                                    // refers to the player actually found.
                                    if ((this.state == 43 || this.state == 44) && row == this.selectedIndex) {
                                        this.activePlayerSlot = player;
                                        this.cardTeam = this.activeTeam;
                                        this.cursor = this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot);
                                    }
                                    if (entry == -1) {
                                        this.drawLabel(g, textStyle, 0, this.lookupText(1, 13, 8), -10, this.textY);
                                    } else {
                                        if (this.state == 41 && this.userTeam == this.game.transferList[row + this.subMode * 10][0]) {
                                            textStyle = -6;
                                        }
                                        this.drawLabel(g, textStyle, 0, this.formatPlayerName(0, this.activeTeam, player, cellWidth * 3 - 2, true), 1, this.textY);
                                        if (this.columnView != 2) {
                                            this.drawLabel(g, textStyle, 0, this.truncateTeamName(this.activeTeam, cellWidth * 3 - 2), cellWidth * 3 + 2, this.textY);
                                        }
                                        this.buttonTops[this.rowSlot] = this.textY;
                                        this.rowSlot++;
                                        if (this.rowSlot >= 12) {
                                            this.rowSlot = 0;
                                        }
                                        if (this.columnView == 0) {
                                            this.drawLabel(g, textStyle, 0, this.formatCodeList(this.activeTeam, player, true), cellWidth * 6 + 2, this.textY);
                                            if (this.game.usesStatValue(this.activeTeam)) {
                                                this.drawLabel(g, textStyle, 0, this.game.formatMoney(this.game.playerStat(
                                                        this.teams[this.activeTeam].getPlayerId(player), 31, this.activeTeam, -1), 1),
                                                        cellWidth * 9 + 2, this.textY);
                                            } else if (this.game.usesClubValue(this.activeTeam)) {
                                                this.drawLabel(g, textStyle, 0, this.game.formatMoney(this.game.clubValue(this.activeTeam,
                                                        this.teams[this.activeTeam].getPlayerId(player)), 1), cellWidth * 9 + 2, this.textY);
                                            } else if (this.game.usesLeagueValue(this.activeTeam)) {
                                                this.drawLabel(g, textStyle, 0, this.game.formatMoney(this.game.leagueValue(this.activeTeam,
                                                        this.teams[this.activeTeam].getPlayerId(player)), 1), cellWidth * 9 + 2, this.textY);
                                            } else {
                                                this.drawLabel(g, textStyle, 0, this.game.formatMoney(this.game.marketValue(this.activeTeam,
                                                        this.teams[this.activeTeam].getPlayerId(player)), 1), cellWidth * 9 + 2, this.textY);
                                            }
                                        } else if (this.columnView == 1) {
                                            this.drawLabel(g, textStyle, 0, "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(player), 11),
                                                    cellWidth * 10 + 2, this.textY);
                                            this.drawLabel(g, textStyle, 0, "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(player), 2),
                                                    cellWidth * 6 + 2, this.textY);
                                            if (this.game.usesStatValue(this.activeTeam)) {
                                                this.drawLabel(g, textStyle, 0, "" + this.game.playerStat(this.teams[this.activeTeam].getPlayerId(player), 30),
                                                        (cellWidth << 3) + 2, this.textY);
                                            } else {
                                                this.drawLabel(g, textStyle, 0, this.game.expiryText(this.teams[this.activeTeam].getPlayerId(player)),
                                                        (cellWidth << 3) + 2, this.textY);
                                            }
                                        } else if (this.columnView == 2) {
                                            for (int col = 0; col < 8; col++) {
                                                this.drawLabel(g, textStyle, 0, this.displayText = "" + this.game.playerStat(
                                                        this.teams[this.activeTeam].getPlayerId(player), 34, this.activeTeam, col),
                                                        cellWidth * (3 + col) + 2, this.textY);
                                            }
                                        }
                                    }
                                }
                                // player moves on before the end test. On screens 8 and 10 at most
                                // rangeEnd - startIndex rows are drawn.
                                player++;
                                // On screens 8 and 10 the list stops once player reaches rangeEnd.
                                // On every other screen except 8 it stops at the first row whose
                                // entry is -1. Example: entry -1 at row 5 sets totalRows to 5 and
                                // row to 999. That row's message is still drawn and stepped past,
                                // and then the for loop exits.
                                if (player >= this.rangeEnd && (this.state == 8 || this.state == 10) || entry == -1 && this.state != 8) {
                                    this.totalRows = row;
                                    row = 999;
                                }
                                cellDone = 1;
                            }
                        }
                        this.rowIndex++;
                    }
                    // Screen 72 rows are labelled with a fixed base number plus the row. recordSet
                    // follows nextState: 60 and 61 use pageIndex, 65 with cup 5 or 6 uses 5
                    // or 6, 4 uses 7, and anything else uses 0.
                    if (this.state == 72 && row != -1) {
                        this.drawLabel(g, -4, 1, "" + (row + 2010), 16, this.textY);
                        int recordSet = 0;
                        if (this.nextState != 61 && this.nextState != 60) {
                            if (this.nextState == 65 && this.pendingAction == 5) {
                                recordSet = 5;
                            } else if (this.nextState == 65 && this.pendingAction == 6) {
                                recordSet = 6;
                            } else if (this.nextState == 4) {
                                recordSet = 7;
                            }
                        } else {
                            recordSet = this.pageIndex;
                        }
                        // subMode 1 on actions 60 and 61 shows a player and a figure from
                        // yearlyRecords; otherwise two clubs from yearlyResults. A player of -1,
                        // or a result with no club, leaves the row empty.
                        if (this.subMode == 1 && (this.nextState == 61 || this.nextState == 60)) {
                            if (this.game.yearlyRecords[recordSet][row][0] != -1) {
                                int style = -4;
                                if (this.game.clubOfPlayer(this.game.yearlyRecords[recordSet][row][0]) == this.userTeam) {
                                    style = -6;
                                }
                                this.drawLabel(g, style, 0, this.formatPlayerName(0, 0, this.game.yearlyRecords[recordSet][row][0], 84, false),
                                        cellWidth * 3 + 2, this.textY);
                                textStyle = -4;
                                if (this.game.clubOfPlayer(this.game.yearlyRecords[recordSet][row][1]) == this.userTeam) {
                                    textStyle = -6;
                                }
                                this.drawLabel(g, textStyle, 0, "" + this.game.yearlyRecords[recordSet][row][1], cellWidth * 9 + 2, this.textY);
                            }
                        } else if (this.game.clubOfPlayer(this.game.yearlyResults[recordSet][row][0]) != -1) {
                            int style = -4;
                            if (this.game.clubOfPlayer(this.game.yearlyResults[recordSet][row][0]) == this.userTeam) {
                                style = -6;
                            }
                            this.drawLabel(g, style, 0, this.truncateTeamName(this.game.clubOfPlayer(this.game.yearlyResults[recordSet][row][0]), 84),
                                    cellWidth * 3 + 2, this.textY);
                            textStyle = -4;
                            if (this.game.clubOfPlayer(this.game.yearlyResults[recordSet][row][1]) == this.userTeam) {
                                textStyle = -6;
                            }
                            this.drawLabel(g, textStyle, 0, this.truncateTeamName(this.game.clubOfPlayer(this.game.yearlyResults[recordSet][row][1]), 84),
                                    cellWidth * 7 + 2, this.textY);
                        }
                    } else if (row != 1000) {
                        // Rank numbers add an offset per page. Generic lists add tableHalf * 11
                        // and screen 16 adds tableHalf * 10. Screens 64, 17 and 18 add the full
                        // league size when it is 12 or less, else half of it. Example: leagueSize
                        // 20, tableHalf 1, row 0 prints "11.".
                        if (this.state != 64 && this.state != 16 && this.state != 17 && this.state != 18 || row == -1) {
                            if (this.state != 10 && this.state != 8 && this.state != 41 && this.state != 92 && this.state != 42
                                    && this.state != 43 && this.state != 44 && this.state != 45 && this.state != 46 && this.state != 56
                                    && this.state != 77 && this.state != 90 && this.state != 91 && row != -1) {
                                this.drawLabel(g, -4, 0, "" + (row + 1 + this.tableHalf * 11) + ".", 1, this.textY);
                            }
                        } else if (this.state == 16) {
                            this.drawLabel(g, -4, 0, "" + (row + 1 + this.tableHalf * 10) + ".", 1, this.textY);
                        } else if (this.game.groupSizes[this.pageIndex] <= 12) {
                            this.drawLabel(g, -4, 0, "" + (row + 1 + this.tableHalf * this.game.groupSizes[this.pageIndex]) + ".", 1, this.textY);
                        } else {
                            this.drawLabel(g, -4, 0, "" + (row + 1 + this.tableHalf * this.game.groupSizes[this.pageIndex] / 2) + ".", 1, this.textY);
                        }
                    }
                    // Tables on 90, 91, 64, 17 and 18 step 23 px instead of 25.
                    if (this.state != 90 && this.state != 91 && this.state != 64 && this.state != 17 && this.state != 18) {
                        this.textY += 25;
                    } else {
                        this.textY += 23;
                    }
                    // With tableHalf 2 the list stops after ten rows (0 to 9) by pushing row to
                    // 50. totalRows itself is left unchanged.
                    if (this.tableHalf == 2 && row >= 9) {
                        row = 50;
                    }
                }
            } else {
                g.setColor(8619396);
                if (row != -1) {
                    // Column dividers for the match view with rowWidth 120: view 0 splits the left
                    // column at 102 and 86, view 1 at 57, view 2 at 86. The right column gets 222,
                    // 206 or 177, but only from row 4, where it holds teams.
                    g.drawLine(rowWidth, this.textY, rowWidth, this.textY + 25 - 1);
                    if (this.columnView != 1) {
                        if (this.columnView == 0) {
                            g.drawLine(rowWidth - 18, this.textY, rowWidth - 18, this.textY + 25 - 1);
                            if (row >= 4) {
                                g.drawLine(222, this.textY, 222, this.textY + 25 - 1);
                            }
                        }
                        g.drawLine(rowWidth - 34, this.textY, rowWidth - 34, this.textY + 25 - 1);
                    } else {
                        g.drawLine(rowWidth - 63, this.textY, rowWidth - 63, this.textY + 25 - 1);
                    }
                    if (row >= 4) {
                        if (this.columnView != 1) {
                            g.drawLine(206, this.textY, 206, this.textY + 25 - 1);
                        } else {
                            g.drawLine(177, this.textY, 177, this.textY + 25 - 1);
                        }
                    }
                }
                // Rows 0 to 3 of the right column form an info panel: the title or team name, the
                // minute line, the style text and a label.
                if (row == 0) {
                    if (this.state == 19) {
                        this.drawLabel(g, -4, 0, this.lookupText(1, 13, 1), rowWidth + 2, this.textY);
                    } else {
                        g.setColor(this.matchState.teamColors[this.page][1]);
                        this.drawTextAt(g, 0, this.matchState.teamNames[this.page], rowWidth + 2, this.textY);
                    }
                } else if (row == 1) {
                    // While firstHalf is set, the line is a label plus the minute. At minute 45 it
                    // is a fixed label. Below 130 and not silent it is another label plus the
                    // minute; otherwise a closing label.
                    if (this.matchState.firstHalf) {
                        this.drawLabel(g, -3, 0, this.lookupText(1, 13, 2) + " " + this.matchState.matchMinute, rowWidth + 2, this.textY);
                    } else if (this.matchState.matchMinute == 45) {
                        this.drawLabel(g, -3, 0, this.lookupText(1, 12, 12), rowWidth + 2, this.textY);
                    } else if (this.matchState.matchMinute < 130 && !this.matchState.silentMode) {
                        this.drawLabel(g, -3, 0, this.lookupText(1, 12, 9) + " " + this.matchState.matchMinute, rowWidth + 2, this.textY);
                    } else {
                        this.drawLabel(g, -3, 0, this.lookupText(0, 21, 15), rowWidth + 2, this.textY);
                    }
                } else if (row == 2) {
                    this.drawLabel(g, -3, 0, this.lookupText(1, 13, 3) + " " + this.matchState.formationText, rowWidth + 2, this.textY);
                } else if (row == 3) {
                    this.drawLabel(g, -4, 0, this.lookupText(1, 13, 0), rowWidth + 2, this.textY);
                }
                int side;
                // Screen 50 shows the side given by page. Elsewhere viewSide 0 picks side 0 and
                // any other value side 1.
                if (this.state == 50) {
                    side = this.page;
                } else if (this.matchState.viewSide == 0) {
                    side = 0;
                } else {
                    side = 1;
                }
                if (row != -1) {
                    this.displayText = "";
                    // The left column lists lineup slots 0 to 10 numbered from 1. The right
                    // column, from row 4, lists slot row + 7 numbered row + 8, so row 4 shows slot
                    // 11 as "12.".
                    if (row < 11) {
                        if (this.columnView != 1) {
                            this.displayText = "" + (row + 1) + ". ";
                            // Names get rowWidth - 36 px minus the width of the number prefix,
                            // i.e. 84 minus the prefix with rowWidth 120. The star marks and the
                            // captain suffix take their width out of that budget.
                            if (this.matchState.highlightMode == 1 && this.subMode == 3 && this.matchState.lineups[side][row] == this.matchState.starPlayer) {
                                this.displayText = this.displayText + "*" + this.formatPlayerName(1, this.matchState.sideTeams[side], this.matchState.lineups[side][row],
                                        rowWidth - 18 - 18 - this.font.stringWidth("*" + this.displayText + "*") - 5, false) + "*";
                            } else if (this.matchState.captainSlot[side] != row) {
                                this.displayText = this.displayText + this.formatPlayerName(0, this.matchState.sideTeams[side], this.matchState.lineups[side][row],
                                        rowWidth - 18 - 18 - this.fontPl.stringWidth(this.displayText), false);
                            } else {
                                this.displayText = this.displayText + this.formatPlayerName(0, this.matchState.sideTeams[side], this.matchState.lineups[side][row],
                                        rowWidth - 18 - 18 - this.fontPl.stringWidth(this.displayText + this.lookupText(0, 2, 10)), false)
                                        + this.lookupText(0, 2, 10);
                            }
                        } else {
                            this.displayText = this.formatPlayerName(0, this.matchState.sideTeams[side], this.matchState.lineups[side][row], rowWidth - 63, false);
                        }
                        this.rowIndex = 0;
                        if (this.matchState.highlightMode == 1 && this.subMode == 3 && this.matchState.lineups[side][row] == this.matchState.starPlayer) {
                            this.rowIndex = 1;
                        }
                        // The player in an active event of type 66 uses style -7; otherwise a
                        // playerStats column 1 above 0 uses -15, and the rest use -3.
                        if (this.matchState.lineups[side][row] == this.matchState.lineups[side][this.matchState.eventSlot] && this.matchState.eventActive
                                && this.matchState.eventType == 66) {
                            this.drawLabel(g, -7, this.rowIndex, this.displayText, 1, this.textY);
                        } else if (this.matchState.playerStats[side][row][1] > 0) {
                            this.drawLabel(g, -15, this.rowIndex, this.displayText, 1, this.textY);
                        } else {
                            this.drawLabel(g, -3, this.rowIndex, this.displayText, 1, this.textY);
                        }
                        if (this.columnView == 0) {
                            // Column 4 of playerStats sets the box: 3 fills it red, other positive
                            // values fill it with colour -4096, and 2 also adds a red right half.
                            if (this.matchState.playerStats[side][row][4] == 3) {
                                g.setColor(255, 0, 0);
                                g.fillRect(rowWidth - 18 + 1, this.textY, 17, 25);
                                g.setColor(0, 0, 0);
                                g.drawRect(rowWidth - 18, this.textY, 18, 24);
                            } else if (this.matchState.playerStats[side][row][4] > 0) {
                                g.setColor(-4096);
                                g.fillRect(rowWidth - 18 + 1, this.textY, 17, 25);
                                g.setColor(0, 0, 0);
                                g.drawRect(rowWidth - 18, this.textY, 18, 24);
                                if (this.matchState.playerStats[side][row][4] == 2) {
                                    g.setColor(255, 0, 0);
                                    g.fillRect(rowWidth - 9 + 1, this.textY + 1, 8, 23);
                                }
                            }
                            if (this.matchState.playerStats[side][row][2] > 0) {
                                this.drawLabel(g, -3, 0, "" + this.matchState.playerStats[side][row][2], rowWidth - 34 + 2, this.textY);
                            }
                            // Column 0 is shown divided by 10 with integer division, e.g. 67 shows
                            // 6.
                            this.drawLabel(g, -1, 0, "" + this.matchState.playerStats[side][row][0] / 10, rowWidth - 18 + 2, this.textY);
                        } else if (this.columnView == 1) {
                            this.displayText = this.formatCodeList(this.matchState.sideTeams[side], this.matchState.lineups[side][row], false);
                            if (this.matchState.playerStats[side][row][1] > 0) {
                                this.drawLabel(g, -15, 0, this.displayText, rowWidth - 63 + 2, this.textY);
                            } else {
                                this.drawLabel(g, -3, 0, this.displayText, rowWidth - 63 + 2, this.textY);
                            }
                        } else {
                            // The percentage display is capped, so 100 and above show "99%".
                            if (this.matchState.playerStats[side][row][9] > 99) {
                                this.displayText = "99%";
                            } else {
                                this.displayText = this.matchState.playerStats[side][row][9] + "%";
                            }
                            if (this.matchState.playerStats[side][row][1] > 0) {
                                this.drawLabel(g, -15, 0, this.displayText, rowWidth - 34 + 2, this.textY);
                            } else {
                                this.drawLabel(g, -3, 0, this.displayText, rowWidth - 34 + 2, this.textY);
                            }
                        }
                    }
                    if (row > 3) {
                        if (this.columnView != 1) {
                            this.displayText = "" + (row + 8) + ". ";
                            if (this.matchState.highlightMode == 1 && this.subMode == 3 && this.matchState.lineups[side][row + 7] == this.matchState.starPlayer) {
                                this.displayText = this.displayText + "*" + this.formatPlayerName(1, this.matchState.sideTeams[side], this.matchState.lineups[side][row + 7],
                                        rowWidth - 18 - 18 - this.font.stringWidth("*" + this.displayText + "*"), false) + "*";
                            } else if (this.matchState.captainSlot[side] != row + 7) {
                                this.displayText = this.displayText + this.formatPlayerName(0, this.matchState.sideTeams[side], this.matchState.lineups[side][row + 7],
                                        rowWidth - 18 - 18 - this.fontPl.stringWidth(this.displayText), false);
                            } else {
                                this.displayText = this.displayText + this.formatPlayerName(0, this.matchState.sideTeams[side], this.matchState.lineups[side][row + 7],
                                        rowWidth - 18 - 18 - this.fontPl.stringWidth(this.displayText + this.lookupText(0, 2, 10)), false)
                                        + this.lookupText(0, 2, 10);
                            }
                        } else {
                            this.displayText = this.formatPlayerName(0, this.matchState.sideTeams[side], this.matchState.lineups[side][row + 7], rowWidth - 63, false);
                        }
                        this.rowIndex = 0;
                        if (this.matchState.highlightMode == 1 && this.subMode == 3 && this.matchState.lineups[side][row + 7] == this.matchState.starPlayer) {
                            this.rowIndex = 1;
                        }
                        if (this.matchState.lineups[side][row + 7] == this.matchState.lineups[side][this.matchState.eventSlot] && this.matchState.eventActive
                                && this.matchState.eventType == 66) {
                            this.drawLabel(g, -7, this.rowIndex, this.displayText, rowWidth + 2, this.textY);
                        } else if (this.matchState.playerStats[side][row + 7][1] == 0) {
                            this.drawLabel(g, -3, this.rowIndex, this.displayText, rowWidth + 2, this.textY);
                        } else {
                            this.drawLabel(g, -15, this.rowIndex, this.displayText, rowWidth + 2, this.textY);
                        }
                        if (this.columnView == 0) {
                            if (this.matchState.playerStats[side][row + 7][4] == 3) {
                                g.setColor(255, 0, 0);
                                g.fillRect(223, this.textY, 17, 25);
                                g.setColor(0, 0, 0);
                                g.drawRect(222, this.textY, 18, 24);
                            } else if (this.matchState.playerStats[side][row + 7][4] > 0) {
                                g.setColor(-4096);
                                g.fillRect(223, this.textY, 17, 25);
                                g.setColor(0, 0, 0);
                                g.drawRect(222, this.textY, 18, 24);
                                if (this.matchState.playerStats[side][row + 7][4] == 2) {
                                    g.setColor(255, 0, 0);
                                    g.fillRect(232, this.textY + 1, 8, 23);
                                }
                            }
                            if (this.matchState.playerStats[side][row + 7][2] > 0) {
                                this.drawLabel(g, -3, 0, "" + this.matchState.playerStats[side][row + 7][2], 208, this.textY);
                            }
                            // A negative column 1 on the right shows " -" in place of the figure.
                            if (this.matchState.playerStats[side][row + 7][1] > -1) {
                                this.drawLabel(g, -1, 0, "" + this.matchState.playerStats[side][row + 7][0] / 10, 224, this.textY);
                            } else {
                                this.drawLabel(g, -15, 0, " -", 224, this.textY);
                            }
                        } else if (this.columnView == 1) {
                            this.displayText = this.formatCodeList(this.matchState.sideTeams[side], this.matchState.lineups[side][row + 7], false);
                            if (this.matchState.playerStats[side][row + 7][1] == 0) {
                                this.drawLabel(g, -3, 0, this.displayText, 179, this.textY);
                            } else {
                                this.drawLabel(g, -15, 0, this.displayText, 179, this.textY);
                            }
                        } else {
                            if (this.matchState.playerStats[side][row + 7][9] > 99) {
                                this.displayText = "99%";
                            } else {
                                this.displayText = this.matchState.playerStats[side][row + 7][9] + "%";
                            }
                            if (this.matchState.playerStats[side][row + 7][1] == 0) {
                                this.drawLabel(g, -3, 0, this.displayText, 208, this.textY);
                            } else {
                                this.drawLabel(g, -15, 0, this.displayText, 208, this.textY);
                            }
                        }
                    }
                }
                this.textY += 25;
            }
            // Every row ends one pixel back. Net pitch is 25 for the generic lists (textY++ before
            // the cells, then +25), 23 on screens 90, 91, 64, 17 and 18, and 24 on screens 92, 25
            // to 33, 19 and 50.
            this.textY--;
        }
        // rowsDrawn restarts from 0 only here; the early returns above leave it as it was.
        this.rowsDrawn = 0;
        // An empty screen 46 list gets a message in place of rows.
        if (this.state == 46 && this.totalRows == 0) {
            this.drawLabel(g, -3, 0, "--" + this.lookupText(1, 4, 2) + "--", -10, this.textY);
        }
        g.setColor(8619396);
        // Drawing screen 45 rows changes activeTeam, so it is set back to userTeam here.
        if (this.state == 45) {
            this.activeTeam = this.userTeam;
        }
    }

    // Returns {result, slot}: result is 2 when the rating at the slot lies in the filter range,
    // -1 when the last team has been passed, 1 otherwise.
    private int[] findListEntry(int slot, int row, boolean replaying) {
        int result = 1;
        int[] values = new int[2];
        // A forward filter (13) that has run past the team's players moves on to the next team's
        // first forward. State 43 ends after the last unit, state 44 after the last non-reserve
        // unit.
        if (startIndex == 13 && slot >= teams[activeTeam].playerCount) {
            activeTeam++;
            if ((state == 43 && activeTeam == game.unitCount) || (state == 44 && activeTeam == game.unitCount - game.reserveCount)) {
                result = -1;
            } else {
                slot = teams[activeTeam].indexOfFirstForward();
            }
        }

        if (result != -1) {
            short position = teams[activeTeam].getPosition(slot);
            // A position outside the range moves to the next team and restarts at the slot matching
            // the filter: 0 first slot, 1 first defender, 4 first midfielder, 13 first forward. Any other
            // startIndex keeps slot. That restart slot is returned with result 1.
            if (position >= startIndex && position <= rangeEnd) {
                result = 2;
            } else if ((state == 43 && activeTeam == game.unitCount - 1) || (state == 44 && activeTeam == game.unitCount - game.reserveCount - 1)) {
                result = -1;
            } else {
                activeTeam++;
                if (startIndex == 0) {
                    slot = 0;
                } else if (startIndex == 1) {
                    slot = teams[activeTeam].indexOfFirstDefender();
                } else if (startIndex == 4) {
                    slot = teams[activeTeam].indexOfFirstMidfielder();
                } else if (startIndex == 13) {
                    slot = teams[activeTeam].indexOfFirstForward();
                }
            }

            // The bookkeeping below uses the slot after any team change. The selected row stores
            // slot and team for the animation, row 9 going forward stores the following slot, and
            // row 0 going back stores its own slot.
            if (row == selectedIndex) {
                activePlayerSlot = slot;
                cardTeam = activeTeam;
            }

            if (row == 9 && !replaying) {
                startOverride = slot + 1;
            }

            if (row == 0 && replaying) {
                savedIndex = slot;
            }

            // Row 0 always records its team and slot, whatever the direction.
            if (row == 0) {
                actionType = activeTeam;
                pageStartSlot = slot;
            }
        }

        values[0] = result;
        values[1] = slot;
        return values;
    }

    private void drawMenuRow(Graphics g, int segmentIndex) {
        columnView = 0;
        selectedIndex = -1;
        // A segmentIndex outside 0..4 leaves the current colour unchanged.
        if (segmentIndex == 0) {
            g.setColor(barColor0);
        } else if (segmentIndex == 1) {
            g.setColor(barColor1);
        } else if (segmentIndex == 2) {
            g.setColor(barColor2);
        } else if (segmentIndex == 3) {
            g.setColor(barColor3);
        } else if (segmentIndex == 4) {
            g.setColor(barColor4);
        }

        g.getColor();
        // Row 2 is the selected row and takes the second bar image.
        if (rowIndex == 2) {
            rowBg = iconBarArray[1];
        } else {
            rowBg = iconBarArray[0];
        }

        textX = 120;
        g.drawImage(rowBg, textX - rowBg.getWidth() / 2, textY, 0);
        // textX becomes the left edge of a bar centred at x 120; a 200-pixel bar gives 20.
        textX -= rowBg.getWidth() / 2;
        menuBarX[rowIndex] = 66;
        menuBarY[rowIndex] = textY;
        if (state == -1) {
            // Row Y positions are kept in htmlbuf only in state -1.
            htmlbuf[rowIndex] = textY;
        }

        if (rowIndex == 4) {
            // textX / 2 - textX / 4 puts the swatch about a quarter of the margin in; with textX
            // 20 it is 10 - 5 = 5.
            hitX[0] = textX / 2 - textX / 4;
            hitY[0] = menuBarY[4];
            if (shirtImage != null) {
                g.drawImage(shirtImage, textX / 2 - textX / 4, menuBarY[4], 0);
            }
        }

        if (rowIndex == 0) {
            hitX[1] = textX / 2 - textX / 4;
            hitY[1] = menuBarY[0];
            if (shirtImage != null) {
                // Transform 3 draws the swatch rotated 180 degrees.
                g.drawRegion(shirtImage, 0, 0, shirtImage.getWidth(), shirtImage.getHeight(), 3, textX / 2 - textX / 4, menuBarY[0], Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    private void drawSplash(Graphics g) {
        g.setColor(255, 255, 255);
        // Layout assumes a fixed 240 by 400 screen, centred on x 120.
        g.fillRect(0, 0, 240, 400);
        try {
            // Levels 2 to 9 share one image. Any other level, or a failed load, keeps the previous
            // rowBg.
            if (level == 1) {
                rowBg = Image.createImage("/res/E.png");
            } else if (level > 1 && level < 10) {
                rowBg = Image.createImage("/res/D.png");
            } else if (level == 10) {
                rowBg = Image.createImage("/res/S.png");
            }
        } catch (Exception e) {
        }

        g.drawImage(rowBg, 120 - rowBg.getWidth() / 2, 200 - rowBg.getHeight() / 2, 0);
        g.setColor(0, 0, 0);
    }

    private void drawSoftKeys(Graphics g, boolean drawBar) {
        g.setColor(255, 255, 255);
        if (actionKey.compareTo("") != 0) {
            this.drawLabel(g, -1, 1, actionKey, 1, 400 - font.maxHeight - 3);
        }

        if (rightKeyLabel.compareTo("") != 0) {
            this.drawLabel(g, -1, 1, rightKeyLabel, 240 - measureText(1, rightKeyLabel), 400 - font.maxHeight - 3);
        }

        // The arrows are drawn from the marked label before the markers are stripped. Stripping
        // writes back to middleKeyLabel, so a later call no longer sees the markers and draws no
        // arrows until the label is set again. Transform 5 rotates 90 degrees and 6 rotates 270.
        if (middleKeyLabel.endsWith(">") && smallArrowImage != null) {
            g.drawRegion(smallArrowImage, 0, 0, smallArrowImage.getWidth(), smallArrowImage.getHeight(), 5, 120 + measureText(0, middleKeyLabel) / 3 + 10, 400 - fontPl.maxHeight - 4, Graphics.TOP | Graphics.LEFT);
        }

        if (middleKeyLabel.startsWith("<") && smallArrowImage != null) {
            g.drawRegion(smallArrowImage, 0, 0, smallArrowImage.getWidth(), smallArrowImage.getHeight(), 6, 120 - smallArrowImage.getWidth() - smallArrowImage.getWidth() - 10, 400 - fontPl.maxHeight - 4, Graphics.TOP | Graphics.LEFT);
        }

        // Strip the two-character arrow markers from the footer label
        int length = middleKeyLabel.length();
        boolean trimmedEnd = false;
        if (middleKeyLabel.endsWith(">")) {
            middleKeyLabel = middleKeyLabel.substring(0, length - 2);
            trimmedEnd = true;
        }

        if (middleKeyLabel.startsWith("<")) {
            if (trimmedEnd) {
                // Uses the length taken before the end marker was cut. On "< Next >" (8
                // characters) the first cut gives "< Next", and substring(2, 6) then gives "Next".
                // Both markers must be exactly two characters.
                middleKeyLabel = middleKeyLabel.substring(2, length - 2);
            } else {
                middleKeyLabel = middleKeyLabel.substring(2, length);
            }
        }

        if (middleKeyLabel.equals("Browse->")) {
            middleKeyLabel = "Browse";
        }

        if (middleKeyLabel.compareTo("") != 0) {
            this.drawLabel(g, -1, 0, middleKeyLabel, 120 - measureText(0, middleKeyLabel) / 2, 400 - fontPl.maxHeight - 3);
        }

        // The separator lines sit just right of the left label and just left of the right one;
        // screens 9 and 34 to 36 omit them. footerImage must be loaded here.
        if (state != 9 && state != 34 && state != 35 && state != 36) {
            g.setColor(-16777216);
            if (actionKey.compareTo("") != 0) {
                g.drawLine(measureText(1, actionKey) + 9, 400 - footerImage.getHeight(), measureText(1, actionKey) + 9, 398);
            }

            if (rightKeyLabel.compareTo("") != 0) {
                g.drawLine(240 - (measureText(1, rightKeyLabel) + 8), 400 - footerImage.getHeight(), 240 - (measureText(1, rightKeyLabel) + 8), 398);
            }
        }

        redrawSoftKeys = false;
    }

    private static String insertComma(String input) {
        int len = input.length();

        // Puts one comma before the last three characters only: "12345" becomes "12,345",
        // "1234567" becomes "1234,567". Input shorter than three characters makes substring throw,
        // and exactly three gives ",123".
        return input.substring(0, len - 3) + "," + input.substring(len - 3);
    }

    private static String buildLabel(String unitType, String year, String bookmark) {
        String out = "";
        // An empty unitType yields an empty label whatever the other arguments are.
        if (unitType.compareTo("") == 0) {
            return out;
        }
        // Names longer than six characters keep six and gain "...", e.g. "Northern" becomes
        // "Northe...".
        if (unitType.length() > 6) {
            unitType = unitType.substring(0, 6) + "...";
        }

        if (bookmark.length() > 6) {
            bookmark = bookmark.substring(0, 6) + "...";
        }

        out = bookmark + " " + unitType + " (" + year + ")";
        return out;
    }

    private void drawMainPanel(Graphics g) {
        // State 50 draws nothing, not even the header.
        if (state == 50) {
            return;
        }

        if (state == 19 && subMode == -1) {
            screenDrawn = false;
        }

        textY = headerImage.getHeight();
        // With screenDrawn set, the existing header stays and only the body is redrawn.
        if (!screenDrawn) {
            g.setColor(backgroundColorA);
            g.fillRect(0, 0, 240, textY);
        }

        textY -= 21;
        if (!screenDrawn) {
            g.drawImage(headerImage, 0, 0, 0);

            // Framed swatch in the top-right corner
            if (!shortcutMenuOpen && (state == 0 || state == 1 || state == 40 || state == 42 || state == 45 || state == 46 || state == 91 || state == 93 || state >= 8 && state < 15 && state != 11 && state != 9 || state == 19 && nextState != 9 && nextState != 61 && subMode != 4 || state == 24 || state == 94)) {
                this.drawSwatch(g, activeTeam, 213, textY / 2 - 11);
                g.setColor(backgroundColorB);
                // The frame is 24 by 23 pixels from x 213, so it ends inside the 240-pixel width.
                g.drawRect(213, textY / 2 - 11, 0x18, 0x17);
            }
            if (footer.compareTo("") != 0) {
                if (state >= 25 && state <= 33) {
                    this.drawLabel(g, -1, 1, stageTitle, -10, textY / 3 - font.maxHeight / 2);
                    this.drawLabel(g, -1, 0, game.unitLabel(activeTeam, 0), -10, textY - fontPl.maxHeight);
                } else {
                    this.drawLabel(g, -1, 1, stageTitle, -10, textY / 2 - font.maxHeight / 2);
                }

                this.drawLabel(g, -1, 0, footer, -10, headerImage.getHeight() - font.maxHeight - 4);
            } else {
                this.drawLabel(g, -1, 1, stageTitle, -10, textY / 2 - font.maxHeight / 2);
            }

            if (state > -11 && state < -6 || state == 19 && userTeam == activeTeam && subMode > -1 && subMode < 4 || shortcutMenuOpen) {
                // drawing is set here; this method never clears it.
                drawing = true;
            }

            if (!matchdayOpen && state >= 0 && state != 2 && state != 5 && state != 7 && state != 9 && (state < 25 || state >= 40) && state != 42 && state != 50 && state != 55 && state != 56 && (state != 19 || afterState != 50) && state != 74 && state != 79 && state != 81 && afterState != 80 && state <= 92 && nextState != 9) {
                barHeight = 10;
                // smallArrowImage must be loaded here, since its height sets the tab's vertical
                // position.
                bookmarkY = headerImage.getHeight() - font.maxHeight - (smallArrowImage.getHeight() << 2) + 15;
                g.setColor(0);
                g.fillRoundRect(barHeight, bookmarkY, font.textWidth("##"), font.maxHeight << 1, 12, 12);
                this.drawLabel(g, -12, 1, "#", barHeight + 4, bookmarkY + 4);
            }

            if (shortcutMenuOpen) {
                // After game over, only the header is drawn.
                return;
            }
        }

        textY += 17;
        g.setColor(8619396);
        if ((state < 8 || state > 11) && (state < 15 || state >= 25) && state != 64 && state != 41 && state != 42 && state != 43 && state != 44 && state != 45 && state != 46 && state != 56 && state != 73 && state != 77 && state != 78 && state != 90 && state != 91) {
            textY += 11;
        } else {
            textY = headerImage.getHeight();
        }

        // The body is always drawn for states -1, 0, 1, 3 and 4. States 40, 47, 60 to 63, 66 and
        // 75 get a body only when advancingDays is false; every other state stops after the header.
        if ((state < -1 || state > 4 || state == 2) && (state != 40 && state != 47 && state != 60 && state != 61 && state != 62 && state != 63 && state != 66 && state != 75 || advancingDays)) {
            return;
        }

        int numLines = 4;
        if (state == 40 || state == 61 || state == -1 && midlet.linkLevel > -1 || state == 0 || state == 1 && activeTeam == userTeam || state == 75) {
            numLines = 5;
        }

        int colorPos = highlightedEntry();
        String firstLabel = "";
        textY += 20;
        // Four-row screens only have entries 0..3, so a selected index of 4 is reset before the
        // rows are mapped.
        if (state != 61 && state != 0 && state != 1 && activeTeam != userTeam && state != 40 && state != 75 && (state != -1 || midlet.linkLevel <= -1) && highlightedEntry() == 4) {
            resetColors();
        }

        rowIndex = 0;

        // rowIndex is both the loop counter and the field drawMenuRow reads. drawMenuRow must therefore
        // run before rowIndex is remapped for the text lookup, and savedRow restores it
        // afterwards.
        while (rowIndex < numLines) {
            this.drawMenuRow(g, rowIndex);
            int savedRow = rowIndex;
            // Map the drawn row to the entry it shows, rotated by the selected colour
            if (rowIndex == 0) {
                if (numLines == 4) {
                    // With four entries and colorPos 0, rows 0..3 show entries 2, 3, 0, 1, so the
                    // selected entry lands in row 2, the row drawn with the second bar image. With
                    // five entries, rows show 3, 4, 0, 1, 2.
                    rowIndex = colorPos + 2;
                } else {
                    rowIndex = colorPos + 3;
                }
            } else if (rowIndex == 1) {
                if (numLines == 4) {
                    rowIndex = colorPos + 3;
                } else {
                    rowIndex = colorPos + 4;
                }
            } else if (rowIndex == 2) {
                rowIndex = colorPos;
            } else if (rowIndex == 3) {
                if (numLines == 4) {
                    rowIndex = colorPos + 1;
                } else {
                    rowIndex = colorPos + 1;
                }
            } else if (rowIndex == 4) {
                rowIndex = colorPos + 2;
            }

            // A single subtraction wraps only while the sum stays below 2 * numLines, which needs
            // colorPos below numLines.
            if (rowIndex >= numLines) {
                rowIndex -= numLines;
            }

            if (state == 0 && rowIndex == 4) {
                displayText = lookupText(7, 14, 2);
            } else if (state == 1 && rowIndex == 4) {
                displayText = lookupText(0, 4, 1);
            } else if (state == 40 && rowIndex == 4) {
                displayText = lookupText(0, 4, 6);
            } else if (state == 40) {
                // + binds tighter than <<, so this is (state - 34) * 4 + rowIndex; for state 40
                // that is 24 + rowIndex.
                displayText = lookupText(0, 20, (state - 35 + 1 << 2) + rowIndex);
            } else if (state == 47) {
                displayText = new StringBuffer().append(lookupText(0, 17, 0)).append(" ").append(lookupText(0, 23, 0 + rowIndex)).toString();
            } else if (state == 60) {
                // For state 60 this is (60 - 53) * 4 = 28 + rowIndex.
                displayText = lookupText(0, 20, (state - 54 + 1 << 2) + rowIndex);
            } else if (state == 61 && rowIndex == 4) {
                displayText = lookupText(0, 18, 5);
            } else if (state == 66) {
                displayText = lookupText(7, 17, rowIndex);
            } else if (state == 75 && rowIndex == 4) {
                displayText = lookupText(1, 4, 0);
            } else if (state == 75) {
                displayText = lookupText(7, 14, 3 + rowIndex);
            } else if (state > 60) {
                displayText = lookupText(0, 20, 12 + rowIndex);
            } else if (state == 3 && rowIndex == 2) {
                displayText = lookupText(0, 7, 0);
            } else if (state == 3 && rowIndex == 3) {
                displayText = lookupText(0, 20, (state + 1 << 2) + rowIndex);
            } else if (state == 3 && rowIndex == 1 || state == -1 && rowIndex == 2) {
                displayText = lookupText(0, 6, 0);
            } else if (midlet.linkLevel > -1 && state == -1 && rowIndex == 4) {
                displayText = lookupText(0, 20, 2);
            } else {
                // Same as (state + 1) * 4 + rowIndex, e.g. state 3, row 0 gives 16.
                displayText = lookupText(0, 20, (state + 1 << 2) + rowIndex);
            }

            rowIndex = savedRow;
            if (rowIndex == 2) {
                this.drawLabel(g, -4, 1, displayText, textX + (rowBg.getWidth() - font.stringWidth(displayText)) / 2, textY + 3);
            } else {
                this.drawLabel(g, -13, 1, displayText, textX + (rowBg.getWidth() - font.stringWidth(displayText)) / 2, textY + 3);
            }

            if (rowIndex == 0) {
                firstLabel = displayText;
            }

            textY += 57;
            ++rowIndex;
        }

        // With four entries the first one is repeated in a fifth row
        if (numLines == 4) {
            // After the loop rowIndex is 4, so drawMenuRow records this row's position and swatch in
            // hitX[0] and hitY[0].
            this.drawMenuRow(g, 4);
            this.drawLabel(g, -13, 1, firstLabel, textX + (rowBg.getWidth() - font.stringWidth(firstLabel)) / 2, textY + 3);
        }

        middleKeyLabel = lookupText(0, 21, 14);
    }

    // x may be -10 (centred), -11 (right edge at the centre) or -12 (fixed column)
    final int drawTextAt(Graphics g, int font, String text, int x, int y) {
        if (x == -10) {
            x = 120 - measureText(font, text) / 2;
        } else if (x == -11) {
            x = 120 - measureText(font, text);
        } else if (x == -12) {
            x = 125;
        }

        if (font == 0) {
            // drawString receives y + maxHeight - 1, so callers pass the top of the line.
            this.fontPl.drawString(text, g, x, y + this.fontPl.maxHeight - 1);
        } else if (font == 1) {
            this.font.drawString(text, g, x, y + this.font.maxHeight - 1);
        } else if (font == 2) {
            this.fontPlSmall.drawString(text, g, x, y + this.fontPlSmall.maxHeight - 1);
        } else {
            this.fontSmall.drawString(text, g, x, y + this.fontSmall.maxHeight - 1);
        }

        // Returns the width as measureText reports it, one pixel more than the font's own result.
        return measureText(font, text);
    }

    private int measureText(int font, String text) {
        if (font == 0) {
            return this.fontPl.drawString(text, null, 0, 0) + 1;
        } else if (font == 1) {
            return this.font.drawString(text, null, 0, 0) + 1;
        } else {
            return font == 2 ? this.fontPlSmall.drawString(text, null, 0, 0) + 1 : this.fontSmall.drawString(text, null, 0, 0) + 1;
        }
    }

    final void sleepFrame(int ms) {
        // No pause on a landscape screen, nor when matchSpeed is 0 or less and async is off.
        if (!landscape && (matchSpeed > 0 || atFirstMatch)) {
            // Zero or negative ms means a full second; an interrupted sleep simply returns early.
            if (ms <= 0) {
                ms = 1000;
            }

            try {
                Thread.sleep(ms);
            } catch (Exception e) {
            }
        }
    }

    // Draws text wrapped to maxWidth; '~' forces a line break. When clipped, only the lines
    // firstLine .. firstLine + visibleLines - 1 are drawn and scroll arrows are added.
    private int drawWrappedText(Graphics g, int style, String text, int maxWidth, int x, int y, int lineSpacing, int align, int font, boolean clipped, int firstLine, int visibleLines) {
        int startY = y;
        int lineCount = 0;
        String line = " ";
        if (text.compareTo("") != 0) {
            int length = text.length();

            do {
                if (line.length() != 0) {
                    String remainder;
                    if (measureText(font, text) < maxWidth) {
                        line = text;
                        // The "|" sentinel has length 1, which marks this as the last line in the
                        // remainder.length() < 2 check below.
                        remainder = "|";
                    } else {
                        String fitted = text;
                        if (measureText(0, fitted) >= maxWidth) {
                            // Growth starts at 15 characters, so text too wide to fit must be at
                            // least 15 long. It then grows one character at a time until the
                            // font-0 width reaches maxWidth.
                            int end = 15;
                            fitted = text.substring(0, 15);
                            boolean searching = true;
                            do {
                                if (measureText(0, fitted) >= maxWidth) {
                                    searching = false;
                                } else {
                                    end++;
                                    fitted = text.substring(0, end);
                                }
                            } while (searching);

                            // Cut back to the last space or '~'
                            if (fitted.charAt(end - 1) != ' ') {
                                if (fitted.lastIndexOf(' ') <= 0 && fitted.lastIndexOf('~') == -1) {
                                    // nothing to break at: the word is cut where it reached maxWidth
                                    fitted = fitted.substring(0, end - 1);
                                } else if (fitted.lastIndexOf(' ') == 0) {
                                    fitted = fitted.substring(0, fitted.lastIndexOf('~'));
                                } else if (fitted.lastIndexOf('~') < fitted.lastIndexOf(' ')) {
                                    fitted = fitted.substring(0, fitted.lastIndexOf(' '));
                                } else {
                                    fitted = fitted.substring(0, fitted.lastIndexOf('~') + 1);
                                }
                            }

                            if (fitted.length() > 0 && fitted.charAt(0) == ' ') {
                                fitted = fitted.substring(1, fitted.length());
                            }
                        }

                        line = fitted;
                        remainder = text.substring(line.length(), length);
                    }

                    boolean visible = lineCount >= firstLine && lineCount < firstLine + visibleLines;
                    if (!clipped) {
                        visible = true;
                    }

                    // A '~' ends the line there: the rest goes back into the remainder and the '~'
                    // becomes a space.
                    if (line.indexOf("~") != -1) {
                        remainder = line.substring(line.indexOf("~") + 1, line.length()) + remainder;
                        line = line.substring(0, line.indexOf("~")) + " ";
                    }

                    if (remainder.length() < 2) {
                        int lineLength = line.length();
                        if (line.substring(0, 1).compareTo(" ") == 0) {
                            line = line.substring(1, lineLength);
                        }

                        if (visible) {
                            if (align == 2) {
                                this.drawHighlight(g, line, y);
                                this.drawLabel(g, style, font, line, x - measureText(font, line) / 2, y);
                            } else {
                                this.drawHighlight(g, line, y);
                                this.drawLabel(g, style, font, line, x, y);
                            }
                        }
                    } else {
                        if (visible) {
                            if (align == 2) {
                                this.drawHighlight(g, line, y);
                                this.drawLabel(g, style, font, line, x - measureText(font, line) / 2, y);
                            } else {
                                this.drawHighlight(g, line, y);
                                this.drawLabel(g, style, font, line, x, y);
                            }
                        }

                        if (text.charAt(0) == ' ') {
                            text = text.substring(1, text.length());
                            --length;
                        }

                        text = text.substring(line.length(), length);
                    }

                    length -= line.length();
                    // Lines outside the visible window do not advance y, so the first visible line
                    // is drawn at the y passed in.
                    if (visible) {
                        y += lineSpacing;
                    }

                    ++lineCount;
                } else {
                    length = 0;
                }
            } while (length > 1);

            if (clipped) {
                g.setColor(-3945261);
                if (firstLine > 0) {
                    this.drawArrow(g, true, 0, startY - 5, true);
                }

                if (firstLine + visibleLines < lineCount) {
                    this.drawArrow(g, false, 0, y + 5, true);
                }

                // textFullyShown is only updated for clipped text.
                if (firstLine + visibleLines >= lineCount) {
                    textFullyShown = true;
                } else {
                    textFullyShown = false;
                }
            }
        }

        // Resets the link counter so numbering in drawHighlight restarts with each call.
        linkCount = 0;
        return y;
    }

    // Frames the link line ("->" or ">") whose number matches highlightIndex
    private void drawHighlight(Graphics g, String line, int y) {
        if (line.indexOf("->") != -1 || line.indexOf(">") != -1) {
            // Link lines are counted from 1, and only among visible lines, so highlightIndex 0
            // frames none.
            ++linkCount;
            if (linkCount == highlightIndex) {
                g.setColor(-12959271);
                // The frame is placed from the textX field, not the x of the text, and is
                // symmetric about x 120.
                g.fillRoundRect(textX - 2, y, 240 - (textX << 1) + 4, font.maxHeight + 4, 12, 12);
                g.setColor(-3945261);
                g.drawRoundRect(textX - 2, y, 240 - (textX << 1) + 4, font.maxHeight + 4, 12, 12);
            }
        }
    }

    private static void drawTriangle(Graphics g, int x1, int y1, int x2, int y2, int x3, int y3) {
        g.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    private int[] drawLetterWheel(Graphics graphics, int x, int y, int[] wheel, boolean z) {
        if (entryCursor < 0) entryCursor = 0;
        if (entryCursor >= 14) entryCursor = 14;
        // The cursor is clamped to 0..14 first, so the modulo never changes it. Each call edits
        // only the selected letter.
        int sel = entryCursor %= 15;
        int v = wheel[entryCursor];
        // Letters are stored as offsets from 'A'; -33 stands for a space
        if (actionPending) {
            // Stepping up runs 'A' to 'z' (57 + 65 = 122), then space, then back to 'A'. Stepping
            // down runs the same cycle in reverse. The codes between 'Z' and 'a' are part of the
            // cycle, so the font's glyph table must cover them.
            if (v == 57) {
                wheel[sel] = -33;
            } else if (v == -33) {
                wheel[sel] = 0;
            } else {
                v++;
                wheel[sel] = v;
            }
        } else if (cancelPending) {
            if (v == 0) {
                wheel[sel] = -33;
            } else if (v == -33) {
                wheel[sel] = 57;
            } else {
                v--;
                wheel[sel] = v;
            }
        }
        // Both flags are cleared on every draw, so one key press moves the letter exactly one
        // step.
        actionPending = false;
        cancelPending = false;
        graphics.setColor(255, 255, 255);
        int total = 0;
        for (int idx = 0; idx < 15; idx++) {
            int charWidth;
            // A space has no glyph, so its width comes from spaceWidth; every other letter uses
            // its glyph column count. Each letter also gets 2 pixels of spacing.
            if ((wheel[idx] + 65) == 32) {
                charWidth = font.spaceWidth;
            } else {
                charWidth = font.glyphs[(char) (wheel[idx] + 65) - font.firstChar].length;
            }
            charWidth += 2;
            total += charWidth;
            if (state == 42) {
                // total - charWidth is this letter's left edge; the +3 pads it inside the frame.
                drawLabel(graphics, -4, 0, new StringBuffer().append("").append((char) (wheel[idx] + 65)).toString(), x + (total - charWidth) + 3, y);
            } else {
                drawLabel(graphics, -1, 1, new StringBuffer().append("").append((char) (wheel[idx] + 65)).toString(), x + (total - charWidth) + 3, y + 3);
            }
            if (idx == sel) {
                if (state == 42) {
                    graphics.drawLine(x + (total - charWidth) + 3, y + fontPl.maxHeight + 1, x + total + 3, y + fontPl.maxHeight + 1);
                } else {
                    graphics.drawLine(x + (total - charWidth) + 3, y + graphics.getFont().getHeight() + 2, x + total + 3, y + graphics.getFont().getHeight() + 2);
                }
            }
        }
        if (state != 42) {
            graphics.setColor(16777215);
            graphics.drawRect(x, y, 220, graphics.getFont().getHeight() + 4);
        }
        return wheel;
    }

    private void drawValueSelector(Graphics graphics, int x, int y) {
        // The value wraps: stepping below 25 gives 80, and stepping above 80 gives 25.
        if (pickerValue < 25) pickerValue = 80;
        if (pickerValue > 80) pickerValue = 25;
        graphics.setColor(255, 255, 255);
        drawLabel(graphics, -1, 1, new StringBuffer().append("").append(pickerValue).toString(), -10, 203);
        graphics.setColor(16777215);
        graphics.drawRect(90, 200, 60, font.maxHeight + 6);
        // The arrow positions are kept for hit tests. hitY[0] sits three font heights above the
        // box, and hitY[1] sits two heights below it plus 6.
        hitX[0] = 105;
        hitY[0] = 200 - font.maxHeight * 3;
        hitY[1] = 200 + (font.maxHeight << 1) + 6;
        // Transform 3 is Sprite.TRANS_ROT180, so the top arrow is the bottom one turned half a
        // turn.
        graphics.drawRegion(menuArrows, 0, 0, menuArrows.getWidth(), menuArrows.getHeight(), 3, hitX[0], hitY[0] - 5, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(menuArrows, hitX[0], hitY[1], 0);
    }

    /**
     * Returns the text unchanged if it is strictly narrower than maxWidth, measured in style 0.
     * Otherwise it returns the longest prefix that fits, or "" if not even one character fits.
     * Setting end to 0 ends the loop after the decrement.
     */
    final String truncateToWidth(int maxWidth, String text) {
        String result = "";
        if (measureText(0, text) < maxWidth) {
            result = text;
        } else {
            int end = text.length();
            while (end > 0) {
                if (measureText(0, text.substring(0, end)) < maxWidth) {
                    result = text.substring(0, end);
                    end = 0;
                }
                end--;
            }
        }
        return result;
    }

    private String formatRating(int teamIndex, int playerSlot) {
        String digits = new StringBuffer().append("").append(game.getPlayerField(teams[teamIndex].getPlayerId(playerSlot), 22)).toString();
        // Field 22 holds the rating in tenths: "100" gives "10.0", "7" gives "0.7" and "73" gives
        // "7.3". Only the first two digits of a longer string are used.
        if (digits.equals("100")) return "10.0";
        if (digits.equals("0")) return "0.0";
        if (digits.length() < 2) return new StringBuffer().append("0.").append(digits).toString();
        return new StringBuffer().append(digits.charAt(0)).append(".").append(digits.charAt(1)).toString();
    }

    /**
     * Averages stats 23 to 25 over the match count capped at 3. For example, 70 + 80 + 60 = 210
     * with 5 matches gives 210 / 3 = 70, shown as "7.0". Without recent ratings it falls back to
     * the single rating.
     */
    private String formatAverageRating(int teamIndex, int playerSlot) {
        if (!game.hasRecentRatings(teamIndex)) return formatRating(teamIndex, playerSlot);
        int sum = 0;
        for (int k = 0; k < 3; k++) {
            sum += game.playerStat(teams[teamIndex].getPlayerId(playerSlot), k + 23);
        }
        int matches;
        if ((matches = game.playerStat(teams[teamIndex].getPlayerId(playerSlot), 16)) > 3) matches = 3;
        // With zero matches the sum is shown undivided; the guard avoids dividing by zero.
        if (matches != 0) sum /= matches;
        if (sum == 100) return "10.0";
        if (sum == 0) return "0.0";
        if (sum < 10) {
            return new StringBuffer().append("0.").append(sum).toString();
        }
        String digits = new StringBuffer().append("").append(sum).toString();
        return new StringBuffer().append(digits.charAt(0)).append(".").append(digits.charAt(1)).toString();
    }

    /**
     * When isLineupSlot is set, playerSlot is a lineup index; otherwise it is a player id passed
     * straight to getPlayerField. Field 4 must parse as an integer, or parseInt throws
     * NumberFormatException.
     * A value of -1 means no second code.
     */
    private String formatCodeList(int teamIndex, int playerSlot, boolean isLineupSlot) {
        String codes;
        if (isLineupSlot) {
            codes = game.lookupTable(2, 1, teams[teamIndex].getPosition(playerSlot));
        } else {
            codes = game.lookupTable(2, 1, teams[teamIndex].getPosition(game.resolvePlayerId(teamIndex, playerSlot)));
        }
        int secondCode;
        if (isLineupSlot) {
            secondCode = Integer.parseInt(game.getPlayerField(teams[teamIndex].getPlayerId(playerSlot), 4));
        } else {
            secondCode = Integer.parseInt(game.getPlayerField(playerSlot, 4));
        }
        if (secondCode != -1) {
            codes = new StringBuffer().append(codes).append(",").append(game.lookupTable(2, 1, secondCode)).toString();
        }
        return codes;
    }

    private String truncateTeamName(int id, int maxWidth) {
        String result = "";
        String name = game.teamName(id, 0);
        if (measureText(0, name) < maxWidth) {
            result = name;
        } else {
            int end = name.length();
            while (end > 0) {
                if (measureText(0, name.substring(0, end)) < maxWidth) {
                    result = name.substring(0, end);
                    end = 0;
                }
                end--;
            }
        }
        return result;
    }

    /**
     * Tries, in order: "First Last", then "F. Last", then the longest surname prefix narrower than
     * maxWidth in font. A first name of "*" or "" means surname only. isLineupSlot chooses whether
     * playerSlot is a lineup slot of team teamIndex or a player id.
     */
    final String formatPlayerName(int font, int teamIndex, int playerSlot, int maxWidth, boolean isLineupSlot) {
        String firstName;
        String surname;
        if (isLineupSlot) {
            firstName = game.getPlayerField(teams[teamIndex].getPlayerId(playerSlot), 0);
            surname = game.getPlayerField(teams[teamIndex].getPlayerId(playerSlot), 1);
        } else {
            firstName = game.getPlayerField(playerSlot, 0);
            surname = game.getPlayerField(playerSlot, 1);
        }
        String result = "";
        String fullName = new StringBuffer().append(firstName).append(" ").append(surname).toString();
        if (firstName.equals("*") || firstName.length() == 0) {
            result = truncateToWidth(maxWidth, surname);
        } else if (measureText(font, fullName) < maxWidth) {
            result = fullName;
        } else {
            String initialName = new StringBuffer().append(firstName.substring(0, 1)).append(". ").append(surname).toString();
            if (measureText(font, initialName) < maxWidth) {
                result = initialName;
            } else {
                int end = surname.length();
                while (end > 0) {
                    if (measureText(font, surname.substring(0, end)) < maxWidth) {
                        result = surname.substring(0, end);
                        end = 0;
                    }
                    end--;
                }
            }
        }
        return result;
    }

    public final void keyRepeated(int keyCode) {
        // Only UP, DOWN, LEFT and RIGHT repeat, by replaying keyPressed.
        if (hasRepeatEvents() && (getGameAction(keyCode) == Canvas.UP || getGameAction(keyCode) == Canvas.DOWN || getGameAction(keyCode) == Canvas.LEFT || getGameAction(keyCode) == Canvas.RIGHT)) {
            keyPressed(keyCode);
        }
    }

    /**
     * The layout constants assume a 240 x 400 canvas.
     */
    private void drawNewsItem(Graphics graphics) {
        textY--;
        textX = 14;
        graphics.drawImage(iconNews, 10, textY, 0);
        graphics.setColor(6712754);
        graphics.drawRect(10, textY, 220, 400 - (textY + font.maxHeight + 2));
        graphics.drawImage(footerImage, 0, 400 - footerImage.getHeight(), 0);
        // The percentage box is left out only for event type 14, subtype 28, with field 7 equal to
        // 99.
        if (teams[userTeam].newsItems[newsIndex][0] != 14 || teams[userTeam].newsItems[newsIndex][1] != 28 || teams[userTeam].newsItems[newsIndex][7] != 99) {
            graphics.drawRect(10, 400 - 3 * (font.maxHeight + 2) - 10, 220, 2 * (font.maxHeight + 2) + 5);
            drawStrengthBars(graphics, 400 - 3 * (font.maxHeight + 5));
        }
        textY += font.spaceWidth;
        textX = 12;
        displayText = this.game.lookupTable(0, 2, teams[userTeam].newsItems[newsIndex][0]);
        drawLabel(graphics, -3945261, 1, new StringBuffer().append(displayText).append(" (").append(newsIndex + 1).append("/").append(teams[userTeam].countNews()).append(")").toString(), textX, textY);
        textY += 28;
        displayText = new StringBuffer().append(this.game.getEventText(userTeam, newsIndex)).append("~").toString();
        if (this.game.isChoiceEvent(userTeam, newsIndex)) {
            textX = 21;
            if (teams[userTeam].countNews() <= newsIndex + 1 && filtered || teams[userTeam].countNews() > 1 && teams[userTeam].countNews() - teams[userTeam].countFreeSlots() > newsIndex + 1) {
                textY = drawWrappedText(graphics, -4, displayText, 240 - (textX << 1), textX, textY, 28, 0, 0, true, highlightIndex, 8);
                drawWrappedText(graphics, 6712754, new StringBuffer().append("(").append(this.game.captainName(teams[userTeam].managerId, 0, userTeam)).append(lookupText(0, 15, 0)).append(")").toString(), 240 - (textX << 1), textX, textY, 28, 0, 0, false, 0, 0);
            } else {
                short choiceRow = teams[userTeam].newsItems[newsIndex][8];
                // Append the outcome text of each of the four choices
                rowIndex = 0;
                while (rowIndex < 4) {
                    StringBuffer buffer = new StringBuffer().append(displayText).append("->");
                    int outcome = Integer.parseInt(this.game.lookupTable(6, choiceRow + 5, rowIndex));
                    displayText = buffer.append(this.game.teams[userTeam].newsItems[newsIndex][0] != -1
                            ? this.game.getOutcomeText(this.game.teams[userTeam].newsItems[newsIndex][0], this.game.teams[userTeam].newsItems[newsIndex][1], outcome) : "X").append("~").toString();
                    rowIndex++;
                }
            }
        }
        linkCount = teams[userTeam].newsItems[newsIndex][6];
        // When this is the only or last filled event and its effect type is negative, the type is
        // forced to 1 and highlightIndex is reset.
        if ((teams[userTeam].countNews() <= 1 || teams[userTeam].countNews() - teams[userTeam].countFreeSlots() <= newsIndex + 1) && linkCount < 0) {
            linkCount = 1;
            highlightIndex = 0;
        }
        if ((teams[userTeam].countNews() > newsIndex + 1 || !filtered)
                && (!this.game.isChoiceEvent(userTeam, newsIndex) || teams[userTeam].countNews() <= 1 || teams[userTeam].countNews() - teams[userTeam].countFreeSlots() <= newsIndex + 1)) {
            textY = drawWrappedText(graphics, -4, displayText, 240 - (textX << 1), textX, textY, 28, 0, 0, true, highlightIndex, 8);
        }
        textX = 34;
        if (teams[userTeam].newsItems[newsIndex][0] == 7 && (teams[userTeam].newsItems[newsIndex][1] == 0 || teams[userTeam].newsItems[newsIndex][1] == 1)) {
            if (selectedIndex == -1) {
                graphics.setColor(-12959271);
                graphics.fillRoundRect(textX, textY, 240 - (textX << 1), font.maxHeight + 4, 12, 12);
                graphics.setColor(-3945261);
                graphics.drawRoundRect(textX, textY, 240 - (textX << 1), font.maxHeight + 4, 12, 12);
            }
            if (teams[userTeam].newsItems[newsIndex][0] == 7 && teams[userTeam].newsItems[newsIndex][1] == 1) {
                // Subtype 1 names the player in field 3; subtype 0 uses field 4.
                drawLabel(graphics, -4, 1, formatPlayerName(1, teams[userTeam].newsItems[newsIndex][2], teams[userTeam].newsItems[newsIndex][3], 240 - (textX << 1), false), textX + 4, textY + 2);
            } else {
                drawLabel(graphics, -4, 1, formatPlayerName(1, teams[userTeam].newsItems[newsIndex][2], teams[userTeam].newsItems[newsIndex][4], 240 - (textX << 1), false), textX + 4, textY + 2);
            }
            textY += 33;
        } else if (teams[userTeam].newsItems[newsIndex][0] == 13) {
            textY = drawStatsBox(graphics, textX, textY, "", "%", "");
            textX = 12;
            textY += 13;
            int verdict;
            int bonus;
            // The checks run in order, so field 2 above 35 wins over field 5 above 40. Verdicts 0
            // to 4 pair with bonuses -5, -2, 0, +2 and +5.
            if (teams[userTeam].newsItems[newsIndex][2] > 35) {
                verdict = 4;
                bonus = 5;
            } else if (teams[userTeam].newsItems[newsIndex][5] > 40) {
                verdict = 0;
                bonus = -5;
            } else if (teams[userTeam].newsItems[newsIndex][2] > 30) {
                verdict = 3;
                bonus = 2;
            } else if (teams[userTeam].newsItems[newsIndex][5] > 30) {
                verdict = 1;
                bonus = -2;
            } else {
                verdict = 2;
                bonus = 0;
            }
            // The page is painted repeatedly, so this flag makes the bonus apply only once until
            // something clears it.
            if (!visible) {
                teams[userTeam].applyTraining(0, bonus);
                visible = true;
            }
            if (bonus == 0) {
                displayText = lookupText(7, 27, verdict + 0);
            } else if (bonus > 0) {
                // Appending an int prints only a minus sign, so positive bonuses need the explicit
                // "+".
                displayText = new StringBuffer().append(lookupText(7, 27, verdict + 0)).append(lookupText(7, 27, 5)).append("+").append(bonus).append(".").toString();
            } else {
                displayText = new StringBuffer().append(lookupText(7, 27, verdict + 0)).append(lookupText(7, 27, 5)).append(bonus).append(".").toString();
            }
            drawWrappedText(graphics, -4, displayText, 240 - (textX << 1), textX, textY, 20, 0, 0, true, highlightIndex, 8);
        }
        if (teams[userTeam].newsItems[newsIndex][0] == 7 && (teams[userTeam].newsItems[newsIndex][1] == 21 || teams[userTeam].newsItems[newsIndex][1] == 22)) {
            int side = 1;
            int stage;
            // Subtype 21 lists side 0 of the next stage; from the last stage it wraps to stage 0
            // but keeps the last stage's teamCount. Subtype 22 lists side 1 of the previous stage.
            if ((stage = teams[userTeam].newsItems[newsIndex][2]) == this.game.schedule.stageCount - 1 && teams[userTeam].newsItems[newsIndex][1] == 21) {
                stage = -1;
            }
            int count;
            if (teams[userTeam].newsItems[newsIndex][1] == 21) {
                side = 0;
                if (stage == -1) {
                    count = this.game.schedule.stages[this.game.schedule.stageCount - 1].teamCount;
                    stage = 0;
                } else {
                    stage++;
                    count = this.game.schedule.stages[stage].firstCount + this.game.schedule.stages[stage].secondCount;
                }
            } else {
                stage--;
                count = this.game.schedule.stages[stage].teamCount;
            }
            displayText = "";
            // Names are joined with ", ", and the last one ends with ".".
            for (int i = 0; i < count; i++) {
                displayText = new StringBuffer().append(displayText).append(this.game.teamName(this.game.getTeamId(this.game.stageTeams[stage][side][i]), 0)).toString();
                if (i == count - 1) {
                    displayText = new StringBuffer().append(displayText).append(".").toString();
                } else {
                    displayText = new StringBuffer().append(displayText).append(", ").toString();
                }
            }
            drawWrappedText(graphics, -4, displayText, 240 - (textX << 1), textX, textY, 20, 0, 0, true, highlightIndex, 8);
        }
        if (teams[userTeam].newsItems[newsIndex][7] == 99 || teams[userTeam].newsItems[newsIndex][0] == 0 && (teams[userTeam].newsItems[newsIndex][1] == 13 || teams[userTeam].newsItems[newsIndex][1] == 14) && teams[userTeam].newsItems[newsIndex][2] == 99) {
            if (teams[userTeam].newsItems[newsIndex][0] == 14 && teams[userTeam].newsItems[newsIndex][1] == 28) {
                textY += 20;
            }
            textX = 24;
            drawWrappedText(graphics, 6712754, new StringBuffer().append("(").append(this.game.captainName(teams[userTeam].managerId, 0, userTeam)).append(lookupText(0, 15, 0)).append(")").toString(), 240 - (textX << 1), textX, textY, 25, 0, 0, false, 0, 0);
        }
    }

    /**
     * The barColor0 value marks the highlighted entry; every other entry uses the accent color.
     */
    final void resetColors() {
        this.barColor0 = -12959271;
        this.barColor2 = 16742144;
        this.barColor1 = 16742144;
        this.barColor3 = 16742144;
        this.barColor4 = 16742144;
    }

    /**
     * Returns the first field holding the highlight color, or 4 if none does. Finding index 3 also
     * resets barColor4.
     */
    private int highlightedEntry() {
        if (this.barColor0 == -12959271) return 0;
        if (this.barColor1 == -12959271) return 1;
        if (this.barColor2 == -12959271) return 2;
        if (this.barColor3 == -12959271) {
            this.barColor4 = 16742144;
            return 3;
        }
        return 4;
    }

    /**
     * squadOrder has 18 entries, and -1 marks a free slot.
     */
    private int indexInSquadOrder(int teamIndex, int value) {
        for (int slot = 0; slot < 18; slot++) {
            if (teams[teamIndex].squadOrder[slot] == value) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * The search includes from itself.
     */
    private int findFreeSlotFrom(int teamIndex, int from) {
        for (int slot = from; slot < 18; slot++) {
            if (teams[teamIndex].squadOrder[slot] == -1) {
                return slot;
            }
        }
        return -1;
    }

    private int findFreeSlotBefore(int teamIndex, int from) {
        for (int slot = from; slot >= 0; slot--) {
            if (teams[teamIndex].squadOrder[slot] == -1) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * A player already in the order moves to the nearest free slot after its index (forward) or
     * before it, and the old index is then cleared. With no free slot in that direction, the player
     * just leaves the order. A player not in the order goes into the first free slot (forward) or
     * the last one.
     */
    private void moveSlot(boolean forward) {
        short playerId = teams[userTeam].getPlayerId(activePlayerSlot);
        int index;
        if ((index = indexInSquadOrder(userTeam, playerId)) != -1) {
            if (forward) {
                if (index != 17 && findFreeSlotFrom(userTeam, index) != -1) {
                    teams[userTeam].squadOrder[findFreeSlotFrom(userTeam, index)] = playerId;
                }
            } else if (index != 0 && findFreeSlotBefore(userTeam, index) != -1) {
                teams[userTeam].squadOrder[findFreeSlotBefore(userTeam, index)] = playerId;
            }
            teams[userTeam].squadOrder[index] = -1;
            return;
        }
        if (forward) {
            if (findFreeSlotFrom(userTeam, 0) != -1) {
                teams[userTeam].squadOrder[findFreeSlotFrom(userTeam, 0)] = playerId;
            }
        } else if (findFreeSlotBefore(userTeam, 17) != -1) {
            teams[userTeam].squadOrder[findFreeSlotBefore(userTeam, 17)] = playerId;
        }
    }

    private void drawHistoryChart(Graphics g, int step, int margin) {
        if (subMode < 4) {
            this.drawLabel(g, -8, 1, this.game.lookupTable(1, 21, subMode), -10, margin / 2 + margin / 4);
        } else if (subMode == 10) {
            this.drawLabel(g, -3, 1, this.game.lookupTable(1, 21, subMode), -10, margin / 2 + margin / 4);
        } else {
            this.drawLabel(g, -7, 1, this.game.lookupTable(1, 21, subMode), -10, margin / 2 + margin / 4);
        }

        int halfStep = step / 2;
        g.setColor(6712754);
        g.drawLine(step - 3 + halfStep, 400 - margin - 3, 240 - halfStep + halfStep, 400 - margin - 3);
        g.drawLine(step + halfStep, 400 - margin, step + halfStep, margin);
        // The two axes drawn above are solid and the three inner column guides are dotted. Solid
        // stroke is restored before the data line.
        g.setStrokeStyle(Graphics.DOTTED);
        g.drawLine(step * 7 / 2 + halfStep, 400 - margin, step * 7 / 2 + halfStep, margin);
        g.drawLine(step * 6 + halfStep, 400 - margin, step * 6 + halfStep, margin);
        g.drawLine(step * 17 / 2 + halfStep, 400 - margin, step * 17 / 2 + halfStep, margin);
        int month;
        // The labels show the three earlier entries and the current one, wrapping past index 0 to
        // the end of a 12-entry cycle. With currentMonth 1, the entry three back is 12 - 2 = 10.
        if ((month = this.game.currentMonth - 3) < 0) {
            month = 12 - (3 - this.game.currentMonth);
        }

        this.drawLabel(g, -9, 2, this.game.lookupTable(0, 1, month), step, 400 - margin + 5);
        if ((month = this.game.currentMonth - 2) < 0) {
            month = 12 - (2 - this.game.currentMonth);
        }

        this.drawLabel(g, -9, 2, this.game.lookupTable(0, 1, month), step * 7 / 2, 400 - margin + 5);
        if ((month = this.game.currentMonth - 1) < 0) {
            month = 12 - (1 - this.game.currentMonth);
        }

        this.drawLabel(g, -9, 2, this.game.lookupTable(0, 1, month), step * 6, 400 - margin + 5);
        this.drawLabel(g, -6, 2, this.game.lookupTable(0, 1, this.game.currentMonth), step * 17 / 2, 400 - margin + 5);
        this.drawLabel(g, -3, 3, this.game.lookupTable(7, 17, 8), -10, 400 - (margin / 2 + margin / 4));
        this.drawLabel(g, -3, 3, "(" + '\u00a3' + ")", step / 3, margin / 2 + margin / 4);
        int top = margin + margin / 3;
        // Table values are scaled by 10000 before comparing and formatting. Any value above 214748
        // overflows int, since 214749 * 10000 exceeds 2147483647.
        int maxValue = this.game.financeHistory[0][this.subMode] * 10000;
        int minValue;
        if ((minValue = this.game.financeHistory[0][this.subMode] * 10000) == -1) {
            minValue = -2;
        }

        for (int i = 0; i < 3; ++i) {
            if (maxValue < this.game.financeHistory[i + 1][this.subMode] * 10000) {
                maxValue = this.game.financeHistory[i + 1][this.subMode] * 10000;
            }

            if (minValue > this.game.financeHistory[i + 1][this.subMode] * 10000) {
                minValue = this.game.financeHistory[i + 1][this.subMode] * 10000;
            }
        }

        if (minValue == -2) {
            minValue = 0;
        }

        // Ranges whose maximum is under 1000000 (a table value of 100) are written in full; larger
        // ones use the short form. The midpoint label sits at y 200, half of the 400-pixel height.
        if (maxValue < 1000000) {
            if (maxValue != minValue) {
                this.drawLabel(g, -3, 2, "" + this.game.formatAmount(maxValue, true), 1, top);
                this.drawLabel(g, -3, 2, "" + this.game.formatAmount(minValue, true), 1, 400 - top - this.fontPl.maxHeight);
            }

            this.drawLabel(g, -3, 2, "" + this.game.formatAmount((maxValue + minValue) / 2, true), 1, 200 - this.fontPl.maxHeight);
        } else {
            if (maxValue != minValue) {
                this.drawLabel(g, -3, 2, "" + this.game.formatShort(maxValue, 1), 1, top);
                this.drawLabel(g, -3, 2, "" + this.game.formatShort(minValue, 1), 1, 400 - top - this.fontPl.maxHeight);
            }

            this.drawLabel(g, -3, 2, "" + this.game.formatShort((maxValue + minValue) / 2, 1), 1, 200 - this.fontPl.maxHeight);
        }

        g.setColor(255, 255, 255);
        g.setStrokeStyle(Graphics.SOLID);
        // A flat series has no range to divide, so a single line is drawn across the middle
        // instead of computing bands.
        if (maxValue == minValue) {
            g.drawLine(step + halfStep, 200, step * 17 / 2 + halfStep, 200);
        } else {
            int band = (maxValue - minValue) / 20;
            int[] levels = new int[4];
            int level = -1;

            // each point is placed on one of 20 bands between the minimum and maximum
            for (int series = 0; series < 4; ++series) {
                do {
                    ++level;
                    levels[series] = level;
                } while (minValue + band * level < this.game.financeHistory[series][this.subMode] * 10000 && level < 20);

                level = -1;
            }

            // Twenty rows fit between the top and bottom margins. Level 0 sits 3 pixels above the
            // bottom margin because top is raised first.
            int rowHeight = (400 - (top << 1)) / 20;
            top += 3;
            // Sub-modes 8 and above keep the white set before the plot.
            if (this.subMode < 4) {
                g.setColor(0, 255, 0);
            } else if (this.subMode < 8) {
                g.setColor(255, 0, 0);
            }

            g.drawLine(step + halfStep, 400 - top - rowHeight * levels[0], step * 7 / 2 + halfStep, 400 - top - rowHeight * levels[1]);
            g.drawLine(step * 7 / 2 + halfStep, 400 - top - rowHeight * levels[1], step * 6 + halfStep, 400 - top - rowHeight * levels[2]);
            g.drawLine(step * 6 + halfStep, 400 - top - rowHeight * levels[2], step * 17 / 2 + halfStep, 400 - top - rowHeight * levels[3]);
        }
    }

    /**
     * Draws a bar box and returns its bottom edge (y + boxHeight) so the caller can place content
     * below it. State 9 uses a 60x66 box with four colored bars and a legend at x 120; other
     * states use 48x50 with three bars.
     */
    private int drawStatsBox(Graphics g, int x, int y, String bottomLabel, String middleLabel, String topLabel) {
        int boxHeight = 50;
        int boxWidth = 48;
        if (this.state == 9) {
            boxWidth = 60;
            boxHeight = 66;
        }

        this.drawLabel(g, -3, 2, middleLabel, x - 1 - this.measureText(2, middleLabel), y + (boxHeight / 2 - this.fontPlSmall.maxHeight / 2));
        this.drawLabel(g, -3, 2, bottomLabel, x - 1 - this.measureText(2, bottomLabel), y + boxHeight - this.fontPlSmall.maxHeight / 2);
        int barCount = 3;
        if (this.state == 9) {
            barCount = 4;
        }

        for (int bar = 0; bar < barCount; ++bar) {
            if (this.state == 9) {
                if (bar == 0) {
                    // The negative constants are ARGB values. setColor ignores the high byte, so
                    // only the low 24 bits count.
                    g.setColor(-16731568);
                } else if (bar == 1) {
                    g.setColor(-13865792);
                } else if (bar == 2) {
                    g.setColor(-1453056);
                } else {
                    g.setColor(-262144);
                }

                g.fillRect(120, y + bar * 14, 10, 10);
                // In state 9 the bar level is (100 - value) / 10, so a value of 75 gives rowIndex
                // 2. This writes the shared rowIndex field.
                this.rowIndex = (100 - this.teams[this.userTeam].newsItems[this.newsIndex][bar + 2]) / 10;
            } else {
                this.rowIndex = this.game.playerStat(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), bar + 23);
                // Here the value is truncated first, so 75 gives 10 - 7 = 3. A lower rowIndex
                // means a taller bar and a greener color.
                this.rowIndex = 10 - this.rowIndex / 10;
                if (this.rowIndex < 1) {
                    g.setColor(-16711936);
                } else if (this.rowIndex < 2) {
                    g.setColor(-8978688);
                } else if (this.rowIndex < 3) {
                    g.setColor(-6816000);
                } else if (this.rowIndex < 4) {
                    g.setColor(-3932416);
                } else if (this.rowIndex < 5) {
                    g.setColor(-2556160);
                } else if (this.rowIndex < 6) {
                    g.setColor(-2031872);
                } else if (this.rowIndex < 8) {
                    g.setColor(-5120);
                } else {
                    g.setColor(-12032);
                }
            }

            // rowIndex 10 means an empty bar and nothing is filled. The bar top drops 5 pixels per
            // step, so in the 50-pixel box rowIndex 3 leaves a 35-pixel bar.
            if (this.rowIndex != 10) {
                g.fillRect(x + bar * 15, y + this.rowIndex * 5, 15, boxHeight - this.rowIndex * 5);
                g.setColor(6712754);
                g.drawRect(x + bar * 15, y + this.rowIndex * 5, 15, boxHeight - this.rowIndex * 5);
            }

            if (this.state == 9) {
                g.setColor(6712754);
                g.drawRect(120, y + bar * 14, 10, 10);
                this.drawLabel(g, -3, 2, "- " + this.game.lookupTable(11, this.game.currentSlot, bar), 135, y - 5 + bar * 14);
            }
        }

        g.setColor(6712754);
        g.setStrokeStyle(Graphics.DOTTED);
        if (this.state == 9) {
            g.setColor(255, 255, 255);
        }

        // Only the top border uses stroke style 1 (dotted); style 0 is restored for the other
        // three sides.
        g.drawLine(x, y, x + boxWidth, y);
        g.setStrokeStyle(Graphics.SOLID);
        g.drawLine(x, y + boxHeight, x + boxWidth, y + boxHeight);
        g.drawLine(x, y, x, y + boxHeight);
        this.drawLabel(g, -3, 2, topLabel, x - 1 - this.measureText(2, topLabel), y - this.fontPlSmall.maxHeight / 3);
        y += boxHeight;
        if (this.state != 9) {
            this.drawLabel(g, -3, 2, "1", 200, y);
            this.drawLabel(g, -3, 2, "2", 214, y);
            this.drawLabel(g, -3, 2, "3", 230, y);
        }

        return y;
    }

    /**
     * Draws one player button centered on x. The selected slot and, unless selectedIndex is -1 or
     * -2, the slot equal to activePlayerSlot use images. Every other slot is filled with fillColor, and
     * its top-left corner is stored in hitX2/hitY2 at rowsDrawn.
     */
    private void drawSlot(Graphics g, int x, int y, int fillColor, int textColor, int slot, int team, int player) {
        g.setColor(textColor);
        if (this.selectedIndex == slot) {
            g.drawImage(this.shirtSelectedImage, x - this.shirtImage.getWidth() / 2, y, 0);
            if (this.afterState == 50) {
                if (player < 0) {
                    this.focusCol = slot;
                } else {
                    this.focusCol = this.game.matchState.findSlotInTeam(this.matchState.humanSide, player);
                }
            }
        } else if (slot != this.activePlayerSlot || this.selectedIndex == -1 || this.selectedIndex == -2) {
            g.setColor(fillColor);
            g.fillRoundRect(x - this.shirtImage.getWidth() / 2, y, this.shirtImage.getWidth() - 1, this.shirtImage.getHeight() - 1, 12, 12);
            this.hitX2[this.rowsDrawn] = x - this.shirtImage.getWidth() / 2;
            this.hitY2[this.rowsDrawn] = y;
            g.setColor(0, 0, 0);
            g.drawRoundRect(x - this.shirtImage.getWidth() / 2 - 1, y - 1, this.shirtImage.getWidth() + 1, this.shirtImage.getHeight() + 1, 12, 12);
            g.drawImage(this.shirtImage, x - this.shirtImage.getWidth() / 2, y, 0);
        } else {
            g.drawImage(this.shirtGreyImage, x - this.shirtImage.getWidth() / 2, y, 0);
        }

        if (slot == this.activePlayerSlot && this.selectedIndex != -1 && this.selectedIndex != -2 && this.afterState == 50) {
            if (player < 0) {
                this.focusCol = slot;
            } else {
                this.offerItem = this.game.matchState.findSlotInTeam(this.matchState.humanSide, player);
            }
        }

        // Outside afterState 50 the label is always drawn. In afterState 50 it is drawn only when
        // the player appears in matchState and stat 1 for that player is 0. The number shown then
        // becomes the player's index in matchState.
        if ((this.afterState != 50 || this.matchState.indexOfPlayer(team, player) != -1) && (this.afterState != 50 || this.matchState.playerStats[this.game.matchState.sideOf(team)][this.game.matchState.indexOfPlayer(team, player)][1] == 0)) {
            if (this.afterState == 50) {
                slot = this.matchState.indexOfPlayer(team, player);
            }

            if (slot != -1) {
                // -16758767 is the fill drawTeamPage passes for row 1, and it selects label style
                // -1. Two-digit numbers (slot 9 and above shows 10 or more) shift 2 pixels further
                // left.
                if (fillColor == -16758767) {
                    this.drawLabel(g, -1, 1, "" + (slot + 1), x - 5, y + 1);
                } else if (slot < 9) {
                    this.drawLabel(g, -100, 1, "" + (slot + 1), x - 5, y + 1);
                } else {
                    this.drawLabel(g, -100, 1, "" + (slot + 1), x - 7, y + 1);
                }
            }

            if (player >= 1 && this.state == 19) {
                // The name is cut to 42 pixels and centered under the button.
                this.drawLabel(g, -1, -1, this.truncateToWidth(42, this.game.getDetail(player, 1)), x - this.shirtImage.getWidth() / 2 + (this.shirtImage.getWidth() - this.measureText(-1, this.truncateToWidth(42, this.game.getDetail(player, 1)))) / 2, y + 23);
            }

        }
    }

    private void reset() {
        this.subMode = 0;
        this.columnView = 0;
        this.displayText = "";
    }

    /**
     * subMode -1 shows the row list, 0 and 4 the formation, 1 the color panel, and 2 or more a
     * detail page. Under afterState 50 data comes from matchState for humanSide, or for the other
     * side in subMode 4. Otherwise it comes from the active team.
     */
    private void drawTeamPage(Graphics g) {
        int otherSide = 0;
        if (this.subMode != -1) {
            g.drawImage(this.keywordImage, 120 - this.keywordImage.getWidth() / 2, 66, 0);
            if (this.subMode != 0 && this.subMode != 4) {
                if (this.subMode != 1) {
                    byte value;
                    if (this.subMode == 2) {
                        if (this.afterState == 50) {
                            value = this.matchState.shownMentalities[this.matchState.humanSide];
                        } else {
                            value = this.teams[this.activeTeam].mode;
                        }
                    } else if (this.afterState == 50) {
                        value = this.matchState.shownTempos[this.matchState.humanSide];
                    } else {
                        value = this.teams[this.activeTeam].playstyle;
                    }

                    this.drawStrengthMeter(g, value);
                    g.setColor(8619396);
                    this.textY = 100;
                    if (this.activeTeam == this.userTeam) {
                        for (int line = 0; line < 2; ++line) {
                            this.textX = 21;
                            if (line == 0) {
                                this.textX += 3 + this.drawLabel(g, -1, 0, this.lookupText(1, 13, 4), this.textX, this.textY);
                            } else {
                                this.textX += 3 + this.drawLabel(g, -1, 0, this.lookupText(1, 2, 1), this.textX, this.textY);
                            }

                            short slot;
                            if (this.activeTeam != this.userTeam) {
                                slot = this.game.findSlot((short) this.activeTeam, (short) 0, (short) 0);
                            } else if (line == 0) {
                                slot = this.game.captainOrder[0];
                            } else {
                                slot = this.game.takerOrder[0];
                            }

                            // the first captain and penalty taker (screen 93); fixed text for none
                            if (slot >= 0) {
                                this.displayText = this.formatPlayerName(1, this.activeTeam, slot, 120, false);
                            } else {
                                this.displayText = this.lookupText(0, 21, 4);
                            }

                            this.drawLabel(g, -1, 0, this.displayText, this.textX, this.textY);
                            if (this.activeTeam != this.userTeam) {
                                line = 9;
                            }

                            this.textY += 33;
                        }
                    }
                    return;
                }

                this.textX = 14;
                this.textY = 160;
                g.setColor(598382);
                g.fillRect(this.textX, this.textY, 240 - (this.textX << 1), 200);
                byte info;
                if (this.afterState == 50) {
                    info = this.matchState.shownTactics[this.matchState.humanSide];
                } else {
                    info = this.teams[this.activeTeam].tactic;
                }

                // Swatch colors are stored as hexadecimal text, so a malformed entry throws
                // NumberFormatException during paint.
                g.setColor(Integer.parseInt(this.game.lookupTable(2, info + 13, 3), 16));
                g.fillRect(this.textX, this.textY / 2, 30, 52);
                g.setColor(Integer.parseInt(this.game.lookupTable(2, info + 13, 4), 16));
                g.fillRect(this.textX + 30, this.textY / 2, 30, 52);
                g.setColor(6712754);
                g.drawRect(this.textX, this.textY, 240 - (this.textX << 1), 200);
                g.drawRect(this.textX, this.textY / 2, 60, 52);
                this.textX += 3;
                ++this.textY;
                this.drawLabel(g, -4, 1, this.lookupText(1, 4, 1), this.textX, this.textY);
                this.drawLabel(g, -1, 1, this.game.lookupTable(2, info + 13, 0), 80, this.textY / 2);
                this.drawWrappedText(g, -1, this.game.lookupTable(2, info + 13, 1), 120 + this.textX, 80, this.textY / 2 + 26, 26, 0, 0, false, 0, 0);
                this.textY += 25;
                this.drawWrappedText(g, -4, this.game.lookupTable(2, info + 13, 2), 240 - (this.textX << 1), this.textX, this.textY, 25, 0, 0, false, 0, 0);
            } else {
                this.textX = 120;
                this.textY = 73;
                byte formation;
                if ((this.nextState != 9 && this.nextState != 61) || this.afterState == 50) {
                    if (this.afterState == 50) {
                        if (this.subMode == 0) {
                            formation = this.matchState.shownFormations[this.matchState.humanSide];
                        } else {
                            if (this.matchState.humanSide == 0) {
                                otherSide = 1;
                            } else {
                                otherSide = 0;
                            }

                            formation = this.matchState.shownFormations[otherSide];
                        }
                    } else {
                        formation = this.teams[this.activeTeam].tacticIndex;
                    }
                } else {
                    // When nextState is 9 or 61 outside afterState 50, formation 9 is used and
                    // players come from bestElevens instead of a team.
                    formation = 9;
                }

                // Slots count down from 10 to 0 as players are placed, so the formation must list
                // 11 positions.
                int slot = 10;
                int rowCount = 0;
                int edgeCount = 0;
                int repeatIndex = 0;
                byte side;
                if (this.subMode == 0) {
                    side = this.matchState.humanSide;
                } else {
                    side = (byte) otherSide;
                }

                for (int row = 6; row > 0; --row) {
                    for (int col = 0; col < 11; ++col) {
                        int position;
                        // Row r takes positions (r-2)*3+1 to (r-1)*3, so row 6 holds 13 to 15 and
                        // row 1 holds only position 0. Rows are drawn top to bottom, from 6 down
                        // to 1.
                        if ((position = Integer.parseInt(this.game.lookupTable(3, formation, col))) > (row - 2) * 3 && position <= (row - 1) * 3) {
                            ++rowCount;
                        }

                        // edgeCount counts the middle value of each row's group of three (14, 11,
                        // 8, 5, 2), plus 0 for row 1. These are the only positions several players
                        // may share.
                        if (row == 6 && position == 14 || row == 5 && position == 11 || row == 4 && position == 8 || row == 3 && position == 5 || row == 2 && position == 2 || row == 1 && position == 0) {
                            ++edgeCount;
                        }
                    }

                    // Players are spread evenly, starting at the rightmost point and moving left.
                    // Three players give a spacing of 60 and x positions 180, 120 and 60. An empty
                    // row draws nothing but still advances textY by 51.
                    this.textX = 240 / (rowCount + 1);
                    if (rowCount - edgeCount >= 0) {
                        this.textX *= rowCount;
                    }

                    for (int column = rowCount; column > 0; --column) {
                        int playerId;
                        if ((this.nextState != 9 && this.nextState != 61) || this.afterState == 50) {
                            if (this.afterState == 50) {
                                int position = Integer.parseInt(this.game.lookupTable(3, formation, slot));
                                MatchEngine roster = this.game.matchState;
                                // players sharing a wide position are ranked by their rating, best first
                                int[] candidates = new int[]{-1, -1, -1, -1, -1};
                                playerId = -1;
                                for (int i = roster.playerCount - 1; i > -1; --i) {
                                    if (roster.playerStats[side][i][5] != position) {
                                        continue;
                                    }

                                    // A position outside the middle group takes the highest-index
                                    // player holding it, and the search stops there.
                                    if (position != 14 && position != 11 && position != 8 && position != 5 && position != 2) {
                                        playerId = roster.playerIds[side][i];
                                        break;
                                    }

                                    candidates[0] = i;
                                    int found = 1;
                                    for (int j = i - 1; j > -1; --j) {
                                        if (roster.playerStats[side][j][5] == position) {
                                            candidates[found] = j;
                                            ++found;
                                        }
                                    }

                                    for (int pass = 0; pass < 2; ++pass) {
                                        for (int j = 0; j < 4; ++j) {
                                            if (candidates[j] != -1 && candidates[j + 1] != -1
                                                    && roster.playerStats[side][candidates[j]][8] < roster.playerStats[side][candidates[j + 1]][8]) {
                                                int swap = candidates[j];
                                                candidates[j] = candidates[j + 1];
                                                candidates[j + 1] = swap;
                                            }
                                        }
                                    }

                                    // repeatIndex hands the next candidate to each further slot at
                                    // the same middle position within a row. If fewer players hold
                                    // that position, the slot stays empty with playerId -1.
                                    if (candidates[repeatIndex] != -1) {
                                        playerId = roster.playerIds[side][candidates[repeatIndex]];
                                    }
                                    break;
                                }

                                if (position == 14 || position == 11 || position == 8 || position == 5 || position == 2) {
                                    ++repeatIndex;
                                }

                                this.backgroundColorA = this.matchState.kitColors[side][0];
                                this.backgroundColorB = this.matchState.kitColors[side][1];
                            } else if (this.teams[this.activeTeam].squadOrder[slot] == -1) {
                                playerId = -1;
                            } else {
                                playerId = this.teams[this.activeTeam].squadOrder[slot];
                            }
                        } else {
                            // A -1 in the first cell marks the whole page as empty, and only the
                            // fallback text is drawn.
                            if (this.bestElevens[this.pageIndex][0][0] == -1) {
                                this.drawLabel(g, -1, 1, this.lookupText(0, 21, 4), -10, 200);
                                return;
                            }

                            int page = this.pageIndex;
                            playerId = this.bestElevens[page][slot][0];
                            int teamIndex = this.bestElevens[page][slot][1];
                            // An id below 1 is replaced by a random player of the page's team and
                            // written back into bestElevens, so the same pick reappears on every
                            // later redraw. Ids and team indices must fit in a short.
                            if (playerId < 1) {
                                teamIndex = this.game.tableLeader(this.pageIndex);
                                playerId = this.game.teams[teamIndex].pickRandomPlayer();
                                this.bestElevens[page][slot][0] = (short) playerId;
                                this.bestElevens[page][slot][1] = (short) teamIndex;
                            }

                            this.backgroundColorA = this.teams[teamIndex].kitColor(teamIndex);
                            this.backgroundColorB = this.teams[teamIndex].kitTextColor(teamIndex);
                        }

                        // When a row holds at least one position outside the middle group, its
                        // outermost players are pinned to x 30 and 210 instead of the even
                        // spacing.
                        if (rowCount - edgeCount > 0 && (column == rowCount || column == 1)) {
                            if (this.afterState == 50) {
                                if (column == 1) {
                                    this.drawSlot(g, 30, this.textY, this.backgroundColorA, this.backgroundColorB, slot, this.matchState.teamIds[side], playerId);
                                } else {
                                    this.drawSlot(g, 210, this.textY, this.backgroundColorA, this.backgroundColorB, slot, this.matchState.teamIds[side], playerId);
                                }
                            } else if (column == 1) {
                                this.drawSlot(g, 30, this.textY, this.backgroundColorA, this.backgroundColorB, slot, this.activeTeam, playerId);
                            } else {
                                this.drawSlot(g, 210, this.textY, this.backgroundColorA, this.backgroundColorB, slot, this.activeTeam, playerId);
                            }
                        } else if (this.afterState == 50) {
                            if (row == 1) {
                                this.drawSlot(g, this.textX, this.textY, -16758767, 16777215, slot, this.matchState.teamIds[side], playerId);
                            } else {
                                this.drawSlot(g, this.textX, this.textY, this.backgroundColorA, this.backgroundColorB, slot, this.matchState.teamIds[side], playerId);
                            }
                        } else if (row == 1) {
                            this.drawSlot(g, this.textX, this.textY, -16758767, 16777215, slot, this.activeTeam, playerId);
                        } else {
                            this.drawSlot(g, this.textX, this.textY, this.backgroundColorA, this.backgroundColorB, slot, this.activeTeam, playerId);
                        }

                        this.textX -= 240 / (rowCount + 1);
                        --slot;
                    }

                    this.textY += 51;
                    rowCount = 0;
                    edgeCount = 0;
                    repeatIndex = 0;
                }
            }
        } else {
            this.drawRowList(g);
        }
    }

    /**
     * drawRows receives whatever rowIndex drawStatsBox last stored. textY grows by 44 on every
     * call outside state 19, so the caller must set textY first.
     */
    private void drawRowList(Graphics g) {
        this.totalRows = 11;
        if (this.state != 19) {
            this.textY += 44;
        }

        this.drawRows(g, this.rowIndex, 2, true);
    }

    /** Key players (-10) open on the two picks OK saved (player ids) while both are in the squad. */
    private void showSavedPicks() {
        int first = game.playerIndex(userTeam, game.firstPick);
        int second = game.playerIndex(userTeam, game.secondPick);
        if (first >= 0 && second >= 0) {
            firstPick = first;
            secondPick = second;
        }
    }

    /**
     * An existing entry for this player and owner is removed with no limit check. Otherwise a new
     * entry is added unless the owner already holds ten. Returns -1 only when the limit blocks the
     * add, and 0 otherwise.
     */
    private int toggleShortlist() {
        int result = 0;
        int entry;
        if ((entry = this.game.findEntry(this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.userTeam)) != -1) {
            this.game.removeEntry(entry);
        } else {
            int owner = this.userTeam;
            int owned = 0;
            for (int i = 0; i < this.game.entryCount; ++i) {
                if (this.game.entries[i][0] == owner) {
                    ++owned;
                }
            }

            // each owner may hold at most 10 entries
            if (owned >= 10) {
                result = -1;
            } else {
                this.game.addEntry(this.game.shortlistOwner, this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.cardTeam, 9999, -1);
            }
        }

        return result;
    }

	// Handles a horizontal game action: Canvas.RIGHT steps forward, anything else steps back.
	private void handleKey(int key) {
		// Every case that ends in break reaches the single repaint at the end. Cases that return
		// leave the screen unrepainted. A finished game ignores all horizontal keys.
		if (this.shortcutMenuOpen) {
			return;
		}

		if (key == Canvas.RIGHT) {
			switch (this.state) {
				case -10: {
					// firstPick and secondPick index the lineup and are kept distinct. Each step
					// skips over the other pick and wraps within 0..count-1. With count 4 and
					// secondPick 3, firstPick 2 moves to 3, collides, and wraps to 0.
					int count = this.teams[this.userTeam].countActivePlayers();
					if (this.useTopSlot) {
						this.firstPick++;
						if (this.secondPick == this.firstPick) {
							this.firstPick++;
						}
						if (this.firstPick == count) {
							this.firstPick = 0;
							if (this.secondPick == this.firstPick) {
								this.firstPick++;
							}
						}
						break;
					}
					this.secondPick++;
					if (this.secondPick == this.firstPick) {
						this.secondPick++;
					}
					if (this.secondPick == count) {
						this.secondPick = 0;
						if (this.secondPick == this.firstPick) {
							this.secondPick++;
						}
					}
					break;
				}
				case -9: {
					if (this.selectedIndex == 0) {
						// Changing division moves the cursor to that division's first team.
						this.game.leagueIndex++;
						this.game.leagueIndex = this.game.leagueIndex % this.game.divisionCount;
						this.activeTeam = this.game.firstTeamIndex(this.game.leagueIndex);
						break;
					}
					// activeTeam is a global team index. It is made relative to the division's
					// first team, advanced modulo the division size, then made global again. With
					// first team 20 and size 20, 39 becomes 20.
					this.activeTeam -= this.game.firstTeamIndex(this.game.leagueIndex);
					this.activeTeam++;
					this.activeTeam %= this.game.groupSizes[this.game.leagueIndex];
					this.activeTeam += this.game.firstTeamIndex(this.game.leagueIndex);
					break;
				}
				case -8:
					// Skip values already taken by the other two slots
					do {
						this.colorSlots[this.selectedIndex]++;
						if (this.colorSlots[this.selectedIndex] >= 12) {
							this.colorSlots[this.selectedIndex] = 0;
						}
					} while (this.colorSlots[0] == this.colorSlots[this.selectedIndex] && this.selectedIndex != 0
							|| this.colorSlots[1] == this.colorSlots[this.selectedIndex] && this.selectedIndex != 1
							|| this.colorSlots[2] == this.colorSlots[this.selectedIndex] && this.selectedIndex != 2);
					break;
				case -3:
				case 42:
					// State -3 moves mode instead of editing cells. So does state 42 on column 4
					// when the dialog is open at actionType 1.
					if (this.state != -3 && (this.state != 42 || this.selectedIndex != 4 || !this.dialogOpen || this.actionType != 1)) {
						if (this.dialogOpen) {
							if (this.selectedIndex == 0 && this.actionType == 1) {
								// Map the first cell's value onto its range group
								int group;
								// Values 1 and 3 share group 2, 4 and 6 group 1, 7 and 9 group 8,
								// 10 and 12 group 7. Any value not listed gives group 9.
								if (this.filterChoices[0] == 0) {
									group = 0;
								} else if (this.filterChoices[0] != 1 && this.filterChoices[0] != 3) {
									if (this.filterChoices[0] == 2) {
										group = 3;
									} else if (this.filterChoices[0] != 4 && this.filterChoices[0] != 6) {
										if (this.filterChoices[0] == 5) {
											group = 4;
										} else if (this.filterChoices[0] != 7 && this.filterChoices[0] != 9) {
											if (this.filterChoices[0] == 8) {
												group = 5;
											} else if (this.filterChoices[0] != 10 && this.filterChoices[0] != 12) {
												if (this.filterChoices[0] == 11) {
													group = 6;
												} else {
													group = 9;
												}
											} else {
												group = 7;
											}
										} else {
											group = 8;
										}
									} else {
										group = 1;
									}
								} else {
									group = 2;
								}
								// filterChoices[1] cycles through -1 and then the range from
								// lookupText(5, 21, group) up to one less than lookupText(5, 21,
								// group + 1).
								if (this.filterChoices[1] == -1) {
									this.filterChoices[1] = Integer.parseInt(lookupText(5, 21, group));
									break;
								}
								if (this.filterChoices[1] < Integer.parseInt(lookupText(5, 21, group + 1)) - 1) {
									this.filterChoices[1]++;
									break;
								}
								this.filterChoices[1] = -1;
								break;
							}
							// Changing the first cell can change its group, so the dependent
							// second cell is reset to -1.
							if (this.selectedIndex == 0 && this.actionType == 0) {
								this.filterChoices[1] = -1;
							}
							// Each earlier column takes its sub-count from lookupText(5, 15, i)
							// plus one cell, so cell is where this column starts and actionType
							// picks the cell within it. Sub-counts 2 and 1 put column 2 at cell 5.
							int skipped = 0;
							for (int i = 0; i < this.selectedIndex; i++) {
								skipped += Integer.parseInt(lookupText(5, 15, i));
							}
							int cell = skipped + this.selectedIndex;
							// Cells wrap from their maximum to -1, except cell 0, which wraps to 0
							// and is never left at -1.
							if (this.filterChoices[this.actionType + cell] < Integer.parseInt(lookupText(5, 16, this.actionType + cell))) {
								this.filterChoices[this.actionType + cell]++;
								break;
							}
							if (this.actionType + cell == 0) {
								this.filterChoices[0] = 0;
								break;
							}
							this.filterChoices[this.actionType + cell] = -1;
							break;
						}
						// Outside the dialog, actionType cycles from 0 up to and including the
						// current column's sub-count.
						if (this.actionType == Integer.parseInt(lookupText(5, 15, this.selectedIndex))) {
							this.actionType = 0;
							break;
						}
						this.actionType++;
						break;
					}
					this.entryCursor++;
					break;
				case 5:
					if (this.selectedIndex == 0) {
						// Right lowers the matchSpeed, wrapping from 0 to 3. Left does the reverse.
						if (this.matchSpeed > 0) {
							this.matchSpeed--;
							break;
						}
						this.matchSpeed = 3;
						break;
					}
					if (this.selectedIndex == 1) {
						if (this.game.soundOn) {
							this.game.soundOn = false;
							break;
						}
						this.game.soundOn = true;
						break;
					}
					if (this.game.vibrateOn) {
						this.game.vibrateOn = false;
						break;
					}
					this.game.vibrateOn = true;
					break;
				case 8:
				case 10:
					// In state 10 with a row selected, the dialog steps optionValue through 0..6
					// and writes it to the item or the page, depending on actionType. Outside the
					// dialog, actionType toggles between 0 and 1.
					if (this.state == 10 && this.selectedIndex != -1) {
						if (this.dialogOpen) {
							if (this.optionValue < 6) {
								this.optionValue++;
							} else {
								this.optionValue = 0;
							}
							if (this.actionType == 1) {
								this.game.setTraining(this.activePlayerSlot, this.optionValue);
								break;
							}
							this.game.setSectionTraining(this.subMode, this.optionValue);
							break;
						}
						if (this.actionType == 0) {
							this.actionType = 1;
							break;
						}
						this.actionType = 0;
						break;
					}
					// Only the active team's lineup can be edited, and this return skips the
					// repaint.
					if (this.userTeam != this.activeTeam && this.selectedIndex != -1) {
						return;
					}
					if (this.matchdayOpen && this.selectedIndex != -1) {
						return;
					}
					// A player who is listed or on loan is not moved. The squadOrder entry holding
					// that player is cleared instead, and the method returns after its own
					// repaint.
					if (this.userTeam == this.activeTeam && this.selectedIndex != -1
							&& (this.game.listedIndex(this.teams[this.userTeam].getPlayerId(this.activePlayerSlot)) != -1
							|| this.game.loanIndex(this.teams[this.userTeam].getPlayerId(this.activePlayerSlot)) != -1)) {
						int slot;
						if ((slot = indexInSquadOrder(this.userTeam, this.teams[this.userTeam].getPlayerId(this.activePlayerSlot))) != -1) {
							this.teams[this.userTeam].squadOrder[slot] = -1;
						}
						repaint();
						return;
					}
					if (this.selectedIndex != -1) {
						moveSlot(true);
						break;
					}
					if (this.subMode != 3) {
						this.subMode++;
						break;
					}
					return;
				case 9:
					// The checks below block paging for certain news kinds. Their returns skip the
					// repaint.
					if (this.teams[this.userTeam].newsItems[this.newsIndex][0] == 0
							&& (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 13
							|| this.teams[this.userTeam].newsItems[this.newsIndex][1] == 14)
							&& this.teams[this.userTeam].newsItems[this.newsIndex][2] != 99) {
						return;
					}
					if (this.teams[this.userTeam].newsItems[this.newsIndex][2] == 99
							&& this.teams[this.userTeam].newsItems[this.newsIndex][0] == 5
							&& this.teams[this.userTeam].newsItems[this.newsIndex][1] == 16
							|| this.teams[this.userTeam].newsItems[this.newsIndex][0] == 11
							&& (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0
							|| this.teams[this.userTeam].newsItems[this.newsIndex][1] == 28)) {
						return;
					}
					if (!this.filtered && this.game.isMessageLocked(this.userTeam, this.newsIndex)
							&& this.teams[this.userTeam].countNews() > 1
							&& this.teams[this.userTeam].countNews() - this.teams[this.userTeam].countFreeSlots() <= this.newsIndex + 1) {
						return;
					}
					if (this.teams[this.userTeam].newsItems[this.newsIndex][0] == 7
							&& this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0
							&& this.selectedIndex != 2
							&& this.teams[this.userTeam].newsItems[this.newsIndex][7] != 99) {
						return;
					}
					// countNews minus countFreeSlots is the number of items in use. With one item
					// or none there is nothing to page to, and the last used index stops the
					// forward step.
					if (this.teams[this.userTeam].countNews() > 1
							&& this.teams[this.userTeam].countNews() - this.teams[this.userTeam].countFreeSlots() != 1) {
						if (this.teams[this.userTeam].countNews() - 1 - this.teams[this.userTeam].countFreeSlots() == this.newsIndex) {
							return;
						}
						this.linkCount = 0;
						this.highlightIndex = 0;
						this.listEnded = false;
						this.newsIndex++;
						break;
					}
					return;
				case 11:
					if (!this.atLastMatch) {
						this.atFirstMatch = false;
						this.matchOffset++;
						break;
					}
					repaint();
					return;
				case 15:
				case 17:
				case 18:
					if (this.selectedIndex != -1) {
						return;
					}
					if (this.subMode != 7) {
						this.subMode++;
						// In state 17, page 1 applies only to the game's own division and is
						// skipped for any other.
						if (this.state == 17 && this.subMode == 1 && this.game.leagueIndex != this.pageIndex) {
							this.subMode = 2;
						}
						this.fixtureScroll = 0;
						this.statsBuilt = 0;
						break;
					}
					return;
				case 16:
					if (this.selectedIndex != -1) {
						return;
					}
					// The game's own division pages up to 7, other divisions only up to 4.
					if (this.game.leagueIndex == this.pageIndex && this.subMode != 7
							|| this.game.leagueIndex != this.pageIndex && this.subMode != 4) {
						this.subMode++;
						this.fixtureScroll = 0;
						this.statsBuilt = 0;
						break;
					}
					return;
				case 19:
					if (this.selectedIndex != -1 && this.subMode == 0) {
						return;
					}
					if (!this.dialogOpen && (this.nextState != 9 && this.nextState != 61 || this.afterState == 50) && this.activePlayerSlot == -1) {
						if (this.subMode == -1 && this.userTeam == this.activeTeam && this.selectedIndex != -1) {
							updateCursor();
							break;
						}
						if (this.subMode != this.minCount) {
							// Moving to another page clears screenDrawn.
							this.screenDrawn = false;
							this.subMode++;
						}
					}
					break;
				case 24: {
					this.game.adjustSetting(this.selectedIndex, 1, 0);
					break;
				}
				case 25:
				case 26:
				case 28:
					// activePlayerSlot wraps over the active team's playerCount.
					if (this.activePlayerSlot < this.teams[this.activeTeam].playerCount - 1) {
						this.activePlayerSlot++;
						break;
					}
					this.activePlayerSlot = 0;
					break;
				case 27:
				// These states ignore horizontal keys and are not repainted.
				case 29:
				case 30:
				case 31:
					return;
				case 36:
					this.highlightIndex = 0;
					// Both choices step together through 1..3, so the gap between them stays the
					// same.
					this.questionNumber++;
					if (this.questionNumber > 3) {
						this.questionNumber = 1;
					}
					this.answerChoice++;
					if (this.answerChoice > 3) {
						this.answerChoice = 1;
					}
					break;
				case 41:
				case 43:
				case 44:
					if (this.selectedIndex == -1) {
						// There are ten items per page, so a lastPage of 25 allows pages 0..2.
						if (this.subMode < this.lastPage / 10) {
							this.subMode++;
							break;
						}
						return;
					}
					return;
				case 46:
					if (this.selectedIndex == -1) {
						// There are eleven entries per page.
						if (this.subMode < this.listSize / 11) {
							this.subMode++;
							break;
						}
						return;
					}
					break;
				case 48:
					if (this.subMode < 2) {
						this.subMode++;
						this.highlightIndex = 0;
						this.listEnded = false;
						// A page change restarts text scrolling from the top-left.
						this.offersListed = 0;
						this.offersDrawn = 0;
						break;
					}
					return;
				case 50:
					// In phase 1, page 3 cannot be left.
					if (this.matchState.phase == 1 && this.subMode == 3) {
						return;
					}
					if (this.subMode != 3) {
						this.subMode++;
						break;
					}
					return;
				case 55: {
					if (this.selectedIndex != 1 && (this.selectedIndex != 0
							|| this.sellerTeam < this.game.teamLimit && this.buyerTeam < this.game.teamLimit)) {
						// Column 2 steps sellOnPercent by 5 across 0..50, wrapping from 50 back to 0.
						if (this.selectedIndex == 2) {
							if (this.sellOnPercent <= 45) {
								this.sellOnPercent += 5;
								break;
							}
							this.sellOnPercent = 0;
						}
						break;
					}
					// Offers are capped at 51000000 in total. feeAdjust is the amount added to
					// base, so base + feeAdjust never passes the limit. News amounts are stored in
					// units of 10000, so a stored 150 gives a base of 1500000.
					int limit = 51000000;
					int base;
					int step;
					if (this.offerOrigin == 9) {
						short amount;
						if (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0) {
							amount = this.teams[this.userTeam].newsItems[this.newsIndex][3];
						} else if (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 1) {
							amount = this.teams[this.userTeam].newsItems[this.newsIndex][4];
						} else {
							amount = this.teams[this.userTeam].newsItems[this.newsIndex][5];
						}
						base = amount * 10000;
						step = computeStep(limit, base, this.feeAdjust, true);
					} else if (this.offerOrigin != 90 && this.offerOrigin != 43 && this.offerOrigin != 44
							&& this.offerOrigin != 45 && this.offerOrigin != 46) {
						step = computeStep(limit, this.game.playerStat(this.cursor, 31, this.activeTeam, -1), this.feeAdjust, true);
						base = this.game.playerStat(this.cursor, 31, this.activeTeam, -1);
					} else {
						step = computeStep(limit, this.game.playerStat(this.cursor, 31, this.cardTeam, -1), this.feeAdjust, true);
						base = this.game.playerStat(this.cursor, 31, this.cardTeam, -1);
					}
					// When the remaining headroom is smaller than one step, the value snaps
					// exactly onto the limit instead of overshooting. With base 50990000,
					// feeAdjust 0 and a step of 100000, feeAdjust ends at 10000.
					if (base + this.feeAdjust < limit) {
						if (limit - (base + this.feeAdjust) >= step) {
							this.feeAdjust += step;
							break;
						}
						this.feeAdjust = limit - base;
						break;
					}
					this.feeAdjust = limit - base;
					break;
				}
				case 56:
					if (this.selectedIndex == -1) {
						if (this.subMode < this.lastPage) {
							this.subMode++;
							break;
						}
						return;
					}
					break;
				case 64:
					if (this.selectedIndex > -1) {
						return;
					}
					// Pages cycle through every division, and each newly shown one is selected in
					// the game.
					if (this.pageIndex < this.game.divisionCount - 1) {
						this.pageIndex++;
					} else {
						this.pageIndex = 0;
					}
					this.game.sortTable(0, this.pageIndex);
					break;
				case 65:
					if (this.subMode != 3) {
						this.subMode++;
					} else {
						this.subMode = 0;
					}
					this.fixtureScroll = 0;
					break;
				case 72:
					// subMode moves between 0 and 1 only when nextState is 60 or 61.
					if (this.nextState != 61 && this.nextState != 60 || this.subMode >= 1) {
						break;
					}
					this.subMode++;
					break;
				case 79:
					if (this.subMode < 9) {
						this.subMode++;
					}
					break;
				case 91:
					if (this.selectedIndex == -1) {
						// The second page exists only when there are more than 12 teams.
						if (this.game.listByCategory(this.offerTeam) > 12 && this.subMode < 1) {
							this.active = false;
							this.subMode++;
							repaint();
							break;
						}
						return;
					}
					break;
				case 92:
					if (countActiveDivisions() > 1) {
						this.pageIndex = stepDivision(this.pageIndex, 0);
						// The saved fixture is kept equal to the current one after each page
						// change.
						this.currentEntry = competitionOn(this.game.currentDay, this.pageIndex);
						this.selectedEntry = this.currentEntry;
						this.game.sortTable(0, this.pageIndex);
						this.fixtureScroll = 0;
					}
					break;
				case 93: {
					this.game.adjustSetting(this.selectedIndex, 1, 1);
					break;
				}
				case 95:
					if (this.lineupCheck == -3) {
						// firstPick moves over squadOrder indices 0..10, skipping negative
						// entries. At least one entry must be 0 or more, or the scan never ends.
						if (this.firstPick < 10) {
							this.firstPick++;
							while (this.teams[this.userTeam].squadOrder[this.firstPick] < 0) {
								if (this.firstPick < 10) {
									this.firstPick++;
									continue;
								}
								this.firstPick = 0;
							}
							break;
						}
						this.firstPick = 0;
						while (this.teams[this.userTeam].squadOrder[this.firstPick] < 0) {
							this.firstPick++;
						}
					}
					break;
				default:
					return;
			}
		} else {
			switch (this.state) {
				case -10: {
					// This mirrors the forward step. It wraps from -1 to count - 1, skipping the
					// other pick.
					int count = this.teams[this.userTeam].countActivePlayers();
					if (this.useTopSlot) {
						this.firstPick--;
						if (this.secondPick == this.firstPick) {
							this.firstPick--;
						}
						if (this.firstPick == -1) {
							this.firstPick = count - 1;
							if (this.secondPick == this.firstPick) {
								this.firstPick--;
							}
						}
						break;
					}
					this.secondPick--;
					if (this.secondPick == this.firstPick) {
						this.secondPick--;
					}
					if (this.secondPick == -1) {
						this.secondPick = count - 1;
						if (this.secondPick == this.firstPick) {
							this.secondPick--;
						}
					}
					break;
				}
				case -9: {
					if (this.selectedIndex == 0) {
						if (this.game.leagueIndex == 0) {
							this.game.leagueIndex = this.game.divisionCount - 1;
						} else {
							this.game.leagueIndex--;
						}
						this.activeTeam = this.game.firstTeamIndex(this.game.leagueIndex);
						break;
					}
					this.activeTeam -= this.game.firstTeamIndex(this.game.leagueIndex);
					this.activeTeam--;
					if (this.activeTeam < 0) {
						this.activeTeam = this.game.groupSizes[this.game.leagueIndex] - 1;
					}
					this.activeTeam += this.game.firstTeamIndex(this.game.leagueIndex);
					break;
				}
				case -8:
					// Skip values already taken by the other two slots
					do {
						// This is the same skip as the forward step, wrapping from 0 to 11.
						this.colorSlots[this.selectedIndex]--;
						if (this.colorSlots[this.selectedIndex] < 0) {
							this.colorSlots[this.selectedIndex] = 11;
						}
					} while (this.colorSlots[0] == this.colorSlots[this.selectedIndex] && this.selectedIndex != 0
							|| this.colorSlots[1] == this.colorSlots[this.selectedIndex] && this.selectedIndex != 1
							|| this.colorSlots[2] == this.colorSlots[this.selectedIndex] && this.selectedIndex != 2);
					break;
				case -3:
				case 42:
					if (this.state != -3 && (this.state != 42 || this.selectedIndex != 4 || !this.dialogOpen || this.actionType != 1)) {
						if (this.dialogOpen) {
							if (this.selectedIndex == 0 && this.actionType == 1) {
								// Map the first cell's value onto its range group
								int group;
								if (this.filterChoices[0] == 0) {
									group = 0;
								} else if (this.filterChoices[0] != 1 && this.filterChoices[0] != 3) {
									if (this.filterChoices[0] == 2) {
										group = 3;
									} else if (this.filterChoices[0] != 4 && this.filterChoices[0] != 6) {
										if (this.filterChoices[0] == 5) {
											group = 4;
										} else if (this.filterChoices[0] != 7 && this.filterChoices[0] != 9) {
											if (this.filterChoices[0] == 8) {
												group = 5;
											} else if (this.filterChoices[0] != 10 && this.filterChoices[0] != 12) {
												if (this.filterChoices[0] == 11) {
													group = 6;
												} else {
													group = 9;
												}
											} else {
												group = 7;
											}
										} else {
											group = 8;
										}
									} else {
										group = 1;
									}
								} else {
									group = 2;
								}
								if (this.filterChoices[1] == -1) {
									this.filterChoices[1] = Integer.parseInt(lookupText(5, 21, group + 1)) - 1;
									break;
								}
								if (this.filterChoices[1] > Integer.parseInt(lookupText(5, 21, group))) {
									this.filterChoices[1]--;
									break;
								}
								this.filterChoices[1] = -1;
								break;
							}
							if (this.selectedIndex == 0 && this.actionType == 0) {
								this.filterChoices[1] = -1;
							}
							int skipped = 0;
							for (int i = 0; i < this.selectedIndex; i++) {
								skipped += Integer.parseInt(lookupText(5, 15, i));
							}
							int cell = skipped + this.selectedIndex;
							if (this.filterChoices[this.actionType + cell] > -1 && this.actionType + cell != 0
									|| this.filterChoices[this.actionType + cell] > 0 && this.actionType + cell == 0) {
								this.filterChoices[this.actionType + cell]--;
								break;
							}
							this.filterChoices[this.actionType + cell] = Integer.parseInt(lookupText(5, 16, this.actionType + cell));
							break;
						}
						if (this.actionType == 0) {
							this.actionType = Integer.parseInt(lookupText(5, 15, this.selectedIndex));
							break;
						}
						this.actionType--;
						break;
					}
					this.entryCursor--;
					break;
				case 5:
					if (this.selectedIndex == 0) {
						if (this.matchSpeed < 3) {
							this.matchSpeed++;
							break;
						}
						this.matchSpeed = 0;
						break;
					}
					if (this.selectedIndex == 1) {
						if (!this.game.soundOn) {
							this.game.soundOn = true;
							break;
						}
						this.game.soundOn = false;
						break;
					}
					if (this.game.vibrateOn) {
						this.game.vibrateOn = false;
						break;
					}
					this.game.vibrateOn = true;
					break;
				case 8:
				case 10:
					if (this.state == 10 && this.selectedIndex != -1) {
						if (this.dialogOpen) {
							if (this.optionValue > 0) {
								this.optionValue--;
							} else {
								this.optionValue = 6;
							}
							if (this.actionType == 1) {
								this.game.setTraining(this.activePlayerSlot, this.optionValue);
								break;
							}
							this.game.setSectionTraining(this.subMode, this.optionValue);
							break;
						}
						if (this.actionType == 0) {
							this.actionType = 1;
							break;
						}
						this.actionType = 0;
						break;
					}
					if (this.userTeam != this.activeTeam && this.selectedIndex != -1) {
						return;
					}
					if (this.matchdayOpen && this.selectedIndex != -1) {
						return;
					}
					if (this.userTeam == this.activeTeam && this.selectedIndex != -1
							&& (this.game.listedIndex(this.teams[this.userTeam].getPlayerId(this.activePlayerSlot)) != -1
							|| this.game.loanIndex(this.teams[this.userTeam].getPlayerId(this.activePlayerSlot)) != -1)) {
						int slot;
						if ((slot = indexInSquadOrder(this.userTeam, this.teams[this.userTeam].getPlayerId(this.activePlayerSlot))) != -1) {
							this.teams[this.userTeam].squadOrder[slot] = -1;
						}
						repaint();
						return;
					}
					if (this.selectedIndex != -1) {
						moveSlot(false);
						break;
					}
					if (this.subMode != 0) {
						this.subMode--;
						break;
					}
					return;
				case 9:
					if (this.teams[this.userTeam].newsItems[this.newsIndex][0] == 0
							&& (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 13
							|| this.teams[this.userTeam].newsItems[this.newsIndex][1] == 14)
							&& this.teams[this.userTeam].newsItems[this.newsIndex][2] != 99) {
						return;
					}
					if (this.teams[this.userTeam].newsItems[this.newsIndex][2] == 99
							&& this.teams[this.userTeam].newsItems[this.newsIndex][0] == 5
							&& this.teams[this.userTeam].newsItems[this.newsIndex][1] == 16
							|| this.teams[this.userTeam].newsItems[this.newsIndex][0] == 11
							&& (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0
							|| this.teams[this.userTeam].newsItems[this.newsIndex][1] == 28)) {
						return;
					}
					if (!this.filtered && this.game.isMessageLocked(this.userTeam, this.newsIndex)
							&& this.teams[this.userTeam].countNews() > 1
							&& this.teams[this.userTeam].countNews() - this.teams[this.userTeam].countFreeSlots() <= this.newsIndex + 1) {
						return;
					}
					if (this.teams[this.userTeam].newsItems[this.newsIndex][0] == 7
							&& this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0
							&& this.selectedIndex != 2
							&& this.teams[this.userTeam].newsItems[this.newsIndex][7] != 99) {
						return;
					}
					if (this.teams[this.userTeam].countNews() > 1
							&& this.teams[this.userTeam].countNews() - this.teams[this.userTeam].countFreeSlots() != 1) {
						// From the last item, or from any item but the first, the view steps back
						// one and the text animation restarts.
						if (this.teams[this.userTeam].countNews() - 1 - this.teams[this.userTeam].countFreeSlots() == this.newsIndex) {
							this.newsIndex--;
							this.linkCount = 0;
							this.highlightIndex = 0;
							this.listEnded = false;
							break;
						}
						if (this.newsIndex != 0) {
							this.newsIndex--;
							this.linkCount = 0;
							this.highlightIndex = 0;
							this.listEnded = false;
						}
					}
					break;
				case 11:
					if (!this.atFirstMatch) {
						this.atLastMatch = false;
						this.matchOffset--;
						break;
					}
					repaint();
					return;
				case 15:
				case 16:
				case 17:
				case 18:
					if (this.selectedIndex != -1) {
						return;
					}
					if (this.subMode != 0) {
						this.subMode--;
						// Going back past the skipped page 1 lands on page 0.
						if (this.state == 17 && this.subMode == 1 && this.game.leagueIndex != this.pageIndex) {
							this.subMode = 0;
						}
						this.statsBuilt = 0;
						this.fixtureScroll = 0;
						break;
					}
					return;
				case 19:
					if (this.afterState == 50 && this.selectedIndex != -1 && this.subMode == 0) {
						return;
					}
					if (!this.dialogOpen && (this.nextState != 9 && this.nextState != 61 || this.afterState == 50) && this.activePlayerSlot == -1) {
						if (this.subMode == -1 && this.userTeam == this.activeTeam && this.selectedIndex != -1) {
							updateCursor();
							break;
						}
						if (this.subMode != this.minIndex) {
							this.subMode--;
						}
						break;
					}
					return;
				case 24: {
					this.game.adjustSetting(this.selectedIndex, 0, 0);
					break;
				}
				case 25:
				case 26:
				case 28:
					if (this.activePlayerSlot > 0) {
						this.activePlayerSlot--;
						break;
					}
					this.activePlayerSlot = this.teams[this.activeTeam].playerCount - 1;
					break;
				case 27:
				case 29:
				case 30:
				case 31:
					return;
				case 36:
					this.questionNumber--;
					if (this.questionNumber < 1) {
						this.questionNumber = 3;
					}
					this.answerChoice--;
					if (this.answerChoice < 1) {
						this.answerChoice = 3;
					}
					break;
				case 41:
				case 43:
				case 44:
					if (this.selectedIndex == -1) {
						if (this.subMode > 0) {
							this.subMode--;
							this.startOverride = -2;
							break;
						}
						return;
					}
					return;
				case 46:
				case 56:
					if (this.selectedIndex == -1) {
						if (this.subMode > 0) {
							this.subMode--;
						}
						break;
					}
					return;
				case 48:
					if (this.subMode > 0) {
						this.subMode--;
						this.highlightIndex = 0;
						this.listEnded = false;
						this.offersListed = 0;
						this.offersDrawn = 0;
						break;
					}
					return;
				case 50:
					if (this.matchState.phase == 1 && this.subMode == 3) {
						return;
					}
					if (this.subMode != 0) {
						this.subMode--;
						break;
					}
					return;
				case 55: {
					if (this.selectedIndex != 1 && (this.selectedIndex != 0
							|| this.sellerTeam < this.game.teamLimit && this.buyerTeam < this.game.teamLimit)) {
						if (this.selectedIndex == 2) {
							if (this.sellOnPercent >= 5) {
								this.sellOnPercent -= 5;
								break;
							}
							this.sellOnPercent = 50;
						}
						break;
					}
					// Lowering stops once baseCost plus feeAdjust is zero or less, so the offer
					// never goes below the player's current value. This return skips the repaint.
					if (this.swapPlayer > -1 && this.baseCost + this.feeAdjust
							+ this.game.playerStat(this.teams[this.buyerTeam].getPlayerId(this.swapPlayer), 31, this.buyerTeam, -1)
							<= this.game.playerStat(this.teams[this.buyerTeam].getPlayerId(this.swapPlayer), 31, this.buyerTeam, -1)) {
						return;
					}
					if (this.feeAdjust == 10) {
						this.feeAdjust = 0;
						break;
					}
					int limit = 51000000;
					// This is the lower bound for base + feeAdjust, so feeAdjust may go negative,
					// down to floor - base.
					int floor = 0;
					int base;
					if (this.offerOrigin == 9) {
						short amount;
						if (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0) {
							amount = this.teams[this.userTeam].newsItems[this.newsIndex][3];
						} else if (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 1) {
							amount = this.teams[this.userTeam].newsItems[this.newsIndex][4];
						} else {
							amount = this.teams[this.userTeam].newsItems[this.newsIndex][5];
						}
						base = amount * 10000;
						// In this branch floor always becomes base, so an offer from a news item
						// whose field 1 is 0 cannot drop below the stated amount. Other news
						// offers may fall to zero.
						if (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0) {
							limit = 51000000;
							if (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 1) {
								floor = 0;
							} else {
								floor = base;
							}
						}
					} else {
						// Offers that don't come from news are capped by the first budget entry
						// when lowering, not by the fixed limit.
						limit = this.teams[this.userTeam].budgets[0];
						if (this.offerOrigin != 90 && this.offerOrigin != 43 && this.offerOrigin != 44
								&& this.offerOrigin != 45 && this.offerOrigin != 46) {
							base = this.game.playerStat(this.cursor, 31, this.activeTeam, -1);
						} else {
							base = this.game.playerStat(this.cursor, 31, this.cardTeam, -1);
						}
					}
					int step = computeStep(limit, base, this.feeAdjust, false);
					// The value clamps onto the floor rather than stepping past it.
					if (base + this.feeAdjust - step <= floor) {
						this.feeAdjust = floor - base;
						break;
					}
					this.feeAdjust -= step;
					break;
				}
				case 64:
					if (this.selectedIndex > -1) {
						return;
					}
					if (this.pageIndex > 0) {
						this.pageIndex--;
					} else {
						this.pageIndex = this.game.divisionCount - 1;
					}
					this.game.sortTable(0, this.pageIndex);
					break;
				case 65:
					if (this.subMode != 0) {
						this.subMode--;
					} else {
						this.subMode = 3;
					}
					this.fixtureScroll = 0;
					break;
				case 72:
					if (this.nextState != 61 && this.nextState != 60 || this.subMode <= 0) {
						break;
					}
					this.subMode--;
					break;
				case 79:
					if (this.subMode > 0) {
						this.subMode--;
					}
					// Moving left skips pages 9 and 4, landing on 8 and 3.
					if (this.subMode == 9) {
						this.subMode = 8;
					}
					if (this.subMode == 4) {
						this.subMode = 3;
					}
					break;
				case 91:
					if (this.selectedIndex == -1) {
						if (this.subMode == 1) {
							this.active = false;
							this.subMode--;
						}
						repaint();
						break;
					}
					return;
				case 92:
					if (countActiveDivisions() > 1) {
						this.pageIndex = stepDivision(this.pageIndex, 1);
						this.currentEntry = competitionOn(this.game.currentDay, this.pageIndex);
						this.selectedEntry = this.currentEntry;
						this.game.sortTable(0, this.pageIndex);
						this.fixtureScroll = 0;
					}
					break;
				case 93: {
					this.game.adjustSetting(this.selectedIndex, 0, 1);
					break;
				}
				case 95:
					if (this.lineupCheck == -3) {
						if (this.firstPick > 0) {
							this.firstPick--;
							while (this.teams[this.userTeam].squadOrder[this.firstPick] < 0) {
								if (this.firstPick > 0) {
									this.firstPick--;
									continue;
								}
								this.firstPick = 10;
							}
							break;
						}
						this.firstPick = 10;
						while (this.teams[this.userTeam].squadOrder[this.firstPick] < 0) {
							this.firstPick--;
						}
					}
					break;
				default:
					return;
			}
		}
		repaint();
	}

	public final void setProgress(int amount, boolean add) {
		// With add set, amount is added to progress; otherwise progress is set to amount. Only the
		// upper end is clamped, at 100.
		if (add) {
			this.progress += amount;
		} else {
			this.progress = amount;
		}

		if (this.progress > 100) {
			this.progress = 100;
		}

		repaint();
		// serviceRepaints paints before returning, so the new progress shows while the calling
		// thread keeps working.
		serviceRepaints();
	}

	private void startWorker(int mode) {
		this.worker = new SaveLoadThread(this, mode);
		// The thread is started before the field is cleared, so worker does not keep a reference
		// to the running thread.
		this.worker.start();
		this.worker = null;
		this.progress = -1;
	}

	/**
	 * The main state machine: performs the action of the current screen
	 * ({@code state}) and moves on to the next one.
	 */
	private void processState() {
		// Each case runs the current screen's action and sets the next state. Cases that break
		// fall through to the repaint at the end. Cases that return skip that repaint and leave
		// state unchanged, unless they changed it before returning.
		switch (state) {
			case -12:
				startWorker(0);
				break;
			case -11: {
				progress = 0;
				pausedForTask = true;
				isSaving = true;
				repaint();
				serviceRepaints();
				String[][] saveSlots;
				(saveSlots = game.getSaveSlots())[selectedIndex][0] = "";
				saveSlots[selectedIndex][1] = "";
				saveSlots[selectedIndex][2] = "";
				game.setSaveSlots(saveSlots);
				progress = 5;
				repaint();
				serviceRepaints();
				// delete every record store belonging to the chosen save slot
				int slot = selectedIndex;
				game.saveIndex = 0;
				// Store names are the slot number, "sv" and saveIndex. For slot 2 the first store
				// is "2sv0".
				while (game.hasMoreSaves()) {
					for (int record = 1; record < 12; record++) {
						RecordStore store = null;
						/**
						 * Any failure is swallowed, so a missing store or record does not stop the
						 * loop. If the open fails, store is still null and the close in the
						 * handler throws, which the inner catch absorbs.
						 */
						try {
							(store = RecordStore.openRecordStore(slot + "sv" + game.saveIndex, false)).deleteRecord(record);
							store.closeRecordStore();
						} catch (Exception e1) {
							try {
								store.closeRecordStore();
							} catch (Exception e2) {
							}
						}
					}
					game.host.gameCanvas.setProgress(5, true);
					for (int record = 1; record < 12; record++) {
						RecordStore store = null;
						try {
							(store = RecordStore.openRecordStore(slot + "sv" + game.saveIndex, false)).deleteRecord(record);
							store.closeRecordStore();
						} catch (Exception e1) {
							try {
								store.closeRecordStore();
							} catch (Exception e2) {
							}
						}
					}
					game.host.gameCanvas.setProgress(5, true);
					try {
						RecordStore.deleteRecordStore(slot + "sv" + game.saveIndex);
					} catch (Exception e1) {
					}
					try {
						RecordStore.deleteRecordStore(slot + "sv" + game.saveIndex);
					} catch (Exception e1) {
					}
					game.saveIndex++;
				}
				// saveIndex is reset so that later users of the save list start again at the first
				// store.
				game.saveIndex = 0;
				game.host.gameCanvas.setProgress(100, false);
				game.host.gameCanvas.pausedForTask = false;
				game.host.gameCanvas.isSaving = false;
				game.host.gameCanvas.repaint();
				state = 3;
				break;
			}
			case -10:
				// Only next states 9 and 75 are entered directly. Every other target first passes
				// through -9, with the selection reset to 0.
				if (nextState != 9 && nextState != 75) {
					state = -9;
					selectedIndex = 0;
					break;
				}
				state = nextState;
				// The two picks are copied from the lineup slots at firstPick and secondPick of the
				// player's team.
				game.firstPick = teams[userTeam].getPlayerId(firstPick);
				game.secondPick = teams[userTeam].getPlayerId(secondPick);
				break;
			case -9:
				state = nextState;
				break;
			case -8:
				// Stays in -8 without repainting until the animation flag is cleared elsewhere.
				if (selectorOpen) {
					return;
				}
				state = -7;
				selectorOpen = false;
				break;
			case -7:
				state = -3;
				break;
			case -3:
				state = -1;
				break;
			case -2:
				state = -1;
				break;
			case 0:
				state = 8;
				activeTeam = userTeam;
				nextState = 0;
				subMode = 0;
				selectedIndex = -1;
				actionType = 0;
				break;
			case 1:
				if (pendingAction == 19) {
					state = pendingAction;
					pendingAction = 0;
					selectedIndex = -1;
					break;
				}
				if (afterState == 1 && cursorValue != 0) {
					state = 8;
					actionType = 0;
					break;
				}
				state = 0;
				activeTeam = userTeam;
				nextState = 0;
				break;
			case 2:
				// At linkLevel 3 no link is opened. Otherwise the app opens linkText and then
				// exits. If that throws, state stays 2.
				if (midlet.linkLevel == 3) {
					state = -1;
					break;
				}
				try {
					midlet.platformRequest(midlet.linkText);
					midlet.destroyApp(true);
				} catch (Exception e1) {
				}
				break;
			case 3:
				if (userTeam == -1) {
					state = -1;
				} else {
					state = 0;
				}
				activeTeam = userTeam;
				selectedIndex = -1;
				break;
			case 4:
				if (matchdayOpen) {
					fixtureScroll = 0;
					state = 92;
					pageIndex = stepDivision(game.leagueIndex, 2);
					break;
				}
				state = 60;
				break;
			case 5:
				if (userTeam == -1) {
					state = -1;
					break;
				}
				state = 3;
				break;
			case 6:
				state = 3;
				break;
			case 7:
				animating = true;
				// serviceRepaints forces the exit frame onto the screen before the three-second
				// pause and shutdown.
				repaint();
				serviceRepaints();
				sleepFrame(3000);
				try {
					midlet.destroyApp(true);
				} catch (Exception e1) {
				}
				break;
			case 8:
				subMode = offset;
				// Screens 17 and 64 restore the row focus. All others restore the column focus.
				if (nextState != 17 && nextState != 64) {
					selectedIndex = focusCol;
				} else {
					selectedIndex = focusRow;
				}
				state = nextState;
				columnView = 0;
				activeTeam = userTeam;
				break;
			case 9: {
				// newsItems[newsIndex] holds the kind at [0] and the code at [1]. A value of 98 or
				// 99 at [7] marks the item as already acted on, so it is not reopened.
				short kind = teams[userTeam].newsItems[newsIndex][0];
				short code = teams[userTeam].newsItems[newsIndex][1];
				if (displayText.compareTo(lookupText(1, 6, 13)) == 0) {
					activePlayerSlot = GameState.newsTargetColumn(kind, code);
					// If the news kind has no target column, there is nothing to jump to and the
					// screen stays.
					if (activePlayerSlot == -1) {
						return;
					}
					activePlayerSlot = teams[userTeam].newsItems[newsIndex][activePlayerSlot];
					activeTeam = game.teamOfPlayer(activePlayerSlot);
					activePlayerSlot = game.playerIndex(activeTeam, activePlayerSlot);
					state = 27;
					break;
				}
				// Because && binds tighter than ||, kind 12 matches with any code. The marker
				// check at [7] applies to every alternative.
				if ((kind == 5 && code == 28 || kind == 11 && (code == 1 || code == 22 || code == 24 || code == 26)
						|| kind == 14 && code >= 19 && code < 24 || kind == 12)
						&& teams[userTeam].newsItems[newsIndex][7] != 98) {
					state = 49;
					nextState = 9;
					actionType = 0;
					teams[userTeam].newsItems[newsIndex][7] = 98;
					break;
				}
				if (kind == 14 && code == 28 && teams[userTeam].newsItems[newsIndex][7] != 99) {
					teams[userTeam].newsItems[newsIndex][7] = 99;
					state = 83;
					break;
				}
				if (kind == 0 && (code == 13 || code == 14) && teams[userTeam].newsItems[newsIndex][2] != 99) {
					return;
				}
				// The [2] == 99 test only guards kind 5 code 16. Kind 11 with code 0 or 28 always
				// returns here.
				if (teams[userTeam].newsItems[newsIndex][2] == 99 && kind == 5 && code == 16
						|| kind == 11 && (code == 0 || code == 28)) {
					return;
				}
				if (kind == 7 && code >= 0 && code < 2 && teams[userTeam].newsItems[newsIndex][7] != 99) {
					state = 55;
					swapPlayer = -1;
					baseCost = 0;
					rowIndex = -999;
					sellOnPercent = 0;
					offerOrigin = 9;
					selectedIndex = 0;
					feeAdjust = 0;
					highlightIndex = 0;
					listEnded = false;
					teams[userTeam].newsItems[newsIndex][7] = 99;
					isActive = false;
					repaint();
					serviceRepaints();
					break;
				}
				// With no free slots left, the online prompt is shown once if more news is pending
				// near the end of the list. Otherwise a worker thread is started. Its reference is
				// dropped at once, so the worker field does not keep it.
				if (teams[userTeam].countFreeSlots() <= 0) {
					if (game.hasPendingNews(userTeam, newsIndex)
							&& teams[userTeam].countNews() - teams[userTeam].countFreeSlots() <= newsIndex + 1
							&& !filtered) {
						filtered = true;
						repaint();
						return;
					}
					pausedForTask = true;
					repaint();
					serviceRepaints();
					worker = new CanvasThread(this);
					worker.start();
					worker = null;
					return;
				}
				if (kind == 7 && code == 1) {
					teams[userTeam].newsItems[newsIndex][7] = 99;
					feeAdjust = 0;
					highlightIndex = 0;
					listEnded = false;
					selectedIndex = -1;
					break;
				}
				return;
			}
			case 10:
				state = 1;
				selectedIndex = -1;
				subMode = 0;
				actionType = 0;
				break;
			case 11:
				state = 1;
				matchOffset = 0;
				break;
			case 12:
				state = 1;
				break;
			case 13:
				state = 1;
				break;
			case 14:
				if (afterState == 18) {
					afterState = -1;
					state = 18;
					break;
				}
				state = 1;
				break;
			case 15:
				subMode = 0;
				selectedIndex = -1;
				fixtureScroll = 0;
				state = 4;
				break;
			case 16:
			case 17:
			case 18:
				subMode = 0;
				selectedIndex = -1;
				activeTeam = userTeam;
				state = 61;
				tableHalf = 0;
				statsBuilt = 0;
				break;
			case 19:
				// Because && binds tighter than ||, afterState 50 always takes this branch,
				// whatever nextState is.
				if (nextState != 9 && nextState != 61 || afterState == 50) {
					reset();
					activePlayerSlot = -1;
					selectedIndex = -1;
					if (matchState.forcedChange == MatchEngine.FORCED_CHANGE) {
						state = 99;
					} else if (afterState == 50 && fixedRows < game.matchState.substitutionsMade(matchState.humanSide)) {
						state = 94;
					} else {
						// If no player of type 0 can be picked for the human side, the game goes
						// to state 99 and returns without clearing busyFlag.
						if (afterState == 50 && matchState.pickPlayerOfType(matchState.humanSide, 0, -1) == -1) {
							state = 99;
							screenDrawn = false;
							repaint();
							return;
						}
						if (afterState == 50) {
							// If the current best slot's stat [1] is nonzero, the first player
							// whose stat [1] is 0 becomes best. Setting i to 20 ends the loop only
							// while squadSize is at most 21.
							if (matchState.playerStats[matchState.humanSide][matchState.penaltyTakerSlot[matchState.humanSide]][MatchEngine.STATUS] != MatchEngine.ON_PITCH) {
								for (int i = 0; i < matchState.squadSize; i++) {
									if (matchState.playerStats[matchState.humanSide][i][MatchEngine.STATUS] == MatchEngine.ON_PITCH) {
										matchState.penaltyTakerSlot[matchState.humanSide] = (short) i;
										// ends the loop
										i = 20;
									}
								}
							}
							game.matchState.applyTacticBonuses(matchState.humanSide);
							// Bonuses are applied to both sides. The second call takes the
							// opposite of humanSide, assuming humanSide is 0 or 1.
							game.matchState.applyTacticBonuses(matchState.humanSide == 0 ? 1 : 0);
						}
						// afterState 999 routes to state 11 on the current week instead of being
						// used as a state number.
						if (afterState == 999) {
							activeTeam = userTeam;
							pageIndex = game.leagueIndex;
							state = 11;
						} else {
							state = afterState;
							if (afterState == 8) {
								subMode = offset;
							}
						}
						busyFlag = false;
					}
					statsBuilt = 0;
					screenDrawn = false;
					repaint();
					serviceRepaints();
					return;
				}
				if (pendingAction == 61) {
					state = pendingAction;
				} else {
					state = nextState;
				}
				nextState = 0;
				break;
			case 20:
				state = 3;
				break;
			case 21:
			case 22:
			case 23:
				state = 4;
				break;
			case 24:
				selectedIndex = 0;
				state = 19;
				actionType = 0;
				dialogOpen = false;
				activeTeam = userTeam;
				break;
			case 25:
				state = 8;
				selectedIndex = focusCol;
				actionType = 0;
				break;
			case 26:
				state = 8;
				selectedIndex = focusCol;
				actionType = 0;
				break;
			case 27:
				if (nextState == 55) {
					state = 55;
					selectedIndex = 0;
				} else {
					state = 9;
					selectedIndex = -1;
				}
				subMode = 0;
				nextState = 0;
				break;
			case 28:
				state = 8;
				selectedIndex = focusCol;
				actionType = 0;
				break;
			case 29:
				state = 16;
				selectedIndex = focusCol;
				break;
			case 30:
				state = nextState;
				selectedIndex = focusCol;
				break;
			case 31:
				state = 19;
				activePlayerSlot = -2;
				selectedIndex = focusCol;
				activeTeam = userTeam;
				break;
			case 32:
				activeTeam = userTeam;
				selectedIndex = focusCol;
				state = 46;
				break;
			case 33:
				state = 10;
				selectedIndex = focusCol;
				break;
			case 34:
				// The remainder lies in -2..2, so its absolute value is 0..2 and answerChoice ends
				// as 1..3.
				answerChoice = (byte) Math.abs(game.random.nextInt() % 3);
				answerChoice++;
				// State stays 34 unless the selected slot's lineup entry is 0.
				if (selectedReporter == 0 && answers[0] == 0) {
					state = 35;
				}
				if (selectedReporter == 1 && answers[1] == 0) {
					state = 35;
				}
				if (selectedReporter == 2 && answers[2] == 0) {
					state = 35;
				}
				break;
			case 35:
			case 98:
				break;
			case 36:
				state = 35;
				break;
			case 40:
				state = 0;
				nextState = 0;
				activeTeam = userTeam;
				break;
			case 41:
			case 45:
				subMode = 0;
				selectedIndex = -1;
				activeTeam = userTeam;
				state = 40;
				break;
			case 42:
				restoreMenu();
				dialogOpen = false;
				actionType = 0;
				selectedIndex = -1;
				screenDrawn = false;
				state = 40;
				watcherRunning = false;
				break;
			case 43:
				selectedIndex = -1;
				state = 47;
				activeTeam = game.teamCount - game.extraTeamCount;
				totalRows = 10;
				startOverride = -1;
				subMode = 0;
				break;
			case 44:
				selectedIndex = -1;
				activeTeam = game.leagueStart;
				state = 47;
				totalRows = 10;
				startOverride = -1;
				subMode = 0;
				break;
			case 46:
				activeTeam = userTeam;
				selectedIndex = 0;
				subMode = 0;
				actionType = 0;
				state = 42;
				screenDrawn = false;
				columnView = 0;
				break;
			case 47:
				activeTeam = userTeam;
				state = 40;
				selectedIndex = -1;
				break;
			case 48:
				if (nextState == 40) {
					state = 40;
				} else {
					state = 13;
				}
				subMode = 0;
				offersDrawn = 0;
				break;
			case 49:
				if (nextState == 9) {
					state = 9;
					break;
				}
				state = 12;
				break;
			case 50:
				// The match only advances when allowed, not finished and not silent. State stays
				// 50 with busyFlag set. In every other case it returns without repainting.
				if (kickedOff && matchState.finished == 0 && !matchState.silentMode) {
					screenDrawn = false;
					busyFlag = true;
					break;
				}
				return;
			case 55:
				// Waits here until the choice has been confirmed.
				if (!isActive) {
					return;
				}
				if (offerOrigin == 9 && teams[userTeam].newsItems[newsIndex][1] == 0) {
					activePlayerSlot = game.playerIndex(cardTeam, activePlayerSlot);
					lastPlayerId = teams[cardTeam].getPlayerId(activePlayerSlot);
					short fee = teams[userTeam].newsItems[newsIndex][3];
					// The fee at [3] is stored in units of 10000. A stored 25 becomes 250000.
					game.addTransfer(1, teams[userTeam].newsItems[newsIndex][2], cardTeam, lastPlayerId,
							fee * 10000, 1, true, swapPlayer, sellOnPercent);
				}
				// Offer and clause are only updated when their initial values were set, that is
				// above 0 and above -1.
				if (initialSellOnPercent > 0) {
					game.withdrawBid(activePlayerSlot, buyerTeam);
				}
				if (initialSwapPlayer > -1) {
					game.withdrawApproach(activePlayerSlot, buyerTeam);
				}
				state = offerOrigin;
				activeTeam = cardTeam;
				activePlayerSlot = game.playerIndex(activeTeam, activePlayerSlot);
				if (nextState == 91) {
					state = 90;
					selectedIndex = focusRow;
					subMode = 0;
					break;
				}
				// Screens 43 and 44 return to the team and list position saved before the offer.
				// Screens 45 and 46 return to the user's own team.
				if (state != 43 && state != 44) {
					if (state != 45 && state != 46) {
						selectedIndex = -1;
						break;
					}
					activeTeam = userTeam;
					selectedIndex = -1;
					break;
				}
				activeTeam = columnCount2;
				startOverride = pageStartSlot;
				selectedIndex = -1;
				break;
			case 56:
				state = 55;
				selectedIndex = 0;
				activePlayerSlot = offerItem;
				activeTeam = offerTeam;
				cardTeam = offerTeam;
				cursor = teams[activeTeam].getPlayerId(activePlayerSlot);
				break;
			case 60:
			case 75:
				state = 0;
				nextState = 0;
				activeTeam = userTeam;
				pendingAction = 0;
				break;
			case 61:
				state = 66;
				buildMenu();
				break;
			case 64:
				if (matchdayOpen) {
					fixtureScroll = 0;
					pageIndex = stepDivision(game.leagueIndex, 2);
					currentEntry = competitionOn(game.currentDay, pageIndex);
					selectedEntry = currentEntry;
					state = 92;
				} else {
					state = 61;
				}
				tableHalf = 0;
				statsBuilt = 0;
				tableHalf = 0;
				selectedIndex = -1;
				break;
			case 65:
				subMode = 0;
				fixtureScroll = 0;
				if (matchdayOpen) {
					pageIndex = stepDivision(game.leagueIndex, 2);
					state = 92;
					break;
				}
				state = 60;
				break;
			case 66:
				state = 60;
				break;
			case 67:
				game.weeklyRequest = 1;
				game.attemptsLeft--;
				state = 75;
				break;
			case 68:
			case 76:
			case 77:
			case 78:
				state = 75;
				break;
			case 70:
				state = 14;
				selectorOpen = false;
				break;
			case 71:
				state = afterState;
				break;
			case 72:
				state = nextState;
				break;
			case 73:
				state = 6;
				break;
			case 74:
				if (userTeam == -1) {
					state = -1;
					break;
				}
				state = 3;
				break;
			case 79:
				subMode = 0;
				state = 13;
				break;
			case 80:
				state = fallbackState;
				break;
			case 81:
				if (pendingAction == -9) {
					state = afterState;
				} else {
					state = offerOrigin;
				}
				activeTeam = cardTeam;
				activePlayerSlot = game.playerIndex(activeTeam, activePlayerSlot);
				pendingAction = 0;
				lastPlayerId = teams[cardTeam].getPlayerId(activePlayerSlot);
				if (offerOrigin != 9) {
					game.addTransfer(0, userTeam, cardTeam, lastPlayerId, baseCost + feeAdjust, -1, false,
							teams[userTeam].getPlayerId(swapPlayer), sellOnPercent);
				} else if (teams[userTeam].newsItems[newsIndex][1] == 0) {
					int transferKind = 0;
					// Transfer kind 2 is used when feeAdjust is nonzero, or when swapPlayer or
					// sellOnPercent changed from the initial terms while both levels are below
					// maxLevel. The amount passed is baseCost plus feeAdjust.
					if (feeAdjust != 0 || (swapPlayer != initialSwapPlayer || sellOnPercent != initialSellOnPercent)
							&& sellerTeam < game.maxLevel && buyerTeam < game.maxLevel) {
						transferKind = 2;
					}
					game.addTransfer(1, teams[userTeam].newsItems[newsIndex][2], userTeam, lastPlayerId,
							baseCost + feeAdjust, transferKind, true,
							teams[teams[userTeam].newsItems[newsIndex][2]].getPlayerId(swapPlayer), sellOnPercent);
				} else {
					int transferKind = -1;
					if (feeAdjust != 0 || (swapPlayer != initialSwapPlayer || sellOnPercent != initialSellOnPercent)
							&& sellerTeam < game.maxLevel && buyerTeam < game.maxLevel) {
						transferKind = 2;
					}
					game.addTransfer(0, userTeam, cardTeam, lastPlayerId, baseCost + feeAdjust, transferKind,
							true, teams[userTeam].getPlayerId(swapPlayer), sellOnPercent);
				}
				if (state == 9) {
					selectedIndex = -1;
				}
				if (nextState == 91) {
					state = 90;
					selectedIndex = focusRow;
					subMode = 0;
					break;
				}
				if (state != 43 && state != 44) {
					if (state == 45) {
						activeTeam = userTeam;
						selectedIndex = -1;
					}
					break;
				}
				activeTeam = columnCount2;
				startOverride = pageStartSlot;
				selectedIndex = -1;
				break;
			case 82: {
				short player = game.offers[selectedIndex][0];
				// After day 343 the request is refused outright. An available player gets a
				// deadline 21 days ahead, so day 300 gives 321. An unavailable player gets 999.
				if (game.currentDay > 343) {
					game.teams[game.userTeam].addNews(14, 25, player, -1, -1, -1);
				} else if (game.isAvailable(player)) {
					game.pendingPlayer = player;
					game.pendingDeadline = game.currentDay + 21;
					game.teams[game.userTeam].addNews(14, 26, game.pendingPlayer, -1, -1, -1);
				} else {
					game.pendingPlayer = player;
					game.pendingDeadline = 999;
					game.teams[game.userTeam].addNews(14, 27, game.pendingPlayer, -1, -1, -1);
				}
				state = 75;
				break;
			}
			case 83:
				// Past day 343 an unavailable pending player cannot be signed, so the game returns
				// to the news screen.
				if (game.currentDay > 343 && !game.isAvailable(game.pendingPlayer)) {
					state = 9;
					break;
				}
				// With the squad full the request stays open: screen 80's Back returns to the inbox,
				// which offers the signing again each day (GameState.answerRequest).
				if (game.signPlayer(game.pendingPlayer) == -1) {
					fallbackState = 9;
					state = 80;
					break;
				}
				state = 0;
				break;
			case 84:
				game.teams[userTeam].addNews(7, 17, game.offers[selectedIndex][0], -1, -1, -1);
				game.pendingPlayer = -1;
				game.pendingDeadline = -1;
				state = 77;
				break;
			case 90:
				activeTeam = userTeam;
				state = 60;
				break;
			case 91:
				state = 90;
				selectedIndex = focusRow;
				subMode = 0;
				break;
			case 92:
				rowIndex = Math.abs(game.competitionIndexAt(game.currentDay, game.leagueIndex));
				scrollLimit = 0;
				fixtureScroll = 0;
				subMode = 0;
				// Results 5 and 6 open screen 65 with a matching pending action, and 7 goes to 4.
				// Other values of 10 or more keep state 92. Results 0 to 4, 8 and 9 go to 64, with
				// the page taken from the entry type.
				if (rowIndex >= 4 && rowIndex != 4 && rowIndex != 8 && rowIndex != 9) {
					if (rowIndex == 5) {
						state = 65;
						pendingAction = 5;
						break;
					}
					if (rowIndex == 6) {
						state = 65;
						pendingAction = 6;
						break;
					}
					if (rowIndex == 7) {
						state = 4;
					}
					break;
				}
				selectedIndex = -1;
				state = 64;
				// currentEntry must be non-null here. Only case 64 sets it.
				if (currentEntry.type == 4) {
					pageIndex = 1;
				} else if (currentEntry.type == 8) {
					pageIndex = 2;
				} else if (currentEntry.type == 9) {
					pageIndex = 3;
				}
				game.sortTable(0, pageIndex);
				break;
			case 93:
				state = 24;
				selectedIndex = 0;
				break;
			case 94:
				if (matchState.pickPlayerOfType(matchState.humanSide, 0, -1) == -1) {
					state = 99;
					screenDrawn = false;
					repaint();
					return;
				}
				selectedIndex = -1;
				if (matchState.playerStats[matchState.humanSide][matchState.penaltyTakerSlot[matchState.humanSide]][MatchEngine.STATUS] != MatchEngine.ON_PITCH) {
					for (int i = 0; i < matchState.squadSize; i++) {
						if (matchState.playerStats[matchState.humanSide][i][MatchEngine.STATUS] == MatchEngine.ON_PITCH) {
							matchState.penaltyTakerSlot[matchState.humanSide] = (short) i;
							// ends the loop
							i = 20;
						}
					}
				}
				matchState.applyTacticBonuses(matchState.humanSide);
				matchState.applyTacticBonuses(matchState.humanSide == 0 ? 1 : 0);
				reset();
				state = afterState;
				busyFlag = false;
				activePlayerSlot = -1;
				selectedIndex = -1;
				break;
			case 95:
				state = 0;
				nextState = 0;
				activeTeam = userTeam;
				break;
			case 99:
				subMode = -1;
				state = 19;
				break;
			case 100:
				if (activeTeam == userTeam) {
					if (actionType == 0) {
						// Comparing lastPlayerId with cursor stops the same action from repeating
						// for the same player.
						if (lastPlayerId != cursor) {
							game.listPlayer(cursor, (short) 1);
							lastPlayerId = cursor;
						}
					} else if (actionType == 2) {
						int[] info = game.getPlayerInfo(activeTeam, cursor);
						teams[activeTeam].addNews(5, 18, cursor, info[1], info[0] + 5, 12);
					} else if (actionType == 3) {
						if (lastPlayerId != cursor) {
							game.listPlayer(cursor, (short) 0);
							teams[game.userTeam].cashBalance += game.playerStat(cursor, 32, game.userTeam, -1);
							lastPlayerId = cursor;
						}
					} else {
						short player = teams[activeTeam].getPlayerId(activePlayerSlot);
						short rating;
						// Ratings are banded as 0, 1-3, 4-12 and 13-15. A rating outside these
						// bands keeps the previous startIndex and rangeEnd.
						if ((rating = teams[activeTeam].getPosition(activePlayerSlot)) == 0) {
							startIndex = 0;
							rangeEnd = 0;
						} else if (rating > 0 && rating < 4) {
							startIndex = 1;
							rangeEnd = 3;
						} else if (rating > 3 && rating < 13) {
							startIndex = 4;
							rangeEnd = 12;
						}
						if (rating > 12 && rating < 16) {
							startIndex = 13;
							rangeEnd = 15;
						}
						// A third or later request in the same count is refused with a news item.
						if (game.requestCount > 1) {
							teams[game.userTeam].addNews(14, 8, -1, -1, -1, -1);
						} else if (game.playerStat(player, 35, activeTeam, 5) == 0 && game.playerStat(player, 31, activeTeam, -1) > 50
								|| GameState.toPercent(game.playerStat(player, 13), true) > 80
								|| Integer.parseInt(game.getField(player, 2)) < 20
								|| countInPositionBand(userTeam, teams[activeTeam].playerCount) < 3
								|| game.playerStat(player, 35, activeTeam, 4) == 1
								|| game.playerStat(player, 35, activeTeam, 2) == 1) {
							teams[game.userTeam].addNews(14, 9, -1, -1, -1, -1);
						} else {
							teams[game.userTeam].addNews(14, 10, player, -1, -1, -1);
							int tries = 0;
							int team;
							// pick a random team with room in its squad, giving up after 50 tries
							do {
								// Candidates are firstTeamIndex(5) plus 0..teamRange-1. Up to 51
								// draws are made.
								team = game.firstTeamIndex(5) + Math.abs(game.random.nextInt() % game.teamRange);
								tries++;
							} while (teams[team].playerCount >= game.squadLimit && tries <= 50);
							// If every draw hit a full squad, the player is still removed from the
							// team but added nowhere.
							if (tries <= 50) {
								teams[team].addPlayer(player, teams[team].playerCount, teams[activeTeam].getPosition(activePlayerSlot), -1, false);
							}
							teams[userTeam].removePlayer(player);
							game.requestCount++;
						}
					}
				} else if (actionType == 1) {
					if (lastPlayerId != cursor) {
						game.offerPlayer(cursor, (short) activeTeam, (byte) 1);
						if (game.getTeamStat(teams[game.userTeam].teamId, 13, -1) > 35) {
							game.addReputation(6, 1);
						}
						lastPlayerId = cursor;
					}
				} else if (actionType == 3) {
					if (lastPlayerId != cursor) {
						cardTeam = activeTeam;
						int trainee;
						if ((trainee = game.findTraining(teams[cardTeam].getPlayerId(activePlayerSlot))) != -1) {
							// A trainee gains a point with a 1 in 10 chance. Otherwise form drops
							// by 4 with chance 1/3. Failing that, a second independent draw lowers
							// morale with chance 1/3, which is 2/9 overall.
							if (Math.abs(game.random.nextInt() % 10) == 0) {
								game.trainees[trainee][2]++;
								teams[game.userTeam].addNews(5, 21, teams[cardTeam].getPlayerId(activePlayerSlot), -1, -1, -1);
								game.addReputation(11, 1);
							} else {
								game.addReputation(11, 1);
								if (Math.abs(game.random.nextInt() % 3) == 0) {
									teams[game.userTeam].setForm(teams[game.userTeam].getAttribute(12) - 4);
									teams[game.userTeam].addNews(5, 20, teams[cardTeam].getPlayerId(activePlayerSlot), -1, -1, -1);
								} else if (Math.abs(game.random.nextInt() % 3) == 0) {
									teams[game.userTeam].setMorale(teams[game.userTeam].getAttribute(5) - 1);
									teams[game.userTeam].addNews(5, 19, teams[cardTeam].getPlayerId(activePlayerSlot), -1, -1, -1);
								} else {
									teams[game.userTeam].addNews(5, 22, teams[cardTeam].getPlayerId(activePlayerSlot), -1, -1, -1);
								}
							}
						} else {
							teams[game.userTeam].addNews(5, 22, teams[cardTeam].getPlayerId(activePlayerSlot), -1, -1, -1);
						}
						lastPlayerId = cursor;
					}
				} else if (actionType == 4) {
					if (lastPlayerId != cursor) {
						game.offerPlayer(cursor, (short) activeTeam, (byte) 0);
						if (game.getTeamStat(teams[game.userTeam].teamId, 13, -1) > 35) {
							game.addReputation(6, 1);
						}
						lastPlayerId = cursor;
					}
				} else if (actionType == 5) {
					cardTeam = activeTeam;
					// the assistant's scouting report tells of him from now on
					game.scoutedPlayer = teams[cardTeam].getPlayerId(activePlayerSlot);
					game.scoutedTeam = cardTeam;
					int[] info = game.getPlayerInfo(cardTeam, teams[cardTeam].getPlayerId(activePlayerSlot));
					teams[game.userTeam].addNews(5, 23, teams[cardTeam].getPlayerId(activePlayerSlot), info[1], info[0] + 5,
							11 + info[2]);
					game.follow(cardTeam, teams[cardTeam].getPlayerId(activePlayerSlot));
				}
				// The follow-up state is processed at once, in the same call. The selection is
				// then overwritten: column focus for 31, and cleared for everything else.
				state = afterState;
				processState();
				if (afterState == 31) {
					selectedIndex = focusCol;
					activePlayerSlot = -2;
					activeTeam = userTeam;
				} else {
					selectedIndex = -1;
				}
				repaint();
				return;
			case 102: {
				int action = actionType;
				if (action == 0) {
					int slot = 0;
					review: while (true) {
						// Report 3 is given as soon as any of the 11 lineup slots is empty. Only a
						// full lineup reaches the checks below.
						if (slot >= MatchEngine.STARTERS) {
							// look for a lineup player who fits his formation position
							for (int i = 0; i < MatchEngine.STARTERS; i++) {
								int fit = -1;
								int altFit = -1;
								short player = game.teams[game.userTeam].squadOrder[i];
								int position = Integer.parseInt(game.lookupTable(3, game.teams[game.userTeam].tacticIndex, i));
								int rating;
								// Table values 0, 40 and 50 give fits of 2, 1 and 0. Any other
								// value means no fit.
								if ((rating = Integer.parseInt(game.lookupTable(4, game.playerStat(player, 3, game.userTeam), position))) == 0) {
									fit = 2;
								} else if (rating == 40) {
									fit = 1;
								} else if (rating == 50) {
									fit = 0;
								}
								if (fit > -1) {
									int altRating;
									if ((altRating = Integer.parseInt(game.lookupTable(4, game.playerStat(player, 4, game.userTeam), position)))
											== 0) {
										altFit = 2;
									} else if (altRating == 40) {
										altFit = 1;
									} else if (altRating == 50) {
										altFit = 0;
									}
									// The alternative position must also fit, and the better of
									// the two fits is kept. The first lineup player with a fit
									// produces report 2.
									if (altFit == -1) {
										fit = -1;
									} else if (altFit > fit) {
										fit = altFit;
									}
								}
								if (fit != -1) {
									game.addReport(2, player, player, -1, -1);
									break review;
								}
							}
							int complete = 1;
							int total = 0;
							for (int i = 0; i < MatchEngine.STARTERS; i++) {
								if (game.teams[game.userTeam].squadOrder[i] == -1) {
									complete = 0;
								} else {
									total += game.playerStat(game.teams[game.userTeam].getPlayerId(i), 11, game.userTeam);
								}
							}
							// Integer average over 11 players, so a total of 130 gives 11.
							int average = total / MatchEngine.STARTERS;
							if (complete != 0) {
								for (int i = 0; i < MatchEngine.STARTERS; i++) {
									// A player rated at least 3 above the average gives report 0.
									// Otherwise an average at or above the team level gives report
									// 1. Anything else gives report 3.
									if (game.playerStat(game.teams[game.userTeam].getPlayerId(i), 11, game.userTeam) >= average + 3) {
										game.addReport(0, -1, -1, -1, -1);
										break review;
									}
								}
								if (average >= game.teams[game.userTeam].averageValue()) {
									game.addReport(1, -1, -1, -1, -1);
									break;
								}
							}
							game.addReport(3, -1, -1, -1, -1);
							break;
						}
						if (game.teams[game.userTeam].squadOrder[slot] == -1) {
							game.addReport(3, -1, -1, -1, -1);
							break;
						}
						slot++;
					}
				} else if (action == 1) {
					// The value -999 means no tactics are set. It yields report 6, the same as a
					// score within plus or minus 10.
					if (game.tacticsScore == -999) {
						System.out.println(" NO TACTICS! " + game.tacticsScore);
						game.addReport(6, -1, -1, -1, -1);
					} else if (game.tacticsScore > 10) {
						game.addReport(4, -1, -1, -1, -1);
					} else if (game.tacticsScore < -10) {
						game.addReport(5, -1, -1, -1, -1);
					} else {
						game.addReport(6, -1, -1, -1, -1);
					}
				} else if (action == 2) {
					game.adviseTraining();
				} else if (action == 3) {
					if (game.scoutedPlayer == -1) {
						game.addReport(14, -1, -1, -1, -1);
					} else {
						int category = GameState.category(game.playerStat(game.scoutedPlayer, 3));
						int value = game.playerStat(game.scoutedPlayer, 2);
						// The report code is the player's category plus 10.
						game.addReport(category + 10, game.scoutedTeam, game.scoutedPlayer, value, -1);
					}
				} else if (action == 4) {
					game.adviseYouth();
				} else if (action == 5) {
					game.adviseBudget();
				}
				state = 75;
				actionType = 0;
				selectedIndex = 0;
				break;
			}
			default:
				return;
		}
		repaint();
	}

    // ============================================================================
    // Touch dispatch for every state: most taps are turned into keyPressed(code).
    // ============================================================================
    public final void pointerPressed(int x, int y) {
        // Recorded before any hit test runs. Both fields are static, so every instance shares
        // them, and lastPointerY holds the y coordinate.
        lastPointerX = x;
        lastPointerY = y;
        try {
            // The box is centred on the x in barHeight and is twice the width and height of "##".
            // A tap there sends KEY_POUND.
            if (isTapInside(barHeight - font.textWidth("##"), bookmarkY,
                    (font.textWidth("##")) << 1, font.maxHeight << 1)) {
                keyPressed(Canvas.KEY_POUND);
            }

            // ---- Menu column: a second tap on the selected entry confirms it ----
            if (shortcutMenuOpen) {
                // Rows are 35 px apart, starting 35 below rowY[0] and raised 3. For example,
                // rowY[0] = 100 gives row 0 from y 132 to 167. The first tap on a row only moves
                // the cursor; a second tap on it sends -5.
                if (isTapInside(rowX[0], rowY[0] + 35 - 3, 35, 35)) {
                    if (menuCursor == 0) keyPressed(-5);
                    menuCursor = 0;
                } else if (isTapInside(rowX[0], rowY[0] + 70 - 3, 35, 35)) {
                    if (menuCursor == 1) keyPressed(-5);
                    menuCursor = 1;
                } else if (isTapInside(rowX[0], rowY[0] + 105 - 3, 35, 35)) {
                    if (menuCursor == 2) keyPressed(-5);
                    menuCursor = 2;
                } else if (isTapInside(rowX[0], rowY[0] + 140 - 3, 35, 35)) {
                    if (menuCursor == 3) keyPressed(-5);
                    menuCursor = 3;
                } else if (isTapInside(rowX[0], rowY[0] + 175 - 3, 35, 35)) {
                    if (menuCursor == 4) keyPressed(-5);
                    menuCursor = 4;
                } else if (isTapInside(rowX[0], rowY[0] + 210 - 3, 35, 35)) {
                    if (menuCursor == 5) keyPressed(-5);
                    menuCursor = 5;
                }
                // Redraws after every tap on this screen, even one that hits no row.
                refreshScreen();
            }

            // ---- Generic up/down arrow pair ------------------------------------
            if (!shortcutMenuOpen && state != 5) {
                // Any failure here, such as an arrow image not yet set, lands in the catch below
                // and skips all per-state handling.
                if (isTapInside(offsetAX, leftArrowY, smallArrowImage.getWidth(), smallArrowImage.getHeight())) { keyPressed(-1); }
                if (isTapInside(leftArrowX, rightArrowY, smallArrowImage.getWidth(), smallArrowImage.getHeight())) { keyPressed(-2); }
            }

            // ---- Per-state screen interaction ---------------------------------
            switch (state) {
            case -10: case -9: case 11: case 65:
                // These strips are 5 px wide. The similar strips for states 5, 18, 48 and 79 are
                // 30 px wide.
                if (isTapInside(80, 400 - footerImage.getHeight(), 5, footerImage.getHeight())) {
                    keyPressed(-3);
                } else if (isTapInside(120, 400 - footerImage.getHeight(), 5, footerImage.getHeight())) {
                    keyPressed(-4);
                }
                if (state == 65) {
                    // Each arrow also has a mirrored twin on the other side.
                    if (isTapInside(hitX[0], hitY[0] - 20, 40, 40)
                            || isTapInside(hitX[0] + 240 - hitX[0] * 3, hitY[0] - 20, 40, 40)) {
                        // Zeroing the captured box stops it matching again until the next draw
                        // captures it.
                        keyPressed(-2); refreshScreen(); hitX[0] = 0; hitY[0] = 0;
                    } else if (isTapInside(hitX[1], hitY[1] - 20, 40, 40)
                            || isTapInside(hitX[1] + 240 - hitX[1] * 3, hitY[1] - 20, 40, 40)) {
                        keyPressed(-1); refreshScreen(); hitX[1] = 0; hitY[1] = 0;
                    }
                }
                // States 11 and 65 stop here; only -9 and -10 have selectable rows.
                if (state != -9 && state != -10) break;
                if (isTapInside(0, rowY[0], 239, font.maxHeight + 6)) {
                    // In state -9 a second tap on the selected row only redraws; -7 is sent only
                    // in state -10.
                    if (selectedIndex == 0) { if (state == -10) keyPressed(-7); refreshScreen(); }
                    else { useTopSlot = true; selectedIndex = 0; rowY[0] = 0; refreshScreen(); }
                } else if (isTapInside(0, rowY[1], 239, font.maxHeight + 6)) {
                    if (selectedIndex == 1) { if (state == -10) keyPressed(-7); refreshScreen(); }
                    else { useTopSlot = false; selectedIndex = 1; rowY[1] = 0; refreshScreen(); }
                }
                break;

            // ----- Three rows; a second tap on the selected row confirms it -----
            case -8:
                // In this state rowX entries hold the row tops, not x positions.
                if (isTapInside(0, rowX[0], 239, font.maxHeight + 6)) {
                    if (selectedIndex == 0) { keyPressed(-7); refreshScreen(); } else {
                        selectedIndex = 0; rowX[0] = 0; refreshScreen(); }
                } else if (isTapInside(0, rowX[1], 239, font.maxHeight + 6)) {
                    if (selectedIndex == 1) { keyPressed(-7); refreshScreen(); } else {
                        selectedIndex = 1; rowX[1] = 0; refreshScreen(); }
                } else if (isTapInside(0, rowX[2], 239, font.maxHeight + 6)) {
                    if (selectedIndex == 2) { keyPressed(-7); refreshScreen(); } else {
                        selectedIndex = 2; rowX[2] = 0; refreshScreen(); }
                }
                break;

            case -7:
                if (isTapInside(hitX[0], hitY[0], menuArrows.getWidth(), menuArrows.getHeight())) {
                    keyPressed(-1);
                    refreshScreen();
                } else if (isTapInside(hitX[0], hitY[1], menuArrows.getWidth(), menuArrows.getHeight())) {
                    keyPressed(-2);
                    refreshScreen();
                }
                break;

            case -3:
                // Any tap in this state, wherever it lands, starts the same 10-step animation at
                // (6,295).
                animX = 6;
                animY = 295;
                animSteps = 10;
                handleKeypadTap(animX, animY, animSteps);
                break;

            // ----- Three labels; a second tap on the selected one confirms it ----
            case -2: case 20:
                // Counts every tap on these screens, whether or not it hits a label.
                tapCount++;
                if (isTapInside(24, 130, 237, 29)) {
                    if (selectedIndex == 0) { keyPressed(-7); refreshScreen(); } else {
                        selectedIndex = 0; refreshScreen(); }
                } else if (isTapInside(23, 169, 237, 29)) {
                    if (selectedIndex == 1) { keyPressed(-7); refreshScreen(); } else {
                        selectedIndex = 1; refreshScreen(); }
                } else if (isTapInside(23, 205, 237, 29)) {
                    if (selectedIndex == 2) { keyPressed(-7); refreshScreen(); } else {
                        selectedIndex = 2; refreshScreen(); }
                }
                break;

            case -1: case 0: case 1: case 3: case 4:
            case 40: case 47: case 60: case 61: case 66: case 75:
                if (isTapInside(hitX[0], hitY[0], menuArrows.getWidth(), menuArrows.getHeight())) {
                    // The two arrow checks are separate ifs, so one tap can trigger both when
                    // their boxes overlap.
                    hitX[0] = 0; hitY[0] = 0;
                    handleAction(3);
                }
                if (isTapInside(hitX[1], hitY[1], menuArrows.getWidth(), menuArrows.getHeight())) {
                    hitX[1] = 0; hitY[1] = 0;
                    handleAction(4);
                }
                // The five buttons step by 2, 1, fire, 1 and 2. Moving a box to (66,0) parks it
                // until the next draw places it again.
                if (isTapInside(menuBarX[0], menuBarY[0], rowBg.getWidth(), rowBg.getHeight())) {
                    menuBarX[0] = 66; menuBarY[0] = 0;
                    for (int i = 0; i < 2; i++) handleAction(3);
                    refreshScreen();
                } else if (isTapInside(menuBarX[1], menuBarY[1], rowBg.getWidth(), rowBg.getHeight())) {
                    menuBarX[1] = 66; menuBarY[1] = 0;
                    handleAction(3);
                    refreshScreen();
                } else if (isTapInside(menuBarX[2], menuBarY[2], rowBg.getWidth(), rowBg.getHeight())) {
                    menuBarX[2] = 66; menuBarY[2] = 0;
                    keyPressed(-5);
                    refreshScreen();
                } else if (isTapInside(menuBarX[3], menuBarY[3], rowBg.getWidth(), rowBg.getHeight())) {
                    menuBarX[3] = 66; menuBarY[3] = 0;
                    handleAction(4);
                    refreshScreen();
                } else if (isTapInside(menuBarX[4], menuBarY[4], rowBg.getWidth(), rowBg.getHeight())) {
                    menuBarX[4] = 66; menuBarY[4] = 0;
                    for (int i = 0; i < 2; i++) handleAction(4);
                    refreshScreen();
                }
                break;

            case 5: case 18: case 48: case 79:
                // A row tap here only selects; there is no confirm on a second tap.
                if (isTapInside(80, 400 - footerImage.getHeight(), 30, footerImage.getHeight())) {
                    keyPressed(-3);
                } else if (isTapInside(120, 400 - footerImage.getHeight(), 30, footerImage.getHeight())) {
                    keyPressed(-4);
                } else if (isTapInside(26, headerImage.getHeight() + 84, 188, font.maxHeight + 8)) {
                    selectedIndex = 0;
                    refreshScreen();
                } else if (isTapInside(26, headerImage.getHeight() + 134 + (font.getHeight() << 1), 188, font.maxHeight + 8)) {
                    selectedIndex = 1;
                    refreshScreen();
                } else if (isTapInside(26, headerImage.getHeight() + 184 + (font.getHeight() << 2), 188, font.maxHeight + 8)) {
                    selectedIndex = 2;
                    refreshScreen();
                }
                // State 18 takes both row taps and digit taps.
                if (state == 18) handleRowTaps();
                break;

            case 8: case 10: case 16: case 17: case 24: case 41: case 43:
            case 44: case 46: case 64: case 77: case 90: case 91:
                handleRowTaps();
                break;

            case 19:
                if (isTapInside(hitX[0], hitY[0], menuArrows.getWidth(), menuArrows.getHeight())) {
                    keyPressed(-1);
                } else if (isTapInside(hitX[0], hitY[1], menuArrows.getWidth(), menuArrows.getHeight())) {
                    keyPressed(-2);
                }
                break;

            case 34:
                // All three rows use the height of icons[0]. A miss leaves selectedReporter
                // unchanged but still redraws.
                if (isTapInside(0, buttonTops[0], 240, icons[0].getHeight())) {
                    selectedReporter = 0;
                } else if (isTapInside(0, buttonTops[1], 240, icons[0].getHeight())) {
                    selectedReporter = 1;
                } else if (isTapInside(0, buttonTops[2], 240, icons[0].getHeight())) {
                    selectedReporter = 2;
                }
                refreshScreen();
                break;

            // ----- Key grid: each cell selects a (row, column) pair ---------------
            case 42:
                // While a drag is on, grid taps are ignored, and an open dialog only replays the
                // animation at (16,202). Only a left or right soft-key tap clears the drag.
                if (dragging) {
                    if (dialogOpen) handleKeypadTap(16, 202, 10);
                    break;
                }
                if (!dialogOpen) {
                    // The 16 cells map to (selectedIndex, actionType) pairs in rows of 2, 4, 4, 4
                    // and 2 cells. The last cell is 80 wide instead of 40.
                    if (isTapInside(fieldX[0], fieldY[0], 40, 23)) { selectedIndex = 0; actionType = 0; refreshScreen(); }
                    else if (isTapInside(fieldX[1], fieldY[1], 40, 23)) { selectedIndex = 0; actionType = 1; refreshScreen(); }
                    else if (isTapInside(fieldX[2], fieldY[2], 40, 23)) { selectedIndex = 1; actionType = 0; refreshScreen(); }
                    else if (isTapInside(fieldX[3], fieldY[3], 40, 23)) { selectedIndex = 1; actionType = 1; refreshScreen(); }
                    else if (isTapInside(fieldX[4], fieldY[4], 40, 23)) { selectedIndex = 1; actionType = 2; refreshScreen(); }
                    else if (isTapInside(fieldX[5], fieldY[5], 40, 23)) { actionType = 3; selectedIndex = 1; refreshScreen(); }
                    else if (isTapInside(fieldX[6], fieldY[6], 40, 23)) { selectedIndex = 2; actionType = 0; refreshScreen(); }
                    else if (isTapInside(fieldX[7], fieldY[7], 40, 23)) { selectedIndex = 2; actionType = 1; refreshScreen(); }
                    else if (isTapInside(fieldX[8], fieldY[8], 40, 23)) { selectedIndex = 2; actionType = 2; refreshScreen(); }
                    else if (isTapInside(fieldX[9], fieldY[9], 40, 23)) { selectedIndex = 2; actionType = 3; refreshScreen(); }
                    else if (isTapInside(fieldX[10], fieldY[10], 40, 23)) { selectedIndex = 3; actionType = 0; refreshScreen(); }
                    else if (isTapInside(fieldX[11], fieldY[11], 40, 23)) { selectedIndex = 3; actionType = 1; refreshScreen(); }
                    else if (isTapInside(fieldX[12], fieldY[12], 40, 23)) { selectedIndex = 3; actionType = 2; refreshScreen(); }
                    else if (isTapInside(fieldX[13], fieldY[13], 40, 23)) { selectedIndex = 3; actionType = 3; refreshScreen(); }
                    else if (isTapInside(fieldX[14], fieldY[14], 40, 23)) { selectedIndex = 4; actionType = 0; refreshScreen(); }
                    else if (isTapInside(fieldX[15], fieldY[15], 80, 23)) { selectedIndex = 4; actionType = 1; refreshScreen(); }
                }
                break;

            case 49: case 71: case 76:
                // All cells share one size. The screen redraws even when no cell is hit.
                if (isTapInside(cellLeft[0], cellTop[0], cellWidth, cellHeight)) {
                    actionType = 0;
                } else if (isTapInside(cellLeft[1], cellTop[1], cellWidth, cellHeight)) {
                    actionType = 1;
                } else if (isTapInside(cellLeft[2], cellTop[2], cellWidth, cellHeight)) {
                    actionType = 2;
                } else if (isTapInside(cellLeft[3], cellTop[3], cellWidth, cellHeight)) {
                    actionType = 3;
                } else if (isTapInside(cellLeft[4], cellTop[4], cellWidth, cellHeight)) {
                    actionType = 4;
                } else if (isTapInside(cellLeft[5], cellTop[5], cellWidth, cellHeight)) {
                    actionType = 5;
                }
                refreshScreen();
                break;

            case 55:
                font.textWidth("$7000");
                // The box is as wide as the label "  <   " and three font lines tall. The ">" box
                // starts at x 173.
                if (isTapInside(122, 129, font.textWidth("  <   "), font.maxHeight * 3)) {
                    keyPressed(-3);
                } else if (isTapInside(173, 129, font.textWidth("  >   "), font.maxHeight * 3)) {
                    keyPressed(-4);
                }
                break;

            // ----- List: a second tap on the selected entry confirms it ----------
            case 70:
                // The box width shrinks as the entry moves right. For example, slotX[i] = 40
                // gives a box 100 wide, spanning x 40 to 140. The selection here is held in
                // actionType, not selectedIndex.
                if (isTapInside(slotX[0], slotY[0], 120 - slotX[0] / 2, 26)) {
                    if (actionType == 0) { keyPressed(-7); refreshScreen(); } else { actionType = 0; refreshScreen(); }
                } else if (isTapInside(slotX[1], slotY[1], 120 - slotX[1] / 2, 26)) {
                    if (actionType == 1) { keyPressed(-7); refreshScreen(); } else { actionType = 1; refreshScreen(); }
                } else if (isTapInside(slotX[2], slotY[2], 120 - slotX[2] / 2, 26)) {
                    if (actionType == 2) { keyPressed(-7); refreshScreen(); } else { actionType = 2; refreshScreen(); }
                } else if (isTapInside(slotX[3], slotY[3], 120 - slotX[3] / 2, 26)) {
                    if (actionType == 3) { keyPressed(-7); refreshScreen(); } else { actionType = 3; refreshScreen(); }
                } else if (isTapInside(slotX[4], slotY[4], 120 - slotX[4] / 2, 26)) {
                    if (actionType == 4) { keyPressed(-7); refreshScreen(); } else { actionType = 4; refreshScreen(); }
                } else if (isTapInside(slotX[5], slotY[5], 120 - slotX[5] / 2, 26)) {
                    if (actionType == 5) { keyPressed(-7); refreshScreen(); } else { actionType = 5; refreshScreen(); }
                } else if (isTapInside(slotX[6], slotY[6], 120 - slotX[6] / 2, 26)) {
                    if (actionType == 6) { keyPressed(-7); refreshScreen(); } else { actionType = 6; refreshScreen(); }
                } else if (isTapInside(slotX[7], slotY[7], 120 - slotX[7] / 2, 26)) {
                    if (actionType == 7) { keyPressed(-7); refreshScreen(); } else { actionType = 7; refreshScreen(); }
                } else if (isTapInside(slotX[8], slotY[8], 120 - slotX[8] / 2, 26)) {
                    if (actionType == 8) { keyPressed(-7); refreshScreen(); } else { actionType = 8; refreshScreen(); }
                } else if (isTapInside(slotX[9], slotY[9], 120 - slotX[9] / 2, 26)) {
                    if (actionType == 9) { keyPressed(-7); refreshScreen(); } else { actionType = 9; refreshScreen(); }
                } else if (isTapInside(slotX[10], slotY[10], 120 - slotX[10] / 2, 26)) {
                    if (actionType == 10) { keyPressed(-7); refreshScreen(); } else { actionType = 10; refreshScreen(); }
                } else if (isTapInside(slotX[11], slotY[11], 120 - slotX[11] / 2, 26)) {
                    if (actionType == 11) { keyPressed(-7); refreshScreen(); } else { actionType = 11; refreshScreen(); }
                }
                break;

            default:
                break;
            }
            // Runs only when no exception was thrown above.
            rowsDrawn = 0;
        } catch (Exception e) {
            // Any exception ends the per-state handling and skips the rowsDrawn reset. The
            // soft-key bar and bottom arrows below still run for this tap.
            System.out.println("hello " + e);
        }
        // ---- Bottom soft-key bar: left, right and middle zones ----------------
        if (x >= 0 && x <= 60 && y >= 400 - footerImage.getHeight() && y <= 400) {
            if (dragging) dragging = false;
            keyPressed(-6);
        } else if (x >= 200 && x <= 240 && y >= 400 - footerImage.getHeight() && y <= 400) {
            if (dragging) dragging = false;
            keyPressed(-7);
        } else if (x > 100 && x < 140 && y > 400 - footerImage.getHeight() && y <= 400) {
            // Only the dragging flag depends on the condition; keyPressed(-5) is sent on every
            // middle-zone tap. Cell 15 of state 42 sets exactly selectedIndex 4 with actionType 1,
            // so that cell followed by a middle tap starts a drag.
            if (selectedIndex == 4 && actionType == 1) dragging = true; keyPressed(-5);
        }
        // Left/right arrows beside the bottom bar; states 10 and 8 place the left one closer.
        if (state != 10 && state != 8) {
            if (isTapInside(120 - font.textWidth("  <   ") - 7 - 14, 400 - fontPl.maxHeight - (6), font.textWidth("  <   "), rightArrowImage.getHeight())) keyPressed(-3);
            if (isTapInside(120+(font.textWidth("  <   ")-7), 400 - fontPl.maxHeight - (6), font.textWidth("  <   "), rightArrowImage.getHeight())) keyPressed(-4);
        } else {
            if (isTapInside(120 - font.textWidth("  <   ") - 14, 400 - fontPl.maxHeight - (6), font.textWidth("  <   "), rightArrowImage.getHeight())) keyPressed(-3);
            if (isTapInside(120+(font.textWidth("  <   ")-7), 400 - fontPl.maxHeight - (6), font.textWidth("  <   "), rightArrowImage.getHeight())) keyPressed(-4);
        }
    }

  /**
   * Key input drives the state machine held in state. Each press runs the busy checks, then key
   * 35, manual mode and text entry, then key -7, key -6, and finally the game actions.
   */
  public final void keyPressed(int keyCode)
  {
    // The loop exists so that a key can be handled a second time under another code. The continue
    // further down re-enters with keyCode -6. Only the break out of the text-entry check leaves
    // the loop and reaches typeKey. Every break inside a switch exits just that switch and ends at
    // a return.
    while (true) {
      if ((keyCode == -1) || (keyCode == -2)) {
        if ((this.state == 42) && (this.keysLocked)) {
          return;
        }
        if ((this.state == 42) && (this.dialogOpen)) {
          return;
        }
      }
      System.gc();
      if (this.exiting) {
        return;
      }
      // This is the busy check. Presses are ignored while initState is 0, while a task or
      // animation runs, or while busyFlag is set outside states 19, 99 and 94. The one exception
      // is state 50 with busyFlag set: UP and DOWN still pass there, even while a task is
      // running.
      if (((this.midlet.initState == 0) || (this.animating) || (this.pausedForTask) || (this.exitRequested) || ((this.busyFlag) && (this.state != 19) && (this.state != 99) && (this.state != 94)))
        && ((!this.busyFlag) || (this.state != 50) || ((getGameAction(keyCode) != Canvas.UP) && (getGameAction(keyCode) != Canvas.DOWN))))
      {
        return;
      }
      // KEY_POUND toggles the summary menu, but only in the states listed. Leaving
      // the menu clears its texts, and states 43 and 44 get their saved team and index back. The
      // key always ends here, even when nothing is toggled.
      if (keyCode == Canvas.KEY_POUND) {
        if ((!this.matchdayOpen) && (this.state >= 0) && (this.state != 2) && (this.state != 5) && (this.state != 7) && (this.state != 9) && ((this.state < 25) || (this.state >= 40)) && (this.state != 42) && (this.state != 50) && (this.state != 55) && (this.state != 56) && ((this.state != 19) || (this.afterState != 50)) && (this.state != 74) && (this.state != 79) && (this.state != 81) && (this.afterState != 80) && (this.state <= 92) && (this.nextState != 9))
        {
          if (this.shortcutMenuOpen)
          {
            this.overlayPending = false;
            this.stageTitle = "";
            this.middleKeyLabel = "";
          } else {
            this.overlayPending = true;
          }
          this.shortcutMenuOpen = (!this.shortcutMenuOpen);
          if ((this.state == 43) || (this.state == 44))
          {
            this.activeTeam = this.categoryIndex;
            this.startOverride = this.savedIndex;
          } else if (this.state == 48) {
            this.offersDrawn = 0;
          }
          this.menuCursor = 0;
          repaint();
        }
        return;
      }
      // In manual mode only state 50 reacts. Key -7 leaves the mode, and UP and DOWN step it.
      // Every other key is swallowed.
      if (this.matchState.manualMode) {
        if (this.state == 50) {
          if (keyCode == -7) {
            this.matchState.manualMode = false;
            repaint();
            return;
          }
          switch (getGameAction(keyCode))
          {
          case Canvas.UP:
            processKey(4);
            return;
          case Canvas.DOWN:
            processKey(3);
            break;
          default:
            break;
          }
        }
        return;
      }
      // Keys other than soft keys and navigation go to text entry
      if (((this.state == -3) || ((this.state == 42) && (this.selectedIndex == 4) && (this.dialogOpen) && (this.actionType == 1)))
        && (keyCode != -6) && (keyCode != -7) && (keyCode != -1) && (keyCode != -2) && (keyCode != -3) && (keyCode != -4) && (keyCode != -5))
      {
        break;
      }

      if (keyCode == -7)
      {
        // Key -7 is ignored while the summary is shown.
        if (this.shortcutMenuOpen) {
          return;
        }
        // An open dialog blocks this key. In state 42 it stays allowed with row 4 selected or once
        // a name has been built.
        if (((this.dialogOpen) && (this.state != 42)) || ((this.dialogOpen) && (this.state == 42) && (this.selectedIndex != 4) && (this.game.buildName() == null))) {
          return;
        }
        if (this.state == -1) {
          if (this.userTeam == -1) {
            this.state = 74;
            this.highlightIndex = 0;
          }
        }
        else if (this.state == 2) {
          if (this.midlet.linkLevel != 3)
            this.state = -1;
        }
        else {
          // Worker 1 starts only with a hint text. This path returns without a repaint.
          if (this.state == -2) {
            if (this.rightKeyLabel.compareTo("") != 0)
              startWorker(1);
            return;
          }
          if ((this.state != -11) && (this.state != -12)) {
            // The busy flag is set and the screen painted with serviceRepaints before game.tick()
            // runs on the event thread, so the waiting screen shows during the tick. pausedForTask
            // stays set afterwards, and the busy check keeps ignoring keys until something clears
            // it.
            if (this.state == 0) {
              this.pausedForTask = true;
              repaint();
              serviceRepaints();
              this.exitRequested = true;
              this.game.tick();
              this.exitRequested = false;
              if (this.game.reviewPending) {
                this.state = 34;
                this.setupPending = true;
                // raised as the round of the user's match closed: the questions go by its result
                this.conferenceType = 4;
              }
              else if (this.game.matchType == 1) {
                this.scrollOffset = findUserFixtureRow();
                this.rowIndex = this.game.prepareMatch(this.userTeam, true);
                if (this.rowIndex == 0) {
                  this.currentEntry = competitionOn(this.game.currentDay, this.game.leagueIndex);
                  this.pageIndex = stepDivision(this.game.leagueIndex, 2);
                  this.state = 92;
                  this.fixtureScroll = 0;
                  this.matchdayOpen = true;
                  this.subMode = 0;
                }
                else {
                  this.state = 95;
                  this.firstPick = 0;

                  int emptyCount = 0;
                  for (int i = 0; i < MatchEngine.STARTERS; i++) {
                    if (this.teams[this.userTeam].squadOrder[i] == -1) {
                      emptyCount++;
                    }
                  }

                  // With rowIndex -3 and at least one slot not -1, the cursor moves to the first
                  // non-negative squad entry. The scan wraps from 10 back to 0. For example,
                  // squadOrder starting -1, -1, 5 moves firstPick from 0 to 2.
                  if ((this.rowIndex == -3) && (emptyCount < MatchEngine.STARTERS)) {
                    while (this.teams[this.userTeam].squadOrder[this.firstPick] < 0) {
                      if (this.firstPick < 10) {
                        this.firstPick += 1;
                      }
                      else {
                        this.firstPick = 0;
                      }
                    }
                  }
                  this.lineupCheck = this.rowIndex;
                }
              } else if (this.game.matchType == 2) {
                this.pageIndex = stepDivision(this.game.leagueIndex, 2);
                this.currentEntry = competitionOn(this.game.currentDay, this.game.leagueIndex);
                this.state = 92;
                this.fixtureScroll = 0;
                this.matchdayOpen = true;
                this.subMode = 0;
              }
              else if (this.teams[this.userTeam].countFreeSlots() < 1) {
                resetColors();
                this.pausedForTask = true;
                this.advancingDays = true;
              } else {
                this.teams[this.userTeam].markSlot(this.newsIndex, true);
                this.state = 9;
                this.feeAdjust = 0;
                this.selectedIndex = -1;
              }
              repaint();
              serviceRepaints();
              return;
            }
            if (this.state == -3) {
              // The name screen goes on only once a name has been typed.
              if (this.game.buildName() == null) {
                return;
              }
              this.game.managerName = this.game.buildName();
              this.state = -7;
            }
            else if (this.state == -7) {
              this.game.managerAge = ((byte)this.pickerValue);
              this.state = -8;
            }
            else if (this.state == -8) {
              // Setup step -8 cannot be left while the option is toggled on.
              if (this.selectorOpen) {
                return;
              }
              this.state = -9;
              this.selectedIndex = 0;
              this.selectorOpen = false;
              this.nextState = -8;
              this.game.qualities = new int[] { this.colorSlots[0], this.colorSlots[1], this.colorSlots[2] };
            }
            else if (this.state == -9) {
              this.game.userTeam = ((byte)this.activeTeam);
              // Team fields 13 and 14 must be numeric text, or parseInt throws.
              this.firstPick = Integer.parseInt(this.game.getTeamField(this.activeTeam, 13));
              this.secondPick = Integer.parseInt(this.game.getTeamField(this.activeTeam, 14));
              startWorker(3);
            }
            else if (this.state == 3) {
              this.state = 74;
              this.highlightIndex = 0;
            }
            else if (this.state == 6) {
              this.state = 73;
            }
            else if (this.state == 13) {
              if (!this.game.isTeamEditable(this.activeTeam)) {
                return;
              }
              this.state = 48;
              this.highlightIndex = 0;
              this.subMode = 0;
              this.listEnded = false;
              this.offersListed = 0;
            }
            else if ((this.state != 16) && (this.state != 17) && (this.state != 18) && (this.state != 64))
            {
              if (this.state == 20)
              {
                this.state = -12;
              }
              else if (this.state == 19) {
                // Lineup screens opened from news (nextState 9 or 61), or with subMode 4, ignore
                // this key.
                if ((this.nextState == 9) || (this.nextState == 61) || (this.subMode == 4))
                  return;
                if ((this.activeTeam == this.userTeam) && (this.subMode > 0) && (this.subMode < 4) && (this.afterState != 50) && (!this.matchdayOpen)) {
                  this.state = 24;
                  this.selectedIndex = 0;
                } else if ((this.activeTeam == this.userTeam) && (!this.matchdayOpen)) {
                  // Substitution mode ignores this key once the human side has more than two
                  // substitutions.
                  if ((this.subMode == -1) && (this.game.matchState.countSubstituted(this.matchState.humanSide) > 2))
                  {
                    return;
                  }
                  if ((this.selectedIndex == -1) && (this.subMode == -1)) {
                    this.selectedIndex = this.matchState.findPlayerSlot(0, 0, false, false, true);
                  }
                  else if ((this.subMode == 0) && (this.selectedIndex == -1) && (!this.matchdayOpen)) {
                    this.selectedIndex = 0;
                  } else {
                    this.activePlayerSlot = -1;
                    this.selectedIndex = -1;
                  }
                } else {
                  // afterState 999 marks lineup editing entered from state 11, and it blocks
                  // leaving to state 1 here.
                  if (this.afterState == 999) {
                    return;
                  }
                  this.state = 1;
                  this.pendingAction = 19;
                }
              }
              else if (this.state == 7) {
                if (this.userTeam == -1)
                  this.state = -1;
                else
                  this.state = 3;
              }
              else if (this.state == 8) {
                // subMode is kept in offset before it is cleared, so the list position can be
                // restored.
                this.offset = this.subMode;
                this.subMode = 0;
                this.afterState = this.state;
                this.minIndex = 0;
                this.minCount = 3;
                this.state = 19;
                this.activePlayerSlot = -1;
                this.selectedIndex = -1;
              }
              else if (this.state == 9) {
                if (this.rightKeyLabel.compareTo(lookupText(1, 6, 13)) == 0)
                {
                  // activePlayerSlot is reused three times. It holds first the news column that names a
                  // player (-1 when there is none), then that player's id, then the player's slot
                  // in the team.
                  this.activePlayerSlot = GameState.newsTargetColumn(this.teams[this.userTeam].newsItems[this.newsIndex][0], this.teams[this.userTeam].newsItems[this.newsIndex][1]);
                  if (this.activePlayerSlot == -1) {
                    return;
                  }
                  this.activePlayerSlot = this.teams[this.userTeam].newsItems[this.newsIndex][this.activePlayerSlot];
                  this.activeTeam = this.game.teamOfPlayer(this.activePlayerSlot);
                  this.activePlayerSlot = this.game.playerIndex(this.activeTeam, this.activePlayerSlot);
                  this.state = 27;
                }
                else
                {
                  if (this.rightKeyLabel.compareTo(lookupText(0, 21, 7)) == 0)
                  {
                    // Column 7 set to 98 marks the item before the press is replayed as key -6.
                    this.teams[this.userTeam].newsItems[this.newsIndex][7] = 98;
                    // handle the item as a right soft key press
                    keyCode = -6;
                    continue;
                  }
                  if ((this.teams[this.userTeam].newsItems[this.newsIndex][0] == 14) && (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 28) && (this.teams[this.userTeam].newsItems[this.newsIndex][7] != 99))
                  {
                    return;
                  }
                  if ((this.teams[this.userTeam].newsItems[this.newsIndex][0] == 0) && ((this.teams[this.userTeam].newsItems[this.newsIndex][1] == 13) || (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 14)) && (this.teams[this.userTeam].newsItems[this.newsIndex][2] != 99))
                  {
                    return;
                  }
                  if (((this.teams[this.userTeam].newsItems[this.newsIndex][2] == 99) && (this.teams[this.userTeam].newsItems[this.newsIndex][0] == 5) && (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 16)) || ((this.teams[this.userTeam].newsItems[this.newsIndex][0] == 11) && ((this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0) || (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 28))))
                  {
                    return;
                  }
                  if ((this.teams[this.userTeam].newsItems[this.newsIndex][0] == 7) && (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0) && (this.teams[this.userTeam].newsItems[this.newsIndex][7] != 99))
                  {
                    return;
                  }
                  if ((this.teams[this.userTeam].newsItems[this.newsIndex][0] == 7) && ((this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0) || (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 1)) && (this.teams[this.userTeam].newsItems[this.newsIndex][7] != 99))
                  {
                    if (this.selectedIndex != 0) {
                      return;
                    }
                    if ((this.teams[this.userTeam].newsItems[this.newsIndex][0] == 7) && (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 1)) {
                      this.cardTeam = this.game.teamOfPlayer(this.teams[this.userTeam].newsItems[this.newsIndex][3]);
                      this.activePlayerSlot = this.game.playerIndex(this.cardTeam, this.teams[this.userTeam].newsItems[this.newsIndex][3]);
                    }
                    else
                    {
                      this.cardTeam = this.game.teamOfPlayer(this.teams[this.userTeam].newsItems[this.newsIndex][4]);
                      this.activePlayerSlot = this.game.playerIndex(this.cardTeam, this.teams[this.userTeam].newsItems[this.newsIndex][4]);
                    }
                    // Column 7 set to 99 marks the item as handled, so the checks above no longer
                    // stop it.
                    this.teams[this.userTeam].newsItems[this.newsIndex][7] = 99;
                    this.activeTeam = this.userTeam;
                    this.selectedIndex = -1;
                  }
                  else
                  {
                    if ((this.teams[this.userTeam].newsItems[this.newsIndex][0] == 7) && (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0) && (this.teams[this.userTeam].newsItems[this.newsIndex][7] == 99) && (this.teams[this.userTeam].countFreeSlots() <= 0))
                    {
                      this.pausedForTask = true;
                      repaint();
                      serviceRepaints();
                      // The field is cleared right after start(). The thread keeps running and the
                      // canvas holds no reference to it. The same pattern repeats for every worker
                      // below.
                      this.worker = new NewGameThread(this);
                      this.worker.start();
                      this.worker = null;
                      return;
                    }
                    if (this.teams[this.userTeam].countFreeSlots() <= 0) {
                      return;
                    }
                    // Both the item being left and the next one are marked.
                    this.teams[this.userTeam].markSlot(this.newsIndex, true);
                    this.newsIndex = this.teams[this.userTeam].findNextEmptySlot(this.newsIndex);
                    this.teams[this.userTeam].markSlot(this.newsIndex, true);
                    this.feeAdjust = 0;
                    this.highlightIndex = 0;
                    this.listEnded = false;
                    this.selectedIndex = -1;
                  }
                }
              }
              else if ((this.state == 11) && (this.activeTeam == this.userTeam) && (!this.matchdayOpen)) {
                this.subMode = 0;
                this.afterState = 999;
                this.minIndex = 0;
                this.minCount = 3;
                this.state = 19;
                this.activePlayerSlot = -1;
                this.selectedIndex = -1;
                this.activeTeam = this.fixtureOpponent;
              }
              else if (this.state == 10) {
                // actionType cycles 0, 2, 1, 2, 1. The first switch also resets selectedIndex to
                // 0.
                if (this.actionType < 2) {
                  this.selectedIndex = 0;
                  this.actionType = 2;
                } else {
                  this.actionType = 1;
                }
                this.columnView = 0;
              }
              else if (this.state == 24) {
                this.state = 93;
                this.selectedIndex = 0;
              }
              else if (this.state == 12) {
                if (this.activeTeam != this.userTeam)
                  return;
                this.state = 49;
                this.actionType = 0;
              }
              else if (this.state == 14) {
                this.state = 70;
                this.dialogOpen = false;
                this.selectorOpen = false;
                this.actionType = 0;
              }
              else if ((this.state >= 25) && (this.state <= 33)) {
                if (this.matchdayOpen) {
                  return;
                }
                // Screens other than 27 and 31 open action menu 71 and remember the screen in
                // afterState.
                if ((this.state != 27) && (this.state != 31)) {
                  this.afterState = this.state;
                  this.actionType = 0;
                  this.state = 71;
                }
                else if (this.activeTeam == this.userTeam) {
                  if (this.game.playerStat(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 35, this.activeTeam, 3) != 1)
                  {
                    if (this.game.playerStat(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 35, this.activeTeam, 6) == 1)
                    {
                      this.game.cancelTalks(this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot));
                    }
                    else
                    {
                      this.game.offerContract(this.activeTeam, this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot), false);
                    }
                  }
                }
                else
                {
                  this.cardTeam = this.activeTeam;
                  // When toggleShortlist returns -1, state 80 is shown and fallbackState records
                  // where to return.
                  if (toggleShortlist() == -1) {
                    this.fallbackState = this.state;
                    this.state = 80;
                    repaint();
                    return;
                  }
                }
              }
              else if (this.state == 34) {
                byte zeroAnswers = 0;
                int formChange = this.teams[this.userTeam].getForm() - this.formAtSetup;
                int fitnessChange = this.teams[this.userTeam].getStamina() - this.staminaAtSetup;
                int confidenceChange = this.teams[this.userTeam].getFitness() - this.fitnessAtSetup;
                int moraleChange = this.teams[this.userTeam].getMorale() - this.moraleAtSetup;

                // The count of answers equal to 0 is reused below as a penalty flag. With all
                // three at 0 the total change is forced to -4 instead of the sum.
                if (this.answers[0] == 0) zeroAnswers = 1;
                if (this.answers[1] == 0) zeroAnswers++;
                if (this.answers[2] == 0) zeroAnswers++;

                byte totalChange;
                if (zeroAnswers == 3)
                  totalChange = -4;
                else {
                  // The sum is narrowed to byte and wraps outside -128..127.
                  totalChange = (byte)(formChange + fitnessChange + confidenceChange + moraleChange);
                }

                // expectedResult is applied once and then reset to -1 below. A total below it
                // costs 10 form, and anything else adds 10.
                if (this.game.expectedResult != -1) {
                  if (totalChange < this.game.expectedResult) {
                    this.teams[this.userTeam].addNews(14, 21, -1, -1, -1, -1);
                    this.teams[this.userTeam].setForm(this.teams[this.userTeam].getForm() - 10);
                  }
                  else
                  {
                    this.teams[this.userTeam].addNews(14, 22, -1, -1, -1, -1);
                    this.teams[this.userTeam].setForm(this.teams[this.userTeam].getForm() + 10);
                  }
                }

                this.game.expectedResult = -1;

                // With three zero answers the penalty always applies. With two, it applies half
                // the time. With one, it applies when abs(nextInt() % 4) is 0, one time in four.
                // With none, it never applies.
                if (zeroAnswers == 3)
                  zeroAnswers = 1;
                else if (zeroAnswers == 2) {
                  if (Math.abs(this.game.random.nextInt() % 2) == 0) {
                    zeroAnswers = 1;
                  } else {
                    zeroAnswers = 0;
                  }
                }
                else if (zeroAnswers == 1) {
                  if (Math.abs(this.game.random.nextInt() % 4) == 0) {
                    zeroAnswers = 1;
                  } else {
                    zeroAnswers = 0;
                  }
                }
                if (zeroAnswers > 0)
                {
                  this.teams[this.userTeam].setMorale(this.teams[this.userTeam].getMorale() - 5);
                }

                // The news variant depends on the total band (6 or more, -1 or more, or lower) and
                // on the penalty. For example, changes of 3, 2, 1 and 0 total 6, which with no
                // penalty gives news 9/0.
                if ((totalChange >= 6) && (zeroAnswers == 0)) {
                  this.teams[this.game.userTeam].addNews(9, 0, -1, -1, -1, -1);
                }
                else if ((totalChange >= 6) && (zeroAnswers == 1)) {
                  this.teams[this.game.userTeam].addNews(9, 1, -1, -1, -1, -1);
                }
                else if ((totalChange >= -1) && (zeroAnswers == 0)) {
                  this.teams[this.game.userTeam].addNews(9, 2, -1, -1, -1, -1);
                }
                else if ((totalChange >= -1) && (zeroAnswers == 1)) {
                  this.teams[this.game.userTeam].addNews(9, 3, -1, -1, -1, -1);
                }
                else if (zeroAnswers == 0) {
                  this.teams[this.game.userTeam].addNews(9, 4, -1, -1, -1, -1);
                }
                else if (zeroAnswers == 1) {
                  this.teams[this.game.userTeam].addNews(9, 5, -1, -1, -1, -1);
                }

                // Each stat that rose adds its own news 9/6 entry, with the stat index 0..3 and
                // the gain.
                if (formChange > 0) {
                  this.teams[this.game.userTeam].addNews(9, 6, 0, formChange, -1, -1);
                }
                if (fitnessChange > 0) {
                  this.teams[this.game.userTeam].addNews(9, 6, 1, fitnessChange, -1, -1);
                }
                if (confidenceChange > 0) {
                  this.teams[this.game.userTeam].addNews(9, 6, 2, confidenceChange, -1, -1);
                }
                if (moraleChange > 0) {
                  this.teams[this.game.userTeam].addNews(9, 6, 3, moraleChange, -1, -1);
                }
                this.state = 0;
                this.nextState = 0;
                this.activeTeam = this.userTeam;

                this.pausedForTask = true;
                repaint();
                serviceRepaints();
                this.worker = new ResetThread(this);
                this.worker.start();
                this.worker = null;
                return;
              }
              else if (this.state == 35) {
                this.highlightIndex = 0;
                this.listEnded = false;
                this.state = 36;
              }
              else if (this.state == 36) {
                int category;
                // The category is the question id % 4. Category 0 reads tacticalBias[0]. Category 1
                // reads 8 plus field 9 of a random player, or of player 0 when none is picked.
                // Category 2 reads 20 plus tacticalBias[1], so a bias of 2 gives row 22. Category
                // 3 leaves row 0.
                if ((category = this.questionIds[this.selectedReporter] % 4) > 2) category = 3;

                int tableRow = 0;

                if (category == 0) {
                  tableRow = this.teams[this.userTeam].tacticalBias[0];
                }
                else if (category == 1) {
                  int randomPlayer;
                  if ((randomPlayer = this.teams[this.userTeam].pickRandomPlayer()) == -1)
                    tableRow = 8 + Integer.parseInt(this.game.getPlayerField(0, 9));
                  else
                    tableRow = 8 + Integer.parseInt(this.game.getPlayerField(randomPlayer, 9));
                }
                else if (category == 2) {
                  tableRow = 20 + this.teams[this.userTeam].tacticalBias[1];
                } else {
                  tableRow = Math.abs(this.game.random.nextInt() % 8);
                }

                byte answer = this.answers[this.selectedReporter] = this.answerChoice;
                int column = GameState.questionCategory(this.questionIds[this.selectedReporter]);
                int tableValue = Integer.parseInt(this.game.lookupTable(5, tableRow, column));
                int outcome;
                int change;
                // The outcome comes from table 6, at row tableValue and column answer. Outcome 0
                // gives -10. Outcome 1 gives -5 two times in three, because abs(nextInt() % 3) is
                // 0..2, and 0 otherwise. Outcome 2 gives 0. Anything else gives +10.
                if ((outcome = Integer.parseInt(this.game.lookupTable(6, tableValue, answer))) == 0)
                  change = -10;
                else if ((outcome == 1) && (Math.abs(this.game.random.nextInt() % 3) != 0))
                  change = -5;
                else if (outcome == 1)
                  change = 0;
                else if (outcome == 2)
                  change = 0;
                else
                  change = 10;

                this.teams[this.userTeam].applyTraining(category, change);

                // The weighted percentages are divided by 6, with truncation. For example, all
                // four at 60 gives (180+60+60+60)/6 = 60, so difficulty becomes 5.
                int rating = (3 * GameState.toPercent(this.teams[this.userTeam].getMorale(), false)
                  + GameState.toPercent(this.teams[this.userTeam].getConfidence(), false)
                  + GameState.toPercent(this.teams[this.userTeam].getForm(), false)
                  + GameState.toPercent(this.teams[this.userTeam].getFitness(), false)) / 6;
                if (rating < 40)
                  this.moodLevel = 9;
                else if (rating < 50)
                  this.moodLevel = 7;
                else if (rating < 75)
                  this.moodLevel = 5;
                else
                  this.moodLevel = 2;
                this.state = 34;
                this.selectedReporter = 0;
                this.advancePending = 1;
              }
              else if (this.state == 40) {
                this.state = 45;
              }
              else if (this.state == 42) {
                if ((this.selectedIndex == 4) && (this.game.buildName() != null) && (this.actionType == 1))
                {
                  this.listSize = this.game.searchByName(this.game.buildName());
                }
                else
                {
                  if (this.dialogOpen) {
                    return;
                  }
                  if (!areSlotsEmpty()) {
                    // Each choice v reads text entries 2v and 2v+1 of its table as a pair of
                    // numbers. For example, a choice of 2 reads entries 4 and 5. parseInt throws
                    // NumberFormatException on text that is not numeric.
                    this.listSize = this.game.searchPlayers(this.filterChoices[0], this.filterChoices[1], Integer.parseInt(lookupText(5, 23, this.filterChoices[3] << 1)), Integer.parseInt(lookupText(5, 23, (this.filterChoices[3] << 1) + 1)), Integer.parseInt(lookupText(5, 22, this.filterChoices[2] << 1)), Integer.parseInt(lookupText(5, 22, (this.filterChoices[2] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.filterChoices[4] << 1)), Integer.parseInt(lookupText(5, 24, (this.filterChoices[4] << 1) + 1)), this.filterChoices[5], Integer.parseInt(lookupText(5, 24, this.filterChoices[6] << 1)), Integer.parseInt(lookupText(5, 24, (this.filterChoices[6] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.filterChoices[7] << 1)), Integer.parseInt(lookupText(5, 24, (this.filterChoices[7] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.filterChoices[8] << 1)), Integer.parseInt(lookupText(5, 24, (this.filterChoices[8] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.filterChoices[9] << 1)), Integer.parseInt(lookupText(5, 24, (this.filterChoices[9] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.filterChoices[10] << 1)), Integer.parseInt(lookupText(5, 24, (this.filterChoices[10] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.filterChoices[11] << 1)), Integer.parseInt(lookupText(5, 24, (this.filterChoices[11] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.filterChoices[12] << 1)), Integer.parseInt(lookupText(5, 24, (this.filterChoices[12] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.filterChoices[13] << 1)), Integer.parseInt(lookupText(5, 24, (this.filterChoices[13] << 1) + 1)), this.filterChoices[14]);
                  }
                  else
                  {
                    // The basic team uses only choices 0 to 5 and 14.
                    this.listSize = this.game.searchPlayersBasic(this.filterChoices[0], this.filterChoices[1], Integer.parseInt(lookupText(5, 23, this.filterChoices[3] << 1)), Integer.parseInt(lookupText(5, 23, (this.filterChoices[3] << 1) + 1)), Integer.parseInt(lookupText(5, 22, this.filterChoices[2] << 1)), Integer.parseInt(lookupText(5, 22, (this.filterChoices[2] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.filterChoices[4] << 1)), Integer.parseInt(lookupText(5, 24, (this.filterChoices[4] << 1) + 1)), this.filterChoices[5], this.filterChoices[14]);
                  }
                }

                this.dialogOpen = false;
                this.state = 46;
                this.screenDrawn = false;
                this.selectedIndex = -1;
                this.subMode = 0;
              }
              else if ((this.state != 41) && (this.state != 43) && (this.state != 44) && (this.state != 45) && (this.state != 46) && (this.state != 56) && (this.state != 91))
              {
                if (this.state == 49) {
                  this.game.setTeamOption(this.userTeam, this.actionType);
                  if (this.nextState == 9)
                    this.state = 9;
                  else
                    this.state = 12;
                }
                else if (this.state == 50) {
                  // In state 50 the first press starts the service thread. Later presses enter
                  // manual mode while the match runs without a tactics call. After the match ends,
                  // a press shows subMode 3, and the next one moves on to round screen 92.
                  if (!this.kickedOff) {
                    this.kickedOff = true;
                    this.pitchPrepared = false;
                    this.worker = new ServiceThread(this);
                    this.worker.start();
                    this.worker = null;
                  }
                  else if ((this.matchState.finished == 0) && (!this.matchState.callTactics)) {
                    this.matchState.manualMode = true;
                  }
                  else if (this.matchState.finished == 1) {
                    if (this.subMode == 3) {
                      this.pageIndex = stepDivision(this.game.leagueIndex, 2);
                      this.state = 92;
                      this.matchdayOpen = true;
                      this.keepSelectedEntry = true;
                      this.fixtureScroll = 0;
                      this.kickedOff = false;
                      this.afterState = -1;
                      this.subMode = 0;
                    }
                    else
                    {
                      this.subMode = 3;
                    }
                  }
                }
                else if (this.state == 55) {
                  this.state = 81;
                }
                else if (this.state == 60) {
                  this.selectedIndex = 0;
                  this.state = 90;
                }
                else if ((this.state != 61) && (this.state != 65) && (this.state != 4)) {
                  // Offers screen 67 opens only on days where currentDay % 7 is 1 and the day lies
                  // between 28 and 307, for example day 29 or day 36. Without those conditions
                  // state 68 falls to the end of the chain and the key is ignored with no repaint.
                  if ((this.state == 68) && (this.game.weeklyRequest == -1) && (this.game.attemptsLeft > 0) && (this.game.currentDay % 7 == 1) && (this.game.currentDay > 27) && (this.game.currentDay < 308))
                  {
                    this.state = 67;
                  }
                  else if (this.state == 67) {
                    this.state = 68;
                  }
                  else if (this.state == 70) {
                    this.selectorOpen = (!this.selectorOpen);
                    this.highlightIndex = 0;
                  }
                  else if (this.state == 71) {
                    this.cursor = this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot);

                    if (this.activeTeam == this.userTeam) {
                      if (this.actionType == 1) {
                        // On the player's own team, action 1 toggles the transfer listing. Action
                        // 4 handles the contract. Any other action shows state 100.
                        if (this.game.isListed(this.cursor)) {
                          this.game.unlist(this.cursor);
                        } else {
                          this.game.listPlayer(this.cursor);
                          this.game.cancelTalks(this.cursor);
                          this.game.notifyListing(this.cursor);
                        }
                      } else {
                        if (this.actionType != 4) {
                          this.state = 100;
                          repaint();
                          return;
                        }
                        if (this.game.playerStat(this.cursor, 35, this.activeTeam, 3) == 1)
                        {
                          this.teams[this.userTeam].addNews(14, 11, this.cursor, -1, -1, -1);
                        } else if (this.game.playerStat(this.cursor, 35, this.activeTeam, 6) == 1)
                        {
                          this.game.cancelTalks(this.cursor);
                        }
                        else {
                          this.game.offerContract(this.activeTeam, this.cursor, false);
                        }
                      }
                    }
                    else
                    {
                      if (this.actionType != 0) {
                        if (this.actionType == 2) {
                          this.cardTeam = this.activeTeam;
                          int freeSlot = this.game.findFreeSlot(this.userTeam, this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot));
                          // When there is no existing offer and no free slot, the move goes to
                          // negotiation state 55 and the player and team are saved for it.
                          // Otherwise the offer is made directly.
                          if ((this.game.findExistingOffer(this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.userTeam) == -1) && (freeSlot == -1))
                          {
                            this.offerOrigin = this.afterState;
                            this.offerItem = this.activePlayerSlot;
                            this.offerTeam = this.cardTeam;
                            this.state = 55;
                            this.selectedIndex = 0;
                            this.feeAdjust = 0;
                            this.sellOnPercent = 0;
                            this.baseCost = 0;
                            this.rowIndex = -999;
                            this.swapPlayer = -1;
                            this.highlightIndex = 0;
                            this.pendingAction = -9;
                            repaint();
                            return;
                          }
                          this.game.withdrawOffer(this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.userTeam, this.cardTeam, freeSlot);
                          this.state = this.afterState;
                          this.selectedIndex = 0;
                          this.swapPlayer = -1;
                          this.feeAdjust = 0;
                          this.rowIndex = -999;
                          this.baseCost = 0;
                          this.highlightIndex = 0;
                          this.listEnded = false;
                          this.sellOnPercent = 0;
                          repaint();
                          return;
                        }
                        this.state = 100;
                        repaint();
                        return;
                      }
                      this.cardTeam = this.activeTeam;
                      if (toggleShortlist() == -1) {
                        this.fallbackState = this.state;
                        this.state = 80;
                        repaint();
                        return;
                      }
                    }
                    this.state = this.afterState;
                  }
                  else if (this.state == 76) {
                    this.state = 102;
                  }
                  else if (this.state == 102) {
                    this.state = 75;
                    this.actionType = 0;
                    this.selectedIndex = 0;
                  }
                  else if (this.state == 77) {
                    if (this.totalRows > 0)
                    {
                      // A deal is opened only when it belongs to the active deal team. While
                      // another deal is active the key is ignored with no repaint. Deals owned by
                      // the player are not opened.
                      if (this.game.activeDealTeam == this.game.dealList[this.selectedIndex][0]) {
                        this.state = 84;
                      }
                      else {
                        if (this.game.activeDealTeam > -1)
                          return;
                        if (this.game.dealList[this.selectedIndex][0] != this.userTeam)
                          this.state = 82;
                      }
                    }
                  } else if ((this.state != 82) && (this.state != 84)) {
                    if (this.state == 83) {
                      this.state = 9;
                      this.game.activeDealTeam = -1;
                      this.game.activeDealPlayer = -1;
                    }
                    else if (this.state == 81) {
                      this.state = 55;
                    }
                    else {
                      if (this.state == 92) {
                        if (this.keepSelectedEntry) {
                          this.currentEntry = this.selectedEntry;
                        } else {
                          this.currentEntry = competitionOn(this.game.currentDay, this.game.leagueIndex);
                          this.selectedEntry = this.currentEntry;
                        }
                        // lastRound is the last slot of the current block. For example,
                        // offsetOf(index) 8 with step 4 gives slot 11. The -1 checks below pick
                        // the thread by matchType.
                        int lastRound = this.currentEntry.offsetOf(this.currentEntry.index) + this.currentEntry.step - 1;

                        if ((this.currentEntry.slots[lastRound][0][2] == -1) && (this.game.matchType == 1)) {
                          this.pausedForTask = true;
                          repaint();
                          serviceRepaints();
                          this.worker = new StartThread(this);
                          this.worker.start();
                          this.worker = null;
                          return;
                        }
                        if ((this.currentEntry.slots[lastRound][0][2] == -1) && (this.game.matchType == 2)) {
                          this.pausedForTask = true;
                          this.onlineMode = true;
                          this.displayText = lookupText(0, 14, 4);
                          repaint();
                          serviceRepaints();
                          this.worker = new RefreshThread(this);
                          this.worker.start();
                          this.worker = null;
                          return;
                        }
                        if (this.currentEntry.slots[lastRound][0][2] != -1) {
                          this.pausedForTask = true;
                          this.onlineMode = false;
                          repaint();
                          serviceRepaints();
                          this.subMode = 0;
                          resetColors();
                          this.worker = new GameResetThread(this);
                          this.worker.start();
                          this.worker = null;
                          return;
                        }
                        // This is reached only when that slot is -1 and matchType is neither 1 nor
                        // 2. pausedForTask is not set on this path.
                        this.onlineMode = true;
                        this.displayText = lookupText(0, 14, 4);
                        repaint();
                        serviceRepaints();
                        this.worker = new GameStartThread(this);
                        this.worker.start();
                        this.worker = null;
                        return;
                      }
                      if (this.state == 94) {
                        undoMoves();
                        this.subMode = -1;
                        this.state = 19;
                      }
                      else if (this.state == 95) {
                        this.currentEntry = competitionOn(this.game.currentDay, this.game.leagueIndex);
                        this.pageIndex = stepDivision(this.game.leagueIndex, 2);

                        // lineupCheck -1, -2 or any positive value keeps the screen as it is. With -3
                        // no new attempt is made and the last rowIndex decides.
                        if ((this.lineupCheck == -1) || (this.lineupCheck == -2) || (this.lineupCheck > 0)) {
                          return;
                        }
                        if (this.lineupCheck != -3) {
                          this.rowIndex = this.game.prepareMatch(this.userTeam, true);
                        }

                        // A result below -3 is retried with false. A nonzero retry result stays on
                        // screen 95 with the new code.
                        if (this.rowIndex < -3) {
                          this.rowIndex = this.game.prepareMatch(this.userTeam, false);
                          if (this.rowIndex != 0) {
                            this.lineupCheck = this.rowIndex;
                            repaint();
                            return;
                          }
                          this.state = 92;
                          this.fixtureScroll = 0;
                          this.lineupCheck = 0;
                          this.matchdayOpen = true;
                          this.subMode = 0;
                        }
                        else
                        {
                          this.state = 92;
                          this.fixtureScroll = 0;
                          this.matchdayOpen = true;
                          this.subMode = 0;
                          this.lineupCheck = 0;
                        }
                      }
                      else if (this.state == 96) {
                        // animating is set and the screen painted before the wait on the event
                        // thread. The app is then destroyed.
                        this.animating = true;
                        repaint();
                        serviceRepaints();
                        sleepFrame(3000);
                        this.midlet.destroyApp(true);
                      }
                      else if (this.state == 98) {
                        this.animating = true;
                        repaint();
                        serviceRepaints();
                        sleepFrame(3000);
                        this.midlet.destroyApp(true);
                      } else {
                        // Any state not matched above ignores the key and skips the repaint.
                        if (this.state != 100) {
                          return;
                        }
                        this.state = this.afterState;
                      }
                    }
                  } else {
                    this.state = 77;
                  }
                }
                else {
                  this.nextState = this.state;
                  this.subMode = 0;
                  this.state = 72;
                }
              }
              else
              {
                if (this.selectedIndex == -1) {
                  if (this.columnView < 2)
                    this.columnView += 1;
                  else
                    this.columnView = 0;
                  // In state 91 columnView cycles 0, 1 and back to 0. Elsewhere it cycles
                  // through 0, 1 and 2.
                  if ((this.state == 91) && (this.columnView == 2)) {
                    this.columnView = 0;
                  }
                } else if (this.cardTeam < this.game.homeTeamCount) {
                  if (this.columnView < 2)
                    this.columnView += 1;
                  else
                    this.columnView = 0;
                  if ((this.state == 91) && (this.columnView == 2)) {
                    this.columnView = 0;
                  }
                }
                else
                {
                  this.nextState = this.state;
                  int freeSlot = this.game.findFreeSlot(this.userTeam, this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot));
                  if ((this.game.findExistingOffer(this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.userTeam) == -1) && (freeSlot == -1))
                  {
                    // States 41 and 43 to 46 are remembered as the state to return to. Others
                    // return to afterState.
                    if ((this.state != 41) && (this.state != 43) && (this.state != 44) && (this.state != 45) && (this.state != 46))
                      this.offerOrigin = this.afterState;
                    else {
                      this.offerOrigin = this.state;
                    }
                    // the bid screen reads the seller from activeTeam unless it returns to 90 or 43 to 46
                    this.activeTeam = this.cardTeam;
                    this.state = 55;
                    this.selectedIndex = 0;
                    this.rowIndex = -999;
                    this.baseCost = 0;
                    this.swapPlayer = -1;
                    this.feeAdjust = 0;
                    this.highlightIndex = 0;
                    this.listEnded = false;
                    this.sellOnPercent = 0;
                  }
                  else
                  {
                    this.game.withdrawOffer(this.teams[this.cardTeam].getPlayerId(this.activePlayerSlot), this.userTeam, this.cardTeam, freeSlot);
                  }
                }

                if ((this.state == 43) || (this.state == 44)) {
                  this.activeTeam = this.categoryIndex;
                  this.startOverride = this.savedIndex;
                }
              }
            }
            else
            {
              if (this.state != 64)
                this.selectedIndex = -1;
              if (this.game.groupSizes[this.pageIndex] > 12) {
                // Tables larger than 12 rows page through tableHalf from 0 to size/10 - 1. For
                // example, 20 rows cycles 0, 1, 0 and 30 rows cycles 0, 1, 2.
                if (this.tableHalf < this.game.groupSizes[this.pageIndex] / 10 - 1)
                  this.tableHalf += 1;
                else {
                  this.tableHalf = 0;
                }
              }
            }
          }
          else
          {
            this.state = 20;
          }
        }
        repaint();
        return;
      }

      // Unlike KEY_POUND, closing the summary with this key leaves overlayPending set.
      if (keyCode == -6) {
        if (this.shortcutMenuOpen) {
          this.shortcutMenuOpen = (!this.shortcutMenuOpen);
          this.overlayPending = true;
          this.menuCursor = 0;
          if ((this.state == 43) || (this.state == 44)) {
            this.activeTeam = this.categoryIndex;
            this.startOverride = this.savedIndex;
          } else if (this.state == 48) {
            this.offersDrawn = 0;
          }
          this.stageTitle = "";
          this.middleKeyLabel = "";
          repaint();
          return;
        }
        // Open dialogs block this key except in states 24 and 42.
        if ((this.dialogOpen) && (this.state != 24) && (this.state != 42)) {
          return;
        }
        processState();
        return;
      }
      switch (getGameAction(keyCode)) {
      case Canvas.UP:
        if ((this.scrollMode) && (this.state != -6)) {
          this.highlightIndex -= 1;
          if (this.highlightIndex < 0) {
            this.highlightIndex = 0;
          }
          repaint();
          return;
        }
        if (this.shortcutMenuOpen) {
          // The summary cursor wraps over entries 0 to 5.
          if (this.menuCursor > 0) {
            this.menuCursor -= 1;
          }
          else {
            this.menuCursor = 5;
          }
          repaint();
          return;
        }
        if (((this.state >= -1) && (this.state <= 4)) || (this.state == 40) || (this.state == 47) || (this.state == 60) || (this.state == 61) || (this.state == 62) || (this.state == 63) || (this.state == 66) || (this.state == 75))
        {
          // handleAction and processKey take different codes for the same direction. UP is 3 for
          // the first and 4 for the second.
          handleAction(3);
          return;
        }
        processKey(4);
        return;
      case Canvas.LEFT:
        if (this.scrollMode) return;
        // Text entry applies in state -3, and in state 42 with row 4 selected, the dialog open and
        // actionType 1, the same test used before the loop exits to typeKey.
        if ((this.state != -3) && ((this.state != 42) || (this.selectedIndex != 4) || (!this.dialogOpen) || (this.actionType != 1)))
        {
          handleKey(6);
          return;
        }
        this.entryCursor -= 1;
        if (this.entryCursor < 0) {
          this.entryCursor = 0;
        }
        this.multiTapKey = -1;
        repaint();
        return;
      case Canvas.RIGHT:
        if (this.scrollMode) return;
        if ((this.state != -3) && ((this.state != 42) || (this.selectedIndex != 4) || (!this.dialogOpen) || (this.actionType != 1)))
        {
          handleKey(5);
          break;
        }
        this.entryCursor += 1;
        if (this.entryCursor >= 15) {
          this.entryCursor = 14;
        }
        this.multiTapKey = -1;
        repaint();
        return;
      case Canvas.DOWN:
        // Scrolling down has no upper bound here and does not move while listEnded is set.
        if ((this.scrollMode) && (this.state != -6)) {
          if (!this.listEnded) {
            this.highlightIndex += 1;
          }
          repaint();
          return;
        }
        if (this.shortcutMenuOpen)
        {
          if (this.menuCursor < 5)
          {
            this.menuCursor += 1;
          }
          else
          {
            this.menuCursor = 0;
          }
          repaint();
          return;
        }
        if (((this.state >= -1) && (this.state <= 4)) || (this.state == 40) || (this.state == 47) || (this.state == 60) || (this.state == 61) || (this.state == 62) || (this.state == 63) || (this.state == 66) || (this.state == 75))
        {
          handleAction(4);
          return;
        }
        processKey(3);
        return;
      case Canvas.FIRE:
        // Each summary entry opens its screen. The summary then closes with the player's team
        // active and the dialog closed.
        if (this.shortcutMenuOpen) {
          this.subMode = 0;
          if (this.menuCursor == 0) {
            this.state = 0;
            this.selectedIndex = -1;
            this.state = 0;
            this.nextState = 0;
            this.pendingAction = 0;
          } else if (this.menuCursor == 1) {
            this.pageIndex = this.game.leagueIndex;
            this.selectedIndex = -1;
            this.state = 64;
            this.game.sortTable(0, this.pageIndex);
          } else if (this.menuCursor == 2) {
            this.selectedIndex = -1;
            this.state = 10;
            this.actionType = 0;
            this.dialogOpen = false;
            this.subMode = 0;
            this.columnView = 0;
          } else if (this.menuCursor == 3) {
            this.state = 11;
            this.pageIndex = this.game.leagueIndex;
            this.pendingAction = 0;
            this.afterState = 0;
            this.nextState = 0;
            // atFirstMatch is only ever set here, once cup round 0 has no matches left.
            if (this.game.cup.rounds[0].matchesLeft <= 0) {
              this.atFirstMatch = true;
            }
            this.atLastMatch = false;
          } else if (this.menuCursor == 4) {
            this.nextState = 0;
            this.afterState = 8;
            this.minIndex = 0;
            this.minCount = 3;
            this.state = 19;
            this.activePlayerSlot = -1;
            this.selectedIndex = -1;
          } else if (this.menuCursor == 5) {
            this.state = 40;
          }
          this.dialogOpen = false;
          this.activeTeam = this.userTeam;
          this.shortcutMenuOpen = false;
          repaint();
          return;
        }

        if (((this.state >= -1) && (this.state <= 4)) || (this.state == 40) || (this.state == 47) || (this.state == 60) || (this.state == 61) || (this.state == 62) || (this.state == 66) || (this.state == 63) || (this.state == 75))
        {
          handleAction(2);
          return;
        }
        if ((this.state != -3) && ((this.state != 42) || (this.selectedIndex != 4) || (!this.dialogOpen) || (this.actionType != 1)))
        {
          if (this.state == -8) {
            this.selectorOpen = (!this.selectorOpen);
            this.highlightIndex = 0;
            repaint();
            return;
          }
          if ((this.state != 8) && (this.state != 10)) {
            if (this.state == 9) {
              if (this.middleKeyLabel.compareTo(lookupText(1, 6, 13)) == 0)
              {
                this.activePlayerSlot = GameState.newsTargetColumn(this.teams[this.userTeam].newsItems[this.newsIndex][0], this.teams[this.userTeam].newsItems[this.newsIndex][1]);
                if (this.activePlayerSlot == -1) {
                  return;
                }
                this.activePlayerSlot = this.teams[this.userTeam].newsItems[this.newsIndex][this.activePlayerSlot];
                this.activeTeam = this.game.teamOfPlayer(this.activePlayerSlot);
                this.activePlayerSlot = this.game.playerIndex(this.activeTeam, this.activePlayerSlot);
                this.state = 27;
                repaint();
                return;
              }
              if ((this.teams[this.userTeam].newsItems[this.newsIndex][0] == 7) && (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 12))
              {
                return;
              }
              if (((this.teams[this.userTeam].newsItems[this.newsIndex][2] == 99) && (this.teams[this.userTeam].newsItems[this.newsIndex][0] == 5) && (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 16)) || ((this.teams[this.userTeam].newsItems[this.newsIndex][0] == 11) && ((this.teams[this.userTeam].newsItems[this.newsIndex][1] == 0) || (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 28))))
              {
                // This news item switches to scrolling and final screen 98, where the key handler
                // exits the app.
                this.scrollMode = true;
                this.state = 98;
                repaint();
                return;
              }
              if ((this.teams[this.userTeam].newsItems[this.newsIndex][1] == 9) && (this.teams[this.userTeam].newsItems[this.newsIndex][0] == 5)) {
                this.state = 19;
                this.nextState = 9;
                this.activePlayerSlot = -1;
                this.selectedIndex = 0;
                this.subMode = 0;
                this.pageIndex = this.game.leagueIndex;
                this.bestElevens[this.pageIndex] = this.game.getLeaguePlayers(this.pageIndex);
                repaint();
                serviceRepaints();
                return;
              }
              if ((this.teams[this.userTeam].newsItems[this.newsIndex][0] == 0) &&
                ((this.teams[this.userTeam].newsItems[this.newsIndex][1] == 13) || (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 14)) && (this.teams[this.userTeam].newsItems[this.newsIndex][2] != 99))
              {
                this.state = -10;
                showSavedPicks();
                if ((this.firstPick < 0) || (this.secondPick < 0)) {
                  this.firstPick = 0;
                  this.secondPick = 1;
                }
                this.nextState = 9;
                this.activeTeam = this.game.userTeam;
                // Column 2 set to 99 stops this item from reopening setup state -10.
                this.teams[this.userTeam].newsItems[this.newsIndex][2] = 99;
                this.useTopSlot = true;
                repaint();
                return;
              }
              break;
            }
            if (this.state == 13) {
              if (!this.game.isTeamEditable(this.activeTeam)) {
                return;
              }
              if (this.activeTeam != this.userTeam) {
                return;
              }
              this.state = 79;
              this.subMode = 0;
              repaint();
              return;
            }
            if (this.state == 64) {
              if (this.selectedIndex != -1) {
                this.nextState = this.state;
                this.state = 8;
                this.actionType = 0;
                if (this.tableHalf == 0) {
                  this.activeTeam = this.game.tableOrder[this.selectedIndex];
                }
                else {
                  // Any nonzero tableHalf reads the second half. With 20 teams, tableHalf 1 and
                  // row 3 read standings[13].
                  this.activeTeam = this.game.tableOrder[(this.selectedIndex + this.game.groupSizes[this.pageIndex] / 2)];
                }
                this.offset = this.subMode;
                this.focusRow = this.selectedIndex;
                this.subMode = 0;
                this.selectedIndex = -1;
                repaint();
                return;
              }
              break;
            }
            if (this.state == 20) {
              if (this.middleKeyLabel.compareTo("") != 0) {
                this.nextState = this.state;
                this.state = -11;
                repaint();
                return;
              }
              break;
            }
            if (this.state == 16) {
              if (this.selectedIndex != -1)
              {
                this.state = 29;
                this.focusCol = this.selectedIndex;
                // Stats rows here page by 10. For example, tableHalf 1 and row 2 read column 12.
                // rankings[3] holds the team and rankings[4] the player.
                this.activeTeam = this.game.rankings[3][(this.selectedIndex + this.tableHalf * 10)];
                this.activePlayerSlot = this.game.playerIndex(this.game.rankings[3][(this.selectedIndex + this.tableHalf * 10)], this.game.rankings[4][(this.selectedIndex + this.tableHalf * 10)]);
                repaint();
                return;
              }
              break;
            }
            if (this.state == 17) {
              if (this.selectedIndex != -1) {
                this.state = 8;
                this.actionType = 0;
                this.nextState = 17;
                this.focusRow = this.selectedIndex;
                // This table pages by half the league size. With 18 teams, tableHalf 1 and row 2
                // read column 11.
                this.activeTeam = this.game.rankings[3][(this.selectedIndex + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2))];
                this.selectedIndex = -1;
                this.offset = this.subMode;
                this.subMode = 0;
                this.columnView = 0;
                repaint();
                return;
              }
              break;
            }
            if (this.state == 18) {
              if (this.selectedIndex != -1) {
                this.state = 14;
                this.afterState = 18;
                this.activeTeam = this.game.rankings[3][(this.selectedIndex + this.tableHalf * (this.game.groupSizes[this.pageIndex] / 2))];
                repaint();
                return;
              }
              break;
            }
            // In state 19 the usual lineup editing applies, unless the list is the best eleven,
            // opened from the news or the league menu (nextState 9 or 61) on its first row,
            // outside a match. There FIRE opens the chosen league player instead.
            if (this.state == 19) {
              if (((this.nextState != 9) && (this.nextState != 61)) || (this.afterState == 50) || (this.selectedIndex == -1))
              {
                if (this.subMode == -1) {
                  if (this.selectedIndex == -1) {
                    if (this.columnView < 2)
                      this.columnView += 1;
                    else
                      this.columnView = 0;
                  }
                  else if (this.activePlayerSlot == -1) {
                    this.activePlayerSlot = this.selectedIndex;
                    this.selectedIndex = this.matchState.findPlayerSlot(-1, 11, false, false, false);
                  }
                  else if (this.activePlayerSlot == this.selectedIndex) {
                    this.activePlayerSlot = -1;
                  }
                  else {
                    swapSlots(this.activePlayerSlot, this.selectedIndex, true, false);
                    this.activePlayerSlot = -1;
                    this.selectedIndex = -1;
                  }
                }
                else if ((this.subMode == 0) && (this.activeTeam == this.userTeam) && (!this.matchdayOpen)) {
                  if (this.selectedIndex != -1) {
                    if (this.activePlayerSlot == -1) {
                      this.activePlayerSlot = this.selectedIndex;
                    }
                    else if (this.activePlayerSlot == this.selectedIndex) {
                      this.activePlayerSlot = -1;
                    }
                    else {
                      // During a match (afterState 50) the swap works on pitchPlayers column 5 of
                      // rows offerItem and focusCol, not on activePlayerSlot and selectedIndex. Column 8
                      // is exchanged too when both values are among 2, 5, 8, 11 and 14, each 2
                      // above a multiple of 3.
                      if (this.afterState == 50) {
                        short position = this.matchState.pitchPlayers[this.matchState.humanSide][this.offerItem][MatchEngine.ROLE];
                        this.matchState.pitchPlayers[this.matchState.humanSide][this.offerItem][MatchEngine.ROLE] = this.matchState.pitchPlayers[this.matchState.humanSide][this.focusCol][MatchEngine.ROLE];
                        this.matchState.pitchPlayers[this.matchState.humanSide][this.focusCol][MatchEngine.ROLE] = (byte)position;
                        if (((position == 14) || (position == 11) || (position == 8) || (position == 5) || (position == 2))
                          && ((this.matchState.pitchPlayers[this.matchState.humanSide][this.offerItem][MatchEngine.ROLE] == 14)
                          || (this.matchState.pitchPlayers[this.matchState.humanSide][this.offerItem][MatchEngine.ROLE] == 11)
                          || (this.matchState.pitchPlayers[this.matchState.humanSide][this.offerItem][MatchEngine.ROLE] == 8)
                          || (this.matchState.pitchPlayers[this.matchState.humanSide][this.offerItem][MatchEngine.ROLE] == 5)
                          || (this.matchState.pitchPlayers[this.matchState.humanSide][this.offerItem][MatchEngine.ROLE] == 2))) {
                          short extra = this.matchState.pitchPlayers[this.matchState.humanSide][this.offerItem][MatchEngine.ORDER];
                          this.matchState.pitchPlayers[this.matchState.humanSide][this.offerItem][MatchEngine.ORDER] = this.matchState.pitchPlayers[this.matchState.humanSide][this.focusCol][MatchEngine.ORDER];
                          this.matchState.pitchPlayers[this.matchState.humanSide][this.focusCol][MatchEngine.ORDER] = (byte)extra;
                        }
                      }
                      else {
                        short swapped = this.teams[this.activeTeam].squadOrder[this.activePlayerSlot];
                        this.teams[this.activeTeam].squadOrder[this.activePlayerSlot] = this.teams[this.activeTeam].squadOrder[this.selectedIndex];
                        this.teams[this.activeTeam].squadOrder[this.selectedIndex] = swapped;
                      }
                      this.activePlayerSlot = -1;
                      this.selectedIndex = -1;
                    }
                  }
                  else if ((this.selectedIndex == -1) && (this.afterState != 50)) {
                    int hasPlayer = 0;
                    for (int i = 0; i < this.matchState.squadSize; i++) {
                      if (this.teams[this.activeTeam].squadOrder[i] != -1) {
                        hasPlayer = 1;
                        // Setting i to 100 stops the scan at the first filled slot, as long as
                        // squadSize is no more than 101. Any filled slot clears the lineup. An
                        // empty lineup is auto-selected instead.
                        i = 100;
                      }
                    }
                    if (hasPlayer == 0) {
                      this.teams[this.activeTeam].pickSquad(false);
                    } else {
                      this.teams[this.activeTeam].clearSquadOrder();
                    }
                  }
                }
              } else {
                // A -1 in the first entry marks an empty league player list.
                if (this.bestElevens[this.pageIndex][0][0] == -1) {
                  return;
                }
                int slot = this.pageIndex;
                this.state = 31;
                // Entry [1] holds the team and entry [0] the player id.
                this.activeTeam = this.bestElevens[slot][this.selectedIndex][1];
                this.activePlayerSlot = this.game.playerIndex(this.activeTeam, this.bestElevens[slot][this.selectedIndex][0]);
                this.focusCol = this.selectedIndex;
                repaint();
              }
              repaint();
              return;
            }
            if ((this.state != 24) && (this.state != 93)) {
              if (this.state == 42) {
                this.dialogOpen = (!this.dialogOpen);
                repaint();
                return;
              }
              if ((this.state != 43) && (this.state != 41) && (this.state != 44) && (this.state != 46)) {
                if (this.state == 45) {
                  if (this.selectedIndex != -1) {
                    // A league team opens player view 30. Any other team adds the player to the
                    // squad.
                    if ((this.cardTeam < this.game.homeTeamCount) && (this.cardTeam >= 0)) {
                      this.nextState = this.state;
                      this.focusCol = this.selectedIndex;
                      this.state = 30;
                      repaint();
                      return;
                    }
                    toggleShortlist();
                    this.selectedIndex = -1;
                    repaint();
                    return;
                  }
                  return;
                }
                if (this.state == 50) {
                  // page alternates between 0 and 1.
                  if (this.subMode == 3) {
                    if (this.page == 0) this.page = 1;
                    else this.page = 0;
                    repaint();
                    return;
                  }
                  break;
                }
                if (this.state == 55) {
                  // Negotiation works only while sellerTeam and buyerTeam are below
                  // game.homeTeamCount. Row 0 opens the player, row 3 picks a swap player, and
                  // row 4 restores the linked offer.
                  if ((this.sellerTeam < this.game.homeTeamCount) && (this.buyerTeam < this.game.homeTeamCount)) {
                    if (this.selectedIndex == 0) {
                      if (this.offerOrigin == 9) {
                        // For news-based offers the player comes from the news item. Otherwise it
                        // is the id held in cursor.
                        this.activePlayerSlot = GameState.newsTargetColumn(this.teams[this.userTeam].newsItems[this.newsIndex][0], this.teams[this.userTeam].newsItems[this.newsIndex][1]);
                      }
                      else {
                        this.activePlayerSlot = this.cursor;
                      }
                      if (this.activePlayerSlot == -1) {
                        return;
                      }
                      if (this.offerOrigin == 9) {
                        this.activePlayerSlot = this.teams[this.userTeam].newsItems[this.newsIndex][this.activePlayerSlot];
                      }
                      this.activeTeam = this.game.teamOfPlayer(this.activePlayerSlot);
                      this.activePlayerSlot = this.game.playerIndex(this.activeTeam, this.activePlayerSlot);
                      this.state = 27;
                      this.nextState = 55;
                    }
                    else if (this.selectedIndex == 3) {
                      this.state = 56;
                      this.columnView = 0;
                      this.subMode = 0;
                      this.selectedIndex = -1;
                      this.actionType = -2;
                    }
                    else if (this.selectedIndex == 4) {
                      this.feeAdjust = 0;
                      this.swapPlayer = this.initialSwapPlayer;
                      this.sellOnPercent = this.initialSellOnPercent;
                      this.selectedIndex = 0;
                      this.rowIndex = -999;
                    }
                    repaint();
                    return;
                  }
                  return;
                }
                if (this.state == 56) {
                  if (this.selectedIndex != -1) {
                    // Choosing the same row again clears the choice. A different row is ignored
                    // while one is already chosen.
                    if (this.swapPlayer == this.activePlayerSlot) {
                      this.swapPlayer = -1;
                    }
                    else {
                      if (this.swapPlayer != -1) {
                        return;
                      }
                      this.swapPlayer = this.activePlayerSlot;
                      this.state = 55;
                      this.activePlayerSlot = this.offerItem;
                      this.activeTeam = this.offerTeam;
                      this.cardTeam = this.offerTeam;
                      this.cursor = this.teams[this.activeTeam].getPlayerId(this.activePlayerSlot);
                      this.selectedIndex = 0;
                    }

                    if (this.offerOrigin == 9) {
                      // News-based offers store the price in units of 10000, in column 4 for type
                      // 7/1 and in column 3 otherwise. So a stored 45 becomes 450000.
                      if ((this.teams[this.userTeam].newsItems[this.newsIndex][0] == 7) && (this.teams[this.userTeam].newsItems[this.newsIndex][1] == 1))
                        this.baseCost = this.teams[this.userTeam].newsItems[this.newsIndex][4] * 10000;
                      else {
                        this.baseCost = this.teams[this.userTeam].newsItems[this.newsIndex][3] * 10000;
                      }
                    }
                    else {
                      this.baseCost = this.game.playerStat(this.cursor, 31, this.activeTeam, -1);
                    }

                    // The price is rebuilt both when a swap player is chosen and when the choice
                    // is cleared. A chosen player other than initialSwapPlayer takes feeAdjust into the
                    // price, then subtracts the swap player's value, floored at 0. For example,
                    // 500000 + 20000 - 300000 gives 220000, while a swap value of 600000 gives 0.
                    if (this.swapPlayer != this.initialSwapPlayer) {
                      int swapValue = this.game.playerStat(this.teams[this.buyerTeam].getPlayerId(this.swapPlayer), 31, this.buyerTeam, -1);
                      this.baseCost += this.feeAdjust;
                      this.feeAdjust = 0;
                      if (this.baseCost - swapValue < 0) {
                        this.baseCost = 0;
                      }
                      else {
                        this.baseCost -= swapValue;
                      }
                    }
                    repaint();
                    return;
                  }
                  return;
                }
                if (this.state == 90) {
                  this.state = 91;
                  this.active = false;
                  this.offerTeam = this.selectedIndex;
                  this.focusRow = this.selectedIndex;
                  this.selectedIndex = -1;
                  this.afterState = 90;
                  repaint();
                  return;
                }
                if (this.state == 91) {
                  if (this.selectedIndex == -1) {
                    return;
                  }
                  if ((this.cardTeam < this.game.homeTeamCount) && (this.cardTeam >= 0)) {
                    this.nextState = this.state;
                    this.focusCol = this.selectedIndex;
                    this.state = 30;
                    repaint();
                    return;
                  }
                  if (toggleShortlist() == -1) {
                    this.fallbackState = this.state;
                    this.state = 80;
                  }
                  repaint();
                  return;
                }
                break;
              }
              if (this.selectedIndex != -1) {
                if (((this.state == 46) && (this.cardTeam < this.game.homeTeamCount)) || (this.state == 41))
                {
                  this.activeTeam = this.cardTeam;
                  this.nextState = this.state;
                  this.focusCol = this.selectedIndex;
                  if (this.state == 46)
                    this.state = 32;
                  else
                    this.state = 30;
                  repaint();
                } else if (toggleShortlist() == -1) {
                  this.fallbackState = this.state;
                  this.state = 80;
                }
                // This test runs after the state change above. It therefore also restores the
                // saved team when the state has just moved to 30 or 32.
                if (this.state != 46) {
                  this.activeTeam = this.categoryIndex;
                  this.startOverride = this.savedIndex;
                }
                repaint();
                return;
              }
              break;
            }
            if (this.dialogOpen) {
              // The first FIRE remembers the row in actionType. The second swaps the two rows. In
              // state 24 the swap is in tacticOrder. Otherwise rows 0..2 are captainOrder and rows
              // from 3 are takerOrder, shifted down by 3, so rows 4 and 5 swap takerOrder[1] and
              // [2].
              if (this.selectedIndex != this.actionType) {
                if (this.state == 24) {
                  short swapped = this.game.tacticOrder[this.selectedIndex];
                  this.game.tacticOrder[this.selectedIndex] = this.game.tacticOrder[this.actionType];
                  this.game.tacticOrder[this.actionType] = swapped;
                }
                else if ((this.selectedIndex >= 0) && (this.selectedIndex < 3)) {
                  short swapped = this.game.captainOrder[this.selectedIndex];
                  this.game.captainOrder[this.selectedIndex] = this.game.captainOrder[this.actionType];
                  this.game.captainOrder[this.actionType] = swapped;
                }
                else {
                  short swapped = this.game.takerOrder[(this.selectedIndex - 3)];
                  this.game.takerOrder[(this.selectedIndex - 3)] = this.game.takerOrder[(this.actionType - 3)];
                  this.game.takerOrder[(this.actionType - 3)] = swapped;
                }
              }
              this.dialogOpen = false;
              this.actionType = 0;
            } else {
              this.dialogOpen = true;
              this.actionType = this.selectedIndex;
            }
            repaint();
            return;
          }
          if ((this.state == 10) && (this.columnView == 0) && (this.selectedIndex != -1) && (this.actionType > 0))
          {
            this.dialogOpen = (!this.dialogOpen);
            // the dialog steps on from the value the selected player's row shows
            this.optionValue = this.game.trainingOf(this.activePlayerSlot);
          }
          else if (this.selectedIndex == -1) {
            // In state 10 the columns cycle 0, 2, 1, 3, 0. In state 8 they cycle 0, 1, 2, 3, 0.
            if ((this.state == 10) && (this.columnView == 0)) {
              this.columnView = 2;
            }
            else if ((this.state == 10) && (this.columnView == 2)) {
              this.columnView = 1;
            }
            else if ((this.state == 10) && (this.columnView == 1)) {
              this.columnView = 3;
            }
            else if (this.columnView < 3) {
              this.columnView += 1;
            } else {
              this.columnView = 0;
            }
          } else {
            // A selected row opens player view 25 from state 8 or 33 from state 10. Only those two
            // states reach this point.
            this.focusCol = this.selectedIndex;
            if (this.state == 8) this.state = 25; else
              this.state = 33;
          }
          repaint();
          return;
        }
        // delete the character under the cursor and shift the rest left
        this.nameBuffer[this.entryCursor] = -33;
        for (int i = this.entryCursor; i < 14; i++) {
          if (i < 14)
            this.nameBuffer[i] = this.nameBuffer[(i + 1)];
        }
        this.nameBuffer[14] = -33;
        this.multiTapKey = -1;
        if (this.entryCursor > 0) {
          this.entryCursor -= 1;
        }
        repaint();
        return;
      default:
        break;
      }
      return;
    }
    typeKey(keyCode);
  }

  /**
   * The active team and userTeam both follow game.userTeam.
   */
  public final void syncUserTeam() {
    this.activeTeam = this.game.userTeam;
    this.userTeam = this.game.userTeam;
  }

  /**
   * The argument is overwritten. The flag is always cleared and false is always returned.
   */
  static boolean clearWatcherRunning(GameCanvas gameCanvas, boolean flag) {
    gameCanvas.watcherRunning = (flag = false);
    return flag;
  }

  /**
   * The argument is overwritten. The flag is always cleared and false is always returned.
   */
  static boolean clearStallReported(GameCanvas gameCanvas, boolean flag) {
    gameCanvas.stallReported = (flag = false);
    return flag;
  }

  static boolean isWatcherRunning(GameCanvas gameCanvas) {
    return gameCanvas.watcherRunning;
  }

  static boolean isStallReported(GameCanvas gameCanvas) {
    return gameCanvas.stallReported;
  }

  static void recoverFromStall(GameCanvas gameCanvas) {
    gameCanvas.resetSelection();
  }

    /**
     * Display finance menu.
     */

    private void drawFinances(Graphics graphics) {
        textX = 6;
        // The start is relative to the textY left by the previous drawing, so the call order
        // decides where the rows land.
        textY = textY - 9 + 20;
        graphics.setColor(598382);

        textX += 6;
        // drawLabel's return is added to the label's x to place the value 5 px after the caption.
        int valueX = textX + 5 + drawLabel(graphics,  -3,  1,  lookupText(1, 21, 0),  textX,  textY);
        displayText = "£" + game.formatMoney(teams[this.activeTeam].scoreFor(this.game.leagueRuleOf(this.activeTeam), this.activeTeam),  1) + lookupText(1, 19, 5);
        drawLabel(graphics,  -3,  0,  displayText,  valueX,  textY);
        textY += 22;

        valueX = textX + 5 + drawLabel(graphics,  -3,  1,  lookupText(1, 21, 1),  textX,  textY);
        displayText = "£" + game.formatMoney(teams[this.activeTeam].getBudget(1),  1);
        drawLabel(graphics,  -3,  0,  displayText,  valueX,  textY);
        textY += 22;

        valueX = textX + 5 + drawLabel(graphics,  -3,  1,  lookupText(1, 21, 2),  textX,  textY);
        displayText = "£" + game.formatMoney(teams[this.activeTeam].getBudget(2),  1);
        drawLabel(graphics,  -3,  0,  displayText,  valueX,  textY);
        textY += 22;

        valueX = textX + 5 + drawLabel(graphics,  -3,  1,  lookupText(1, 21, 3),  textX,  textY);
        displayText = "£" + game.formatMoney(teams[this.activeTeam].getBudget(3),  1);
        drawLabel(graphics,  -3,  0,  displayText,  valueX,  textY);
        textY += 22;

        valueX = textX + 5 + drawLabel(graphics,  -8,  1,  lookupText(1, 21, 4),  textX,  textY);
        // When budgets has only one entry, the total is shown as 0 instead of summing entries 1 to
        // 3.
        displayText = "£" + game.formatMoney(teams[this.activeTeam].budgets.length == 1 ? 0 : teams[this.activeTeam].budgets[1] + teams[this.activeTeam].budgets[2] + teams[this.activeTeam].budgets[3], 1);
        drawLabel(graphics,  -8,  0,  displayText,  valueX,  textY);
        textY += 22;
        graphics.setColor(255, 255, 255);
        // The line leaves equal margins on both sides of the 240 px width.
        graphics.drawLine(textX, textY, 240 - textX, textY);

        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 5), textX, textY);
        displayText = "£" + game.formatMoney(teams[this.activeTeam].totalValue(activeTeam), 1) + lookupText(1, 19, 5);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 6), textX, textY);
        displayText = "£" + game.formatMoney(teams[this.activeTeam].getBudget(4), 1);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);

        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 7), textX, textY);
        displayText = "£" + game.formatMoney(teams[this.activeTeam].getBudget(5), 1);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);

        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 8), textX, textY);
        displayText = "£" + game.formatMoney(teams[this.activeTeam].getBudget(6), 1);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -7, 1, lookupText(1, 21, 9), textX, textY);
        // When budgets has fewer than four entries, the total is 0 instead of summing entries 4 to
        // 6.
        displayText = "£" + game.formatMoney(teams[this.activeTeam].budgets.length < 4 ? 0 : teams[this.activeTeam].budgets[4] + teams[this.activeTeam].budgets[5] + teams[this.activeTeam].budgets[6], 1);
        drawLabel(graphics, -7, 0, displayText, valueX, textY);

        textY += 22;
        graphics.setColor(255, 255, 255);
        graphics.drawLine(textX, textY, 240 - textX, textY);
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 10), textX, textY);
        int balance = teams[this.activeTeam].cashBalance;
        displayText = "£" + game.formatMoney(balance, 1);
        // Negative balances use colour -7, zero uses -4 and positive uses -8.
        int textColor = balance < 0 ? -7 : (balance == 0 ? -4 : -8);
        // The balance is shown only for the player's own team. Other teams see a mask.
        if (this.userTeam == this.activeTeam) {
            drawLabel(graphics, textColor, 0, displayText, valueX, textY);
        } else {
            drawLabel(graphics, -3, 0, "******", valueX, textY);
        }

        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 12), textX, textY);
        textColor = teams[this.activeTeam].budgets[0] == 0 ? -3 : -8;
        displayText = "£" + game.formatMoney(teams[this.activeTeam].budgets[0], 1);
        if (this.userTeam == this.activeTeam) {
            drawLabel(graphics, textColor, 0, displayText, valueX, textY);
        } else {
            drawLabel(graphics, -3, 0, "******", valueX, textY);
        }

        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 3, 2), textX, textY);
        displayText = "£" + game.formatMoney(teams[this.activeTeam].getWeeklyBudget(), 1) + lookupText(1, 19, 5);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);

        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 11), textX, textY);
        // This is the difference between the scoreFor value shown in the first row and
        // totalValue shown in the sixth row.
        int result = teams[this.activeTeam].scoreFor(this.game.leagueRuleOf(this.activeTeam), this.activeTeam) - teams[this.activeTeam].totalValue(activeTeam);
        boolean minus = false;
        if (result < 0) {
            minus = true;
            result = 0 - result;
            // Because "-" is a String, the pound char is concatenated rather than added as a
            // number. A result of -1500 shows as "£-" followed by the formatted 1500.
            this.displayText = '\u00a3' + "-"+game.formatMoney(result,  1);
        } else {
            this.displayText = '\u00a3' + game.formatMoney(result,  1);
        }
        textColor = minus ? -7 : (result == 0 ? -3 : -8);
        drawLabel(graphics, textColor, 0, displayText, valueX, textY);
    }

    /**
     * Draw the selected team's detail rows followed by its table.
     */

    private void drawClubDetails(Graphics graphics) {
        textX = 6;
        textY = textY - 9;
        graphics.setColor(598382);
        // The band spans three rows of font height plus 3 px, starting 80 px below the current
        // row.
        graphics.fillRect(textX,  textY + 80,  240 - (textX << 1),  (this.font.maxHeight + 3) * 3);
        textY += 6;

        int valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 6), textX, textY);
        displayText = game.formatRange(teams[this.activeTeam].managerId, 0, this.activeTeam);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 23;

        valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 8), textX, textY);
        displayText = game.formatRange(teams[this.activeTeam].managerId, 2, this.activeTeam);
        valueX += 5 + drawLabel(graphics, -3, 0, displayText + ",", valueX, textY);
        valueX += 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 20), valueX, textY);
        displayText = this.countQualities(teams[this.activeTeam].managerId) + "/12";
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 23;

        valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 9), textX, textY);
        displayText = game.formatRange(teams[this.activeTeam].managerId, 3, this.activeTeam);
        valueX += 5 + drawLabel(graphics, -3, 0, displayText + ",", valueX, textY);
        valueX += 3 + drawLabel(graphics, -6, 1, lookupText(1, 14, 10), valueX, textY);
        displayText = game.formatRange(teams[this.activeTeam].managerId, 4, this.activeTeam);
        drawLabel(graphics, -6, 0, displayText, valueX, textY);
        textY += 28;

        // Draws two rows and returns the y of the second. The caller adds its own spacing
        // afterwards.
        textY = this.drawStrengthBars(graphics, textY);
        textY += 23;

        valueX = textX + 3 + drawLabel(graphics, -4, 1, lookupText(1, 14, 19), textX, textY);
        displayText = game.formatRange(teams[game.mainTeamOf(activeTeam)].managerId, 0, game.mainTeamOf(activeTeam));
        drawLabel(graphics, -4, 0, displayText, valueX, textY);
        textY += 28;

        valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 11), textX, textY);

        if (this.activeTeam == this.userTeam) {
            // The tactic index selects text entry index / 3. A remainder of 1 or 2 adds a suffix.
            // For example, 7 gives entry 2 with suffix 10.
            this.rowIndex = teams[this.activeTeam].tacticIndex;
            displayText = this.game.lookupTable(2, 2, this.rowIndex / 3);
            if (this.rowIndex % 3 == 1) {
                displayText = displayText + lookupText(0, 3, 10);
            } else if (this.rowIndex % 3 == 2) {
                displayText = displayText + lookupText(0, 3, 11);
            }
        } else {
            displayText = game.formatRange(teams[this.activeTeam].managerId, 5, this.activeTeam);
        }
        valueX += 5 + drawLabel(graphics, -3, 0, displayText + ",", valueX, textY);

        if (this.activeTeam == this.userTeam) {
            this.rowIndex = teams[this.activeTeam].tactic;
            displayText = this.game.lookupTable(2, 7, this.rowIndex);
        } else {
            displayText = game.formatRange(teams[this.activeTeam].managerId, 6, this.activeTeam);
        }
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 23;

        valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 13), textX, textY);
        // Teams that are not human get a masked strength value.
        if (game.isHumanTeam(this.activeTeam)) {
            displayText = this.formatPlayerName(0, this.activeTeam, game.bestPlayerOf(this.activeTeam), 80, false);
        } else {
            displayText = "*****";
        }
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 23;

        valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 14), textX, textY);
        if (game.isHumanTeam(this.activeTeam)) {
            displayText = game.formatRange(teams[this.activeTeam].managerId, 8, this.activeTeam);
        } else {
            displayText = "*****";
        }
        drawLabel(graphics, -3, 0, displayText, valueX, textY);

        textY += 33;
        textX = 6;
        drawTable(graphics,  30,  57,  14,  8);
    }

    /**
     * Draw two rows of percentage values; values under 50% are shown in a warning colour.
     * @return The y position of the second row.
     */
    private int drawStrengthBars(Graphics graphics, int y) {
        int valueX = textX + 3 + drawLabel(graphics, -4, 1, lookupText(1, 14, 15), textX, y);

        this.rowIndex = GameState.toPercent(teams[this.activeTeam].getAttribute(12), false);
        // Ratings under 50% use the warning colour -7, all others -16715776.
        if (this.rowIndex < 50) {
            valueX += 5 + drawLabel(graphics, -7,  0,  this.rowIndex + "%" + ",", valueX, y);
        } else {
            valueX += 5 + drawLabel(graphics, -16715776,  0,  this.rowIndex + "%" + ",", valueX, y);
        }

        valueX += 3 + drawLabel(graphics, -4, 1, lookupText(1, 14, 16), valueX, y);

        this.rowIndex = GameState.toPercent(teams[this.activeTeam].getAttribute(5), false);
        if (this.rowIndex < 50) {
            drawLabel(graphics, -7,  0,  this.rowIndex + "%", valueX, y);
        } else {
            drawLabel(graphics, -16715776,  0,  this.rowIndex + "%", valueX, y);
        }

        y += 18;
        valueX = textX + 3 + drawLabel(graphics, -4, 1, lookupText(1, 14, 17), textX, y);

        this.rowIndex = GameState.toPercent(teams[this.activeTeam].getAttribute(0), false);
        if (this.rowIndex < 50) {
            valueX += 5 + drawLabel(graphics, -7,  0,  this.rowIndex + "%" + ",", valueX, y);
        } else {
            valueX += 5 + drawLabel(graphics, -16715776,  0,  this.rowIndex + "%" + ",", valueX, y);
        }

        valueX += 3 + drawLabel(graphics, -4, 1, lookupText(1, 14, 18), valueX, y);
        this.rowIndex = GameState.toPercent(teams[this.activeTeam].getAttribute(6), false);
        if (this.rowIndex < 50) {
            drawLabel(graphics, -7,  0,  this.rowIndex + "%", valueX, y);
        } else {
            drawLabel(graphics, -16715776,  0,  this.rowIndex + "%", valueX, y);
        }

        return y;
    }

    /**
     * Draw a numeric table of captions with their values below.
     * @param graphics Screen graphics.
     * @param height Row height.
     * @param width Length of the column separator lines.
     * @param captionTable Text table holding the column captions.
     * @param columnCount The number of columns, including the two closing ones.
     */

    private void drawTable(Graphics graphics, int height, int width, int captionTable, int columnCount) {
        String text = "";
        int statRow;
        int captionOffset = 0;
        // A managerId of 999 selects the last managerRecords row instead of a real team index.
        if ((statRow = teams[this.activeTeam].managerId) == 999) {
            statRow = game.teamCount - 1;
        }
        graphics.setColor(6712754);
        graphics.drawRect(textX + 1, textY - 1, 240 - (textX << 1) - 2, height + 1);
        graphics.setColor(-12895429);
        graphics.fillRect(textX, textY, 240 - (textX << 1), height);
        graphics.setColor(6712754);
        textY--;

        rowIndex = 0;
        while (rowIndex < columnCount) {
            // Column columnCount - 2 draws no line; it only moves textX to the right edge. The
            // last column then draws the closing border there, at 234 or 240.
            if (rowIndex != columnCount - 2) {
                graphics.setColor(6712754);
                graphics.drawLine(textX, textY, textX, textY + width);
            }

            // Only the first columnCount - 2 columns hold a caption and a value. Each value is
            // drawn one row lower, then textY is restored so the next caption stays on the top
            // row.
            if (rowIndex < columnCount - 2) {
                // The manager's record (state 14) has its own captions, from index 24, and so have
                // the card's two ratings, columns 6 and 7, from index 30. captionOffset is reset
                // right after.
                if (this.state == 14 || rowIndex >= 6) {
                    captionOffset = 24;
                }
                int labelColor = -4;
                if (this.state != 14) {
                    if (rowIndex == 4) {
                        labelColor = -6;
                    } else if (rowIndex == 5) {
                        labelColor = -7;
                    }
                }
                // Shift binds looser than minus, so the inset is (11 - columnCount) * 2. With 8
                // columns that is 6 px from the column's left line and the row's top.
                drawLabel(graphics, labelColor, 0, lookupText(1, captionTable, rowIndex + captionOffset), textX + (11 - columnCount << 1),  textY + (11 - columnCount << 1));
                captionOffset = 0;
                textY += height;

                if (this.state == 14) {
                    if (rowIndex == 0) {
                        text = "" + (game.managerRecords[statRow][0] + game.managerRecords[statRow][1] + game.managerRecords[statRow][2]);
                    } else if (rowIndex == 5) {
                        if (game.managerRecords[statRow][0] == 0) {
                            text = "0" + "%";
                        } else if (game.managerRecords[statRow][0] == game.managerRecords[statRow][0] + game.managerRecords[statRow][1] + game.managerRecords[statRow][2]) {
                            text = 100 + "%";
                        } else {
                            // The percent of the matches won, its fraction dropped: 1 won of 3
                            // shows "33%", 2 of 3 "66%", 3 of 6 "50%". The two branches above
                            // handle 0 and 100.
                            int played = game.managerRecords[statRow][0] + game.managerRecords[statRow][1] + game.managerRecords[statRow][2];
                            text = "" + game.managerRecords[statRow][0] * 100 / played + "%";
                        }
                    } else {
                        // Columns 1 to 4 read managerRecords fields 0 to 3. Each managerRecords row
                        // therefore needs at least four entries.
                        text = "" + game.managerRecords[statRow][rowIndex - 1];
                    }
                    drawLabel(graphics, -3, 0, text, textX + (11 - columnCount << 1), textY + (11 - columnCount << 1));
                    // State 14 divides the 240 px width over columnCount - 1 columns, the other
                    // state over columnCount - 2.
                    textX += 240 / (columnCount - 1);
                } else {
                    int valueColor = -3;
                    if (game.isHidden(this.activeTeam)) {
                        text = "***";
                    } else if (rowIndex == 0) {
                        text = "" + game.playerStat(teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 16);
                    } else if (rowIndex == 1) {
                        text = "" + game.playerStat(teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 20);
                    } else if (rowIndex == 2) {
                        text = "" + game.playerStat(teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 21);
                    } else if (!(rowIndex == 3 || rowIndex == 4 || rowIndex == 5) || game.isHumanTeam(this.activeTeam)) {
                        if (rowIndex == 3) {
                            text = "" + game.playerStat(teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 17);
                        } else if (rowIndex == 4) {
                            valueColor = -6;
                            text = "" + game.playerStat(teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 19);
                        } else if (rowIndex == 5) {
                            valueColor = -7;
                            text = "" + game.playerStat(teams[this.activeTeam].getPlayerId(this.activePlayerSlot), 18);
                        } else if (rowIndex == 6) {
                            if (!game.isHumanTeam(this.activeTeam)) {
                                text = "" + this.formatRating(this.activeTeam, this.activePlayerSlot);
                            } else {
                                text = "" + this.formatAverageRating(this.activeTeam, this.activePlayerSlot);
                            }
                        } else if (rowIndex == 7) {
                            text = "" + this.formatRating(this.activeTeam, this.activePlayerSlot);
                        }
                    } else {
                        text = "***";
                    }
                    drawLabel(graphics, valueColor, 0, text, textX + (11 - columnCount << 1), textY + (11 - columnCount << 1));
                    textX += 240 / (columnCount - 2);
                }
                textY -= height;
            } else if (this.state == 14) {
                textX = 234;
            } else {
                textX = 240;
            }
            rowIndex++;
        }
    }

    /**
     * Move the lineup selection to the matching slot in the next row.
     */

    private void updateCursor() {
        // Each branch moves the selection only when findPlayerSlot finds a slot. A result of -1
        // leaves selectedIndex unchanged.
        if (selectedIndex > 10) {
            if (matchState.findPlayerSlot(0, selectedIndex - 7, false, true, true) != -1) {
                selectedIndex = matchState.findPlayerSlot(0, selectedIndex - 7, false, true, true);
            }
        } else if (selectedIndex < 6) {
            if (matchState.findPlayerSlot(0, 11, false, false, false) != -1) {
                selectedIndex = matchState.findPlayerSlot(0, 11, false, false, false);
            }
        } else if (matchState.findPlayerSlot(0, selectedIndex + 7, false, true, false) != -1) {
            selectedIndex = matchState.findPlayerSlot(0, selectedIndex + 7, false, true, false);
        }
    }

    /**
     * Swap two lineup slots, or undo such a swap.
     * @param slot1 First player lineup index.
     * @param slot2 Second player lineup index.
     * @param record True if the swap should be recorded so it can be undone.
     * @param undo True if a recorded swap is being undone.
     */

    private void swapSlots(int slot1, int slot2, boolean record, boolean undo) {
        if (!undo) {
            // With forcedChange at 66, swapping a player other than the current one is refused once
            // two substitutions are counted. It sets state 99 and returns before anything is
            // swapped.
            if (this.matchState.forcedChange == MatchEngine.FORCED_CHANGE && this.matchState.playerIds[this.matchState.humanSide][slot1] != this.matchState.playerIds[this.matchState.humanSide][this.matchState.injuredSlot]) {
                if (this.game.matchState.countSubstituted(this.matchState.humanSide) >= 2) {
                    this.state = 99;
                    this.screenDrawn = false;
                    this.repaint();
                    return;
                }
            }
        }
        // Only fields 5 and 8 change places. The players' other stats stay in their slots.
        byte swapped = this.matchState.playerStats[this.matchState.humanSide][slot1][MatchEngine.ROLE];
        this.matchState.playerStats[this.matchState.humanSide][slot1][MatchEngine.ROLE] = this.matchState.playerStats[this.matchState.humanSide][slot2][MatchEngine.ROLE];
        this.matchState.playerStats[this.matchState.humanSide][slot2][MatchEngine.ROLE] = swapped;
        swapped = this.matchState.playerStats[this.matchState.humanSide][slot1][MatchEngine.ORDER];
        this.matchState.playerStats[this.matchState.humanSide][slot1][MatchEngine.ORDER] = this.matchState.playerStats[this.matchState.humanSide][slot2][MatchEngine.ORDER];
        this.matchState.playerStats[this.matchState.humanSide][slot2][MatchEngine.ORDER] = swapped;
        // Swapping the current player during a pending substitution clears forcedChange and sets
        // that player's flag to 2. Undo restores 0 and 66, so the two branches must stay mirror
        // images.
        if (!undo && this.matchState.substitutionPending) {
            if (this.matchState.forcedChange == MatchEngine.FORCED_CHANGE && this.matchState.playerIds[this.matchState.humanSide][slot1] == this.matchState.playerIds[this.matchState.humanSide][this.matchState.injuredSlot]) {
                this.matchState.forcedChange = 0;
                this.matchState.playerStats[this.matchState.injuredSide][this.matchState.injuredSlot][MatchEngine.STATUS] = MatchEngine.INJURED;
            }
        } else if (undo && this.matchState.substitutionPending) {
            if (this.matchState.forcedChange == 0 && this.matchState.playerIds[this.matchState.humanSide][slot1] == this.matchState.playerIds[this.matchState.humanSide][this.matchState.injuredSlot]) {
                this.matchState.playerStats[this.matchState.injuredSide][this.matchState.injuredSlot][MatchEngine.STATUS] = MatchEngine.ON_PITCH;
                this.matchState.forcedChange = MatchEngine.FORCED_CHANGE;
            }
        }
        if (undo) {
            this.matchState.playerStats[this.matchState.humanSide][slot1][MatchEngine.STATUS] = MatchEngine.ON_PITCH;
            this.matchState.playerStats[this.matchState.humanSide][slot2][MatchEngine.STATUS] = MatchEngine.ON_BENCH;
        } else {
            this.matchState.playerStats[this.matchState.humanSide][slot1][MatchEngine.STATUS] = MatchEngine.SUBSTITUTED;
            this.matchState.playerStats[this.matchState.humanSide][slot2][MatchEngine.STATUS] = MatchEngine.ON_PITCH;
            this.matchState.commentaryLine = game.playerName(this.matchState.playerIds[this.matchState.humanSide][slot1]) + lookupText(0, 14, 3) + game.playerName(this.matchState.playerIds[this.matchState.humanSide][slot2]) +  ".";
            // queuedText gets a leading "|" once it holds more than one entry, and entries are
            // joined with commas. The empty check comes first, so substring(0,1) never runs on an
            // empty string.
            if (this.matchState.queuedText.compareTo("") == 0) {
                this.matchState.queuedText = this.matchState.commentaryLine;
            } else if (this.matchState.queuedText.substring(0,1).compareTo("|") == 0) {
                this.matchState.queuedText = this.matchState.queuedText + "," + this.matchState.commentaryLine;
            } else {
                this.matchState.queuedText = "|" + this.matchState.queuedText + "," + this.matchState.commentaryLine;
            }
        }
        // The record is stored at countSubstituted - 1. recordedSwaps has three entries, so the
        // count here must be between 1 and 3.
        if (record) {
            int substituted = this.matchState.countSubstituted(this.matchState.humanSide);
            this.recordedSwaps[substituted - 1][0] = (short) slot1;
            this.recordedSwaps[substituted - 1][1] = (short) slot2;
        }
    }

    /**
     * Undo player swap moves.
     */

    private void undoMoves() {
        // Subtracting and re-adding fixedRows leaves the plain substitution count.
        int substituted = this.game.matchState.countSubstituted(this.matchState.humanSide) - this.fixedRows + this.fixedRows;
        // Recorded swaps are undone newest first, down to but not including fixedRows. Earlier
        // entries are left applied.
        for (int j = substituted; j > this.fixedRows; j--) {
            this.swapSlots(this.recordedSwaps[j - 1][0], this.recordedSwaps[j - 1][1], false, true);
        }

        this.matchState.queuedText = "";
        this.matchState.commentaryLine = "";
        // This clears all three records, including those below fixedRows that were not undone.
        this.clearMoves();
    }

    /**
     * Clear player swap moves.
     */

    final void clearMoves() {
        for (int i = 0; i < 3; i++) {
            this.recordedSwaps[i][1] = -1;
            this.recordedSwaps[i][0] = -1;
        }
    }

    /**
     * Format a number of days, switching to a larger unit (divided by 7 or 30) for long spans.
     */
    final String formatTimeSpan(int days) {
        // Unit index 0 covers 1 to 6 days and any value of 0 or less, with the number unchanged. 7
        // to 35 days become weeks, so 20 gives 2 with unit 1. From 36 on, the number is divided by
        // 30, so 45 gives 1 with unit 2.
        int unitType = 0;
        if (days == 1) {
            days = 1;
        } else if (days <= 1 || days >= 7) {
            if (days >= 7 && days < 36) {
                days /= 7;
                unitType = 1;
            } else if (days >= 36) {
                days /= 30;
                unitType = 2;
            }
        }
        return days + " " + lookupText(1, 15, unitType + 6);
    }

    /**
     * Draws one page of the match screen, chosen by subMode: 0 is the clock with footer controls,
     * 1 two commentary columns, 2 match statistics, 3 the status page. Header text and the rating
     * panel come first; footer text is settled last.
     */
    private void drawMatchScreen(Graphics graphics) {
        System.out.println("in drawMatch");
        if (this.subMode == 0) {
            this.background.getWidth();
            // The 240x210 offscreen image and its Graphics are created once and reused. The event
            // worker draws into the same Graphics, so it is handed over when that Graphics is
            // made.
            if (this.pitchBuffer == null) {
                this.pitchBuffer = Image.createImage(240, 210);
            }
            if (this.bufferGraphics == null) {
                this.bufferGraphics = this.pitchBuffer.getGraphics();
                // iconBack is drawn at -160 plus the header height. Once the buffer is placed at y
                // 160, the image lines up just below the header.
                this.bufferGraphics.drawImage(this.iconBack, 0, -160 + this.headerImage.getHeight(), 0);
                this.matchState.eventWorker.graphics = this.bufferGraphics;
            }
            graphics.drawImage(this.pitchBuffer, 0, 160, 0);
            // pitchPrepared lets this worker reset run only once; kickedOff also suppresses it.
            if (!this.kickedOff && !this.pitchPrepared) {
                this.pitchPrepared = true;
                EventWorker eventWorker = this.matchState.eventWorker;
                // Centres the ball area: with cellWidth 0 and a 200-pixel background image,
                // originX is 120 - 100 = 20.
                eventWorker.originX = eventWorker.cellWidth + 120 - eventWorker.owner.game.host.gameCanvas.background.getWidth() / 2;
                eventWorker.reset();
                eventWorker.drawPitch(eventWorker.graphics);
                eventWorker.drawScoreBar(eventWorker.graphics, "", "");
                repaint();
            }
        }
        if (this.subMode != 3) {
            this.textY = 66;
            if (this.matchState.firstHalf) {
                this.displayText = lookupText(1, 13, 2) + " " + this.matchState.matchMinute + lookupText(1, 12, 5);
                drawLabel(graphics, -1, 0, this.displayText, this.textX / 2, this.textY - 28);
            } else {
                // From minute 130 on, or in silent mode, a fixed text replaces the minute.
                if (this.matchState.matchMinute < MatchEngine.PLAY_OVER && !this.matchState.silentMode) {
                    this.displayText = "" + this.matchState.matchMinute + lookupText(1, 12, 5);
                    // The label starts at half of textX, which still holds the value left by the
                    // previous call (15, 2 or 122). drawLabel's return is added so the score text
                    // follows this label.
                    this.textX = this.textX / 2 + drawLabel(graphics, -1, 0, lookupText(1, 12, 9) + " " + this.displayText, this.textX / 2, this.textY - 28);
                } else {
                    this.textX = this.textX / 2 + drawLabel(graphics, -1, 0, lookupText(0, 21, 15), this.textX / 2, this.textY - 28);
                }
                if (this.matchState.hideSpectators != 1) {
                    drawLabel(graphics, -1, 0, ", " + lookupText(1, 12, 6) + " " + this.matchState.halfTimeScore + ", " + lookupText(1, 12, 7) + " " + insertComma("" + this.matchState.spectators), this.textX, this.textY - 28);
                } else {
                    drawLabel(graphics, -1, 0, ", " + lookupText(1, 12, 6) + " " + this.matchState.halfTimeScore, this.textX, this.textY - 28);
                }
            }
        }
        // subMode 3 keeps textY as it was; the other pages start the panel at 59.
        if (this.subMode != 3) {
            this.textY = 59;
        }
        this.textX = 15;
        int labelStyle = -3;
        if (this.matchState.goalCommentary) {
            graphics.setColor(16773120);
            labelStyle = -14;
        } else if (this.matchState.redCommentary) {
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(this.matchState.kitColors[this.matchState.commentarySide][0]);
            labelStyle = this.matchState.kitColors[this.matchState.commentarySide][1];
        }
        // A rating entry of 0 becomes -16, so 0 never reaches drawWrappedText.
        if (labelStyle == 0) {
            labelStyle = -16;
        }
        graphics.fillRect(12, this.textY, 216, 66);
        graphics.setColor(6712754);
        graphics.drawRect(12, this.textY, 216, 66);
        // The suffix is appended to commentaryLine only for the drawWrappedText call. displayText keeps
        // the plain label, which is put back right after drawing.
        if (this.matchState.finished > 0) {
            this.displayText = this.matchState.commentaryLine;
            this.matchState.commentaryLine = new StringBuffer().append(this.matchState.commentaryLine).append("~").append(lookupText(7, 25, 0)).toString();
        }
        drawWrappedText(graphics, labelStyle, this.matchState.commentaryLine, 210, 120, this.textY + 1, 22, 2, 0, false, 0, 0);
        if (this.matchState.finished > 0) {
            this.matchState.commentaryLine = this.displayText;
        }
        if (this.subMode == 0) {
            this.textY += 66;
            this.middleKeyLabel = lookupText(1, 20, 8) + "->";
            this.displayText = lookupText(7, 23, 0) + ": ";
            if (this.smallArrowImage != null) {
                this.leftArrowX = this.textX + 115;
                this.leftArrowY = this.textY + 8;
                this.rightArrowX = this.leftArrowX + 65;
                this.rightArrowY = this.leftArrowY;
                // Anchor 20 is TOP|LEFT. Transforms 6 and 5 rotate the same arrow 270 and 90
                // degrees, so the two copies point opposite ways around the matchSpeed text.
                graphics.drawRegion(this.smallArrowImage, 0, 0, this.smallArrowImage.getWidth(), this.smallArrowImage.getHeight(), 6, this.leftArrowX, this.leftArrowY, 20);
                graphics.drawRegion(this.smallArrowImage, 0, 0, this.smallArrowImage.getWidth(), this.smallArrowImage.getHeight(), 5, this.rightArrowX, this.rightArrowY, 20);
                drawLabel(graphics, -1, 1, this.displayText, this.textX, this.leftArrowY + 2);
                // matchSpeed indexes texts starting at 10, so the default of 3 gives index 13.
                this.displayText = lookupText(0, 21, 10 + this.matchSpeed);
                drawLabel(graphics, -1, 1, this.displayText, (this.leftArrowX + (this.smallArrowImage.getWidth() + this.smallArrowImage.getWidth() / 2)) - 5, this.leftArrowY + 2);
            }
            if (this.matchState.weatherType == 1) {
                graphics.drawImage(this.iconRain, 209, this.textY + 4, 0);
            } else if (this.matchState.weatherType == 0) {
                graphics.drawImage(this.iconSnow, 209, this.textY + 4, 0);
            } else if (this.matchState.weatherType == 2) {
                graphics.drawImage(this.iconDrizzle, 209, this.textY + 4, 0);
            } else if (this.matchState.weatherType == 3) {
                graphics.drawImage(this.iconCloud, 209, this.textY + 4, 0);
            } else if (this.matchState.weatherType != 4) {
                if (this.matchState.weatherType == 5) {
                    graphics.drawImage(this.iconSun, 209, this.textY + 4, 0);
                } else if (this.matchState.weatherType == 6) {
                    graphics.drawImage(this.iconHeat, 209, this.textY + 4, 0);
                } else if (this.matchState.weatherType == 7) {
                    graphics.drawImage(this.iconStorm, 209, this.textY + 4, 0);
                }
            }
        } else if (this.subMode == 1) {
            this.textY += 66;
            this.textX = 2;
            this.displayText = "";
            this.rowIndex = -1;
            int textColor = 0;
            graphics.setColor(6712754);
            // When both commentary strings are empty, one placeholder text replaces the columns.
            if (this.matchState.homeMoments.length() == 0 && this.matchState.awayMoments.length() == 0) {
                drawLabel(graphics, -3, 1, lookupText(0, 14, 1), -10, this.textY + 15);
            } else {
                String comment = this.matchState.homeMoments;
                // This is the divider between the two columns. With textY at 125 it runs down to
                // 400 - 41 = 359.
                graphics.drawLine(120, this.textY, 120, 400 - this.textY / 3);
                // Two columns, the first from homeMoments, the second from awayMoments.
                for (int column = 0; column < 2; ++column) {
                    while (comment.length() != 0) {
                        int charCount = 0;
                        boolean isFinished = false;
                        // Each commentary entry is a separator character, which is skipped, then a
                        // type digit from 1 to 5 that picks the text style, then the text up to
                        // '|', then a number up to the next ',' or the end. Any other type digit
                        // ends the column.
                        this.displayText = comment.substring(1, 2);
                        comment = comment.substring(2, comment.length());
                        if (this.displayText.compareTo("1") == 0) {
                            textColor = -2;
                        } else if (this.displayText.compareTo("2") == 0) {
                            textColor = -7;
                        } else if (this.displayText.compareTo("3") == 0) {
                            textColor = -11;
                        } else if (this.displayText.compareTo("4") == 0) {
                            textColor = -10;
                        } else if (this.displayText.compareTo("5") == 0) {
                            textColor = 99;
                        } else {
                            comment = "";
                            isFinished = true;
                        }
                        if (!isFinished) {
                            boolean delimiterFound = false;
                            do {
                                ++charCount;
                                this.displayText = comment.substring(charCount - 1, charCount);
                                if (this.displayText.compareTo("|") == 0) {
                                    delimiterFound = true;
                                }
                            } while (!delimiterFound);
                            // The text runs up to the next '|', which must be present in the
                            // remaining string.
                            this.displayText = comment.substring(0, charCount - 1);
                            if (textColor == 99) {
                                drawLabel(graphics, -12, 1, this.displayText, this.textX, this.textY + 1);
                            } else {
                                drawLabel(graphics, textColor, 0, this.displayText, this.textX, this.textY + 1);
                            }
                            // What remains starts with the number, for example "23,X2Miss|7".
                            comment = comment.substring(charCount, comment.length());
                            charCount = 0;
                            delimiterFound = false;
                            if (comment.length() == 1) {
                                this.rowIndex = Integer.parseInt(comment);
                                comment = "";
                            } else {
                                do {
                                    ++charCount;
                                    this.displayText = comment.substring(charCount - 1, charCount);
                                    if (this.displayText.compareTo(",") == 0) {
                                        delimiterFound = true;
                                        continue;
                                    }
                                    if (charCount < comment.length()) continue;
                                    delimiterFound = true;
                                } while (!delimiterFound);
                                // "23" with no comma is the last entry, so both digits are read
                                // and the column ends.
                                if (charCount == 2 && charCount >= comment.length()) {
                                    this.rowIndex = Integer.parseInt(comment.substring(0, 2));
                                    comment = "";
                                } else if (charCount == 2) {
                                    this.rowIndex = Integer.parseInt(comment.substring(0, 1));
                                    comment = comment.substring(1, comment.length());
                                } else {
                                    // Step back off the comma so only digits are parsed:
                                    // "23,X2..." yields 23 and leaves ",X2...". A three-character
                                    // remainder such as "123" or "23," is the last entry.
                                    if (comment.substring(charCount, comment.length()).compareTo(",") == 0) {
                                        --charCount;
                                    } else if (comment.substring(charCount - 1, charCount).compareTo(",") == 0) {
                                        --charCount;
                                    }
                                    this.rowIndex = Integer.parseInt(comment.substring(0, charCount));
                                    if (comment.length() == 3) {
                                        comment = "";
                                    } else {
                                        comment = comment.substring(charCount, comment.length());
                                    }
                                }
                            }
                            // 999 marks an entry that shows no number.
                            if (this.rowIndex != 999) {
                                int numberWidth = this.font.stringWidth("" + this.rowIndex);
                                // The number is right-aligned to its column. With a width of 10 it
                                // starts at 120 - 10 - 2 = 108 in the first column and at 240 - 10
                                // - 2 = 228 in the second.
                                drawLabel(graphics, textColor, 1, "" + this.rowIndex, 240 / (2 - column) - numberWidth - 2, this.textY + 1);
                            }
                            this.textY += this.fontPl.maxHeight;
                        }
                        // Two or fewer characters left cannot hold another entry.
                        if (comment.length() <= 2) break;
                    }
                    comment = this.matchState.awayMoments;
                    // The first column also starts at 125 (59 + 66), so both columns begin level.
                    this.textY = 125;
                    this.textX = 122;
                    this.displayText = "";
                    this.rowIndex = 0;
                }
            }
            this.middleKeyLabel = "<-" + lookupText(1, 20, 9) + "->";
        } else if (this.subMode == 2) {
            this.middleKeyLabel = "<-" + lookupText(1, 20, 0) + "->";
            this.textY += 68;
            this.rowIndex = 0;
            while (this.rowIndex < 7) {
                int awayValue = 0;
                int homeValue = 0;
                if (this.rowIndex == 0) {
                    homeValue = this.matchState.attacks;
                } else if (this.rowIndex == 1) {
                    homeValue = this.matchState.territory;
                }
                if (this.rowIndex == 0 || this.rowIndex == 1) {
                    int homeBarWidth;
                    if (homeValue == 50) {
                        homeBarWidth = 34;
                    } else if (homeValue == 0) {
                        homeBarWidth = 0;
                    } else if (homeValue == 100) {
                        homeBarWidth = 68;
                    } else {
                        // Scales a 0-100 share onto the 68-pixel bar. For example, 37 gives 37000
                        // / 100 * 68 / 1000 = 25, and the other side gets 68 - 25 = 43 pixels.
                        homeBarWidth = homeValue * 1000 / 100 * 68 / 1000;
                    }
                    graphics.setColor(this.matchState.kitColors[0][0]);
                    graphics.fillRect(115, this.textY, homeBarWidth, 20);
                    drawLabel(graphics, -3, 1, lookupText(1, 20, 1 + this.rowIndex), 2, this.textY);
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(115, this.textY, homeBarWidth, 20);
                    int awayBarWidth = 68 - homeBarWidth;
                    graphics.setColor(this.matchState.kitColors[1][0]);
                    graphics.fillRect(115 + homeBarWidth, this.textY, awayBarWidth, 20);
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(115 + homeBarWidth, this.textY, awayBarWidth, 20);
                    drawLabel(graphics, -3, 1, "" + homeValue + "/" + (100 - homeValue), 188, this.textY);
                } else {
                    int rowStyle;
                    if (this.rowIndex == 2) {
                        homeValue = this.matchState.homeShots;
                        awayValue = this.matchState.awayShots;
                        rowStyle = -3;
                    } else if (this.rowIndex == 3) {
                        homeValue = this.matchState.homeOnTarget;
                        awayValue = this.matchState.awayOnTarget;
                        rowStyle = -3;
                    } else if (this.rowIndex == 4) {
                        homeValue = this.matchState.homeFouls;
                        awayValue = this.matchState.awayFouls;
                        rowStyle = -3;
                    } else {
                        // Rows 5 and 6 are built from playerStats index 4 across 18 players per
                        // side. Row 5 sums values of 1 and 2; row 6 counts players at 2 or more.
                        rowStyle = -(this.rowIndex + 1);
                        for (int p = 0; p < MatchEngine.SQUAD_SIZE; ++p) {
                            if (this.rowIndex == 5) {
                                if (this.matchState.playerStats[0][p][MatchEngine.CARDS] > 0 && this.matchState.playerStats[0][p][MatchEngine.CARDS] < 3) {
                                    homeValue += this.matchState.playerStats[0][p][MatchEngine.CARDS];
                                }
                                if (this.matchState.playerStats[1][p][MatchEngine.CARDS] > 0 && this.matchState.playerStats[1][p][MatchEngine.CARDS] < 3) {
                                    awayValue += this.matchState.playerStats[1][p][MatchEngine.CARDS];
                                }
                                continue;
                            }
                            if (this.matchState.playerStats[0][p][MatchEngine.CARDS] >= 2) {
                                ++homeValue;
                            }
                            if (this.matchState.playerStats[1][p][MatchEngine.CARDS] < 2) continue;
                            ++awayValue;
                        }
                    }
                    drawLabel(graphics, rowStyle, 1, lookupText(1, 20, 1 + this.rowIndex), -10, this.textY);
                    drawLabel(graphics, rowStyle, 1, "" + homeValue, 13, this.textY);
                    drawLabel(graphics, rowStyle, 1, "" + awayValue, 220, this.textY);
                }
                this.textY += 36;
                ++this.rowIndex;
            }
        } else if (this.subMode == 3) {
            drawStatus(graphics);
            this.middleKeyLabel = lookupText(1, 20, 10);
            // "<-" is left off only when finished is 1.
            if (this.matchState.finished != 1) {
                this.middleKeyLabel = "<-" + this.middleKeyLabel;
            }
            if (this.page == 0) {
                this.middleKeyLabel += " 1/2";
            } else {
                this.middleKeyLabel += " 2/2";
            }
        }
        // These overrides come after the per-page footer so they replace it. Manual mode also sets
        // the hint and clears the action key.
        if (this.matchState.manualMode) {
            this.rightKeyLabel = lookupText(0, 21, 12);
            this.actionKey = "";
            this.middleKeyLabel = lookupText(1, 12, 8);
        } else if (this.busyFlag) {
            this.rightKeyLabel = "";
            this.actionKey = "";
            if (this.matchState.matchMinute == MatchEngine.HALF_TIME && !this.matchState.firstHalf) {
                this.middleKeyLabel = lookupText(1, 12, 10);
            } else {
                this.middleKeyLabel = lookupText(1, 12, 11);
            }
        }
    }

    /**
     * Draws an eight-segment strength meter with a caption. starCount is a count, except in state
     * 19, where it is a level.
     */
    private void drawStrengthMeter(Graphics graphics, int starCount) {
        int maxLevel = -1;
        int availableHeight = 400;
        int xDraw = 15;
        this.textY = 350;
        int barRange;
        if (this.state == 19) {
            this.textY = 300;
            // In state 19 the argument is a level, not a count. starCount is set to -1 so only the
            // maxLevel tests apply, and the meter moves up to a 300-pixel base.
            maxLevel = starCount;
            starCount = -1;
            availableHeight = this.textY;
            barRange = 10;
        } else {
            barRange = 24;
        }
        // Segments come in pairs, 26 pixels wide, starting at x 15. Any count from 0 lights two, 3
        // or more lights four, 6 or more six, and above 8 all eight. In level mode, each level
        // above 0 lights one more pair.
        if (maxLevel > 0 || starCount > -1) {
            graphics.setColor(0, 255, 0);
            // The segment top is availableHeight - (availableHeight/5 - availableHeight/16 +
            // availableHeight/barRange). At 400 and 24 that is 400 - (80 - 25 + 16) = 329, with
            // height 17. At 300 and 10 it is 300 - (60 - 18 + 30) = 228, with height 31.
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
            xDraw += 26;
            graphics.setColor(110, 255, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
        }
        if (starCount >= 3 || maxLevel > 1) {
            xDraw += 26;
            graphics.setColor(170, 255, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
            xDraw += 26;
            graphics.setColor(210, 255, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
        }
        if (starCount >= 6 || maxLevel > 2) {
            xDraw += 26;
            graphics.setColor(255, 255, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
            xDraw += 26;
            graphics.setColor(255, 170, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
        }
        if (starCount > 8 || maxLevel > 3) {
            xDraw += 26;
            graphics.setColor(255, 85, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
            xDraw += 26;
            graphics.setColor(255, 0, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
            if (this.state != 19) {
                drawLabel(graphics, -1, 0, lookupText(0, 9, 1), -10, this.textY);
            }
        }
        if (this.state != 19) {
            graphics.setColor(-1);
            // The caption picks the range the count falls in. Counts above 8 were already
            // captioned along with the last pair.
            if (starCount >= 6 && starCount <= 8) {
                drawTextAt(graphics, 0, lookupText(0, 9, 2), -10, this.textY);
            } else if (starCount >= 3 && starCount < 6) {
                drawTextAt(graphics, 0, lookupText(0, 9, 3), -10, this.textY);
            } else if (starCount < 3) {
                drawTextAt(graphics, 0, lookupText(0, 9, 4), -10, this.textY);
            }
        } else {
            // Level mode shows footer as its caption.
            drawLabel(graphics, -1, 0, this.footer, -10, this.textY);
        }
        graphics.setColor(-1);
        // Scale ticks stand every 26 pixels from x 15 and alternate full and half segment height.
        // They rest on the baseline at availableHeight - (availableHeight/5 - availableHeight/16),
        // which is 345 for 400.
        graphics.drawLine(15, availableHeight - (availableHeight / 5 - availableHeight / 16), 15, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange));
        graphics.drawLine(41, availableHeight - (availableHeight / 5 - availableHeight / 16), 41, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / (barRange << 1)));
        graphics.drawLine(67, availableHeight - (availableHeight / 5 - availableHeight / 16), 67, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange));
        graphics.drawLine(93, availableHeight - (availableHeight / 5 - availableHeight / 16), 93, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / (barRange << 1)));
        graphics.drawLine(119, availableHeight - (availableHeight / 5 - availableHeight / 16), 119, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange));
        graphics.drawLine(145, availableHeight - (availableHeight / 5 - availableHeight / 16), 145, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / (barRange << 1)));
        graphics.drawLine(171, availableHeight - (availableHeight / 5 - availableHeight / 16), 171, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange));
        graphics.drawLine(197, availableHeight - (availableHeight / 5 - availableHeight / 16), 197, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / (barRange << 1)));
        graphics.drawLine(223, availableHeight - (availableHeight / 5 - availableHeight / 16), 223, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange));
        graphics.drawLine(249, availableHeight - (availableHeight / 5 - availableHeight / 16), 249, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / (barRange << 1)));
        graphics.drawLine(15, availableHeight - (availableHeight / 5 - availableHeight / 16), 223, availableHeight - (availableHeight / 5 - availableHeight / 16));
    }

    /** True, and the stored tap is used up, when the last tap fell inside the rectangle. */
    private static boolean isTapInside(int x, int y, int w, int h) {
        // Strict comparisons leave the edges out. A box at x=0 with w=240 accepts x only from 1 to
        // 239.
        if (lastPointerX > x && lastPointerX < x + w && lastPointerY > y && lastPointerY < y + h) {
            // Clearing the stored tap lets one tap trigger at most one rectangle, so later checks
            // in the same pass find nothing.
            lastPointerX = -1;
            lastPointerY = -1;
            return true;
        }
        return false;
    }

    private void handleRowTaps() {
        // With no visible rows, taps are ignored and stay stored.
        if (totalRows <= 0) {
            return;
        }
        if (!shortcutMenuOpen) {
            // Row 0 is one font line tall, while rows 1 to 11 are 25 pixels tall.
            if (isTapInside(0, buttonTops[0], 240, font.maxHeight)) {
                keyPressed(-2);
                // This is set after keyPressed(-2), so the struck row is the value that remains.
                selectedIndex = 0;
            } else if (isTapInside(0, buttonTops[1], 240, 25)) {
                keyPressed(-2);
                selectedIndex = 1;
            } else if (isTapInside(0, buttonTops[2], 240, 25)) {
                keyPressed(-2);
                selectedIndex = 2;
            } else if (isTapInside(0, buttonTops[3], 240, 25)) {
                keyPressed(-2);
                selectedIndex = 3;
            } else if (isTapInside(0, buttonTops[4], 240, 25)) {
                keyPressed(-2);
                selectedIndex = 4;
            } else if (isTapInside(0, buttonTops[5], 240, 25)) {
                keyPressed(-2);
                selectedIndex = 5;
            } else if (isTapInside(0, buttonTops[6], 240, 25)) {
                keyPressed(-2);
                selectedIndex = 6;
            } else if (isTapInside(0, buttonTops[7], 240, 25)) {
                keyPressed(-2);
                selectedIndex = 7;
            } else if (isTapInside(0, buttonTops[8], 240, 25)) {
                keyPressed(-2);
                selectedIndex = 8;
            } else if (isTapInside(0, buttonTops[9], 240, 25)) {
                keyPressed(-2);
                selectedIndex = 9;
            }
            if (state == 17 || state == 46 || state == 90 || state == 91 || state == 64 || state == 18) {
                if (isTapInside(0, buttonTops[10], 240, 25)) {
                    keyPressed(-2);
                    selectedIndex = 10;
                    return;
                }
                if (isTapInside(0, buttonTops[11], 240, 25)) {
                    keyPressed(-2);
                    selectedIndex = 11;
                }
            }
        }
    }

    /** Taps on the 3x3 on-screen keypad at (x, y), keys 75x25 apart by gap; then the close icon. */
    private void handleKeypadTap(int x, int y, int gap) {
        // Keys send 49 to 57, the character codes '1' to '9', row by row. With x=0 and gap=4,
        // columns start at 0, 79 and 154, and rows at y, y+29 and y+54.
        if (isTapInside(x, y, 75, 25)) {
            typeKey(Canvas.KEY_NUM1);
        } else if (isTapInside(x + 75 + gap, y, 75, 25)) {
            typeKey(Canvas.KEY_NUM2);
        } else if (isTapInside(x + 150 + gap, y, 75, 25)) {
            typeKey(Canvas.KEY_NUM3);
        } else if (isTapInside(x, y + 25 + gap, 75, 25)) {
            typeKey(Canvas.KEY_NUM4);
        } else if (isTapInside(x + 75 + gap, y + 25 + gap, 75, 25)) {
            typeKey(Canvas.KEY_NUM5);
        } else if (isTapInside(x + 150 + gap, y + 25 + gap, 75, 25)) {
            typeKey(Canvas.KEY_NUM6);
        } else if (isTapInside(x, y + 50 + gap, 75, 25)) {
            typeKey(Canvas.KEY_NUM7);
        } else if (isTapInside(x + 75 + gap, y + 50 + gap, 75, 25)) {
            typeKey(Canvas.KEY_NUM8);
        } else if (isTapInside(x + 150 + gap, y + 50 + gap, 75, 25)) {
            typeKey(Canvas.KEY_NUM9);
        }
        // The close icon responds only while dragging. Its left edge is x+gap+173, and its top is
        // y minus twice its height plus 17, e.g. y-3 for a 10-pixel icon.
        if (dragging && isTapInside(x + 150 + gap + 37 - 14, y - (deleteIcon.getHeight() << 1) + 17, deleteIcon.getWidth(), deleteIcon.getHeight())) {
            dragging = false;
            dialogOpen = false;
            selectedIndex = 0;
            actionType = 0;
            screenDrawn = false;
            refreshScreen();
        }
    }

    /**
     * Tap coordinates are not cleared here, so a stored tap stays pending after release.
     */
    public final void pointerReleased(int x, int y) {
        rowsDrawn = 0;
        optionSlot = 0;
        barWidth = 0;
    }
    /** Repaints the screen after a tap changed the selection. */
    void refreshScreen() {
        repaint();
    }

    /**
     * Text entry on the manager-name screen (-3) and in the name field of the player search (42,
     * row 4, dialog open, actionType 1). keyPressed sends here every key that is not a soft key
     * or a direction; handleKeypadTap sends '1' to '9' (49 to 57) for the on-screen keypad.
     * Keys '2' to '9' are multi-tap letter keys (abc, def, ghi, jkl, mno, pqrs, tuv, wxyz), and
     * '0' and '1' enter a space: the screen hint says "for spaces use '0'", and the touch keypad
     * has no '0'. Other codes are ignored.
     * The buffer is nameBuffer, one character per position stored as an offset from 'A', with -33
     * for a space or an empty position. drawLetterWheel draws this encoding and GameState.buildName
     * reads it. multiTapKey holds the key that wrote the character under entryCursor, and multiTapIndex
     * holds which of that key's letters is shown. LEFT, RIGHT and the delete key set multiTapKey to
     * -1, which closes the character.
     * The same key again cycles the character under the cursor. A different key, or the first key
     * after the character was closed, starts a new character after the cursor. The only exception
     * is an empty position under the cursor with nothing open, which is filled in place. A new
     * character is inserted (the rest moves right, mirroring the delete branch of keyPressed). If
     * position 14 is already taken, the key is ignored. A letter at position 0 or after a space is
     * a capital, and any other letter is small. The wheel's cycle covers 'A' to 'z', so the font
     * has both cases.
     */
    void typeKey(int keyCode) {
        String letters;
        if (keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1) {
            letters = " "; // '1' has no letters on a phone keypad; it gives the touch keypad a space
        } else if (keyCode >= Canvas.KEY_NUM2 && keyCode <= Canvas.KEY_NUM9) {
            letters = new String[] { "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz" }[keyCode - Canvas.KEY_NUM2];
        } else {
            return;
        }
        if (entryCursor < 0 || entryCursor > 14) {
            entryCursor = 0;
        }
        if (keyCode == multiTapKey) {
            multiTapIndex = (multiTapIndex + 1) % letters.length();
        } else {
            if (multiTapKey != -1 || nameBuffer[entryCursor] != -33) {
                if (entryCursor >= 14 || nameBuffer[14] != -33) {
                    return;
                }
                entryCursor++;
                for (int i = 14; i > entryCursor; i--) {
                    nameBuffer[i] = nameBuffer[i - 1];
                }
            }
            multiTapKey = keyCode;
            multiTapIndex = 0;
        }
        char c = letters.charAt(multiTapIndex);
        if (c == ' ') {
            nameBuffer[entryCursor] = -33;
        } else if (entryCursor == 0 || nameBuffer[entryCursor - 1] == -33) {
            nameBuffer[entryCursor] = c - 'a';
        } else {
            nameBuffer[entryCursor] = c - 'A';
        }
        repaint();
    }

    /**
     * StallWatcher's recovery, through recoverFromStall, once a screen below 14 has reported a stall
     * for more than two half-second ticks. A paint or a Continue that throws half-way can leave
     * flags set that make keyPressed drop every key, and this clears them:
     * - exiting: paint sets it while the inbox (screen 9) builds its keys.
     * - exitRequested: set around game.processDay in the day-advance loop and around game.tick.
     * - advancingDays, with its day counter daysAdvanced: the day-advance loop.
     * The next paint then also clears pausedForTask if no task flag is left. Finally the method
     * drops the list selection, puts the carousel highlight back on the first entry and repaints,
     * so the screen starts again from a known selection.
     */
    void resetSelection() {
        // animating together with exiting means the app is shutting down (states 7, 96 and 98,
        // destroyApp), so exiting is kept then
        if (!animating) {
            exiting = false;
        }
        exitRequested = false;
        advancingDays = false;
        daysAdvanced = 0;
        // Screens below 0 use selectedIndex as an index (e.g. the colour rows of -8), so only game
        // screens lose it
        if (state >= 0) {
            selectedIndex = -1;
        }
        resetColors();
        repaint();
    }

    /**
     * Returns the row of the user's fixture in today's round. The day advance stores it in
     * scrollOffset before game.prepareMatch when game.matchType is 1, i.e. the user's team plays
     * today. The round is the one matchday screen 92 lists next: entry
     * competitionOn(game.currentDay, game.leagueIndex), its round of today (game.todaysRound). Its rows
     * hold the home and away team in columns 0 and 1. Returns 0, the row GameResetThread and the
     * loaders reset scrollOffset to, when there is no such round or the team has no row in it.
     */
    int findUserFixtureRow() {
        CompRule entry = competitionOn(game.currentDay, game.leagueIndex);
        short[][] rows = entry == null ? null : game.todaysRound(entry);
        for (int i = 0; rows != null && i < rows.length; i++) {
            if (rows[i][0] == userTeam || rows[i][1] == userTeam) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Called when processState leaves the player-search form (42) for the transfer menu (40).
     * processState itself then closes the dialog, clears the row and sets state 40. This method
     * puts the carousel highlight back on "Player search", entry 1 of menu 40 and the entry
     * handleAction opened the form from. It also hides the on-screen keypad (dragging, which
     * otherwise only a soft-key tap clears) and empties the name field with its multi-tap state,
     * so an old name does not come back on the next visit. The search criteria in filterChoices are
     * kept.
     */
    void restoreMenu() {
        highlightEntry(1);
        dragging = false;
        // the name is cleared on leaving
        for (int i = 0; i < 15; i++) {
            nameBuffer[i] = -33;
        }
        entryCursor = 0;
        multiTapKey = -1;
        multiTapIndex = -1;
    }

    /**
     * Called when processState goes back from a league's menu (61) to the league picker carousel
     * (66). The carousel highlight still sits on the 61 entry that was opened last. This method
     * moves it to the league that is open, pageIndex: FIRE on 66 stores the picked entry there
     * (handleAction), and the table screen 64 steps it. The picker has four entries, divisions 1
     * to 4 (text 7/17/0..3). Any other pageIndex gets the first entry.
     */
    void buildMenu() {
        int entry = pageIndex;
        if (entry < 0 || entry > 3) {
            entry = 0;
        }
        highlightEntry(entry);
        selectedIndex = -1;
    }

    /**
     * Counts the players in the first count squad places of team whose position code
     * (Team.getPosition) lies in the band startIndex..rangeEnd. The only caller is the send-away
     * action for one of the user's players (confirm screen 100). Just before the call it sets the
     * band from that player's code: 0 goalkeepers, 1-3 defenders, 4-12 midfielders, 13-15
     * forwards, the four sections of squad screen 8. It refuses the request when fewer than 3
     * are counted, i.e. when sending the player away would leave his position with fewer than
     * two. Counting codes directly, rather than with Team.countByPosition, also holds when a
     * section is empty and the section-index methods return -1.
     */
    int countInPositionBand(int team, byte count) {
        // a count per position: the band set just before the call picks the position
        int inBand = 0;
        for (int i = 0; i < count; i++) {
            short code = teams[team].getPosition(i);
            if (code >= startIndex && code <= rangeEnd) {
                inBand++;
            }
        }
        return inBand;
    }

    /**
     * Status page of the match screen (50, subMode 3, after the commentary box). FIRE toggles page
     * between the two sides, shown as "1/2" and "2/2". The page shows that side's team sheet in the
     * two-column layout drawRows keeps for screen 50:
     * - left column: players 1-11, with the star-player marks used only on this page;
     * - right column, rows 0-3: team name, minute and style;
     * - right column, below: the substitutes;
     * - the per-player columns picked by columnView: cards and rating, positions, or fitness.
     * drawRowList draws exactly this. It sets eleven rows and, outside state 19, moves textY down
     * 44 from the box top, 30 on this page. Its header row is blank on screen 50, so the list
     * starts below the 66-pixel box and ends at about y 362. Nothing can be selected here, so no
     * row is highlighted.
     */
    void drawStatus(Graphics g) {
        selectedIndex = -1;
        activePlayerSlot = -1;
        drawRowList(g);
    }

    /**
     * Body of the player card (states 25 to 33). paint has already drawn the header through
     * drawMainPanel (name and squad number in the title, age and wage in the footer) and forced
     * selectedIndex to -2, so no row is highlighted. Two blocks follow for player activePlayerSlot of
     * activeTeam:
     * - The attribute grid: three rows of three attributes. drawRows has the branch for these
     *   states, with goalkeeper labels (text 1/16) or outfield labels (1/17) and trend colours
     *   for the user's teams. It is drawn without a header row, because that branch would read
     *   attribute -3 for row -1.
     * - The season table from drawTable, whose non-14 branch exists only for this card:
     *   appearances, goals, assists, man of the match, yellow and red cards, the form (the mean
     *   of the last three ratings where the club keeps them, else the season's) and the season's
     *   average rating, from caption table 1/14. Eight value columns plus the two closing ones
     *   make columnCount 10, 30 pixels each from x 0.
     */
    void drawPlayerCardBody(Graphics g) {
        int x = textX;
        totalRows = 3;
        textY += 25;
        drawRows(g, 0, 2, false);
        textY += 20;
        textX = 0;
        drawTable(g, 30, 57, 14, 10);
        textX = x;
    }

    /**
     * Header row of the state-19 player list (drawRows row -1). That list (subMode -1) is the
     * in-match substitution view, reached from screens 94 and 99 with afterState 50, and it
     * shares screen 50's two-column layout. Its header is the match scoreboard: both team labels
     * in their colours over the two 120-pixel columns, with the scores in the black boxes at x 102
     * and 222 above the rating columns. variant is the scoreboard height in 25-pixel units, and 1
     * is one list row. drawScoreboard already has a state-19 case, which prints the scores as
     * text, and paint only calls it on screen 50, so this header is that case's caller.
     */
    void drawPanel(Graphics g, int variant) {
        drawScoreboard(g, variant);
    }

    /**
     * UP (3), DOWN (4) and FIRE (2) on the carousel menus: states -1 to 4, 40, 47, 60 to 63, 66
     * and 75. The selected entry is the colour field that holds the highlight
     * (highlightedEntry); UP and DOWN move it over the menu's entries, and FIRE opens the
     * screen of the entry that drawMainPanel labels.
     */
    void handleAction(int action) {
        int count = 4;
        if (state == 40 || state == 61 || state == -1 && midlet.linkLevel > -1 || state == 0 || state == 1 && activeTeam == userTeam || state == 75) {
            count = 5;
        }
        int entry = highlightedEntry();
        if (entry >= count) {
            entry = 0;
        }
        if (action == 3 || action == 4) {
            if (state != 2) {
                highlightEntry((entry + (action == 3 ? count - 1 : 1)) % count);
            }
            repaint();
            return;
        }
        if (action != 2) {
            return;
        }
        int target = -99;
        switch (state) {
            case -1:
                target = new int[] { -3, -2, 5, 7, 2 }[entry];
                break;
            case 0:
                target = new int[] { 1, 40, 60, 3, 75 }[entry];
                break;
            case 1:
                target = new int[] { 11, 12, 13, 14, 10 }[entry];
                break;
            case 3:
                target = new int[] { 20, 5, 6, 7 }[entry];
                break;
            case 4:
                target = new int[] { 15, 21, 22, 23 }[entry];
                break;
            case 40:
                target = new int[] { 41, 42, 47, 47, 48 }[entry];
                break;
            case 47:
                target = nextState;
                break;
            case 60:
                target = new int[] { 66, 65, 65, 4 }[entry];
                break;
            case 61:
                target = new int[] { 64, 16, 17, 18, 19 }[entry];
                break;
            case 66:
                target = 61;
                break;
            case 75:
                target = new int[] { 77, 68, 76, 78, -10 }[entry];
                break;
        }
        if (target == -99) {
            return;
        }
        int from = state;
        selectedIndex = -1;
        subMode = 0;
        fixtureScroll = 0;
        if (target == -3) {
            entryCursor = 0;
        } else if (target == -2 || target == 20 || target == 5 || target == 77) {
            selectedIndex = 0;
        } else if (target == 42) {
            // the search form opens on its first row's first field, as it does back from its results
            selectedIndex = 0;
            actionType = 0;
        } else if (target == -10) {
            nextState = 75;
            showSavedPicks();
        } else if (target == 48) {
            nextState = 40;
        } else if (target == 47) {
            nextState = entry == 2 ? 43 : 44;
            activeTeam = nextState == 43 ? game.teamCount - game.extraTeamCount : game.leagueStart;
        } else if (from == 47) {
            // the list shows one position band from the first club of its block (startIndex to
            // rangeEnd: keepers 0, defenders 1 to 3, midfielders 4 to 12, forwards 13 to 15)
            startIndex = new int[] { 0, 1, 4, 13 }[entry];
            rangeEnd = new int[] { 0, 3, 12, 15 }[entry];
            startOverride = -1;
        } else if (target == 65) {
            pendingAction = entry == 1 ? 5 : 6;
        } else if (from == 66) {
            pageIndex = entry;
        } else if (target == 64) {
            game.sortTable(0, pageIndex);
        } else if (target == 11) {
            // the fixtures open on the next match, with both directions open
            atFirstMatch = false;
            atLastMatch = false;
        } else if (target >= 16 && target <= 18) {
            // a statistics screen builds its list afresh on entry
            statsBuilt = 0;
        } else if (target == 19) {
            // the best eleven opens on its first player, as from the news, so FIRE opens his card
            selectedIndex = 0;
            nextState = 61;
            bestElevens[pageIndex] = game.getLeaguePlayers(pageIndex);
        } else if (target == 10) {
            actionType = 0;
            dialogOpen = false;
            columnView = 0;
        }
        state = target;
        if (state == -1 || state == 0 || state == 1 || state == 3 || state == 4 || state == 40 || state == 47 || state == 60 || state == 61 || state == 66 || state == 75) {
            resetColors();
        }
        repaint();
    }

    /** Lines of the help page shown at once; UP and DOWN scroll it. */
    static final int HELP_LINES = 18;

    /** Puts the carousel highlight on entry index (0 to 4), the inverse of highlightedEntry. */
    private void highlightEntry(int index) {
        barColor0 = index == 0 ? -12959271 : 16742144;
        barColor1 = index == 1 ? -12959271 : 16742144;
        barColor2 = index == 2 ? -12959271 : 16742144;
        barColor3 = index == 3 ? -12959271 : 16742144;
        barColor4 = index == 4 ? -12959271 : 16742144;
    }

    /**
     * UP (4) and DOWN (3) on every screen that is not a carousel menu (handleKey is the LEFT and
     * RIGHT counterpart). The value picker (-7) steps its value, which drawValueSelector wraps
     * within 25 to 80; the option lists (49, 76) and the own manager's qualities (12, 70) move
     * actionType; the other screens move selectedIndex over their rows and wrap at both
     * ends, from -1 (nothing selected) DOWN selects the first row and UP the last. On the user's
     * tactics (19) outside a match UP and DOWN move the cursor over the eleven, or with none
     * step the page's formation, tactic, mentality or tempo (UP to the next); in a match break
     * they step the match's own. A picked captain or taker (93) keeps the cursor in its list, the
     * press conference (34) moves between the reporters, the player actions (71) step the action,
     * and the offers (48), the continental groups (15), the cup (65) and the matchday (92) scroll.
     */
    void processKey(int action) {
        int step = action == 4 ? -1 : 1;
        if (state == -7) {
            pickerValue -= step;
            repaint();
            return;
        }
        if (state == 74) {
            // the help page scrolls a line at a time, down only while lines lie below the page
            if (step < 0 || !textFullyShown) {
                highlightIndex = Math.max(0, highlightIndex + step);
            }
            repaint();
            return;
        }
        if (state == 19 && afterState == 50 && subMode == -1 && selectedIndex != -1) {
            // in the match the cursor walks the players on the pitch in its column (LEFT and
            // RIGHT take it to those who came on), or the bench once one of them is picked to go off
            int slot = matchState.findPlayerSlot(activePlayerSlot == -1 ? 0 : -1, selectedIndex + step, step < 0, false, selectedIndex < MatchEngine.STARTERS);
            if (slot != -1) {
                selectedIndex = slot;
            }
            repaint();
            return;
        }
        if (state == 19 && afterState == 50 && subMode >= 0 && subMode < 4 && selectedIndex == -1) {
            // in a break the pages step the match's own formation, tactic, mentality or tempo of
            // the user's side, which it plays on with
            matchState.stepTactic(subMode, step);
            repaint();
            return;
        }
        if (state == 93 && dialogOpen) {
            // a picked row swaps only within its list, so the cursor stays there: the captains
            // are rows 0 to 2, the penalty takers 3 to 5
            selectedIndex = actionType / 3 * 3 + (selectedIndex % 3 + step + 3) % 3;
            repaint();
            return;
        }
        if (state == 34) {
            // the reporters, as the taps choose them
            selectedReporter = (byte) ((selectedReporter + step + 3) % 3);
            repaint();
            return;
        }
        if (state == 19 && afterState != 50 && subMode >= 0 && activeTeam == userTeam && !matchdayOpen
                && nextState != 9 && nextState != 61) {
            // the cursor walks the eleven; without it the page's value steps round its table
            Team team = teams[activeTeam];
            if (subMode == 0 && selectedIndex != -1) {
                selectedIndex = (selectedIndex + step + MatchEngine.STARTERS) % MatchEngine.STARTERS;
            } else if (subMode == 0) {
                team.tacticIndex = (byte) ((team.tacticIndex + 24 - step) % 24);
            } else if (subMode == 1) {
                team.tactic = (byte) ((team.tactic + 11 - step) % 11);
            } else if (subMode == 2) {
                team.mode = (byte) ((team.mode + 5 - step) % 5);
            } else {
                team.playstyle = (byte) ((team.playstyle + 5 - step) % 5);
            }
            repaint();
            return;
        }
        if (state == 8 || state == 10 && !dialogOpen) {
            // drawRows leaves totalRows at the last row; the steps pass "no row" (-1), where LEFT,
            // RIGHT and FIRE turn the pages
            selectedIndex = (selectedIndex + 1 + step + totalRows + 2) % (totalRows + 2) - 1;
            repaint();
            return;
        }
        if (state == 49 || state == 76 || (state == 12 || state == 70) && activeTeam == userTeam) {
            // these screens select with actionType: six options, or the twelve manager qualities
            int count = state == 49 || state == 76 ? 6 : 12;
            actionType = (actionType + step + count) % count;
            highlightIndex = 0;
            repaint();
            return;
        }
        if (state == 71) {
            // the six player actions
            actionType = (actionType + step + 6) % 6;
        } else if (state == 48) {
            // the offers scroll a row at a time while rows lie below (where paint draws the arrow)
            if (step < 0 ? highlightIndex > 0 : !listEnded && offersDrawn != 0) {
                highlightIndex += step;
            }
        } else if (state == 41 || state >= 43 && state <= 46 || state == 56) {
            // the page's rows as drawRows last drew them, and -1 where LEFT and RIGHT turn pages
            selectedIndex = (selectedIndex + 1 + step + totalRows + 1) % (totalRows + 1) - 1;
        } else if (state == 15 || state == 65 || state == 92) {
            // the window moves a row at a time while paint draws the arrow that way (drawPage for
            // 15 and 65, drawRows for 92 with the scrollLimit and totalRows it leaves)
            if (step < 0 ? fixtureScroll > 0 : fixtureScroll < scrollLimit - (state == 15 ? 3 : state == 65 ? 9 - extraLines : totalRows)) {
                fixtureScroll += step;
            }
        } else if (state == 42 && !dialogOpen) {
            // the search form's five rows; a new row starts at its first field
            selectedIndex = (selectedIndex + step + 5) % 5;
            actionType = 0;
        } else if (state == 55) {
            // fee only, or with two domestic clubs the player, fee, sell-on, swap player and,
            // once the terms changed, the row that restores them
            int count = sellerTeam >= game.homeTeamCount || buyerTeam >= game.homeTeamCount ? 1
                    : feeAdjust != 0 || swapPlayer != initialSwapPlayer || sellOnPercent != initialSellOnPercent ? 5 : 4;
            selectedIndex = (selectedIndex + step + count) % count;
        }
        int rows = 0;
        switch (state) {
            case 24:
                rows = 10;
                break;
            case 93:
                rows = 6;
                break;
            case -10:
            case -9:
                rows = 2;
                break;
            case -8:
            case 5:
                rows = 3;
                break;
            case -2:
            case 20:
                rows = game.saveSlots;
                break;
            case 16:
            case 17:
            case 18:
            case 64:
            case 90:
            case 91:
                rows = totalRows;
                break;
            case 19:
                // the best eleven (opened from the league menu or the news) lists its 11 players
                rows = nextState == 9 || nextState == 61 ? 11 : 0;
                break;
            case 77:
                rows = game.dealCount;
                break;
        }
        if (rows > 0) {
            if (selectedIndex < 0) {
                selectedIndex = step > 0 ? 0 : rows - 1;
            } else {
                selectedIndex = (selectedIndex + step + rows) % rows;
            }
        }
        if (state == -10) {
            // the row picked is the key player LEFT and RIGHT change
            useTopSlot = selectedIndex != 1;
        }
        repaint();
    }

    /**
     * Resets the canvas side of the match screen for the user's new match. StartThread calls it
     * after the matchday screen (92) starts that match with RIGHT. It returns to the pitch page
     * (subMode 0) and the first side of the status page. It also clears these:
     * - kickedOff, so the first RIGHT kicks off (ServiceThread);
     * - pitchPrepared, so drawMatchScreen resets the EventWorker once;
     * - busyFlag, the in-match tactics stop;
     * - fixedRows and the recorded swaps (clearMoves), so undoMoves and the substitutions-left
     *   count start from none.
     * It also resets the list selection and column view, and ends the matchday's matchdayOpen for the
     * match (the in-match line-up keys test it; the way back to 92 sets it again). StartThread
     * then shows the match screen 50.
     */
    void resetMatchScreen() {
        subMode = 0;
        page = 0;
        columnView = 0;
        selectedIndex = -1;
        activePlayerSlot = -1;
        kickedOff = false;
        pitchPrepared = false;
        busyFlag = false;
        fixedRows = 0;
        clearMoves();
        matchdayOpen = false;
    }

}
