import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameCanvas
extends Canvas {
    boolean loaded = false;
    boolean showHelp = false;
    private boolean loading;
    boolean landscape = false;
    private boolean isActive = false;
    private boolean exiting = false;
    boolean dirty = false;
    private int savedIndex = 0;
    private int[][] cellValues = new int[6][2];
    private int[] slotValues = new int[5];
    boolean animating3 = false;
    private Graphics bufferGraphics = null;
    private Image backgroundImage = null;
    private int cellWidth = 24;
    private int cellHeight = 32;
    Image background = null;
    Image arrowIcon = null;
    private boolean dirty4 = false;
    String statusText = "?";
    boolean dirty2;
    private boolean active;
    boolean visible = true;
    private boolean ready = false;
    private int rowIndex;
    int state = -1;
    int scrollOffset = 0;
    int nextState = -1;
    int pendingAction = -1;
    int afterState = -1;
    private int lastScreen = -1;
    private int fallbackState = -1;
    private int cellType = -1;
    private int offset;
    private int focusCol;
    private int focusRow;
    private int offsetY;
    boolean dirty3;
    private CompRule currentEntry = null;
    private CompRule selectedEntry = null;
    boolean alert = false;
    private int animFrame = 0;
    private int animCount = 0;
    int cursorIndex2 = 0;
    /**
     * The constructor fills all 15 entries with -33, so the array's zero default never shows.
     */
    int[] cellValues2 = new int[15];
    private StallWatcher cursorState;
    private boolean busy = false;
    private boolean firstRun = true;
    byte cityIndex = (byte)-1;
    byte difficulty = 0;
    private byte columnStep = 1;
    private byte cursorStep = 0;
    private byte itemCategory = (byte)-1;
    private byte[] codes = new byte[]{-1, -1, -1};
    private byte[] questionIds = new byte[]{-1, -1, -1};
    private byte[] slotFlags = new byte[]{-1, -1, -1};
    byte cursorIndex = 0;
    private byte choice = 1;
    private byte density = 1;
    private byte borderTop;
    private byte borderBottom;
    private byte borderLeft;
    private byte mode;
    private boolean confirmed = false;
    private Image backImage = null;
    private Image[] icons = new Image[3];
    int subMode = 0;
    private int blinkPhase = 0;
    private int page = 0;
    int selectedIndex = -1;
    private int dragStartX = 0;
    private int rowLimit = 0;
    private int activeSlot;
    private int rangeEnd;
    int animStep = 0;
    private short lastCode = 0;
    private int minTemp = 0;
    private int activeSlot2 = -1;
    private int destIndex = -1;
    private int maxX = -1;
    private int firstValue = -1;
    int maxIndex = 0;
    int lastIndex = 3;
    private int pageCount = 0;
    int pageIndex;
    int fixedRows = 0;
    private short[][] buttonPositions = new short[3][2];
    int columnIndex = 0;
    int playerIndex = -1;
    private int labelOffset = 0;
    private int baseIndex = 0;
    private int baseCost = 0;
    private int linkTarget = -1;
    private int linkSource = -1;
    private boolean isWide;
    private boolean gameOver;
    private boolean drawnOnce = false;
    private int menuCursor = 0;
    private int errorCount = 0;
    /**
     * The constructor sets both values of every [row][column] entry to -1, replacing the zero
     * default.
     */
    short[][][] statGrid = new short[4][11][2];
    int bandIndex = 0;
    private int bandCount = 0;
    private CMMIDlet midlet;
    private int focusSide;
    byte volume = 3;
    Thread worker;
    int level = 1;
    boolean busyFlag;
    private boolean canAdvance;
    int colorIndex = 3;
    private int[] cacheValues = new int[15];
    private int cacheVersion = 1;
    private boolean dialogOpen;
    private int actionType = 0;
    private int cacheMisses = 0;
    private int[] sceneIds = new int[5];
    private int animFrame2 = 0;
    private int scrollLimit = 0;
    private boolean hasCards;
    private boolean hasPiles;
    private int cityId = -1;
    private int extraScroll = 0;
    private int columnCount2 = 0;
    boolean exitRequested;
    private int lastSegment = 0;
    private int itemCount = 0;
    boolean isDirty;
    private boolean animating;
    boolean rightPanelShown;
    boolean pausedForTask;
    boolean onlineMode;
    boolean showVisibility;
    int progress = 0;
    private Image headerImage = null;
    private Image iconSnow = null;
    private Image iconCloud = null;
    private Image iconDrizzle = null;
    private Image buttonImage = null;
    private Image iconSeven = null;
    private Image iconHeat = null;
    private Image cursorImage = null;
    private Image buttonImage2 = null;
    private Image topBarImage = null;
    private Image closeIcon = null;
    private Image background2 = null;
    private Image[] iconBarArray = new Image[2];
    private Image iconNews = null;
    private Image iconLeft = null;
    private Image barImage = null;
    private Image buttonFrame = null;
    private Image iconUp = null;
    private Image iconDown = null;
    private Image iconSame = null;
    private Image buttonHover = null;
    private Image buttonSelected = null;
    private Image iconBack = null;
    private Image iconButton = null;
    private Image arrowImage = null;
    private Image arrowImage2 = null;
    private Image arrowImage3 = null;
    // 5x7 dot patterns ('x' = lit) for drawing digits
    private String[] digitPatterns = new String[]{".xxx.x...xx..xxx.x.xxx..xx...x.xxx.", "..x...xx....x....x....x....x...xxx.", ".xxx.x...x....x..xx..x...x....xxxxx", ".xxx.x...x....x..xx.....xx...x.xxx.", "...x...xx..x.x.x..x.xxxxx...x....x.", "xxxxxx....xxxx.....x....xx...x.xxx.", ".xxxxx....x....xxxxxx...xx...x.xxx."};
    private int chosenAt = -1;
    String displayText = "";
    private String stageTitle = "";
    private String detailText = "";
    private int colorDark = -12959271;
    private int colorAccent1 = 16742144;
    private int colorAccent2 = 16742144;
    private int colorAccent3 = 16742144;
    private int colorAccent4 = 16742144;
    private int backgroundColorA = 481196;
    private int backgroundColorB = 16777215;
    private String actionText = "";
    private String hintText = "";
    private String footerText = "";
    private int countA = 0;
    private int countB = 0;
    private int countC = 0;
    private int textX;
    private int textY = 0;
    /**
     * Field initialisers run before the constructor body, so these fonts receive this while midlet
     * is still null and full-screen mode is not yet set.
     */
    private BitmapFont smallFont = new BitmapFont(this, "/fontpl.bin", 0);
    private BitmapFont font = new BitmapFont(this, "/font.bin", 1);
    private BitmapFont fontPlSmall = new BitmapFont(this, "/fontplsm.bin", 2);
    private BitmapFont fontSmall = new BitmapFont(this, "/fontsm.bin", 3);
    private boolean redrawPending;
    private boolean reloadNeeded;
    int focusRow2 = -1;
    int bottomRow = -1;
    private int contrast = 25;
    int currentUnit = 0;
    int[] colorSlots = new int[3];
    int topSlot = 0;
    int bottomSlot = 1;
    int skipFirst = 0;
    boolean animated = true;
    private int effectType = 0;
    private int filterMode = 0;
    boolean filtered;
    private boolean useTopSlot = true;
    int shadowOffset = 1;
    int focusIndex = -1;
    GameState game;
    Team[] players;
    MatchEngine gameState;
    private int scrollPos = 0;
    private int[] hitX = new int[4];
    private int[] hitY = new int[4];
    private int labelSlot = 0;
    private int pointerY = 0;
    private int barWidth = 0;
    private int barHeight = 0;
    private int bookmarkY = 0;
    private int columnCount = 0;
    private int headerHeight = 0;
    private int footerHeight = 0;
    private int leftPad = 0;
    private int rightPad = 0;
    private int sliderY = 0;
    private int bottomPad = 0;
    private int[] colorsA = new int[5];
    private int[] colorsB = new int[5];
    private int[] rowX = new int[3];
    private int[] rowY = new int[3];
    private int[] gaugeA = new int[12];
    private int[] gaugeB = new int[12];
    private int[] cellX = new int[16];
    private int[] cellY = new int[16];
    private int[] buttonTops = new int[14];
    private int[] hitX2 = new int[12];
    private int[] hitY2 = new int[12];
    private int[] rampD = new int[10];
    private int[] rampE = new int[10];
    private int offsetAX = 0;
    private int offsetAY = 0;
    private boolean drawing = false;
    private int spacing = 0;
    /**
     * These are static, so every GameCanvas instance shares the two values; they are not reset
     * when a new canvas is built.
     */
    private static int lastPointerX = -1;
    private static int lastHovered = -1;
    private boolean dragging = false;

    GameCanvas(CMMIDlet midlet2) {
        midlet = midlet2;
        // Full-screen mode is set first so that getWidth and getHeight report the full-screen area
        // when landscape is decided.
        setFullScreenMode(true);
        if (getWidth() > getHeight()) {
            landscape = true;
        }
        cursorState = new StallWatcher(this);
        for (int i = 0; i < 15; ++i) {
            cellValues2[i] = -33;
            // statGrid's middle dimension is only 11, so the shared 15-step loop stops writing it
            // after index 10. For example, i = 12 sets only cellValues2[12].
            if (i < 11) {
                statGrid[0][i][0] = statGrid[1][i][0] = statGrid[2][i][0] = statGrid[3][i][0] = -1;
                statGrid[0][i][1] = statGrid[1][i][1] = statGrid[2][i][1] = statGrid[3][i][1] = -1;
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
            topBarImage = Image.createImage("/res/H.png");
            closeIcon = Image.createImage("/res/delete.png");
            background2 = Image.createImage("/res/Tbg.png");
            background = Image.createImage("/res/P.png");
            arrowIcon = Image.createImage("/res/subbench.png");
            headerImage = Image.createImage("/res/arrow.png");
            iconSnow = Image.createImage("/res/snow.png");
            iconCloud = Image.createImage("/res/cloud.png");
            iconDrizzle = Image.createImage("/res/drizzle.png");
            buttonImage = Image.createImage("/res/rain.png");
            iconSeven = Image.createImage("/res/storm.png");
            iconHeat = Image.createImage("/res/heat.png");
            cursorImage = Image.createImage("/res/sun.png");
            barImage = Image.createImage("/res/footer.png");
            iconNews = Image.createImage("/res/news.png");
            iconBack = Image.createImage("/res/back.png");
            iconBarArray[0] = Image.createImage("/res/b1.png");
            iconBarArray[1] = Image.createImage("/res/b2.png");
            buttonFrame = Image.createImage("/res/shirt.png");
            buttonHover = Image.createImage("/res/shirtGrey.png");
            buttonSelected = Image.createImage("/res/shirtSelected.png");
            iconUp = Image.createImage("/res/up.png");
            iconDown = Image.createImage("/res/down.png");
            iconSame = Image.createImage("/res/same.png");
            iconButton = Image.createImage("/res/Button.png");
            arrowImage = Image.createImage("/res/menuarrows.png");
            arrowImage3 = Image.createImage("/res/smallupdownarrow.png");
            Image.createImage("/res/menuarrows_up.png");
            arrowImage2 = Image.createImage("/res/righttArrow.png");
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
            // This reads playerIndex, not i, so playerIndex must already point at an entry of
            // players. Its initial value of -1 would throw here.
            backgroundColorA = players[playerIndex].parseAttributeA(playerIndex);
            backgroundColorB = players[playerIndex].parseAttributeB(playerIndex);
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
            // Here i must be a valid index into players. Only -1 and -2 are caught above, so any
            // other negative or too-large index throws.
            backgroundColorA = players[i].parseAttributeA(i);
            backgroundColorB = players[i].parseAttributeB(i);
        }
    }

    private String lookupText(int i, int i2, int i3) {
        return game.text(i, i2, i3);
    }

}
