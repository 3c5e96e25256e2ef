import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The single drawing surface. paint picks a screen from state and lays it out with fixed
 * coordinates for an area 240 pixels wide and 400 tall.
 */
final class GameCanvas extends Canvas
{
    boolean scoreboardActive = false;
    boolean paintSuspended = false;
    private boolean loading;
    private boolean isActive = false;
    private boolean exiting = false;
    boolean dirty = false;
    private int[][] cellValues = new int[6][2];
    private int[] slotValues = new int[5];
    boolean editing = false;
    private Graphics bufferGraphics = null;
    private Image backgroundImage = null;
    Image background = null;
    Image arrowIcon = null;
    String statusText = "?";
    boolean screenDrawn;
    private boolean active;
    boolean visible = true;
    private int rowIndex;
    int state = -1;
    int scrollOffset = 0;
    int previousState = -1;
    int pendingAction = -1;
    int afterState = -1;
    private int originState = -1;
    private int dayOffset;
    boolean viewOnly;
    private CompRule currentEntry = null;
    private CompRule selectedEntry = null;
    boolean useCachedEntry = false;
    private int animFrame = 0;
    private int animCount = 0;
    int[] cellValues2 = new int[15];
    private StallWatcher cursorState;
    private boolean firstRun = true;
    byte difficulty = 0;
    private byte columnStep = 1;
    byte modeFlag = 0;
    private byte borderTop;
    private byte borderBottom;
    private byte borderLeft;
    private byte borderRight;
    private Image backImage = null;
    private Image[] icons = new Image[3];
    int subMode = 0;
    private int columnPage = 0;
    int selectedIndex = -1;
    private int totalRows = 0;
    private int listSize = 0;
    private int rangeStart;
    private int rangeEnd;
    int animStep = 0;
    private short cursor = 0;
    private int minTemp = 0;
    private int activeSlot2 = -1;
    int maxIndex = 0;
    int lastIndex = 3;
    int pageIndex;
    int substitutionsMade = 0;
    private short[][] cellPairs = new short[3][2];
    int newsIndex = 0;
    int playerIndex = -1;
    private int sellerTeam = 0;
    private int buyerTeam = 0;
    private int baseCost = 0;
    private int initialSwap = -1;
    private int initialShare = -1;
    private boolean isWide;
    private boolean gameOver;
    private boolean drawnOnce = false;
    private int menuCursor = 0;
    private int errorCount = 0;
    short[][][] cellData = new short[4][11][2];
    int bandIndex = 0;
    private int sellOnPercent = 0;
    private CMMIDlet midlet;
    private int focusSide;
    byte volume = 3;
    int level = 1;
    boolean modalFlag;
    private boolean canAdvance;
    int colorIndex = 3;
    private int[] cacheValues = new int[15];
    private int lastPage = 1;
    private boolean dialogOpen;
    private int actionType = 0;
    private int scrollLimit = 0;
    private boolean hasCards;
    private boolean hasPiles;
    private int resultCode = -1;
    private int extraScroll = 0;
    private int columnCount2 = 0;
    boolean exitRequested;
    private int categoryIndex = 0;
    boolean isDirty;
    private boolean animating;
    boolean rightPanelShown;
    boolean pausedForTask;
    boolean onlineMode;
    boolean showVisibility;
    int progress = 0;
    private Image iconSun = null;
    private Image iconSnow = null;
    private Image iconDrizzle = null;
    private Image buttonImage = null;
    private Image cursorImage = null;
    private Image buttonImage2 = null;
    private Image headerImage = null;
    private Image[] iconBarArray = new Image[2];
    private Image buttonFrame = null;
    private Image barImage = null;
    private Image iconNews = null;
    private Image iconBack = null;
    private Image iconButton = null;
    private Image arrowImage3 = null;
    private int swapPlayer = -1;
    String displayText = "";
    private String stageTitle = "";
    private String footer = "";
    /**
     * Plain RGB values; 16777215 is 0xFFFFFF. State 91 overwrites both from its category table.
     */
    private int backgroundColorA = 481196;
    private int backgroundColorB = 16777215;
    private String actionKey = "";
    private String secondaryText = "";
    private String tertiaryText = "";
    private int textX;
    private int textY = 0;
    private BitmapFont font = new BitmapFont(this, "/font.bin", 1);
    int currentUnit = 0;
    /**
     * Each entry is kept within 0 to 11 by the colour screen.
     */
    int[] colorSlots = new int[3];
    int cursorA = 0;
    int cursorB = 1;
    int firstVisibleRow = 0;
    boolean animated = true;
    boolean filtered;
    private boolean useTopSlot = true;
    GameState game;
    Team[] players;
    MatchEngine gameState;
    private int[] columnLeft = new int[4];
    private int[] columnTop = new int[4];
    private int labelSlot = 0;
    private int pointerY = 0;
    private int barWidth = 0;
    private int columnCount = 0;
    private int headerHeight = 0;
    private int footerHeight = 0;
    private int leftPad = 0;
    private int[] rowX = new int[3];
    private int[] rowY = new int[3];
    /**
     * Holds option positions for the current frame. pointerY indexes it and is reset to 0 at the
     * start of paint.
     */
    private int[] optionX = new int[10];
    private int[] optionY = new int[10];
    private boolean drawing = false;

    /**
     * Draws one frame. Each screen fills stageTitle, footer and the three key texts, draws its
     * panel, and leaves the soft keys to the shared pass at the end.
     */
    public final void paint(final Graphics graphics) {
        // While paintSuspended is set, frames are skipped and the previous picture stays on
        // screen.
        if (this.paintSuspended) {
            return;
        }
        // The per-frame key texts and counters start empty each paint. Every screen below only
        // sets the ones it needs.
        this.drawing = false;
        this.actionKey = "";
        this.secondaryText = "";
        this.tertiaryText = "";
        System.out.println(new StringBuffer().append("The screen number is---- ").append(this.state).toString());
        this.barWidth = 0;
        this.pointerY = 0;
        this.labelSlot = 0;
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
            if (!this.isDirty && !this.pausedForTask && !this.rightPanelShown && !this.showVisibility && !this.screenDrawn && !this.gameOver) {
                graphics.setColor(-16775369);
                graphics.fillRect(0, 0, 240, 133);
                graphics.drawImage(this.iconBack, 0, this.headerImage.getHeight(), 0);
                // States 78 and 9 skip the bottom bar here. State 78 draws it itself after its
                // frame.
                if (this.state != 78 && this.state != 9) {
                    graphics.drawImage(this.barImage, 0, 400 - this.barImage.getHeight(), 0);
                }
            }
            // While animating, one line of text is drawn and paint returns before the soft keys.
            if (this.animating) {
                this.drawWrappedText(graphics, -1, this.lookupText(0, 0, 0), 200, 7, 10, this.font.getHeight() + 6, 0, 0, false, 0, 0);
                return;
            }
            // The game-over menu returns on its own before the normal soft-key pass and the reset
            // of the per-frame texts.
            if (this.gameOver) {
                this.stageTitle = this.lookupText(4, 24, 6);
                this.footer = "";
                this.applyColors(-1);
                this.displayText = "";
                this.drawMainPanel(graphics);
                if (this.drawnOnce) {
                    System.out.println(new StringBuffer().append("drawTransparent is true").append(this.drawnOnce).toString());
                    graphics.drawImage(this.barImage, 0, 400 - this.barImage.getHeight(), 0);
                    try {
                        // A failed image load is swallowed, and buttonImage2 keeps whatever it
                        // held before.
                        this.buttonImage2 = Image.createImage("/res/Tr.png");
                    }
                    catch (Exception ex) {}
                    graphics.drawImage(this.buttonImage2, 0, this.headerImage.getHeight(), 0);
                    this.drawnOnce = false;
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
                this.tertiaryText = this.lookupText(0, 21, 14);
                this.drawSoftKeys(graphics, false);
                return;
            }
            if (this.pausedForTask) {
                graphics.setColor(-12895429);
                graphics.fillRect(0, 200, 240, 33);
                graphics.setColor(6712754);
                // The bar is 2 pixels per percent, so 100 % fills 200 of the 240 pixels. It is
                // drawn only while one of isDirty, rightPanelShown or showVisibility is set.
                if (this.progress > -1 && (this.isDirty || this.rightPanelShown || this.showVisibility)) {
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
                    else if (this.rightPanelShown && this.state == -11) {
                        this.displayText = new StringBuffer().append(this.lookupText(7, 25, 4)).append(" - ").append(this.progress).append("%").toString();
                    }
                    else if (this.rightPanelShown) {
                        this.displayText = new StringBuffer().append(this.lookupText(0, 23, 6)).append(" - ").append(this.progress).append("%").toString();
                    }
                    else if (this.isDirty) {
                        this.displayText = new StringBuffer().append(this.lookupText(0, 23, 7)).append(" - ").append(this.progress).append("%").toString();
                    }
                    else if (this.showVisibility) {
                        this.displayText = new StringBuffer().append(this.lookupText(0, 23, 5)).append(" - ").append(this.progress).append("%").toString();
                    }
                    else if (this.isWide) {
                        this.displayText = this.lookupText(0, 23, 4);
                    }
                    else {
                        this.displayText = this.lookupText(0, 22, 3);
                    }
                }
                this.drawLabel(graphics, -4, 1, this.displayText, -10, 203);
                graphics.drawImage(this.barImage, 0, 400 - this.barImage.getHeight(), 0);
                // pausedForTask clears itself once no task flag is left. exitRequested keeps it
                // set for the whole of the day-advance loop.
                if (!this.showVisibility && !this.isDirty && !this.rightPanelShown && !this.onlineMode && !this.exitRequested) {
                    this.pausedForTask = false;
                }
                this.displayText = "";
                // When isWide is false, only the progress strip is drawn this frame. When isWide
                // is true, painting goes on to the day-advance loop, unless the game reports
                // isBusy.
                if (!this.isWide) {
                    return;
                }
                if (this.game.isBusy) {
                    return;
                }
            }
            // States from 0 upward, except 2, 3, 5, 6, 7 and 20, are game screens. The rest, and
            // all negative states, are menu screens handled in the else branch.
            if (!this.isWide) {
                if (this.state > -1 && this.state != 2 && this.state != 3 && (this.state < 5 || this.state >= 8) && this.state != 20) {
                    if (this.state == 0) {
                        // playerIndex defaults to the human team the first time state 0 is
                        // painted.
                        if (this.playerIndex == -1) {
                            this.playerIndex = this.game.humanTeam;
                        }
                        this.stageTitle = this.game.teamName(this.currentUnit, 0);
                        this.applyColors(this.currentUnit);
                        this.footer = new StringBuffer().append(this.game.dateText()).append(" ").append(this.game.season).toString();
                        this.drawMainPanel(graphics);
                        this.actionKey = this.lookupText(0, 21, 1);
                        if (this.game.isCoach) {
                            this.secondaryText = this.lookupText(0, 5, 1);
                        }
                        else if (this.game.managerLevel == 1) {
                            this.secondaryText = this.lookupText(0, 28, 3);
                        }
                        else if (this.game.managerLevel == 2) {
                            this.secondaryText = this.lookupText(0, 18, 6);
                        }
                        else {
                            this.secondaryText = this.lookupText(0, 21, 2);
                        }
                    }
                    else if (this.state == 1) {
                        if (this.currentUnit == this.playerIndex) {
                            this.stageTitle = this.lookupText(0, 20, 4);
                        }
                        else {
                            this.stageTitle = this.lookupText(0, 20, 9);
                        }
                        this.footer = "";
                        this.applyColors(this.currentUnit);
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
                        this.secondaryText = this.lookupText(1, 5, 0);
                    }
                    else if (this.state != 8 && this.state != 10) {
                        // The news screen keeps exiting set while it builds its keys and clears it
                        // once drawDetailPage2 has run.
                        if (this.state == 9) {
                            this.exiting = true;
                            this.isActive = false;
                            this.currentUnit = this.playerIndex;
                            this.applyColors(this.currentUnit);
                            this.stageTitle = new StringBuffer().append(this.lookupText(0, 22, 1)).append(this.players[this.playerIndex].countFreeSlots()).append(this.lookupText(0, 22, 2)).toString();
                            this.footer = new StringBuffer().append(this.game.dateText()).append(" ").append(this.game.season).toString();
                            this.drawMainPanel(graphics);
                            // The row at newsIndex must exist in newsItems. Every branch below
                            // indexes it without checking.
                            final short newsCategory = this.players[this.playerIndex].newsItems[this.newsIndex][0];
                            final short newsKind = this.players[this.playerIndex].newsItems[this.newsIndex][1];
                            this.actionKey = "";
                            // News rows are read as column 0 = category and column 1 = kind. A 98
                            // or 99 in column 7, or a 99 in column 2, turns off the action offered
                            // for that row.
                            if ((newsCategory == 5 && newsKind == 28 || newsCategory == 11 && (newsKind == 1 || newsKind == 22 || newsKind == 24 || newsKind == 26) || newsCategory == 14 && newsKind >= 19 && newsKind < 24 || newsCategory == 12) && this.players[this.playerIndex].newsItems[this.newsIndex][7] != 98) {
                                this.actionKey = this.lookupText(0, 4, 7);
                                if (this.players[this.playerIndex].countFreeSlots() == 0) {
                                    this.secondaryText = this.lookupText(0, 21, 7);
                                }
                                else {
                                    this.secondaryText = this.lookupText(0, 5, 0);
                                }
                            }
                            else if (newsCategory == 14 && newsKind == 28 && this.players[this.playerIndex].newsItems[this.newsIndex][7] != 99) {
                                this.actionKey = this.lookupText(7, 16, 1);
                            }
                            else if (newsCategory == 7 && (newsKind == 0 || newsKind == 1) && this.players[this.playerIndex].newsItems[this.newsIndex][7] != 99) {
                                this.actionKey = this.lookupText(7, 16, 1);
                            }
                            else if (this.players[this.playerIndex].newsItems[this.newsIndex][0] == 0 && (this.players[this.playerIndex].newsItems[this.newsIndex][1] == 13 || this.players[this.playerIndex].newsItems[this.newsIndex][1] == 14) && this.players[this.playerIndex].newsItems[this.newsIndex][2] != 99) {
                                this.tertiaryText = this.lookupText(1, 4, 0);
                            }
                            else if (this.players[this.playerIndex].newsItems[this.newsIndex][2] == 99 && this.players[this.playerIndex].newsItems[this.newsIndex][0] == 5 && this.players[this.playerIndex].newsItems[this.newsIndex][1] == 16 || this.players[this.playerIndex].newsItems[this.newsIndex][0] == 11 && (this.players[this.playerIndex].newsItems[this.newsIndex][1] == 0 || this.players[this.playerIndex].newsItems[this.newsIndex][1] == 28)) {
                                this.tertiaryText = this.lookupText(0, 18, 4);
                            }
                            else {
                                if (this.players[this.playerIndex].countFreeSlots() < 1 && this.actionKey.compareTo(this.lookupText(7, 16, 1)) != 0) {
                                    if (this.players[this.playerIndex].countNews() <= this.newsIndex + 1 && this.filtered || !this.game.canAct(this.playerIndex, this.newsIndex) || this.players[this.playerIndex].countNews() - this.players[this.playerIndex].countFreeSlots() > this.newsIndex + 1) {
                                        this.actionKey = this.lookupText(0, 21, 7);
                                    }
                                    else {
                                        this.actionKey = this.lookupText(0, 21, 20);
                                    }
                                    if (this.players[this.playerIndex].newsItems[this.newsIndex][1] == 9 && this.players[this.playerIndex].newsItems[this.newsIndex][0] == 5) {
                                        this.tertiaryText = this.lookupText(0, 21, 17);
                                    }
                                }
                                else {
                                    if (this.players[this.playerIndex].newsItems[this.newsIndex][1] == 9 && this.players[this.playerIndex].newsItems[this.newsIndex][0] == 5) {
                                        this.tertiaryText = this.lookupText(0, 21, 17);
                                    }
                                    if (this.game.canAct(this.playerIndex, this.newsIndex) && this.players[this.playerIndex].countNews() - this.players[this.playerIndex].countFreeSlots() <= this.newsIndex + 1) {
                                        this.secondaryText = this.lookupText(0, 21, 20);
                                    }
                                    else {
                                        this.secondaryText = this.lookupText(0, 5, 0);
                                    }
                                }
                                // The index of the last item the user can move to is countNews - 1
                                // - countFreeSlots. With 5 news items and 2 free slots it is 2.
                                // "<-" and "->" are shown only toward neighbours that exist.
                                if (this.players[this.playerIndex].countNews() <= this.newsIndex + 1 && this.filtered) {
                                    if (this.newsIndex > 0) {
                                        this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).toString();
                                    }
                                }
                                else if ((!this.game.canAct(this.playerIndex, this.newsIndex) || this.players[this.playerIndex].countNews() <= 1 || this.players[this.playerIndex].countNews() - this.players[this.playerIndex].countFreeSlots() > this.newsIndex + 1) && this.players[this.playerIndex].countNews() > 1 && this.players[this.playerIndex].countNews() - this.players[this.playerIndex].countFreeSlots() != 1) {
                                    if (this.players[this.playerIndex].newsItems[this.newsIndex][1] == 9 && this.players[this.playerIndex].newsItems[this.newsIndex][0] == 5) {
                                        // This item type shows its own tertiary text with arrows
                                        // added around it, instead of the generic text (0,17,0).
                                        if (this.players[this.playerIndex].countNews() - 1 - this.players[this.playerIndex].countFreeSlots() == this.newsIndex) {
                                            this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).toString();
                                        }
                                        else if (this.newsIndex == 0) {
                                            this.tertiaryText = new StringBuffer().append(this.tertiaryText).append("->").toString();
                                        }
                                        else {
                                            this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).append("->").toString();
                                        }
                                    }
                                    else if (this.players[this.playerIndex].countNews() - 1 - this.players[this.playerIndex].countFreeSlots() == this.newsIndex) {
                                        this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).toString();
                                    }
                                    else if (this.newsIndex == 0) {
                                        this.tertiaryText = new StringBuffer().append(this.lookupText(0, 17, 0)).append("->").toString();
                                    }
                                    else {
                                        this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).append("->").toString();
                                    }
                                }
                            }
                            // Text (1,6,13) is put into the first empty soft key, tried in the
                            // order secondary, action, tertiary. It is added only if no key
                            // already carries it and the item's stock lookup is not negative.
                            this.displayText = this.lookupText(1, 6, 13);
                            if (this.actionKey.compareTo(this.displayText) != 0 && this.tertiaryText.compareTo(this.displayText) != 0 && this.secondaryText.compareTo(this.displayText) != 0
                                    && (GameState.slotFor(this.players[this.playerIndex].newsItems[this.newsIndex][0], this.players[this.playerIndex].newsItems[this.newsIndex][1]) != -1
                                    || this.players[this.playerIndex].newsItems[this.newsIndex][0] == 6 && this.players[this.playerIndex].newsItems[this.newsIndex][1] >= 16 && this.players[this.playerIndex].newsItems[this.newsIndex][1] < 20
                                    || this.players[this.playerIndex].newsItems[this.newsIndex][0] == 0 && this.players[this.playerIndex].newsItems[this.newsIndex][1] == 21)
                                    && this.game.stockOf(this.players[this.playerIndex].newsItems[this.newsIndex][GameState.slotFor(this.players[this.playerIndex].newsItems[this.newsIndex][0], this.players[this.playerIndex].newsItems[this.newsIndex][1])]) >= 0) {
                                if (this.secondaryText.compareTo("") == 0) {
                                    this.secondaryText = this.displayText;
                                }
                                else if (this.actionKey.compareTo("") == 0) {
                                    this.actionKey = this.displayText;
                                }
                                else if (this.tertiaryText.compareTo("") == 0) {
                                    this.tertiaryText = this.displayText;
                                }
                            }
                            this.drawDetailPage2(graphics);
                            this.exiting = false;
                        }
                        else if (this.state == 11) {
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.currentUnit == this.playerIndex && !this.viewOnly) {
                                this.secondaryText = this.lookupText(1, 11, 5);
                            }
                            else {
                                this.secondaryText = "";
                            }
                            if (!this.hasPiles && !this.hasCards) {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
                            }
                            else if (!this.hasCards) {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).toString();
                            }
                            else {
                                this.tertiaryText = new StringBuffer().append(this.lookupText(0, 21, 8)).append("->").toString();
                            }
                            this.stageTitle = new StringBuffer().append(this.game.teamName(this.currentUnit, 0)).append(" ").append(this.lookupText(0, 20, 8)).toString();
                            this.footer = new StringBuffer().append(this.lookupText(0, 22, 8)).append(this.game.dateLabel(this.game.currentTeam)).append(" ").append(this.game.season).toString();
                            this.applyColors(this.currentUnit);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            // The main panel is drawn twice. The second pass adds a banner whose
                            // text depends on whether drawDetail reported success.
                            if (!this.drawDetail(graphics, this.game.currentTeam, false)) {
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
                            this.applyColors(this.currentUnit);
                            this.stageTitle = this.game.teamName(this.currentUnit, 0).toUpperCase();
                            this.footer = this.lookupText(0, 20, 9);
                            this.drawMainPanel(graphics);
                            this.drawPlayerGrid(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.currentUnit == this.playerIndex) {
                                this.secondaryText = this.lookupText(0, 4, 7);
                            }
                        }
                        else if (this.state == 13) {
                            this.applyColors(this.currentUnit);
                            this.stageTitle = this.game.teamName(this.currentUnit, 0).toUpperCase();
                            this.footer = this.lookupText(1, 12, 4);
                            this.drawMainPanel(graphics);
                            if (this.game.isControlled(this.currentUnit)) {
                                this.drawFinances(graphics);
                                if (this.currentUnit == this.playerIndex) {
                                    this.tertiaryText = this.lookupText(7, 17, 6);
                                }
                                this.secondaryText = this.lookupText(0, 4, 6);
                            }
                            else {
                                this.stageTitle = this.footer;
                                this.footer = this.lookupText(7, 18, 4);
                                this.drawTitleBlock(graphics);
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 14) {
                            this.applyColors(this.currentUnit);
                            this.stageTitle = this.game.teamName(this.currentUnit, 0).toUpperCase();
                            this.footer = this.lookupText(0, 20, 11);
                            this.drawMainPanel(graphics);
                            this.drawDetails(graphics);
                            this.secondaryText = this.lookupText(1, 14, 20);
                            // The last character of the looked-up text is dropped before it is
                            // used as a key label.
                            this.secondaryText = this.secondaryText.substring(0, this.secondaryText.length() - 1);
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 15) {
                            // The group letter is 'A' + subMode, so subMode 0 is 'A' and subMode 7
                            // is 'H'. The arrows below assume subMode stays in 0 to 7.
                            this.stageTitle = new StringBuffer().append(this.lookupText(1, 6, 4)).append((char)(this.subMode + 65)).append("  ").append(this.lookupText(0, 21, 5)).toString();
                            this.applyColors(7);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.secondaryText = "";
                            if (this.selectedIndex == -1) {
                                this.tertiaryText = this.lookupText(0, 17, 0);
                                if (this.subMode == 0) {
                                    this.tertiaryText = new StringBuffer().append(this.tertiaryText).append("->").toString();
                                }
                                else if (this.subMode == 7) {
                                    this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).toString();
                                }
                                else {
                                    this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).append("->").toString();
                                }
                            }
                            else {
                                this.tertiaryText = this.lookupText(1, 6, 12);
                            }
                            this.totalRows = 4;
                            this.drawRows(graphics, 4, 2, true);
                            this.drawPage(graphics, 7, 0);
                        }
                        else if (this.state >= 16 && this.state <= 18) {
                            this.applyColors(this.pageIndex);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.tertiaryText = this.lookupText(0, 17, 0);
                            if (this.subMode == 0) {
                                this.tertiaryText = new StringBuffer().append(this.tertiaryText).append("->").toString();
                            }
                            else if (this.state == 16 && (this.game.leagueIndex == this.pageIndex && this.subMode == 7 || this.game.leagueIndex != this.pageIndex && this.subMode == 4)) {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).toString();
                            }
                            else if (this.state != 16 && this.subMode == 7) {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).toString();
                            }
                            else {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).append("->").toString();
                            }
                            if (this.columnCount2 == 0) {
                                this.secondaryText = this.lookupText(4, 23, 1);
                            }
                            else {
                                this.secondaryText = this.lookupText(4, 23, 0);
                            }
                            if (this.state == 16) {
                                this.totalRows = 10;
                            }
                            else if (this.game.slotCounts[this.pageIndex] > 10) {
                                this.totalRows = this.game.slotCounts[this.pageIndex] / 2;
                            }
                            else {
                                this.totalRows = this.game.slotCounts[this.pageIndex];
                            }
                            if (this.state == 16) {
                                this.stageTitle = new StringBuffer().append(this.lookupText(0, 20, 13)).append(" - ").append(this.lookupText(1, 8, this.subMode)).toString();
                                // Row offsets are derived from subMode. State 16 starts at 8 + 2 *
                                // subMode (subMode 3 gives 14), and states 17 and 18 at 2 *
                                // subMode (subMode 3 gives 6).
                                this.rowIndex = 8 + (this.subMode << 1);
                                this.drawMainPanel(graphics);
                                if (this.selectedIndex != -1) {
                                    this.tertiaryText = this.lookupText(1, 6, 13);
                                }
                                // minTemp makes applyTransfer run only once per visit; paint sets
                                // it to 1 and never back to 0. State 16 runs it only while the
                                // first league rule has a positive step.
                                if (this.minTemp == 0 && this.game.league.rules[0].step > 0) {
                                    if (this.subMode == 4) {
                                        // The four numbers are parsed from text table (6, 5 +
                                        // subMode). An entry that is not a number throws
                                        // NumberFormatException from inside paint.
                                        this.game.applyTransfer(Integer.parseInt(this.lookupText(6, 5 + this.subMode, 0)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 1)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 2)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 3)), 1, 0, 0, 0, this.pageIndex, -1, -1);
                                    }
                                    else {
                                        this.game.applyTransfer(Integer.parseInt(this.lookupText(6, 5 + this.subMode, 0)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 1)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 2)), Integer.parseInt(this.lookupText(6, 5 + this.subMode, 3)), 0, 0, 0, 0, this.pageIndex, -1, -1);
                                    }
                                    this.minTemp = 1;
                                }
                                this.drawRows(graphics, this.rowIndex, 2, true);
                            }
                            else if (this.state == 17) {
                                this.stageTitle = new StringBuffer().append(this.lookupText(0, 20, 14)).append(" - ").append(this.lookupText(1, 9, this.subMode)).toString();
                                this.drawMainPanel(graphics);
                                this.rowIndex = 0 + (this.subMode << 1);
                                if (this.selectedIndex != -1) {
                                    this.tertiaryText = this.lookupText(1, 6, 12);
                                }
                                if (this.minTemp == 0) {
                                    int flag = 0;
                                    // The flag passed on is 1 for subModes below 7 and 0 for
                                    // subMode 7.
                                    if (this.subMode < 7) {
                                        flag = 1;
                                    }
                                    this.game.applyTransfer(Integer.parseInt(this.lookupText(6, 13 + this.subMode, 0)), Integer.parseInt(this.lookupText(6, 13 + this.subMode, 1)), Integer.parseInt(this.lookupText(6, 13 + this.subMode, 2)), Integer.parseInt(this.lookupText(6, 13 + this.subMode, 3)), 0, flag, 0, 2, this.pageIndex, -1, -1);
                                    this.minTemp = 1;
                                }
                                this.drawRows(graphics, this.rowIndex, 3, true);
                            }
                            else if (this.state == 18) {
                                this.stageTitle = new StringBuffer().append(this.lookupText(0, 20, 15)).append(" - ").append(this.lookupText(1, 10, this.subMode)).toString();
                                this.drawMainPanel(graphics);
                                this.rowIndex = 0 + (this.subMode << 1);
                                if (this.selectedIndex != -1) {
                                    this.tertiaryText = this.lookupText(1, 6, 13);
                                }
                                if (this.minTemp == 0) {
                                    this.game.applyTransfer(Integer.parseInt(this.lookupText(6, 21 + this.subMode, 0)), Integer.parseInt(this.lookupText(6, 21 + this.subMode, 1)), Integer.parseInt(this.lookupText(6, 21 + this.subMode, 2)), Integer.parseInt(this.lookupText(6, 21 + this.subMode, 3)), 0, 0, 0, 1, this.pageIndex, -1, -1);
                                    this.minTemp = 1;
                                }
                                this.drawRows(graphics, this.rowIndex, 4, true);
                            }
                        }
                        else if (this.state == 19) {
                            // An afterState of 50 means the values come from the running match in
                            // gameState. Otherwise they come from the team record in players.
                            if (this.afterState == 50 && this.substitutionsMade < this.game.settings.substitutionLimit(this.gameState.humanSide)) {
                                this.actionKey = this.lookupText(0, 18, 2);
                            }
                            else {
                                this.actionKey = this.lookupText(0, 4, 0);
                            }
                            // Entered from states 9 or 61 outside a match, the screen shows the
                            // page title and colours instead of a team.
                            if (this.previousState != 9 && this.previousState != 61 || this.afterState == 50) {
                                if (!this.screenDrawn || this.subMode != -1) {
                                    if (this.afterState == 50 && this.subMode == 4) {
                                        // In subMode 4 during a match the screen shows the
                                        // opponent, which is the side opposite humanSide (0
                                        // becomes 1, 1 becomes 0).
                                        if (this.gameState.humanSide == 0) {
                                            this.rowIndex = 1;
                                        }
                                        else {
                                            this.rowIndex = 0;
                                        }
                                        this.applyColors(this.gameState.teamIds[this.rowIndex]);
                                        this.stageTitle = this.game.teamName(this.gameState.teamIds[this.rowIndex], 0);
                                    }
                                    else {
                                        this.applyColors(this.currentUnit);
                                        this.stageTitle = this.game.teamName(this.currentUnit, 0).toUpperCase();
                                    }
                                    this.displayText = "";
                                    if (this.subMode != 0 && this.subMode != 4) {
                                        if (this.subMode == 1) {
                                            if (this.afterState == 50) {
                                                this.rowIndex = this.gameState.tactics[this.gameState.humanSide];
                                            }
                                            else {
                                                this.rowIndex = this.players[this.currentUnit].squadSize;
                                            }
                                            this.footer = this.game.formatValue(2, 7, this.rowIndex);
                                        }
                                    }
                                    else {
                                        if (this.afterState == 50 && this.subMode == 4) {
                                            if (this.gameState.humanSide == 0) {
                                                this.rowIndex = 1;
                                            }
                                            else {
                                                this.rowIndex = 0;
                                            }
                                            this.rowIndex = this.gameState.styles[this.rowIndex];
                                        }
                                        else if (this.afterState == 50) {
                                            this.rowIndex = this.gameState.styles[this.gameState.humanSide];
                                        }
                                        else {
                                            this.rowIndex = this.players[this.currentUnit].tacticIndex;
                                        }
                                        // A style value packs the base shape as value / 3 and the
                                        // variant as value % 3: 0 plain, 1 "D", 2 "A". For
                                        // example, style 7 gives shape 2 with "D".
                                        this.footer = new StringBuffer().append(this.game.formatValue(2, 2, this.rowIndex / 3)).append(" ").toString();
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
                                graphics.drawImage(this.barImage, 0, 400 - this.barImage.getHeight(), 0);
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
                                    this.rowIndex = this.gameState.mentalities[this.gameState.humanSide];
                                }
                                else {
                                    this.rowIndex = this.players[this.currentUnit].mentality;
                                }
                                this.footer = new StringBuffer().append(this.lookupText(1, 11, this.subMode + 1)).append(": ").append(this.game.formatValue(2, 8, this.rowIndex)).toString();
                            }
                            else if (this.subMode == 3) {
                                if (this.afterState == 50) {
                                    this.rowIndex = this.gameState.tempos[this.gameState.humanSide];
                                }
                                else {
                                    this.rowIndex = this.players[this.currentUnit].tempo;
                                }
                                this.footer = new StringBuffer().append(this.lookupText(1, 11, this.subMode + 1)).append(": ").append(this.game.formatValue(2, 9, this.rowIndex)).toString();
                            }
                            if (this.previousState != 9 && this.previousState != 61 || this.afterState == 50) {
                                if (this.playerIndex == this.currentUnit && this.subMode == 0 || this.subMode == -1 && this.selectedIndex != -1) {
                                    if (this.selectedIndex == -1 && this.afterState == 50 && this.subMode == 0 || this.viewOnly && this.afterState != 50) {
                                        this.tertiaryText = this.lookupText(0, 17, 0);
                                    }
                                    else if (this.selectedIndex == -1) {
                                        // This looks for any used bench entry. Setting i to 100
                                        // ends the loop early, so benchSize must stay below 100
                                        // for the exit to work.
                                        int found = 0;
                                        for (int i = 0; i < this.gameState.benchSize; i++) {
                                            if (this.players[this.currentUnit].squadOrder[i] != -1) {
                                                found = 1;
                                                i = 100;
                                            }
                                        }
                                        if (found == 0) {
                                            this.tertiaryText = this.lookupText(0, 17, 1);
                                        }
                                        else {
                                            this.tertiaryText = this.lookupText(0, 17, 2);
                                        }
                                    }
                                    else if (this.animStep == this.selectedIndex) {
                                        this.tertiaryText = this.lookupText(0, 17, 4);
                                    }
                                    else if (this.animStep == -1) {
                                        this.tertiaryText = this.lookupText(0, 17, 3);
                                    }
                                    else {
                                        this.tertiaryText = this.lookupText(0, 17, 5);
                                    }
                                }
                                else {
                                    this.tertiaryText = this.lookupText(0, 17, 0);
                                    if (this.subMode == -1) {
                                        // The page marker reads "(1/3)" to "(3/3)" for columnPage
                                        // 0 to 2.
                                        this.tertiaryText = new StringBuffer().append(this.tertiaryText).append("(").append(this.columnPage + 1).append("/3)").toString();
                                    }
                                }
                            }
                            if (this.previousState != 9 && this.previousState != 61 || this.afterState == 50 || this.cellData[this.pageIndex][0][0] == -1) {
                                if ((this.subMode != 0 || this.playerIndex != this.currentUnit || this.selectedIndex == -1) && (this.subMode != -1 || this.selectedIndex == -1)) {
                                    if (this.subMode == this.maxIndex) {
                                        this.tertiaryText = new StringBuffer().append(this.tertiaryText).append("->").toString();
                                    }
                                    else if (this.subMode == this.lastIndex) {
                                        this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).toString();
                                    }
                                    else {
                                        this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).append("->").toString();
                                    }
                                }
                            }
                            else {
                                this.tertiaryText = this.lookupText(1, 6, 13);
                            }
                            if (this.previousState != 9 && this.previousState != 61 || this.afterState == 50) {
                                // Own team, subModes 1 to 3, outside a match and not view-only is
                                // the only case that shows text (0,21,15).
                                if (this.currentUnit == this.playerIndex && this.subMode > 0 && this.subMode < 4 && this.afterState != 50 && !this.viewOnly) {
                                    this.secondaryText = this.lookupText(0, 21, 15);
                                }
                                else if (this.playerIndex == this.currentUnit && !this.viewOnly) {
                                    if (this.subMode == 0) {
                                        if (this.selectedIndex != -1) {
                                            this.secondaryText = this.lookupText(0, 17, 6);
                                        }
                                        else {
                                            this.secondaryText = this.lookupText(1, 7, 1);
                                        }
                                    }
                                    else if (this.subMode == -1 && this.game.settings.substitutionLimit(this.gameState.humanSide) < 3) {
                                        if (this.selectedIndex != -1) {
                                            this.secondaryText = this.lookupText(0, 21, 19);
                                        }
                                        else {
                                            this.secondaryText = this.lookupText(1, 11, 0);
                                        }
                                    }
                                }
                                else if (this.afterState != 999) {
                                    this.secondaryText = this.lookupText(0, 20, 9);
                                }
                            }
                            this.drawDetailPanel(graphics);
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
                            this.updateStageTitle();
                            this.drawMainPanel(graphics);
                            this.drawFaceSetup(graphics);
                            graphics.drawImage(this.barImage, 0, 400 - this.barImage.getHeight(), 0);
                        }
                        else if (this.state == 35) {
                            this.updateStageTitle();
                            this.drawMainPanel(graphics);
                            this.drawFacePreview(graphics);
                            graphics.drawImage(this.barImage, 0, 400 - this.barImage.getHeight(), 0);
                        }
                        else if (this.state == 36) {
                            this.updateStageTitle();
                            this.footer = this.lookupText(0, 7, 4);
                            this.drawMainPanel(graphics);
                            this.drawChoiceScreen(graphics);
                            graphics.drawImage(this.barImage, 0, 400 - this.barImage.getHeight(), 0);
                        }
                        else if (this.state == 24 || this.state == 93) {
                            this.currentUnit = this.playerIndex;
                            this.applyColors(this.currentUnit);
                            this.stageTitle = this.game.teamName(this.currentUnit, 0).toUpperCase();
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.state == 24) {
                                this.secondaryText = this.lookupText(0, 28, 4);
                                this.footer = this.lookupText(1, 12, 0);
                            }
                            else {
                                this.footer = this.lookupText(0, 28, 4);
                                this.displayText = this.lookupText(0, 28, 5);
                            }
                            this.drawMainPanel(graphics);
                            if (this.dialogOpen && this.actionType == this.selectedIndex) {
                                this.tertiaryText = this.lookupText(1, 12, 3);
                            }
                            else if (this.dialogOpen) {
                                this.tertiaryText = this.lookupText(1, 12, 2);
                            }
                            else {
                                this.tertiaryText = this.lookupText(1, 12, 1);
                            }
                            if (this.state == 24) {
                                this.totalRows = 10;
                                this.drawRows(graphics, 19, 4, true);
                            }
                            else {
                                this.totalRows = 3;
                                this.textY += 25;
                                this.focusSide = 0;
                                this.drawRows(graphics, 25, 4, true);
                                this.displayText = this.lookupText(0, 28, 6);
                                this.drawLabel(graphics, -3, 1, this.displayText, -10, this.textY + 28 - 11);
                                this.textY += 50;
                                this.focusSide = 1;
                                this.drawRows(graphics, 27, 4, true);
                            }
                        }
                        else if (this.state >= 25 && this.state <= 33) {
                            // Entered from states 45, 46, 41 or 91, the team shown is the one
                            // stored in activeSlot2.
                            if (this.previousState == 45 || this.previousState == 46 || this.previousState == 41 || this.previousState == 91) {
                                this.currentUnit = this.activeSlot2;
                            }
                            this.applyColors(this.currentUnit);
                            this.stageTitle = this.playerLabel(1, this.currentUnit, this.animStep, 210, true);
                            // A rank is shown 1-based, so position 0 prints as "1. ".
                            this.rowIndex = this.lineupPosition(this.currentUnit, this.players[this.currentUnit].getLineupSlot(this.animStep));
                            if (this.rowIndex != -1) {
                                this.stageTitle = new StringBuffer().append("").append(this.rowIndex + 1).append(". ").append(this.stageTitle).toString();
                            }
                            if (this.game.ballOwner == this.players[this.game.humanTeam].getLineupSlot(this.animStep)) {
                                this.stageTitle = new StringBuffer().append(this.stageTitle).append(this.lookupText(1, 19, 2)).toString();
                            }
                            else if (this.game.ballTarget == this.players[this.game.humanTeam].getLineupSlot(this.animStep)) {
                                this.stageTitle = new StringBuffer().append(this.stageTitle).append(this.lookupText(1, 19, 6)).toString();
                            }
                            this.footer = new StringBuffer().append("( ").append(this.lookupText(1, 14, 8)).append(" ").append(this.game.skillText(this.players[this.currentUnit].getLineupSlot(this.animStep), 2)).append(",").append(this.lookupText(1, 19, 1)).toString();
                            if (this.game.isControlled(this.currentUnit)) {
                                this.footer = new StringBuffer().append(this.footer).append(this.game.skillText(this.players[this.currentUnit].getLineupSlot(this.animStep), 30)).append(" )").toString();
                            }
                            else {
                                this.footer = new StringBuffer().append(this.footer).append(this.game.formatWage(this.players[this.currentUnit].getLineupSlot(this.animStep))).append(" )").toString();
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.state == 25 || this.state == 26 || this.state == 28) {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
                            }
                            if (!this.viewOnly && this.afterState != 50) {
                                if (this.state != 27 && this.state != 31) {
                                    this.secondaryText = this.lookupText(1, 15, 0);
                                }
                                else if (this.currentUnit == this.playerIndex) {
                                    if (this.game.attributeOf(this.players[this.currentUnit].getLineupSlot(this.animStep), 35, this.currentUnit, 3) != 1) {
                                        if (this.game.attributeOf(this.players[this.currentUnit].getLineupSlot(this.animStep), 35, this.currentUnit, 6) == 1) {
                                            this.secondaryText = this.lookupText(6, 1, 4);
                                        }
                                        else {
                                            this.secondaryText = this.lookupText(6, 0, 4);
                                        }
                                    }
                                }
                                else if (this.game.findOwner(this.players[this.currentUnit].getLineupSlot(this.animStep), this.playerIndex) != -1) {
                                    this.secondaryText = this.lookupText(0, 4, 3);
                                }
                                else {
                                    this.secondaryText = this.lookupText(0, 4, 2);
                                }
                            }
                            this.drawMainPanel(graphics);
                            // selectedIndex is forced to -2 before drawDetailPanelAlt, whatever it
                            // was.
                            this.selectedIndex = -2;
                            this.drawDetailPanelAlt(graphics);
                        }
                        else if (this.state == 40) {
                            this.stageTitle = this.lookupText(0, 20, 5);
                            this.displayText = "";
                            this.applyColors(this.currentUnit);
                            this.footer = new StringBuffer().append(this.lookupText(1, 21, 12)).append(" ").append('\u00a3').append("").append(this.game.formatMoney(this.players[this.playerIndex].budgets[0], 1)).toString();
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.secondaryText = this.lookupText(0, 4, 2);
                        }
                        else if (this.state == 42) {
                            if (!this.screenDrawn) {
                                this.stageTitle = this.lookupText(0, 20, 25);
                                this.footer = new StringBuffer().append(this.lookupText(1, 21, 12)).append(" ").append('\u00a3').append("").append(this.game.formatMoney(this.players[this.playerIndex].budgets[0], 1)).toString();
                                this.applyColors(this.currentUnit);
                                this.displayText = "";
                                this.drawMainPanel(graphics);
                                this.totalRows = 1;
                                this.screenDrawn = true;
                            }
                            else {
                                graphics.drawImage(this.barImage, 0, 400 - this.barImage.getHeight(), 0);
                                this.textY = this.headerImage.getHeight();
                            }
                            // Rows step by 2 and two jumps skip blocks. With cacheValues[0] == 0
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
                                if (row == 6 && this.cacheValues[0] == 0) {
                                    row = 10;
                                }
                                else if (row == 2 && this.cacheValues[0] != 0) {
                                    row = 6;
                                }
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.selectedIndex == 4 && this.actionType == 1) {
                                if (this.dialogOpen) {
                                    this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 25, 0)).append("->").toString();
                                }
                                else {
                                    this.tertiaryText = this.lookupText(0, 5, 4);
                                }
                                if (this.game.pendingOffer() != null) {
                                    this.secondaryText = this.lookupText(0, 18, 1);
                                }
                            }
                            else if (this.dialogOpen) {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 18, 0)).append("->").toString();
                            }
                            else {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 21, 14)).append("->").toString();
                                this.secondaryText = this.lookupText(0, 18, 1);
                            }
                        }
                        else if (this.state == 43 || this.state == 44 || this.state == 41 || this.state == 45 || this.state == 46) {
                            this.footer = new StringBuffer().append(this.lookupText(1, 21, 12)).append(" ").append('\u00a3').append("").append(this.game.formatMoney(this.players[this.playerIndex].budgets[0], 1)).toString();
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
                                this.currentUnit = this.playerIndex;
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
                            if (this.columnPage == 0) {
                                this.drawRows(graphics, 16, 3, true);
                            }
                            else if (this.columnPage == 1) {
                                this.drawRows(graphics, 18, 3, true);
                            }
                            else if (this.columnPage == 2 && (this.state == 46 && this.cacheValues[0] == 0 || this.state != 46 && this.rangeEnd == 0)) {
                                this.drawRows(graphics, 26, 2, true);
                            }
                            else {
                                this.drawRows(graphics, 28, 2, true);
                            }
                            if (this.state == 46 || this.state == 45) {
                                this.currentUnit = this.playerIndex;
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                            // An activeSlot2 outside 0..homeCount-1 means the listed player
                            // belongs to another team. The key then depends on whether a bid or an
                            // offer for that player already exists.
                            if (this.selectedIndex != -1 && (this.activeSlot2 >= this.game.homeCount || this.activeSlot2 < 0)) {
                                if (this.selectedIndex != -1 && this.activeSlot2 >= this.game.homeCount && this.game.bidIndex(this.players[this.activeSlot2].getLineupSlot(this.animStep), this.playerIndex) == -1 && this.game.offerIndex(this.playerIndex, this.players[this.activeSlot2].getLineupSlot(this.animStep)) == -1) {
                                    this.secondaryText = this.lookupText(0, 21, 18);
                                }
                                else if (this.selectedIndex != -1 && this.activeSlot2 >= this.game.homeCount && (this.game.bidIndex(this.players[this.activeSlot2].getLineupSlot(this.animStep), this.playerIndex) != -1 || this.game.offerIndex(this.playerIndex, this.players[this.activeSlot2].getLineupSlot(this.animStep)) != -1)) {
                                    this.secondaryText = this.lookupText(0, 21, 19);
                                }
                            }
                            else {
                                this.secondaryText = this.lookupText(0, 21, 17);
                                this.secondaryText = new StringBuffer().append(this.secondaryText).append("(").append(this.columnPage + 1).append("/3)").toString();
                            }
                            if (this.selectedIndex == -1) {
                                if (this.state == 45) {
                                    this.tertiaryText = "1/1";
                                }
                                else {
                                    if (this.state == 46) {
                                        this.lastPage = this.listSize;
                                    }
                                    else if (this.state == 41) {
                                        this.lastPage = this.game.maxRounds;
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
                                            first = this.game.homeCount;
                                            last = this.game.totalTeams - this.game.reserveCount;
                                        }
                                        // For states 43 and 44 the total is summed over a block of
                                        // teams counted from the end of the list. State 43 takes
                                        // the last reserveCount teams. State 44 takes the teams
                                        // from homeCount up to that block.
                                        for (; first < last; first++) {
                                            this.lastPage += this.players[first].countInRange(this.rangeStart);
                                        }
                                    }
                                    if (this.state == 46) {
                                        // The page label is subMode + 1 out of count / page size +
                                        // 1. State 46 uses a page size of 11 and the others 10.
                                        // For state 46 with 25 entries on the first page it reads
                                        // "1/3".
                                        this.tertiaryText = new StringBuffer().append(this.lookupText(0, 2, 12)).append(this.subMode + 1).append("/").append(this.lastPage / 11 + 1).toString();
                                    }
                                    else {
                                        this.tertiaryText = new StringBuffer().append(this.lookupText(0, 2, 12)).append(this.subMode + 1).append("/").append(this.lastPage / 10 + 1).toString();
                                    }
                                    if (this.subMode == 0) {
                                        // On the first page "->" is added only when the count
                                        // reaches a second page. For state 46 that needs at least
                                        // 11 entries, and for the others at least 10.
                                        if ((this.state != 46 || 0 != this.lastPage / 11) && 0 != this.lastPage / 10) {
                                            this.tertiaryText = new StringBuffer().append(this.tertiaryText).append("->").toString();
                                        }
                                    }
                                    else if (this.state == 46 && this.subMode == this.lastPage / 11) {
                                        this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).toString();
                                    }
                                    else if (this.subMode == this.lastPage / 10) {
                                        this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).toString();
                                    }
                                    else {
                                        this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).append("->").toString();
                                    }
                                }
                            }
                            else if (this.activeSlot2 > -1) {
                                if (this.activeSlot2 < this.game.homeCount) {
                                    this.tertiaryText = this.lookupText(1, 6, 13);
                                }
                                else if (this.game.findOwner(this.players[this.activeSlot2].getLineupSlot(this.animStep), this.playerIndex) != -1) {
                                    this.tertiaryText = this.lookupText(0, 4, 3);
                                }
                                else {
                                    this.tertiaryText = this.lookupText(0, 4, 2);
                                }
                            }
                            if (this.selectedIndex == -1) {}
                        }
                        else if (this.state == 47) {
                            if (this.previousState == 43) {
                                this.stageTitle = this.lookupText(0, 20, 26);
                            }
                            else {
                                this.stageTitle = this.lookupText(0, 20, 27);
                            }
                            this.footer = new StringBuffer().append(this.lookupText(1, 21, 12)).append(" ").append('\u00a3').append("").append(this.game.formatMoney(this.players[this.playerIndex].budgets[0], 1)).toString();
                            this.applyColors(-1);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 48) {
                            if (this.previousState == 40) {
                                this.applyColors(-1);
                                this.stageTitle = this.lookupText(0, 20, 5);
                            }
                            else {
                                this.applyColors(this.currentUnit);
                                this.stageTitle = this.game.teamName(this.currentUnit, 0).toUpperCase();
                            }
                            this.footer = this.lookupText(0, 4, 6);
                            if (this.subMode == 2) {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).toString();
                                this.displayText = this.lookupText(1, 21, 13);
                            }
                            else if (this.subMode == 0) {
                                this.tertiaryText = new StringBuffer().append(this.lookupText(0, 17, 0)).append("->").toString();
                                if (this.previousState != 40) {
                                    this.displayText = this.lookupText(1, 21, 7);
                                }
                                else {
                                    this.displayText = this.lookupText(1, 21, 2);
                                }
                            }
                            else {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).append("->").toString();
                                if (this.previousState == 40) {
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
                            if (this.firstVisibleRow > 0) {
                                this.drawArrow(graphics, true, 0, this.textY + 2, false);
                            }
                            String nameText = "";
                            String teamText = "";
                            String priceText = "";
                            // The offer list scrolls by counting matches. animCount counts rows
                            // that pass the team filter. Only rows past firstVisibleRow are drawn,
                            // and animFrame counts the drawn ones. paint only increments both
                            // counters and never resets them.
                            short offerCount;
                            if (this.subMode != 2) {
                                offerCount = this.game.lineCount;
                            }
                            else {
                                offerCount = this.game.altLineCount;
                            }
                            System.out.println(new StringBuffer().append("CMPaint.paint=").append(offerCount).toString());
                            this.rowIndex = 0;
                            while (this.rowIndex < offerCount) {
                                int slot;
                                // subModes 0 and 1 read tradeOffers, with team in column 1 and
                                // slot in column 0. subMode 2 reads incomingOffers, with team in
                                // column 2 and slot in column 1. Offers with a negative slot are
                                // skipped without being counted.
                                if (this.subMode < 2) {
                                    slot = this.game.slotOf(this.game.tradeOffers[this.rowIndex][1], this.game.tradeOffers[this.rowIndex][0]);
                                }
                                else {
                                    slot = this.game.slotOf(this.game.incomingOffers[this.rowIndex][2], this.game.incomingOffers[this.rowIndex][1]);
                                }
                                if (slot >= 0) {
                                    if (this.subMode == 0) {
                                        nameText = this.playerLabel(0, this.game.tradeOffers[this.rowIndex][1], slot, 93, true);
                                        teamText = this.skillTextOf(this.game.tradeOffers[this.rowIndex][2], 72);
                                        priceText = new StringBuffer().append('\u00a3').append(this.game.formatMoney(this.game.tradeOffers[this.rowIndex][3], 0)).toString();
                                    }
                                    else if (this.subMode == 1) {
                                        nameText = this.playerLabel(0, this.game.tradeOffers[this.rowIndex][1], slot, 93, true);
                                        teamText = this.skillTextOf(this.game.tradeOffers[this.rowIndex][1], 72);
                                        priceText = new StringBuffer().append('\u00a3').append(this.game.formatMoney(this.game.tradeOffers[this.rowIndex][3], 0)).toString();
                                    }
                                    else if (this.subMode == 2) {
                                        nameText = this.playerLabel(0, this.game.incomingOffers[this.rowIndex][2], this.game.incomingOffers[this.rowIndex][1], 93, false);
                                        if (this.game.incomingOffers[this.rowIndex][0] == this.currentUnit && this.previousState != 40) {
                                            teamText = this.skillTextOf(this.game.incomingOffers[this.rowIndex][2], 72);
                                        }
                                        else {
                                            teamText = this.skillTextOf(this.game.incomingOffers[this.rowIndex][0], 72);
                                        }
                                        priceText = new StringBuffer().append('\u00a3').append(this.game.formatMoney(this.game.incomingOffers[this.rowIndex][3], 1)).toString();
                                    }
                                    // Coming from state 40, every offer is listed. Otherwise only
                                    // offers whose team columns include currentUnit are listed;
                                    // the column checked depends on subMode.
                                    if (this.previousState == 40 || this.subMode == 0 && this.game.tradeOffers[this.rowIndex][1] == this.currentUnit
                                            || this.subMode == 1 && this.game.tradeOffers[this.rowIndex][2] == this.currentUnit
                                            || this.subMode == 2 && this.game.incomingOffers[this.rowIndex][0] == this.currentUnit
                                            || this.subMode == 2 && this.game.incomingOffers[this.rowIndex][2] == this.currentUnit) {
                                        this.animCount++;
                                        if (this.animCount > this.firstVisibleRow) {
                                            this.drawLabel(graphics, -3, 0, nameText, this.textX, this.textY);
                                            this.drawLabel(graphics, -3, 0, teamText, 99, this.textY);
                                            this.drawLabel(graphics, -3, 0, priceText, 177, this.textY);
                                            this.animFrame++;
                                            this.textY += 25;
                                        }
                                    }
                                    // After 10 drawn rows the loop is ended by pushing rowIndex
                                    // past any offer count. animated is then set false, which
                                    // later draws the down arrow.
                                    if (this.animFrame >= 10) {
                                        this.rowIndex = 9999999;
                                        this.animated = false;
                                    }
                                    else {
                                        this.animated = true;
                                    }
                                }
                                this.rowIndex++;
                            }
                            if (this.previousState != 40) {
                                if (this.subMode == 0) {
                                    this.drawLabel(graphics, -3, 1, this.lookupText(1, 21, 9), -11, this.textY);
                                    this.displayText = new StringBuffer().append('\u00a3').append(this.game.formatMoney(this.players[this.currentUnit].getBudget(5), 1)).toString();
                                    this.drawLabel(graphics, -7, 0, this.displayText, -12, this.textY);
                                }
                                else if (this.subMode == 1) {
                                    this.drawLabel(graphics, -3, 1, this.lookupText(1, 21, 4), -11, this.textY);
                                    this.displayText = new StringBuffer().append('\u00a3').append(this.game.formatMoney(this.players[this.currentUnit].getBudget(2), 1)).toString();
                                    this.drawLabel(graphics, -8, 0, this.displayText, -12, this.textY);
                                }
                            }
                            graphics.setColor(-3945261);
                            // The down arrow shows only when the list stopped at 10 drawn rows.
                            if (!this.animated && this.animFrame != 0) {
                                this.drawArrow(graphics, false, 0, this.textY + 2, false);
                            }
                            this.secondaryText = "";
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 55) {
                            // Negotiation screen. A rowIndex of -999 means this offer has not been
                            // set up yet. While it holds, the base price, the swap player and the
                            // sell-on share are read fresh. Afterwards rowIndex is set to 0 so
                            // later frames keep the values the user has edited.
                            short playerId;
                            if (this.originState == 9) {
                                if (this.players[this.playerIndex].newsItems[this.newsIndex][0] == 7 && this.players[this.playerIndex].newsItems[this.newsIndex][1] == 1) {
                                    playerId = this.players[this.playerIndex].newsItems[this.newsIndex][3];
                                    if (this.rowIndex == -999) {
                                        // The news column holds the fee in units of 10000, so a
                                        // stored 45 becomes a base cost of 450000.
                                        this.baseCost = this.players[this.playerIndex].newsItems[this.newsIndex][4] * 10000;
                                    }
                                    this.sellerTeam = this.players[this.playerIndex].newsItems[this.newsIndex][2];
                                    this.buyerTeam = this.playerIndex;
                                }
                                else {
                                    playerId = this.players[this.playerIndex].newsItems[this.newsIndex][4];
                                    if (this.rowIndex == -999) {
                                        this.baseCost = this.players[this.playerIndex].newsItems[this.newsIndex][3] * 10000;
                                    }
                                    if (this.players[this.playerIndex].newsItems[this.newsIndex][1] == 0) {
                                        this.sellerTeam = this.playerIndex;
                                        this.buyerTeam = this.players[this.playerIndex].newsItems[this.newsIndex][2];
                                    }
                                    else {
                                        this.sellerTeam = this.players[this.playerIndex].newsItems[this.newsIndex][2];
                                        this.buyerTeam = this.playerIndex;
                                    }
                                }
                            }
                            else {
                                // Offers opened from the list states 90 and 43 to 46 take the
                                // seller from activeSlot2. All others take currentUnit.
                                if (this.originState != 90 && this.originState != 43 && this.originState != 44 && this.originState != 45 && this.originState != 46) {
                                    this.sellerTeam = this.currentUnit;
                                    playerId = this.cursor;
                                }
                                else {
                                    this.sellerTeam = this.activeSlot2;
                                    playerId = this.cursor;
                                }
                                this.buyerTeam = this.playerIndex;
                                if (this.rowIndex == -999) {
                                    this.baseCost = this.game.attributeOf(playerId, 31, this.sellerTeam, -1);
                                }
                            }
                            // Swap player and sell-on share apply only when both teams are below
                            // homeCount. initialSwap and initialShare record the starting values
                            // so that a later change can be detected against them.
                            if (this.sellerTeam < this.game.homeCount && this.buyerTeam < this.game.homeCount && this.rowIndex == -999) {
                                this.swapPlayer = this.game.indexOfSlot(playerId, this.buyerTeam, this.sellerTeam);
                                if (this.swapPlayer > -1) {
                                    this.swapPlayer = this.game.slotOf(this.buyerTeam, playerId);
                                }
                                this.initialSwap = this.swapPlayer;
                                this.sellOnPercent = this.game.bestChance(playerId, this.buyerTeam, this.sellerTeam);
                                this.initialShare = this.sellOnPercent;
                                this.rowIndex = 0;
                            }
                            // activeSlot2 and animStep are overwritten with the negotiated seller
                            // and player, and later screens read them.
                            this.activeSlot2 = this.sellerTeam;
                            this.animStep = playerId;
                            this.applyColors(this.sellerTeam);
                            if (this.sellerTeam == this.playerIndex) {
                                this.footer = this.lookupText(7, 22, 4);
                            }
                            else {
                                this.footer = new StringBuffer().append(this.lookupText(7, 16, 2)).append(" (").toString();
                                this.footer = new StringBuffer().append(this.footer).append(this.lookupText(1, 21, 12)).append("").append(this.game.formatMoney(this.players[this.playerIndex].budgets[0], 1)).append(" ").append('\u00a3').append(")").toString();
                            }
                            this.stageTitle = this.playerLabel(1, this.sellerTeam, playerId, 240, false);
                            this.drawMainPanel(graphics);
                            this.textX = 21;
                            if (this.sellerTeam == this.playerIndex) {
                                this.displayText = this.lookupText(7, 22, 3);
                            }
                            else {
                                this.displayText = this.lookupText(7, 16, 3);
                            }
                            this.displayText = new StringBuffer().append(this.displayText).append('\u00a3').append(this.game.formatMoney(this.game.attributeOf(playerId, 31, this.sellerTeam, -1), 1)).append(":").toString();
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
                            if (this.sellerTeam < this.game.homeCount && this.buyerTeam < this.game.homeCount) {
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
                            if (this.baseCost + this.bandIndex < 1000000) {
                                this.displayText = this.game.formatCompact(this.baseCost + this.bandIndex, true);
                            }
                            else {
                                this.displayText = this.game.formatMoney(this.baseCost + this.bandIndex, 1);
                            }
                            // When the buyer is the player's own team and the offered amount is
                            // above budgets[0], the price is drawn in style -7 instead of -1.
                            if (this.baseCost + this.bandIndex > this.players[this.playerIndex].budgets[0] && this.buyerTeam == this.playerIndex) {
                                this.drawLabel(graphics, -7, 0, new StringBuffer().append("<  ").append('\u00a3').append(this.displayText).append("  >").toString(), -12, this.textY);
                            }
                            else {
                                this.drawLabel(graphics, -1, 0, new StringBuffer().append("<  ").append('\u00a3').append(this.displayText).append("  >").toString(), -12, this.textY);
                            }
                            this.textY += 26;
                            this.columnLeft[1] = -12;
                            this.columnTop[1] = this.textY;
                            if (this.sellerTeam < this.game.homeCount && this.buyerTeam < this.game.homeCount) {
                                this.drawLabel(graphics, -1, 1, this.lookupText(7, 16, 7), -13, this.textY);
                                if (this.sellOnPercent > 0) {
                                    this.drawLabel(graphics, -1, 0, new StringBuffer().append("<  ").append(this.sellOnPercent).append("%  >").toString(), -12, this.textY);
                                }
                                this.textY += 26;
                                this.drawLabel(graphics, -1, 1, this.lookupText(7, 16, 8), -13, this.textY);
                                if (this.swapPlayer > -1) {
                                    this.textY += 26;
                                    this.drawLabel(graphics, -1, 0, new StringBuffer().append(this.playerLabel(1, this.buyerTeam, this.swapPlayer, 240, true)).append(" - ").append('\u00a3').append(this.game.formatMoney(this.game.attributeOf(this.players[this.buyerTeam].getLineupSlot(this.swapPlayer), 31, this.buyerTeam, -1), 1)).toString(), -10, this.textY);
                                }
                                this.textY += 26;
                                // The extra confirm line appears as soon as the price band, the
                                // swap player or the sell-on share differs from its starting
                                // value.
                                if (this.bandIndex != 0 || this.swapPlayer != this.initialSwap || this.sellOnPercent != this.initialShare) {
                                    this.drawLabel(graphics, -13, 1, new StringBuffer().append("-> ").append(this.lookupText(7, 16, 10)).append(" <-").toString(), -10, this.textY);
                                }
                            }
                            this.textY += 26;
                            this.drawLabel(graphics, -6, 1, this.lookupText(7, 16, 9), -13, this.textY);
                            // The total adds the swap player's value to base plus band. The
                            // formatter below is still chosen from base plus band alone, so the
                            // swap value never changes which format is used.
                            int totalValue = this.baseCost + this.bandIndex;
                            if (this.swapPlayer > -1) {
                                totalValue += this.game.attributeOf(this.players[this.buyerTeam].getLineupSlot(this.swapPlayer), 31, this.buyerTeam, -1);
                            }
                            if (this.baseCost + this.bandIndex < 1000000) {
                                this.displayText = this.game.formatCompact(totalValue, true);
                            }
                            else {
                                this.displayText = this.game.formatMoney(totalValue, 1);
                            }
                            this.drawLabel(graphics, -6, 0, new StringBuffer().append("<  ").append('\u00a3').append(this.displayText).append("  >").toString(), -12, this.textY);
                            if (this.sellerTeam < this.game.homeCount && this.buyerTeam < this.game.homeCount) {
                                if (this.selectedIndex == 0) {
                                    this.tertiaryText = this.displayText = this.lookupText(1, 6, 13);
                                }
                                else if (this.selectedIndex != 1 && this.selectedIndex != 2) {
                                    if (this.selectedIndex == 3) {
                                        this.tertiaryText = this.lookupText(7, 16, 4);
                                    }
                                    else {
                                        this.tertiaryText = this.lookupText(0, 21, 14);
                                    }
                                }
                                else {
                                    this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 18, 0)).append("->").toString();
                                }
                            }
                            if (this.sellerTeam == this.playerIndex) {
                                this.actionKey = this.lookupText(1, 6, 1);
                            }
                            else {
                                this.actionKey = this.lookupText(0, 21, 19);
                            }
                            // Only the selling side may change the terms. Text (1,6,0) is shown
                            // while nothing has changed, or when the two-home-team extras do not
                            // apply. Any change switches it to (1,6,2).
                            if (this.sellerTeam != this.playerIndex) {
                                this.secondaryText = this.lookupText(0, 12, 1);
                            }
                            else if (this.bandIndex == 0 && (this.swapPlayer == this.initialSwap && this.sellOnPercent == this.initialShare || this.sellerTeam >= this.game.homeCount || this.buyerTeam >= this.game.homeCount)) {
                                this.secondaryText = this.lookupText(1, 6, 0);
                            }
                            else {
                                this.secondaryText = this.lookupText(1, 6, 2);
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
                                this.actionType = this.game.distanceBetween((short)this.sellerTeam, (short)this.buyerTeam);
                            }
                            if (this.actionType > 0) {
                                // Entries are paged 11 at a time. For example, 25 entries give
                                // lastPage 2, and pages 0, 1 and 2 hold 11, 11 and 3 rows.
                                this.lastPage = this.actionType / 11;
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
                                    this.tertiaryText = this.lookupText(7, 22, 2);
                                }
                                else if (this.selectedIndex != -1) {
                                    if (this.swapPlayer == -1) {
                                        this.tertiaryText = this.lookupText(7, 22, 1);
                                    }
                                }
                                else {
                                    this.tertiaryText = new StringBuffer().append(this.lookupText(0, 2, 12)).append(this.subMode + 1).append("/").append(this.lastPage + 1).toString();
                                    if (this.subMode == this.lastPage) {
                                        this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).toString();
                                    }
                                    else if (this.subMode == 0) {
                                        this.tertiaryText = new StringBuffer().append(this.tertiaryText).append("->").toString();
                                    }
                                    else {
                                        this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).append("->").toString();
                                    }
                                }
                                if (this.columnPage == 0) {
                                    this.drawRows(graphics, 16, 3, true);
                                }
                                else if (this.columnPage == 1) {
                                    this.drawRows(graphics, 18, 3, true);
                                }
                                else if (this.columnPage == 2) {
                                    this.drawRows(graphics, 26, 2, true);
                                }
                                else {
                                    this.drawRows(graphics, 28, 2, true);
                                }
                                if (this.selectedIndex == -1 || this.activeSlot2 < this.game.homeCount && this.activeSlot2 >= 0) {
                                    this.secondaryText = this.lookupText(0, 21, 17);
                                    this.secondaryText = new StringBuffer().append(this.secondaryText).append("(").append(this.columnPage + 1).append("/3)").toString();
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
                            this.secondaryText = this.lookupText(0, 4, 4);
                        }
                        else if (this.state == 61) {
                            this.stageTitle = this.lookupText(7, 17, this.pageIndex);
                            this.footer = "";
                            this.applyColors(this.pageIndex);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.secondaryText = this.lookupText(1, 5, 0);
                        }
                        else if (this.state == 64) {
                            this.stageTitle = this.lookupText(7, 17, this.pageIndex);
                            this.applyColors(this.pageIndex);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.secondaryText = new StringBuffer().append(this.lookupText(0, 21, 9)).append(" ").append(this.columnCount2 + 1).append("/2").toString();
                            if (this.selectedIndex != -1) {
                                this.tertiaryText = this.lookupText(1, 6, 12);
                            }
                            else {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
                            }
                            this.totalRows = this.game.slotCounts[this.pageIndex] / 2;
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
                            if (this.currentEntry.roundHasType(this.subMode, 2)) {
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
                            this.secondaryText = this.lookupText(1, 5, 0);
                            this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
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
                            this.scoreboardActive = true;
                            // textY is saved and restored around the scoreboard so the chart below
                            // starts from its own fixed position.
                            final int savedY = this.textY;
                            this.textX = 15;
                            if (this.subMode == 3) {
                                this.textY = 30;
                            }
                            this.drawScoreboard(graphics);
                            this.textY = savedY;
                            // Silent or modal matches get no keys. Otherwise the key texts depend
                            // on canAdvance and whether the match is finished.
                            if (!this.gameState.silentMode && !this.modalFlag) {
                                if (this.canAdvance && this.gameState.finished == 0 && !this.gameState.autoPlay) {
                                    this.actionKey = this.lookupText(0, 21, 6);
                                }
                                if (!this.canAdvance) {
                                    this.secondaryText = this.lookupText(0, 9, 0);
                                }
                                else if (this.gameState.finished == 1 && this.subMode == 3) {
                                    this.secondaryText = this.lookupText(0, 18, 6);
                                }
                                else if (this.gameState.finished == 1 && this.subMode != 3) {
                                    this.secondaryText = this.lookupText(1, 20, 10);
                                }
                                else {
                                    this.secondaryText = this.lookupText(0, 14, 0);
                                }
                            }
                            if (this.subMode == 3) {
                                this.drawHistoryChart(graphics, 1);
                                this.textY = 30;
                            }
                            else {
                                this.drawHistoryChart(graphics, 3);
                                this.textY = 80;
                            }
                            this.scoreboardActive = false;
                        }
                        else if (this.state == 67) {
                            this.stageTitle = this.lookupText(7, 14, 4);
                            this.footer = "";
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.secondaryText = this.lookupText(0, 3, 0);
                            // The date shown is one past currentTeam, plus dayOffset.
                            this.stageTitle = this.game.dateLabel(this.game.currentTeam + 1 + this.dayOffset);
                            this.footer = this.lookupText(7, 21, 4);
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == 68) {
                            this.stageTitle = this.lookupText(7, 14, 4);
                            this.footer = this.lookupText(0, 12, 3);
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.totalRows = 2;
                            this.textX = 12;
                            this.displayText = this.lookupText(7, 20, 0);
                            this.textY = this.drawWrappedText(graphics, -3, this.displayText, 240 - (this.textX << 1), this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            this.textY += 16;
                            // A pending move takes priority, then no remaining days, then the
                            // early-index case, then the match-count check.
                            if (this.game.pendingMove != -1) {
                                this.drawWrappedText(graphics, -6, this.lookupText(7, 21, 3), 240 - this.textX * 3, this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            }
                            else if (this.game.remainingDays <= 0) {
                                this.drawWrappedText(graphics, -6, this.lookupText(7, 21, 6), 240 - this.textX * 3, this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            }
                            else if (this.game.currentTeam < 28) {
                                this.drawWrappedText(graphics, -6, this.lookupText(7, 21, 1), 240 - this.textX * 3, this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            }
                            else if (this.players[this.currentUnit].countMatchesPlayed(this.game.league.rules[this.game.leagueIndex], 0) >= this.game.league.rules[this.game.leagueIndex].matchCount(0)) {
                                this.drawWrappedText(graphics, -6, this.lookupText(7, 21, 2), 240 - this.textX * 3, this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            }
                            else if (this.game.currentTeam % 7 == 1) {
                                this.drawLabel(graphics, -1, 1, new StringBuffer().append(this.lookupText(7, 20, 1)).append(" ").append(this.game.remainingDays).toString(), this.textX, this.textY);
                                this.textY += 40;
                                this.textX += this.drawLabel(graphics, -6, 1, this.lookupText(7, 20, 2), this.textX, this.textY);
                                this.drawLabel(graphics, -6, 0, this.game.dateLabel(this.game.currentTeam + 1), this.textX + 1, this.textY - 1);
                                this.secondaryText = this.lookupText(7, 18, 6);
                            }
                            else {
                                this.drawWrappedText(graphics, -6, this.lookupText(7, 21, 0), 240 - this.textX * 3, this.textX, this.textY + 2, 22, 0, 0, false, 0, 0);
                            }
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 70) {
                            if (this.playerIndex == this.currentUnit) {
                                this.stageTitle = new StringBuffer().append("").append(this.game.headline).toString();
                            }
                            else {
                                this.stageTitle = this.game.captainName(this.players[this.currentUnit].captainId, 0, this.currentUnit);
                            }
                            // The rating is shown out of 12.
                            this.footer = new StringBuffer().append(this.lookupText(1, 14, 20)).append(" ").append(this.ratingText(this.players[this.currentUnit].captainId)).append("/12").toString();
                            this.applyColors(this.currentUnit);
                            this.displayText = "";
                            this.actionKey = this.lookupText(0, 4, 0);
                            if (this.playerIndex == this.currentUnit) {
                                this.secondaryText = this.lookupText(0, 5, 5);
                            }
                            this.drawMainPanel(graphics);
                            this.drawDetailPage(graphics);
                            if (this.editing && this.playerIndex == this.currentUnit) {
                                this.drawSelector(graphics, this.actionType);
                            }
                        }
                        else if (this.state == 71 || this.state == 49 || this.state == 76) {
                            if (this.state == 76) {
                                this.stageTitle = this.game.teamName(this.currentUnit, 0).toUpperCase();
                                this.footer = this.lookupText(7, 14, 5);
                            }
                            else if (this.state == 49) {
                                this.stageTitle = this.game.teamName(this.currentUnit, 0).toUpperCase();
                                this.footer = this.lookupText(0, 4, 7);
                            }
                            else {
                                this.stageTitle = this.playerLabel(1, this.currentUnit, this.animStep, 210, true);
                                this.footer = "";
                            }
                            this.applyColors(this.currentUnit);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            if (this.state == 49) {
                                this.actionKey = this.lookupText(0, 21, 19);
                            }
                            else {
                                this.actionKey = this.lookupText(0, 4, 0);
                            }
                            this.secondaryText = this.lookupText(0, 21, 14);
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
                            if (this.game.humanTeam != this.currentUnit) {
                                optionSet = 2;
                            }
                            // optionSet switches to its odd variant for a single row and is
                            // stepped back below. Only the row that matched the condition reads
                            // the variant text.
                            this.rowIndex = 0;
                            while (this.rowIndex < 6) {
                                if (this.state == 71) {
                                    if (optionSet == 2) {
                                        if ((this.game.bidIndex(this.players[this.currentUnit].getLineupSlot(this.animStep), this.playerIndex) != -1
                                                || this.game.offerIndex(this.playerIndex, this.players[this.currentUnit].getLineupSlot(this.animStep)) != -1) && this.rowIndex == 2
                                                || this.game.findOwner(this.players[this.currentUnit].getLineupSlot(this.animStep), this.playerIndex) != -1 && this.rowIndex == 0) {
                                            optionSet = 3;
                                        }
                                    }
                                    else if (optionSet == 0) {
                                        if (this.game.attributeOf(this.players[this.currentUnit].getLineupSlot(this.animStep), 35, this.currentUnit, 6) == 1 && this.rowIndex == 4) {
                                            optionSet = 1;
                                        }
                                        if (this.game.hasInjury(this.players[this.currentUnit].getLineupSlot(this.animStep)) && this.rowIndex == 1) {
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
                                this.optionX[this.pointerY] = this.textX + 2;
                                this.optionY[this.pointerY] = this.textY + 2;
                                this.pointerY++;
                                // State 71 wraps pointerY back to 0 after six entries. The
                                // 10-entry optionX and optionY arrays rely on pointerY starting at
                                // 0 each frame.
                                if (this.state == 71 && this.pointerY == 6) {
                                    this.pointerY = 0;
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
                            if (this.previousState == 4) {
                                this.stageTitle = this.lookupText(0, 20, 31);
                            }
                            else if (this.previousState != 61 && this.previousState != 60) {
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
                            if (this.previousState == 4) {
                                this.applyColors(7);
                            }
                            else if (this.previousState != 61 && this.previousState != 60) {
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
                            if (this.previousState == 61 || this.previousState == 60) {
                                this.tertiaryText = this.lookupText(0, 17, 0);
                                if (this.subMode == 0) {
                                    this.tertiaryText = new StringBuffer().append(this.tertiaryText).append("->").toString();
                                }
                                else {
                                    this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).toString();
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
                            this.stageTitle = this.midlet.appTitle;
                            this.selectedIndex = -1;
                            this.displayText = "";
                            this.footer = this.lookupText(0, 18, 4);
                            this.applyColors(-1);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.game.resetGame();
                            this.totalRows = 10;
                            this.drawRows(graphics, 20, 3, true);
                        }
                        else if (this.state == 74) {
                            this.stageTitle = this.midlet.appTitle;
                            this.displayText = "";
                            this.applyColors(-1);
                            this.drawMainPanel(graphics);
                            this.textX = 13;
                            this.drawWrappedText(graphics, -3, new StringBuffer().append(this.lookupText(1, 0, 0)).append(this.lookupText(0, 19, 15)).toString(), 240 - (this.textX << 2), this.textX, this.textY, this.font.getHeight() + 2, 0, 1, false, 0, 0);
                            this.actionKey = this.lookupText(0, 4, 0);
                        }
                        else if (this.state == 75) {
                            this.stageTitle = this.lookupText(7, 14, 2);
                            this.displayText = "";
                            this.applyColors(this.currentUnit);
                            this.footer = new StringBuffer().append(this.lookupText(1, 21, 12)).append(" ").append('\u00a3').append("").append(this.game.formatMoney(this.players[this.playerIndex].budgets[0], 1)).toString();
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
                                if (this.game.selectedOwner == this.game.tradeTargets[this.selectedIndex][0]) {
                                    this.secondaryText = this.lookupText(0, 21, 19);
                                }
                                else if (this.game.selectedOwner <= -1 && this.game.tradeTargets[this.selectedIndex][0] != this.playerIndex) {
                                    this.secondaryText = this.lookupText(7, 17, 9);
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
                            graphics.drawImage(this.buttonFrame, 10, this.textY, 0);
                            graphics.setColor(6712754);
                            graphics.drawRect(10, this.textY, this.buttonFrame.getWidth(), this.buttonFrame.getHeight());
                            graphics.drawImage(this.barImage, 0, 400 - this.barImage.getHeight(), 0);
                            this.textX = 12;
                            this.drawLabel(graphics, -10, 1, this.lookupText(7, 14, 7), this.textX, this.textY);
                            this.textY += 20;
                            this.drawDetail(graphics, this.game.currentTeam, true);
                            this.drawLabel(graphics, -10, 0, this.displayText, this.textX << 1, this.textY);
                            this.textY += 25;
                            this.displayText = "";
                            this.drawLabel(graphics, -3, 1, this.lookupText(7, 14, 8), this.textX, this.textY);
                            this.textY += 20;
                            // Names are joined with ", " and the trailing two characters are cut
                            // off afterwards. An empty result shows text (7,18,5) instead.
                            for (int i = 0; i < this.players[this.currentUnit].playerCount; i++) {
                                if (this.game.indexOfLink(this.players[this.currentUnit].getLineupSlot(i)) != -1 || this.game.indexOfLoan(this.players[this.currentUnit].getLineupSlot(i)) != -1) {
                                    this.displayText = new StringBuffer().append(this.displayText).append(this.playerLabel(0, this.currentUnit, i, 80, true)).append(", ").toString();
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
                            for (int i = 0; i < this.players[this.currentUnit].playerCount; i++) {
                                if (this.game.attributeOf(this.players[this.currentUnit].getLineupSlot(i), 37, this.currentUnit, 0) == 1) {
                                    this.displayText = new StringBuffer().append(this.displayText).append(this.playerLabel(0, this.currentUnit, i, 80, true)).append(", ").toString();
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
                            for (int i = 0; i < this.players[this.currentUnit].playerCount; i++) {
                                // The skill value is parsed as an integer. The values 4, 9, 14 and
                                // 19 qualify, as do players with attribute 37 set and no link
                                // entry.
                                if (Integer.parseInt(this.game.skillText(this.players[this.currentUnit].getLineupSlot(i), 19)) == 4
                                        || Integer.parseInt(this.game.skillText(this.players[this.currentUnit].getLineupSlot(i), 19)) == 9
                                        || Integer.parseInt(this.game.skillText(this.players[this.currentUnit].getLineupSlot(i), 19)) == 14
                                        || Integer.parseInt(this.game.skillText(this.players[this.currentUnit].getLineupSlot(i), 19)) == 19
                                        || this.game.attributeOf(this.players[this.currentUnit].getLineupSlot(i), 37, this.currentUnit, 1) == 1
                                        && this.game.indexOfLink(this.players[this.currentUnit].getLineupSlot(i)) == -1) {
                                    this.displayText = new StringBuffer().append(this.displayText).append(this.playerLabel(0, this.currentUnit, i, 80, true)).append(", ").toString();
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
                            this.applyColors(this.currentUnit);
                            this.footer = this.lookupText(7, 17, 7);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            // subMode skips 4 and 9 by stepping over them, so the valid range is 0
                            // to 10 without those two.
                            if (this.subMode == 4 || this.subMode == 9) {
                                this.subMode++;
                            }
                            this.tertiaryText = this.lookupText(0, 17, 0);
                            if (this.subMode == 0) {
                                this.tertiaryText = new StringBuffer().append(this.tertiaryText).append("->").toString();
                            }
                            else if (this.subMode == 10) {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).toString();
                            }
                            else {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.tertiaryText).append("->").toString();
                            }
                            this.textX = 26;
                            this.textY = 100;
                            this.drawStatsTable(graphics, this.textX, this.textY);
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
                            this.stageTitle = this.playerLabel(1, this.activeSlot2, this.animStep, 240, false);
                            this.footer = "";
                            this.applyColors(this.activeSlot2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.secondaryText = this.lookupText(0, 3, 0);
                            if (this.activeSlot2 == this.playerIndex) {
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
                            this.secondaryText = this.lookupText(0, 3, 0);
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
                            this.secondaryText = this.lookupText(0, 3, 0);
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
                            this.tertiaryText = this.lookupText(1, 6, 12);
                            this.totalRows = 12;
                            this.drawRows(graphics, 21, 4, true);
                        }
                        else if (this.state == 91) {
                            this.stageTitle = this.game.formatValue(2, 10, this.categoryIndex);
                            this.footer = "";
                            // The two background colours come from hex strings at entries 2c and
                            // 2c + 1 for category c. A string that is not valid hex throws
                            // NumberFormatException.
                            this.backgroundColorA = Integer.parseInt(this.game.formatValue(2, 12, this.categoryIndex << 1), 16);
                            this.backgroundColorB = Integer.parseInt(this.game.formatValue(2, 12, (this.categoryIndex << 1) + 1), 16);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.drawMainPanel(graphics);
                            this.totalRows = this.game.rowsFor(this.categoryIndex);
                            System.out.println(new StringBuffer().append("numberRows").append(this.totalRows).toString());
                            if (this.totalRows < 1) {
                                this.drawLabel(graphics, -1, 1, this.lookupText(0, 21, 4), -10, 200);
                            }
                            else {
                                if (this.selectedIndex == -1) {
                                    if (this.subMode == 1) {
                                        this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 17, 0)).toString();
                                    }
                                    else if (this.subMode == 0 && this.totalRows >= 12) {
                                        this.tertiaryText = new StringBuffer().append(this.lookupText(0, 17, 0)).append("->").toString();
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
                                if (this.columnPage == 0) {
                                    this.drawRows(graphics, 25, 5, true);
                                }
                                else if (this.columnPage == 1) {
                                    this.drawRows(graphics, 27, 5, true);
                                }
                                if (this.selectedIndex != -1 && this.activeSlot2 > -1) {
                                    if (this.activeSlot2 < this.game.homeCount) {
                                        this.tertiaryText = this.lookupText(1, 6, 13);
                                    }
                                    else if (this.game.findOwner(this.players[this.activeSlot2].getLineupSlot(this.animStep), this.playerIndex) != -1) {
                                        this.tertiaryText = this.lookupText(0, 4, 3);
                                    }
                                    else {
                                        this.tertiaryText = this.lookupText(0, 4, 2);
                                    }
                                }
                                if (this.selectedIndex != -1 && (this.activeSlot2 >= this.game.homeCount || this.activeSlot2 < 0)) {
                                    if (this.selectedIndex != -1 && this.activeSlot2 >= this.game.homeCount && this.game.bidIndex(this.players[this.activeSlot2].getLineupSlot(this.animStep), this.playerIndex) == -1 && this.game.offerIndex(this.playerIndex, this.players[this.activeSlot2].getLineupSlot(this.animStep)) == -1) {
                                        this.secondaryText = this.lookupText(0, 21, 18);
                                    }
                                    else if (this.selectedIndex != -1 && this.activeSlot2 >= this.game.homeCount && (this.game.bidIndex(this.players[this.activeSlot2].getLineupSlot(this.animStep), this.playerIndex) != -1 || this.game.offerIndex(this.playerIndex, this.players[this.activeSlot2].getLineupSlot(this.animStep)) != -1)) {
                                        this.secondaryText = this.lookupText(0, 21, 19);
                                    }
                                }
                                else {
                                    this.secondaryText = this.lookupText(0, 21, 17);
                                    this.secondaryText = new StringBuffer().append(this.secondaryText).append("(").append(this.columnPage + 1).append("/2)").toString();
                                }
                            }
                            this.active = true;
                        }
                        else if (this.state == 92) {
                            this.extraScroll = 0;
                            this.stageTitle = this.lookupText(0, 28, 2);
                            if (this.useCachedEntry) {
                                this.currentEntry = this.selectedEntry;
                            }
                            else {
                                this.currentEntry = this.regionAt(this.game.currentTeam, this.pageIndex);
                                this.selectedEntry = this.currentEntry;
                            }
                            this.footer = new StringBuffer().append(this.game.dateLabel(this.game.currentTeam)).append(" ").append(this.game.season).toString();
                            // The round shown is offsetOf(index) + step - 1 of the current entry.
                            // A -1 in its first slot's column 2 selects the alternative title and
                            // keys.
                            final int round = this.currentEntry.offsetOf(this.currentEntry.index) + this.currentEntry.step - 1;
                            if (this.currentEntry.slots[round][0][2] == -1) {
                                this.stageTitle = new StringBuffer().append(this.stageTitle).append(" ").append(this.lookupText(0, 20, 8)).toString();
                                if (this.game.managerLevel == 2) {
                                    this.secondaryText = this.lookupText(0, 18, 6);
                                }
                                else {
                                    this.secondaryText = this.lookupText(0, 28, 3);
                                }
                            }
                            else {
                                this.stageTitle = new StringBuffer().append(this.stageTitle).append(" ").append(this.lookupText(0, 18, 6)).toString();
                                this.secondaryText = this.lookupText(0, 21, 7);
                            }
                            this.applyColors(this.currentEntry.type);
                            this.actionKey = this.lookupText(0, 20, 12);
                            if (this.currentEntry.type < 4) {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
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
                            // offsetFor may return a negative value, and only its magnitude is
                            // used as the start row.
                            this.drawRows(graphics, Math.abs(this.game.offsetFor(this.game.currentTeam, this.pageIndex)), round, true);
                        }
                        else if (this.state == 94) {
                            this.stageTitle = this.game.teamName(this.currentUnit, 0).toUpperCase();
                            this.footer = "";
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.secondaryText = this.lookupText(0, 3, 0);
                            this.stageTitle = this.lookupText(1, 24, 0);
                            this.footer = new StringBuffer().append("").append(this.game.settings.substitutionLimit(this.gameState.humanSide) - this.substitutionsMade).append(this.lookupText(1, 24, 1)).toString();
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == 95) {
                            this.stageTitle = this.game.teamName(this.currentUnit, 0).toUpperCase();
                            this.footer = "";
                            this.applyColors(-2);
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.stageTitle = this.lookupText(1, 4, 3);
                            if (this.resultCode > 0) {
                                this.footer = new StringBuffer().append("").append(this.resultCode).append(this.lookupText(1, 28, 0)).toString();
                            }
                            else if (this.resultCode == -1) {
                                this.footer = new StringBuffer().append(this.lookupText(1, 25, 0)).append(this.lookupText(1, 25, 2)).toString();
                            }
                            else if (this.resultCode == -2) {
                                this.footer = new StringBuffer().append(this.lookupText(1, 25, 1)).append(this.lookupText(1, 25, 2)).toString();
                            }
                            else if (this.resultCode == -3) {
                                this.footer = this.lookupText(1, 26, 0);
                            }
                            else {
                                this.footer = this.lookupText(1, 27, 0);
                                if (this.game.pendingCount(this.playerIndex, false) == 0) {
                                    this.secondaryText = this.lookupText(0, 28, 3);
                                }
                                else {
                                    this.secondaryText = this.lookupText(0, 5, 0);
                                }
                            }
                            this.textY = this.drawTitleBlock(graphics);
                            // Result -3 adds a player picker below the title block. scrollOffset
                            // keeps the squad entry under cursorA.
                            if (this.resultCode == -3) {
                                this.textY += 4;
                                this.useTopSlot = true;
                                this.rowIndex = this.players[this.playerIndex].squadOrder[this.cursorA];
                                this.secondaryText = this.lookupText(0, 21, 14);
                                this.scrollOffset = this.rowIndex;
                                this.displayText = this.playerLabel(1, this.playerIndex, this.rowIndex, 210, false);
                                this.rowIndex = this.drawLabel(graphics, -1, 0, this.displayText, -10, this.textY);
                                graphics.setColor(-1);
                                // drawLabel returned the text width in rowIndex. The box is
                                // centred on x = 120, so a 100-pixel name gives a box at x 67, 103
                                // wide.
                                graphics.drawRect(120 - this.rowIndex / 2 - 3, this.textY - 1, this.rowIndex + 3, 30);
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 21, 8)).append("->").toString();
                            }
                        }
                        else if (this.state == 98) {
                            this.applyColors(-2);
                            this.stageTitle = this.game.captainName(this.players[this.playerIndex].captainId, 0, this.playerIndex);
                            this.footer = this.lookupText(0, 27, 1);
                            this.drawMainPanel(graphics);
                            this.secondaryText = this.lookupText(0, 27, 3);
                            this.drawSummaryRows(graphics);
                        }
                        else if (this.state == 99) {
                            this.applyColors(-2);
                            this.stageTitle = this.game.teamName(this.playerIndex, 0);
                            this.footer = this.lookupText(0, 11, 0);
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.stageTitle = this.lookupText(0, 11, 0);
                            if (this.gameState.lastEvent == 66) {
                                this.footer = new StringBuffer().append(this.playerLabel(0, this.gameState.teamIds[this.gameState.eventSide], this.gameState.lineupSlots[this.gameState.eventSide][this.gameState.eventPlayer], 240, false)).append(this.lookupText(0, 11, 1)).toString();
                            }
                            else {
                                this.footer = this.lookupText(0, 11, 2);
                            }
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == 100) {
                            this.applyColors(this.currentUnit);
                            this.stageTitle = this.playerLabel(1, this.currentUnit, this.animStep, 210, true);
                            this.footer = "";
                            this.displayText = "";
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.secondaryText = this.lookupText(0, 3, 0);
                            this.stageTitle = this.lookupText(0, 25, 1);
                            this.rowIndex = 0;
                            // The own-team footer index is 1 + actionType + an adjustment: +1 for
                            // actionType 0 and -1 for actionType 5. So 0 gives entry 2, 3 gives 4,
                            // and 5 gives 5. Other teams use 1 + actionType.
                            if (this.currentUnit == this.playerIndex) {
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
                            this.secondaryText = this.lookupText(0, 3, 0);
                            this.stageTitle = this.lookupText(7, 15, 1 + this.actionType);
                            this.footer = this.lookupText(7, 25, 2);
                            this.drawTitleBlock(graphics);
                        }
                        else {
                            this.drawMainPanel(graphics);
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.secondaryText = "";
                        }
                    }
                    else {
                        this.stageTitle = this.game.teamName(this.currentUnit, 0).toUpperCase();
                        if (this.selectedIndex == -1) {
                            this.tertiaryText = this.lookupText(1, 6, this.subMode + 7);
                            // State 10 labels its column pages out of order: page 0 is "1/4", page
                            // 1 is "3/4", page 2 is "2/4" and page 3 is "4/4".
                            if (this.state == 10 && this.columnPage == 1) {
                                this.tertiaryText = new StringBuffer().append(this.tertiaryText).append(" (").append(this.columnPage + 2).append("/4)").toString();
                            }
                            else if (this.state == 10 && this.columnPage == 2) {
                                this.tertiaryText = new StringBuffer().append(this.tertiaryText).append(" (").append(this.columnPage).append("/4)").toString();
                            }
                            else {
                                this.tertiaryText = new StringBuffer().append(this.tertiaryText).append(" (").append(this.columnPage + 1).append("/4)").toString();
                            }
                            if (this.subMode < 3) {
                                this.tertiaryText = new StringBuffer().append(this.tertiaryText).append("->").toString();
                            }
                        }
                        else if (this.state == 10) {
                            this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 21, 17)).append("->").toString();
                        }
                        else if (this.currentUnit != this.playerIndex) {
                            this.tertiaryText = this.lookupText(0, 21, 17);
                        }
                        else {
                            this.tertiaryText = this.lookupText(1, 6, 11);
                        }
                        if (this.state == 10) {
                            this.stageTitle = new StringBuffer().append(this.stageTitle).append(" - ").append(this.lookupText(0, 23, this.subMode)).toString();
                            this.footer = this.lookupText(1, 7, 0);
                            if (!this.dialogOpen) {
                                this.actionKey = this.lookupText(0, 4, 0);
                                if (this.actionType == 2) {
                                    this.secondaryText = this.lookupText(7, 14, 1);
                                }
                                else {
                                    this.secondaryText = this.lookupText(7, 14, 0);
                                }
                            }
                            if (this.selectedIndex != -1 && this.actionType > 0) {
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 22, 7)).append("->").toString();
                            }
                        }
                        else {
                            if (this.previousState == 17) {
                                this.footer = "";
                            }
                            else {
                                // A formLevel below 1 leaves the footer empty. A level of 2 adds
                                // the " F" suffix.
                                this.rowIndex = this.game.formLevel(this.currentUnit);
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
                            this.secondaryText = this.lookupText(0, 21, 6);
                        }
                        this.applyColors(this.currentUnit);
                        this.drawMainPanel(graphics);
                        // Pages 0 and 1 start at rows 0 and 2. Page 2 starts at row 26 in subMode
                        // 0 and at row 28 otherwise. State 10 page 0 and any page 3 are replaced
                        // further down by rows 12 and 10.
                        if (this.columnPage == 0) {
                            this.rowIndex = 0;
                        }
                        else if (this.columnPage == 1) {
                            this.rowIndex = 2;
                        }
                        else if (this.columnPage == 2 && this.subMode == 0) {
                            this.rowIndex = 26;
                        }
                        else {
                            this.rowIndex = 28;
                        }
                        // Each subMode shows one section of the squad, bounded by the first-fit,
                        // first-mid and first-senior indexes. A missing boundary (-1) falls back
                        // to the next one, and finally to playerCount.
                        if (this.subMode == 0) {
                            this.rangeStart = 0;
                            this.rangeEnd = this.players[this.currentUnit].indexOfFirstFit();
                            if (this.rangeEnd == -1) {
                                this.rangeEnd = this.players[this.currentUnit].indexOfFirstMid();
                            }
                            if (this.rangeEnd == -1) {
                                this.rangeEnd = this.players[this.currentUnit].indexOfFirstSenior();
                            }
                            // rangeStart is set to -1 when the first section is empty, which
                            // happens when its end index is 0.
                            if (this.rangeEnd == 0) {
                                this.rangeStart = -1;
                            }
                        }
                        else if (this.subMode == 1) {
                            this.rangeStart = this.players[this.currentUnit].indexOfFirstFit();
                            this.rangeEnd = this.players[this.currentUnit].indexOfFirstMid();
                            if (this.rangeEnd == -1) {
                                this.rangeEnd = this.players[this.currentUnit].indexOfFirstSenior();
                            }
                        }
                        else if (this.subMode == 2) {
                            this.rangeStart = this.players[this.currentUnit].indexOfFirstMid();
                            this.rangeEnd = this.players[this.currentUnit].indexOfFirstSenior();
                        }
                        else if (this.subMode == 3) {
                            this.rangeStart = this.players[this.currentUnit].indexOfFirstSenior();
                            this.rangeEnd = this.players[this.currentUnit].playerCount;
                        }
                        if (this.rangeEnd == -1) {
                            this.rangeEnd = this.players[this.currentUnit].playerCount;
                        }
                        // Example: with rangeStart 5 and rangeEnd 12 the list shows 7 rows.
                        this.totalRows = this.rangeEnd - this.rangeStart;
                        if (this.state == 10 && this.columnPage == 0) {
                            this.drawRows(graphics, 12, 7, true);
                        }
                        else if (this.columnPage == 3) {
                            this.drawRows(graphics, 10, 7, true);
                        }
                        else {
                            this.drawRows(graphics, this.rowIndex, 2, true);
                        }
                    }
                }
                else {
                    this.stageTitle = this.midlet.appTitle;
                    if (this.state == -1) {
                        this.footer = new StringBuffer().append(this.lookupText(0, 1, 0)).append(" ").append(this.midlet.appTitle).toString();
                        this.displayText = "";
                        this.secondaryText = this.lookupText(1, 5, 3);
                    }
                    else if (this.state == 3) {
                        this.stageTitle = this.lookupText(0, 20, 7);
                    }
                    this.applyColors(-1);
                    // States 2, 7, -2 and 20 get the two-key confirm layout. Other menu states
                    // below 7 get the single key, except -10 and -8 in their special cases.
                    if (this.state != 7 && this.state != 2 && this.state != -2 && this.state != 20) {
                        if (this.state != -1 && this.state < 7) {
                            if (this.state == -10 && (this.previousState == 9 || this.previousState == 75)) {
                                this.actionKey = this.lookupText(0, 12, 2);
                            }
                            else if (this.state != -8 || !this.editing) {
                                this.actionKey = this.lookupText(0, 4, 0);
                            }
                        }
                    }
                    else {
                        // storeMode 3 on state 2 shows a single key and the midlet's storeMessage
                        // instead of the usual two-key confirm.
                        if (this.midlet.storeMode == 3 && this.state == 2) {
                            this.actionKey = this.lookupText(0, 4, 0);
                            this.secondaryText = "";
                        }
                        else {
                            this.actionKey = this.lookupText(0, 2, 0);
                            this.secondaryText = this.lookupText(0, 3, 0);
                        }
                        if (this.state == 2) {
                            this.footer = "";
                            this.drawMainPanel(graphics);
                            this.stageTitle = this.lookupText(0, 20, 2);
                            if (this.midlet.storeMode == 3) {
                                this.footer = this.midlet.storeMessage;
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
                        this.secondaryText = this.lookupText(0, 18, 4);
                    }
                    else if (this.state == 7) {
                        this.footer = this.lookupText(0, 8, 0);
                    }
                    else if (this.state == -9) {
                        this.secondaryText = this.lookupText(0, 9, 0);
                    }
                    else if (this.state <= -3) {
                        if (this.state != -1 && this.state != -10) {
                            if (this.state != -8 || !this.editing) {
                                this.secondaryText = this.lookupText(0, 5, 0);
                            }
                        }
                        else {
                            this.secondaryText = "";
                        }
                    }
                    else if (this.state == 3) {
                        this.secondaryText = this.lookupText(1, 5, 3);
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
                        this.tertiaryText = this.lookupText(7, 23, 2);
                        this.actionKey = this.lookupText(0, 4, 0);
                        this.secondaryText = this.lookupText(0, 21, 14);
                        this.drawMainPanel(graphics);
                        this.drawOptionList(graphics, this.lookupText(7, 23, 4), this.selectedIndex, this.game.saveSlots);
                        final String[][] menuEntries = this.game.buildMenu();
                        this.rowIndex = 0;
                        // An empty save slot shows the placeholder. Selecting one clears the keys
                        // that would act on it.
                        while (this.rowIndex < this.game.saveSlots) {
                            String label = new StringBuffer().append("-> ").append(this.lookupText(0, 8, 3)).append(" <-").toString();
                            final String entryText = this.menuEntryText(menuEntries[this.rowIndex][0], menuEntries[this.rowIndex][1], menuEntries[this.rowIndex][2]);
                            if (this.selectedIndex == this.rowIndex && entryText.compareTo("") == 0) {
                                this.tertiaryText = "";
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
                                this.drawLabel(graphics, -1, 1, new StringBuffer().append(this.lookupText(0, 13, 0)).append(this.getSizeLabel()).toString(), 40, this.textY);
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
                                this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 18, 0)).append("->").toString();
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
                            this.drawLabel(graphics, -3, 0, new StringBuffer().append("").append(this.midlet.version).toString(), this.textX, this.textY);
                        }
                        else if (this.state == 7) {
                            this.stageTitle = this.lookupText(0, 20, 19);
                            this.footer = this.lookupText(0, 24, 2);
                            this.drawTitleBlock(graphics);
                        }
                        else if (this.state == -10) {
                            if (this.previousState == 9 || this.previousState == 75) {
                                this.stageTitle = this.game.captainName(this.players[this.playerIndex].captainId, 0, this.playerIndex);
                                this.applyColors(-2);
                            }
                            this.drawMainPanel(graphics);
                            this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 22, 7)).append("->").toString();
                            this.drawLabel(graphics, -1, 1, new StringBuffer().append(this.lookupText(1, 4, 0)).append(":").toString(), this.textX, this.textY);
                            // cursorA and cursorB pick the two lineup entries being compared, and
                            // rowY records where each one is drawn.
                            final short firstSlot = this.players[this.currentUnit].getLineupSlot(this.cursorA);
                            this.rowY[0] = 200;
                            this.drawLabel(graphics, -1, 1, this.lookupText(1, 2, 0), -10, 170);
                            final String firstName = this.playerLabel(1, this.currentUnit, firstSlot, 210, false);
                            this.drawLabel(graphics, -1, 0, firstName, -10, 200);
                            final short secondSlot = this.players[this.currentUnit].getLineupSlot(this.cursorB);
                            this.rowY[1] = 280;
                            this.drawLabel(graphics, -1, 1, this.lookupText(1, 3, 0), -10, 250);
                            final String secondName = this.playerLabel(1, this.currentUnit, secondSlot, 210, false);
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
                            // A negative currentUnit is replaced with a randomly chosen team
                            // before the name is measured.
                            if (this.currentUnit < 0) {
                                this.currentUnit = this.game.mapIndex(this.game.randomIndex());
                            }
                            final String teamName = this.game.teamName(this.currentUnit, 0);
                            final int nameWidth = this.measureText(1, teamName);
                            // The swatches sit on either side of the name, relative to x = 120. An
                            // 80-pixel name puts them at x 16 and x 204.
                            this.drawSwatch(graphics, this.currentUnit, 120 - nameWidth - 24, 266);
                            this.drawSwatch(graphics, this.currentUnit, nameWidth + 120 + 4, 266);
                            this.drawLabel(graphics, -1, 1, this.lookupText(7, 17, 5), -10, 240);
                            this.drawLabel(graphics, -1, 0, teamName, -10, 266);
                            this.rowY[1] = 264;
                            if (this.selectedIndex == 1) {
                                graphics.setColor(16777215);
                                graphics.drawRect(0, 264, 239, 30);
                            }
                            this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 22, 7)).append("->").toString();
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
                                this.drawLabel(graphics, -1, 1, this.game.formatValue(2, 0, this.colorSlots[i]), -10, 244 + this.textY);
                                this.rowX[i] = 244 + this.textY;
                                if (this.selectedIndex == i) {
                                    graphics.setColor(16777215);
                                    graphics.drawRect(0, 241 + this.textY, 239, this.font.getHeight() + 6);
                                }
                                this.textY += 40;
                            }
                            this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 5, 5)).append("->").toString();
                            if (this.editing) {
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
                            this.drawLetterWheel(graphics, 12, 148, this.cellValues2, true);
                            this.tertiaryText = new StringBuffer().append("<-").append(this.lookupText(0, 25, 0)).append("->").toString();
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
                            this.secondaryText = this.lookupText(0, 21, 14);
                            this.drawMainPanel(graphics);
                            this.drawOptionList(graphics, this.lookupText(7, 23, 4), this.selectedIndex, this.game.saveSlots);
                            final String[][] menuEntries = this.game.buildMenu();
                            this.rowIndex = 0;
                            while (this.rowIndex < this.game.saveSlots) {
                                String label = new StringBuffer().append("-> ").append(this.lookupText(0, 8, 3)).append(" <-").toString();
                                final String entryText = this.menuEntryText(menuEntries[this.rowIndex][0], menuEntries[this.rowIndex][1], menuEntries[this.rowIndex][2]);
                                if (this.selectedIndex == this.rowIndex && entryText.compareTo("") == 0) {
                                    this.secondaryText = "";
                                    this.tertiaryText = "";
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
                        this.secondaryText = this.lookupText(0, 3, 0);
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
            else if (this.isWide) {
                // advance up to three days while nothing needs the player's attention
                do {
                    // errorCount counts the days advanced by this loop and is reset to 0 after it.
                    // The loop runs at most three times, and it ends early once the player has a
                    // free slot, is a coach, or has a managerLevel other than 0.
                    this.errorCount++;
                    this.game.beginDay();
                    this.filtered = false;
                    // exitRequested stays true while processDay runs. If a paint happens
                    // meanwhile, it therefore keeps pausedForTask set instead of clearing it.
                    this.exitRequested = true;
                    this.game.processDay();
                    this.exitRequested = false;
                } while (this.errorCount < 3 && this.players[this.playerIndex].countFreeSlots() < 1 && !this.game.isCoach && this.game.managerLevel == 0);
                // isWide is cleared and the state is reset to 0, so the frame requested just below
                // takes the normal screen path instead of advancing days again.
                this.isWide = false;
                this.state = 0;
                this.currentUnit = this.playerIndex;
                this.previousState = 0;
                this.errorCount = 0;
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
                || this.state == 9 || this.state == 70 || this.state == 48 || this.state == 49) && this.arrowImage3 != null) {
            this.columnCount = 4;
            // The left arrow sits at x 4. The right one is placed 4 pixels from the right edge: a
            // 20-pixel arrow gives x 216.
            this.headerHeight = 240 - this.arrowImage3.getWidth() - 4;
            // Arrow y is header height - sun icon height - 4 - arrow height + 15. A 60 header, 30
            // icon and 20 arrow give y 21. iconSun and headerImage must already be loaded.
            this.footerHeight = this.headerImage.getHeight() - this.iconSun.getHeight() - 4 - this.arrowImage3.getHeight() + 15;
            this.leftPad = this.footerHeight;
            graphics.drawImage(this.arrowImage3, this.columnCount, this.footerHeight, 0);
            // the right arrow is the same image rotated by 180 degrees
            graphics.drawRegion(this.arrowImage3, 0, 0, this.arrowImage3.getWidth(), this.arrowImage3.getHeight(), 3, this.headerHeight, this.leftPad, Graphics.TOP | Graphics.LEFT);
        }
    }
}
