import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws the list, table and match screens with two bitmap fonts. screen picks the
 * layout, and the row drawing keeps its running state in fields.
 */
final class GameCanvas extends Canvas {
    boolean ready = false;
    boolean redraw = false;
    private int[][] pointPairs = new int[6][2];
    private int[] counters = new int[5];
    Image backgroundImage = null;
    private boolean rowCacheValid;
    private int column;
    /**
     * screen selects the layout drawRows uses; it is -1 before any screen is chosen.
     */
    int screen = -1;
    int subScreen = 0;
    int pendingAction = -1;
    int pendingCode = -1;
    private Competition competition = null;
    /**
     * cellValues2 caches the team of each row on screen 91 while rowCacheValid is set.
     */
    int[] cellValues2 = new int[15];
    private byte selection = -1;
    private byte[] slotIds = {-1, -1, -1};
    private byte stage;
    private Image[] icons = new Image[3];
    int subMode = 0;
    private int columnView = 0;
    private int page = 0;
    /**
     * selectedRow is the highlighted data row; -1 matches no data row.
     */
    int selectedRow = -1;
    /**
     * rowCount is the number of data rows to draw; drawRows lowers it when a list runs out early.
     */
    private int rowCount = 0;
    private int rowCursor = 0;
    /**
     * On screens 8 and 10, startIndex is the first player index and endIndex the end of the range.
     * On 43 and 44, startIndex picks a squad section (0, 1, 4 or 13).
     */
    private int startIndex;
    private int endIndex;
    int selectedPlayer = 0;
    private short selectedPlayerId = 0;
    private int selectedTeam = -1;
    /**
     * startOverride -1 means none. -2 replays the list search and starts at savedStart. Any other
     * value is the first player.
     */
    private int startOverride = -1;
    private int savedStart = -1;
    int pageIndex;
    int userTeam = -1;
    private int viewTeam = 0;
    /**
     * listSide picks the list shown on screen 93: 0 for the left, 1 for the right.
     */
    private int listSide;
    int option = 3;
    /**
     * filterChoices holds one choice per form field on screen 42; -1 means unset and draws a
     * placeholder.
     */
    private int[] filterChoices = new int[15];
    private boolean editing;
    private int selectedColumn = 0;
    /**
     * On screen 92, flashTimer is the fixture offset added to each row index.
     */
    private int flashTimer = 0;
    /**
     * On screen 92, one is the index of the last fixture to draw; it becomes -1 after the final
     * page.
     */
    private int one = 0;
    /**
     * extraRows counts the additional lines taken by second result pairs on screen 92.
     */
    private int extraRows = 0;
    /**
     * tableHalf selects the page of a ranking or table (0 or 1); 2 limits a list to ten rows.
     */
    private int tableHalf = 0;
    private int itemCount = 0;
    private Image panelImage = null;
    private Image cursorImage = null;
    private Image upArrowImg = null;
    private Image downArrowImg = null;
    private Image noChangeArrowImg = null;
    private Image keywordImage = null;
    private int highlightPlayer = -1;
    /**
     * text is a shared scratch string overwritten by many drawing steps.
     */
    String text = "";
    private int baseY = 0;
    private BitmapFont smallFont = new BitmapFont(this, "/fontpl.bin", 0);
    private BitmapFont font = new BitmapFont(this, "/font.bin", 1);
    int currentTeam = 0;
    GameState state;
    Team[] teams;
    MatchEngine engine;
    /**
     * rowSlot is the write position in rowY; most writers wrap it at 12.
     */
    private int rowSlot = 0;
    /**
     * rowsDrawn counts rows in the current call and indexes rowY.
     */
    private int rowsDrawn = 0;
    private int keywordScroll = 0;
    /**
     * fieldX and fieldY hold where each form field on screen 42 was drawn, indexed like
     * filterChoices.
     */
    private int[] fieldX = new int[16];
    private int[] fieldY = new int[16];
    /**
     * rowY holds the y of drawn rows; every index written must stay below 14.
     */
    private int[] rowY = new int[14];
    private boolean tableDrawn = false;
    private boolean keywordActive = false;

    // Draws the rows of the current list screen; withHeader adds the column header row first.
    private void drawRows(Graphics g, int log, int bgColor, boolean withHeader) {
        // Drawing state lives in fields. baseY is advanced in place, so the caller sets the
        // starting y and reads the end y afterwards. tableDrawn records that a table has been
        // drawn.
        this.tableDrawn = true;
        // cellWidth is the column grid unit: most cells start at cellWidth times a column plus 2,
        // e.g. column 9 at 191 and column 10 at 212. The attribute screens 25 to 33 reuse it as a
        // running x position.
        int cellWidth = 21;
        int rowWidth = 240;
        // Screens 19 and 50 split the width into two 120 px columns; the right column starts at x
        // = rowWidth.
        if (this.screen == 19 || this.screen == 50) {
            rowWidth = 120;
        }
        int player = 0;
        int entry = 0;
        int transferCursor = 0;
        int textStyle = 0;
        // Screen 92 lists fixtures. Rows start 20 px lower, are 219 wide and begin at cellWidth /
        // 2 = 10, so they end at x 229. competition is fetched once here and read for every row.
        if (this.screen == 92) {
            this.baseY += 20;
            rowWidth = 219;
            this.competition = this.competitionFor(this.state.activeCompetition, this.pageIndex);
        }
        // Screens 8 and 10 take the first player index straight from startIndex. 43 and 44 pick a
        // start from startOverride or from the squad section in startIndex. Other screens keep
        // player 0 until their own branch sets it.
        if (this.screen != 8 && this.screen != 10) {
            if (this.screen == 43 || this.screen == 44) {
                // startOverride -2 replays findListEntry from the section start before drawing.
                // That is 10 calls on the first page, otherwise subMode * 10 + 1 calls, each
                // moving player past the entry found (21 for subMode 2). The page then starts at
                // savedStart, not at the player reached.
                if (this.startOverride == -2) {
                    if (this.screen == 43) {
                        // Screen 43 starts at the first extra team (teamCount - extraTeamCount);
                        // screen 44 starts at leagueStart.
                        this.currentTeam = this.state.teamCount - this.state.extraTeamCount;
                    } else {
                        this.currentTeam = this.state.leagueStart;
                    }
                    // startIndex 0 starts at player 0, and 1, 4 and 13 use squadStart,
                    // reserveStart and youthStart. Any other value leaves player at 0.
                    if (this.startIndex == 0) {
                        player = 0;
                    } else if (this.startIndex == 1) {
                        player = this.teams[this.currentTeam].squadStart();
                    } else if (this.startIndex == 4) {
                        player = this.teams[this.currentTeam].reserveStart();
                    } else if (this.startIndex == 13) {
                        player = this.teams[this.currentTeam].youthStart();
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
                    player = this.savedStart;
                } else if (this.startOverride != -1) {
                    player = this.startOverride;
                } else if (this.startIndex == 0) {
                    player = 0;
                } else if (this.startIndex == 1) {
                    player = this.teams[this.currentTeam].squadStart();
                } else if (this.startIndex == 4) {
                    player = this.teams[this.currentTeam].reserveStart();
                } else if (this.startIndex == 13) {
                    player = this.teams[this.currentTeam].youthStart();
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
        // The loop runs from -1 (header) or 0 up to rowCount. Lists can also end early by jumping
        // row to 50, 999 or 1000, or by returning. Several of those paths lower rowCount, so later
        // passes stop at the last row actually filled.
        for (; row < this.rowCount; row++) {
            // rowY holds 14 entries, and only the first rowCount rows are recorded here. rowsDrawn
            // keeps counting beyond that.
            if (this.rowsDrawn < this.rowCount) {
                this.rowY[this.rowsDrawn] = this.baseY + 40;
            }
            this.rowsDrawn++;
            // rowCursor wraps to 0 once it reaches rowCount.
            if (this.rowCursor == this.rowCount) {
                this.rowCursor = 0;
            }
            // cellDone keeps a data row from being drawn again on later passes of the column loop.
            // After the first pass only separator lines are drawn.
            int cellDone = 0;
            if (row == -1) {
                if (this.screen == 19) {
                    this.drawPanel(g, 1);
                } else if (this.screen != 50) {
                    g.setColor(-12895429);
                    if (this.screen == 42 && log == 12) {
                        g.fillRect(0, this.baseY, 80, 25);
                        g.setColor(-11841645);
                        g.fillRect(84, this.baseY, 240, 25);
                    } else if (this.screen == 92) {
                        g.fillRect(cellWidth / 2, this.baseY, rowWidth, 25);
                    } else {
                        g.fillRect(0, this.baseY, rowWidth, 25);
                    }
                }
                // Screens 8 and 10 with startIndex -1 show only a message in the header and
                // return. No data rows are drawn, selectedRow becomes -1 and the end-of-method
                // resets are skipped. rowSlot wraps at 1 here, so it is always left at 0.
                if ((this.screen == 8 || this.screen == 10) && this.startIndex == -1) {
                    this.rowY[this.rowSlot] = this.baseY;
                    this.rowSlot++;
                    if (this.rowSlot >= 1) {
                        this.rowSlot = 0;
                    }
                    this.drawLabel(g, -4, 0, this.lookupText(1, 3, 1), -10, this.baseY);
                    this.selectedRow = -1;
                    return;
                }
            } else if (row < this.rowCount) {
                if (stripe == 0) {
                    if (this.screen == 42) {
                        g.setColor(-14207101);
                        if (log == 12) {
                            g.fillRect(0, this.baseY, 80, 25);
                            g.fillRect(84, this.baseY, 240, 25);
                        } else {
                            g.fillRect(0, this.baseY, rowWidth, 25);
                        }
                        // On screen 42 each form row belongs to certain log values: 0 to row 0, 2
                        // to row 1, 4 or 8 to row 2, 6 or 10 to row 3, and 12 to row 4. Only that
                        // row gets the field frame.
                        if (log == 0 && this.selectedRow == 0 || log == 2 && this.selectedRow == 1
                                || (log == 4 || log == 8) && this.selectedRow == 2
                                || (log == 6 || log == 10) && this.selectedRow == 3 || log == 12 && this.selectedRow == 4) {
                            g.setColor(-4096);
                            if (this.editing) {
                                if (log == 12 && this.selectedRow == 4 && this.selectedColumn == 0) {
                                    // Field edges come from table (bgColor, log + 1). Entry
                                    // selectedColumn + 1 is the field's first grid column, and the
                                    // next entry is the following field's. Example: 2 and 6 give x
                                    // 43 and width 21 * 4 - 2 = 82. The first field of log 12 is
                                    // drawn 4 px narrower.
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1)) + 1, this.baseY,
                                            cellWidth * (Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 2))
                                            - Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1))) - 6, 23);
                                } else {
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1)) + 1, this.baseY,
                                            cellWidth * (Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 2))
                                            - Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1))) - 2, 23);
                                }
                            } else {
                                // Outside editing the field gets a double outline. The inner one
                                // sits one pixel in and is two pixels narrower.
                                g.setColor(-3945261);
                                if (log == 12 && this.selectedRow == 4 && this.selectedColumn == 0) {
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1)) + 1, this.baseY + 1,
                                            cellWidth * (Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 2))
                                            - Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1))) - 7, 21);
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1)), this.baseY,
                                            cellWidth * (Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 2))
                                            - Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1))) - 5, 23);
                                } else {
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1)) + 1, this.baseY + 1,
                                            cellWidth * (Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 2))
                                            - Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1))) - 3, 21);
                                    g.drawRect(cellWidth * Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1)), this.baseY,
                                            cellWidth * (Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 2))
                                            - Integer.parseInt(this.lookupText(bgColor, log + 1, this.selectedColumn + 1))) - 1, 23);
                                }
                            }
                        }
                    }
                    // On screen 93, selectedRow 0 to 2 selects row selectedRow while listSide is
                    // 0. Values 3 and above select row selectedRow - 3 while listSide is 1. Other
                    // screens match row against selectedRow directly.
                    if (row == this.selectedRow && this.screen != 93 || this.screen == 93
                            && (this.selectedRow > 2 && row + 3 == this.selectedRow && this.listSide == 1
                            || this.selectedRow < 3 && row == this.selectedRow && this.listSide == 0)) {
                        g.setColor(-3945261);
                    } else {
                        // On screen 64 some rows get their own colour: counted back from
                        // leagueSize / 2 on tableHalf 1, and from the top on tableHalf 0. Example:
                        // leagueSize 20 on tableHalf 1 colours row 8 here and row 9 in the other
                        // stripe branch.
                        byte leagueSize = this.state.leagueSizes[this.pageIndex];
                        if (this.tableHalf == 1 && this.screen == 64
                                && (row == leagueSize / 2 - 2 || row == leagueSize / 2 - 4 && this.pageIndex == 2)) {
                            g.setColor(10790059);
                        } else if (this.tableHalf == 0 && this.screen == 64
                                && (row == 0 || row == 2 && this.pageIndex != 1 && this.pageIndex != 2)) {
                            g.setColor(4935571);
                        } else if (this.tableHalf == 0 && this.screen == 64
                                && ((this.pageIndex == 1 || this.pageIndex == 2) && (row == 2 || row == 4)
                                || this.pageIndex == 3 && (row == 4 || row == 6))) {
                            g.setColor(35147);
                        } else {
                            g.setColor(-14207101);
                        }
                    }
                    stripe = 1;
                } else {
                    if (row == this.selectedRow && this.screen != 93 || this.screen == 93
                            && (this.selectedRow > 2 && row + 3 == this.selectedRow && this.listSide == 1
                            || this.selectedRow < 3 && row == this.selectedRow && this.listSide == 0)) {
                        g.setColor(-3945261);
                    } else {
                        byte leagueSize = this.state.leagueSizes[this.pageIndex];
                        if (this.tableHalf == 1 && this.screen == 64
                                && (row == leagueSize / 2 - 1 || row == leagueSize / 2 - 3 && this.pageIndex != 3)) {
                            g.setColor(7764590);
                        } else if (this.tableHalf == 0 && this.screen == 64 && (row == 1 || row == 3 && this.pageIndex == 0)) {
                            g.setColor(3372708);
                        } else if (this.tableHalf == 0 && this.screen == 64 && this.pageIndex != 0 && (row == 3 || row == 5)) {
                            g.setColor(25119);
                        } else {
                            g.setColor(598382);
                        }
                    }
                    stripe = 0;
                }
                // On screens 24 and 93 in editing mode, the selected row and the row held in
                // selectedColumn skip the plain fill. Screen 93 applies the same left/right
                // mapping. Those rows get the striped fill and an outline in the else branch.
                if (this.screen != 24 && this.screen != 93 || !this.editing
                        || (this.screen == 93 || row != this.selectedRow && this.selectedColumn != row)
                        && (this.screen != 93 || (this.selectedColumn <= 2 || row + 3 != this.selectedColumn || this.listSide != 1)
                        && (this.selectedColumn >= 3 || row != this.selectedColumn || this.listSide != 0)
                        && (this.selectedRow <= 2 || row + 3 != this.selectedRow || this.listSide != 1)
                        && (this.selectedRow >= 3 || row != this.selectedRow || this.listSide != 0))) {
                    if (this.screen != 42) {
                        if (this.screen == 92) {
                            g.fillRect(cellWidth / 2, this.baseY, rowWidth, 25);
                        } else if (this.screen != 19 && this.screen != 50) {
                            // Reads back the colour chosen above. The row gets a plain fill unless
                            // that colour is 12831955 or screen 10 has selectedColumn 2; those
                            // cases get one of the framed styles below.
                            if (g.getColor() != 12831955 && (this.screen != 10 || this.selectedColumn != 2)) {
                                g.fillRect(0, this.baseY, rowWidth, 25);
                            } else if (this.screen == 10 && this.columnView == 0) {
                                if (stripe == 0) {
                                    g.setColor(598382);
                                } else {
                                    g.setColor(-14207101);
                                }
                                g.fillRect(0, this.baseY, rowWidth, 25);
                                if (this.selectedRow != -1) {
                                    g.setColor(-12959271);
                                    if (!this.editing) {
                                        if (this.selectedColumn == 0) {
                                            g.fillRect(1, this.baseY + 1, cellWidth * 6 - 3, 21);
                                        } else {
                                            g.fillRect(cellWidth * 6 + 1, this.baseY + 1, cellWidth * 3 - 3, 21);
                                        }
                                    }
                                    g.setColor(-4096);
                                    if (this.selectedColumn == 0) {
                                        if (!this.editing) {
                                            g.setColor(-3945261);
                                        }
                                        g.drawRect(1, this.baseY + 1, cellWidth * 6 - 3, 21);
                                        g.drawRect(0, this.baseY, cellWidth * 6 - 1, 23);
                                    } else {
                                        if (!this.editing) {
                                            g.setColor(-3945261);
                                        }
                                        g.drawRect(cellWidth * 6 + 1, this.baseY + 1, cellWidth * 3 - 3, 21);
                                        g.drawRect(cellWidth * 6, this.baseY, cellWidth * 3 - 1, 23);
                                    }
                                }
                            } else {
                                g.setColor(-12959271);
                                g.fillRect(0, this.baseY, rowWidth, 25);
                                g.setColor(-3945261);
                                g.drawRect(1, this.baseY + 1, rowWidth - 3, 21);
                                g.drawRect(0, this.baseY, rowWidth - 1, 23);
                            }
                        } else {
                            // Screens 19 and 50 use both columns. Left rows are entries 0 to 10
                            // (row < 11), and right rows from row 4 on hold entries 11 and up at
                            // row + 7. A selectedRow above 10 therefore lands on row selectedRow -
                            // 7, e.g. 12 on row 5.
                            if (row < 11) {
                                if (g.getColor() == 12831955) {
                                    g.setColor(-12959271);
                                    g.fillRect(0, this.baseY, rowWidth, 25);
                                    g.setColor(-3945261);
                                    g.drawRect(1, this.baseY + 1, rowWidth - 3, 21);
                                    g.drawRect(0, this.baseY, rowWidth - 1, 23);
                                } else {
                                    g.fillRect(0, this.baseY, rowWidth, 25);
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
                                if (this.selectedRow > 10 && this.selectedRow - 7 == row) {
                                    g.setColor(-3945261);
                                } else if (stripe == 0) {
                                    g.setColor(598382);
                                } else {
                                    g.setColor(-14207101);
                                }
                                if (g.getColor() == 12831955) {
                                    g.setColor(-12959271);
                                    g.fillRect(rowWidth, this.baseY, rowWidth, 25);
                                    g.setColor(-3945261);
                                    g.drawRect(rowWidth + 1, this.baseY + 1, rowWidth - 3, 21);
                                    g.drawRect(rowWidth, this.baseY, rowWidth - 1, 23);
                                } else {
                                    g.fillRect(rowWidth, this.baseY, rowWidth, 25);
                                }
                            }
                            // selectedPlayer follows the same mapping: 0 to 10 outline the left
                            // column at that row, and above 10 the right column at row
                            // selectedPlayer - 7.
                            if (row == this.selectedPlayer || this.selectedPlayer > 10 && this.selectedPlayer - 7 == row) {
                                g.setColor(-4096);
                                if (this.selectedPlayer > 10) {
                                    g.drawRect(rowWidth, this.baseY, rowWidth - 1, 24);
                                    g.drawRect(rowWidth + 1, this.baseY + 1, rowWidth - 2, 22);
                                } else {
                                    g.drawRect(0, this.baseY, rowWidth - 1, 24);
                                    g.drawRect(1, this.baseY + 1, rowWidth - 2, 22);
                                }
                            }
                        }
                    }
                } else {
                    // The editing rows get the stripe fill and a double outline: in the highlight
                    // colour for the selected row, in -4096 for the row held in selectedColumn.
                    if (stripe == 0) {
                        g.setColor(598382);
                    } else {
                        g.setColor(-14207101);
                    }
                    g.fillRect(0, this.baseY, rowWidth, 25);
                    if (row == this.selectedRow && this.screen != 93 || this.screen == 93
                            && (this.selectedRow > 2 && row + 3 == this.selectedRow && this.listSide == 1
                            || this.selectedRow < 3 && row == this.selectedRow && this.listSide == 0)) {
                        g.setColor(-3945261);
                    } else {
                        g.setColor(-4096);
                    }
                    g.drawRect(0, this.baseY, rowWidth - 1, 24);
                    g.drawRect(1, this.baseY + 1, rowWidth - 2, 22);
                }
                // Screens 19 and 50 give rows 0 and 3 of the right column a header box. On screen
                // 50, row 0 uses the two team colours of the side in page.
                if ((this.screen == 19 || this.screen == 50 && row >= 0 && row != 1 && row != 2) && (row == 3 || row == 0)) {
                    if (this.screen == 50 && row == 0) {
                        g.setColor(this.engine.teamColors[this.page][0]);
                    } else {
                        g.setColor(-12959271);
                    }
                    g.fillRect(rowWidth, this.baseY, 240, 25);
                    if (this.screen == 50 && row == 0) {
                        g.setColor(this.engine.teamColors[this.page][1]);
                    } else {
                        g.setColor(8619396);
                    }
                    g.drawRect(rowWidth, this.baseY, 240, 24);
                }
            }
            // Screens 19 and 50 always fall through to the match layout in the final else, as row
            // never reaches rowCount inside the loop.
            if (this.screen != 19 && (this.screen != 50 || row >= this.rowCount)) {
                // Attribute screens 25 to 33 use rows 0 to 2, each showing three attributes; row r
                // covers attributes 3r to 3r + 2. Labels sit at x 6, 86 and 166, and values at 60,
                // 140 and 220. Attribute 8 shows a player statistic instead of a value.
                if (this.screen >= 25 && this.screen <= 33) {
                    if (row < 3) {
                        cellWidth = 6;
                        this.column = row * 3;
                        while (this.column < 3 * (row + 1)) {
                            // Trend colouring applies only to the user's team. For other teams
                            // textStyle keeps its previous value, which starts at 0.
                            if (this.currentTeam == this.userTeam) {
                                byte change;
                                if ((change = this.state.attributeTrends[this.selectedPlayer][this.column]) == -1) {
                                    textStyle = -7;
                                } else if (change == 1) {
                                    textStyle = -8;
                                } else {
                                    textStyle = -4;
                                }
                            }
                            if (this.teams[this.currentTeam].playerType(this.selectedPlayer) == 0) {
                                this.text = this.lookupText(1, 16, this.column);
                            } else {
                                this.text = this.lookupText(1, 17, this.column);
                            }
                            this.drawLabel(g, -4, 1, this.text + ":", cellWidth, this.baseY);
                            cellWidth += 80;
                            if (this.column >= 8) {
                                this.text = this.state.playerStat(this.teams[this.currentTeam].playerId(this.selectedPlayer), 11);
                            } else {
                                this.text = "" + this.state.playerValue(this.teams[this.currentTeam].playerId(this.selectedPlayer), 34,
                                        this.currentTeam, this.column);
                            }
                            this.drawLabel(g, textStyle, 0, this.text, cellWidth - 26, this.baseY);
                            this.column++;
                        }
                    }
                    this.baseY += 25;
                } else if (this.screen == 92) {
                    int round = 0;
                    if (row == -1) {
                        // A nonzero flashTimer means the window starts past the first fixture, so
                        // the header gets an up arrow.
                        if (this.flashTimer != 0) {
                            g.setColor(-3945261);
                            this.drawArrow(g, true, 0, this.baseY - 2, true);
                        }
                        // Header text depends on log. 4, 8 and 9 use entries 1, 2 and 3 of table
                        // (7, 17) plus entry 11. 5 to 7 use entries 29 to 31 of table (0, 20). 0
                        // to 3 use the competition's typeIndex.
                        if (log >= 4 && log != 4 && log != 8 && log != 9) {
                            if (log < 8) {
                                this.text = this.lookupText(0, 20, log + 24);
                            }
                        } else if (log != 4 && log != 8 && log != 9) {
                            this.text = this.lookupText(7, 17, this.competition.typeIndex);
                        } else {
                            if (log == 4) {
                                this.text = this.lookupText(7, 17, 1);
                            } else if (log == 8) {
                                this.text = this.lookupText(7, 17, 2);
                            } else {
                                this.text = this.lookupText(7, 17, 3);
                            }
                            this.text = this.text + " " + this.lookupText(7, 17, 11);
                        }
                        // From log 4 on, a stage label is appended: 20 plus stage. Stage 0 (except
                        // on log 7), stage 3 and stage 4 use 32, 33 and 34 instead. Logs 4, 8 and
                        // 9 instead add a suffix: "1" or "2" by leg on flag 2 stages, otherwise
                        // entry 18 of table (1, 6).
                        if (log > 3) {
                            int labelIndex = 20 + this.competition.stage;
                            if (log != 4 && log != 8 && log != 9) {
                                if (log != 7 && this.competition.stage == 0) {
                                    labelIndex = 32;
                                } else if (this.competition.stage == 3) {
                                    labelIndex = 33;
                                } else if (this.competition.stage == 4) {
                                    labelIndex = 34;
                                }
                                this.text = this.text + ", " + this.lookupText(0, 20, labelIndex);
                            } else if (this.competition.hasFlag(this.competition.stage, 2)) {
                                this.text = this.text + this.lookupText(1, 6, 3);
                                if (this.competition.leg < 2) {
                                    this.text = this.text + "1";
                                } else {
                                    this.text = this.text + "2";
                                }
                            } else {
                                this.text = this.text + ", " + this.lookupText(1, 6, 18);
                            }
                        }
                        this.drawLabel(g, -3, 0, this.text, cellWidth, this.baseY);
                    } else {
                        // Fixtures are indexed by round, then fixture, then column. The round is
                        // the stage's offset plus leg minus one. Example: roundOffset 4 and leg 2
                        // give round 5, and round 4 is then the earlier leg read below.
                        round = this.competition.roundOffset(this.competition.stage) + this.competition.leg - 1;
                        // Columns 0 and 1 are the home and away team numbers, and 2 and 3 are the
                        // numbers printed beside each name. Columns 4 and 5 are a second pair,
                        // with -99 in column 5 meaning none. flashTimer shifts the window, so row
                        // 0 shows fixture flashTimer.
                        short homeTeam = this.competition.fixtures[round][row + this.flashTimer][0];
                        short awayTeam = this.competition.fixtures[round][row + this.flashTimer][1];
                        // The down arrow appears only once rows pass y 275, and only when fixtures
                        // lie beyond the window. That means either the offset can still grow at
                        // the last row, or later fixtures exist in a round of more than seven.
                        if (this.baseY > 275 && (this.flashTimer < this.one - this.rowCount && row == this.rowCount - 1
                                || row + this.flashTimer + 1 < this.competition.fixtures[round].length
                                && this.competition.fixtures[round].length > 7
                                && (this.baseY > 300 || row < this.competition.fixtures[round].length - 1))) {
                            g.setColor(-3945261);
                            this.drawArrow(g, false, 0, this.baseY + 2 + 25, true);
                        }
                        textStyle = -4;
                        if (homeTeam != this.userTeam && awayTeam != this.userTeam) {
                            if (log == 7 && (homeTeam < this.state.leagueStart || awayTeam < this.state.leagueStart)) {
                                textStyle = -3;
                            }
                        } else {
                            textStyle = -6;
                        }
                        // A -1 in column 2 of the round's first fixture marks the whole round as
                        // having no numbers. Every row then shows the separator text between the
                        // names instead.
                        if (this.competition.fixtures[round][0][2] == -1) {
                            this.drawLabel(g, textStyle, 0, this.lookupText(0, 2, 9), -10, this.baseY);
                            this.drawLabel(g, textStyle, 0, this.state.teamName(homeTeam, 0) + "  ", -11, this.baseY);
                            this.drawLabel(g, textStyle, 0, this.state.teamName(awayTeam, 0), -12, this.baseY);
                        } else {
                            this.drawLabel(g, textStyle, 0, "-", -10, this.baseY);
                            if (this.competition.hasFlag(this.competition.stage, 3)) {
                                if (this.competition.fixtures[round][0][2] != -1) {
                                    // In a later leg of a flag 2 stage, each side's figure is this
                                    // round's value minus the opposite column of the previous
                                    // round. Example: 3 in column 2 here and 1 in column 3 of the
                                    // previous round shows 2 for the home side.
                                    if (this.competition.hasFlag(this.competition.stage, 2) && this.competition.leg == 2) {
                                        this.drawLabel(g, textStyle, 0, this.state.teamName(homeTeam, 0) + " "
                                                + (this.competition.fixtures[round][row + this.flashTimer][2]
                                                - this.competition.fixtures[round - 1][row + this.flashTimer][3]) + " ", -11, this.baseY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + (this.competition.fixtures[round][row + this.flashTimer][3]
                                                - this.competition.fixtures[round - 1][row + this.flashTimer][2]) + " "
                                                + this.state.teamName(awayTeam, 0), -12, this.baseY);
                                    } else {
                                        this.drawLabel(g, textStyle, 0, this.state.teamName(homeTeam, 0) + " "
                                                + this.competition.fixtures[round][row + this.flashTimer][2] + " ", -11, this.baseY);
                                        this.drawLabel(g, textStyle, 0, "" + this.competition.fixtures[round][row + this.flashTimer][3]
                                                + " " + this.state.teamName(awayTeam, 0), -12, this.baseY);
                                    }
                                    // Column 5 = -99 means no second pair. Values between -99 and
                                    // 0 are shown negated with label lookupText(0, 12, 4),
                                    // otherwise as stored with lookupText(0, 12, 5). Example: -4
                                    // and -3 print "(4-3", the first label, then ".)".
                                    if (this.competition.fixtures[round][row + this.flashTimer][5] != -99) {
                                        if (this.competition.fixtures[round][row + this.flashTimer][4] < 0
                                                && this.competition.fixtures[round][row + this.flashTimer][4] > -99
                                                || this.competition.fixtures[round][row + this.flashTimer][5] < 0
                                                && this.competition.fixtures[round][row + this.flashTimer][5] > -99) {
                                            this.drawLabel(g, -3, 0, "(" + -1 * this.competition.fixtures[round][row + this.flashTimer][4]
                                                    + "-" + -1 * this.competition.fixtures[round][row + this.flashTimer][5]
                                                    + this.lookupText(0, 12, 4) + ".)", -10, this.baseY + 25);
                                        } else {
                                            this.drawLabel(g, -3, 0, "(" + this.competition.fixtures[round][row + this.flashTimer][4]
                                                    + "-" + this.competition.fixtures[round][row + this.flashTimer][5]
                                                    + this.lookupText(0, 12, 5) + ".)", -10, this.baseY + 25);
                                        }
                                    }
                                }
                            } else {
                                this.drawLabel(g, textStyle, 0, this.state.teamName(homeTeam, 0) + " "
                                        + this.competition.fixtures[round][row + this.flashTimer][2] + " ", -11, this.baseY);
                                this.drawLabel(g, textStyle, 0, "" + this.competition.fixtures[round][row + this.flashTimer][3] + " "
                                        + this.state.teamName(awayTeam, 0), -12, this.baseY);
                            }
                        }
                        // For leg 2 and later on flag 2 stages, the outer edges show a pair. When
                        // this round has no numbers it is the previous round's pair, swapped;
                        // otherwise it is this round's own pair. The right figure is right-aligned
                        // at x = 239 - 10 - width with cellWidth 21.
                        if (this.competition.hasFlag(this.competition.stage, 2) && this.competition.leg >= 2) {
                            if (this.competition.fixtures[round][0][2] == -1) {
                                this.drawLabel(g, -3, 0, "" + this.competition.fixtures[round - 1][row + this.flashTimer][3],
                                        cellWidth / 2 + 1, this.baseY);
                                this.drawLabel(g, -3, 0, "" + this.competition.fixtures[round - 1][row + this.flashTimer][2],
                                        239 - cellWidth / 2 - this.smallFont.stringWidth(""
                                        + this.competition.fixtures[round - 1][row + this.flashTimer][2], g, -1, -1), this.baseY);
                            } else {
                                this.drawLabel(g, -3, 0, "" + this.competition.fixtures[round][row + this.flashTimer][2],
                                        cellWidth / 2 + 1, this.baseY);
                                this.drawLabel(g, -3, 0, "" + this.competition.fixtures[round][row + this.flashTimer][3],
                                        239 - cellWidth / 2 - this.smallFont.stringWidth(""
                                        + this.competition.fixtures[round][row + this.flashTimer][3], g, -1, -1), this.baseY);
                            }
                        }
                        // A fixture with a second pair takes an extra 25 px line below. extraRows
                        // counts those lines for the paging step below.
                        if (this.competition.hasFlag(this.competition.stage, 3)
                                && this.competition.fixtures[round][row + this.flashTimer][5] != -99) {
                            this.baseY += 25;
                            this.extraRows++;
                        }
                    }
                    this.baseY += 25;
                    // On stages with flag 3, the page ends when baseY passes 325 or the last
                    // fixture has been drawn. one grows and rowCount shrinks by the extra lines,
                    // so the next page accounts for them. After the last fixture, one goes to -1,
                    // and baseY and extraRows start again from 0.
                    if (this.competition.hasFlag(this.competition.stage, 3)
                            && (this.baseY > 325 || row + this.flashTimer + 1 > this.competition.fixtures[round].length - 1)) {
                        this.one += this.extraRows;
                        this.rowCount -= this.extraRows;
                        if (row + this.flashTimer + 1 > this.competition.fixtures[round].length - 1) {
                            this.one = -1;
                            this.baseY = 0;
                            this.extraRows = 0;
                        }
                        // Returning here skips the rowsDrawn reset and the final colour set at the
                        // end of the method. The next call therefore keeps counting rowsDrawn from
                        // where this one stopped.
                        return;
                    }
                    // Without flag 3, drawing stops once row plus the scroll offset reaches one,
                    // the index of the last fixture to show.
                    if (row + this.flashTimer == this.one) {
                        return;
                    }
                } else if (row < this.rowCount || row == -1) {
                    g.setColor(8619396);
                    textStyle = -4;
                    this.baseY++;
                    this.column = 0;
                    // The column count is entry 0 of table (bgColor, log + 1), and entry c + 1 is
                    // the grid column where column c starts. Header labels sit at cellWidth *
                    // start + 2, e.g. start 4 gives x 86.
                    while (this.column < Integer.parseInt(this.lookupText(bgColor, log + 1, 0))) {
                        g.setColor(-10064462);
                        // Screen 15 row 2 gets a white dotted separator (stroke style 1 is DOTTED
                        // in MIDP); solid stroke is restored right after.
                        if (this.screen == 15 && row == 2) {
                            g.setStrokeStyle(1);
                            g.setColor(255, 255, 255);
                            g.drawLine(0, this.baseY - 1, 240, this.baseY - 1);
                            g.setStrokeStyle(0);
                        } else if (this.screen != 42) {
                            g.drawLine(0, this.baseY - 1, 240, this.baseY - 1);
                        }
                        Integer.parseInt(this.lookupText(bgColor, log + 1, 0));
                        if (row == -1) {
                            this.drawLabel(g, -4, 0, this.lookupText(bgColor, log, this.column),
                                    cellWidth * Integer.parseInt(this.lookupText(bgColor, log + 1, 1 + this.column)) + 2, this.baseY);
                        } else if (cellDone == 0) {
                            // Screens 8, 10, 41, 43, 44, 45, 46 and 56 take the player-list path
                            // in the else branch. All others draw their own row type here.
                            if (this.screen != 8 && this.screen != 10 && this.screen != 44 && this.screen != 41 && this.screen != 43
                                    && this.screen != 45 && this.screen != 46 && this.screen != 56) {
                                if (this.screen == 15) {
                                    textStyle = -4;
                                    // A stage of -1 on competition 7 shows a single message
                                    // instead of the table row.
                                    if (this.state.competitionAt(7).stage == -1) {
                                        this.drawLabel(g, -4, 0, this.lookupText(0, 28, 7), cellWidth + 2, this.baseY);
                                    } else {
                                        // buildTable runs again for every row before tableOrder is
                                        // read.
                                        this.state.buildTable(this.subMode, 7);
                                        short tableTeam;
                                        if ((tableTeam = this.state.tableOrder[row]) == this.userTeam) {
                                            textStyle = -6;
                                        }
                                        // Table columns on screen 15: the name at 23 (82 px wide),
                                        // then the six figures at 107, 128, 149, 170, 191 and 212.
                                        this.drawLabel(g, textStyle, 0, this.truncateName(tableTeam, (cellWidth << 2) - 2), cellWidth + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].played(this.state.competitionAt(7), 0),
                                                cellWidth * 5 + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].results(3, this.state.competitionAt(7), 0),
                                                cellWidth * 6 + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].results(1, this.state.competitionAt(7), 0),
                                                cellWidth * 7 + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].results(0, this.state.competitionAt(7), 0),
                                                (cellWidth << 3) + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].goalDifference(this.state.competitionAt(7), 0),
                                                cellWidth * 9 + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].points(this.state.competitionAt(7), 0),
                                                cellWidth * 10 + 2, this.baseY);
                                    }
                                    cellDone = 1;
                                } else if (this.screen == 16) {
                                    // Screen 16 pages hold 10 rankings, so row r shows entry r +
                                    // tableHalf * 10. A row is drawn only while
                                    // records.items[0].value is positive and that entry's
                                    // rankings[4] is not -1.
                                    if (this.state.records.items[0].value > 0 && this.state.rankings[4][row + this.tableHalf * 10] > -1) {
                                        textStyle = -4;
                                        if (this.state.rankings[3][row + this.tableHalf * 10] == this.userTeam) {
                                            textStyle = -6;
                                        }
                                        // Drawing the selected row is what sets currentTeam and
                                        // selectedPlayer from the rankings. These fields follow
                                        // the last draw of the list, and the same holds for the
                                        // other lists below.
                                        if (row == this.selectedRow) {
                                            this.currentTeam = this.state.rankings[3][row + this.tableHalf * 10];
                                            this.selectedPlayer = this.state.playerIndex(this.state.rankings[3][row + this.tableHalf * 10],
                                                    this.state.rankings[4][row + this.tableHalf * 10]);
                                        }
                                        this.drawLabel(g, textStyle, 0, "" + this.formatLabel(0, this.state.rankings[3][row + this.tableHalf * 10],
                                                this.state.rankings[4][row + this.tableHalf * 10], cellWidth * 3 - 2, false), cellWidth + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, this.truncateName(this.state.rankings[3][row + this.tableHalf * 10],
                                                (cellWidth << 2) - 2), (cellWidth << 2) + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, "" + this.state.rankings[1][row + this.tableHalf * 10],
                                                (cellWidth << 3) + 2, this.baseY);
                                        // subMode 0 shows a computed rating in the last column;
                                        // other modes show rankings[0].
                                        if (this.subMode == 0) {
                                            this.drawLabel(g, textStyle, 0, "" + this.formatRating(this.state.rankings[3][row + this.tableHalf * 10],
                                                    this.state.playerIndex(this.state.rankings[3][row + this.tableHalf * 10],
                                                    this.state.rankings[4][row + this.tableHalf * 10])), cellWidth * 9 + 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, textStyle, 0, "" + this.state.rankings[0][row + this.tableHalf * 10],
                                                    cellWidth * 9 + 2, this.baseY);
                                        }
                                        cellDone = 1;
                                    } else {
                                        this.drawLabel(g, -4, 0, this.lookupText(1, 13, 8), -10, this.baseY);
                                        entry = -1;
                                        // An empty ranking slot ends the list. rowCount becomes
                                        // the current row, row 1000 leaves the for loop and column
                                        // 10000 leaves the column loop. Row 1000 also makes the
                                        // rank-number step below skip this row.
                                        this.rowCount = row;
                                        row = 1000;
                                        this.column = 10000;
                                    }
                                } else if (this.screen == 17) {
                                    // rowSlot is a ring over rowY that wraps at 12, so only the
                                    // last 12 rows recorded this way keep their y.
                                    this.rowY[this.rowSlot] = this.baseY;
                                    this.rowSlot++;
                                    if (this.rowSlot >= 12) {
                                        this.rowSlot = 0;
                                    }
                                    textStyle = -4;
                                    // Screens 17 and 18 page by half the league, so row r shows
                                    // entry r + tableHalf * leagueSize / 2. Example: leagueSize 20
                                    // and tableHalf 1 show entries 10 to 19.
                                    if (this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)] == this.userTeam) {
                                        textStyle = -6;
                                    }
                                    if (row == this.selectedRow) {
                                        this.currentTeam = this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)];
                                    }
                                    if (this.subMode == 1) {
                                        this.drawLabel(g, textStyle, 0,
                                                this.truncateName(this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)],
                                                cellWidth * 3 - 2), cellWidth + 2, this.baseY);
                                    } else {
                                        this.drawLabel(g, textStyle, 0,
                                                this.truncateName(this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)],
                                                (cellWidth << 2) - 2), cellWidth + 2, this.baseY);
                                    }
                                    if (this.subMode == 0) {
                                        this.drawLabel(g, textStyle, 0,
                                                this.teams[this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)]].summary(),
                                                cellWidth * 5 + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.state.rankings[1][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)] + "/1",
                                                cellWidth * 9 + 2, this.baseY);
                                    } else if (this.subMode == 1) {
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.state.rankings[0][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)],
                                                (cellWidth << 2) + 2, this.baseY);
                                        // The reputation column shows reputation() + 100.
                                        this.drawLabel(g, textStyle, 0, ""
                                                + (this.teams[this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)]].reputation()
                                                + 100), cellWidth * 6 + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.teams[this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)]].morale(),
                                                cellWidth * 7 + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.teams[this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)]].fitness(),
                                                (cellWidth << 3) + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.state.rankings[1][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)] + "/1",
                                                cellWidth * 9 + 2, this.baseY);
                                    } else if (this.subMode == 7) {
                                        this.drawLabel(g, textStyle, 0,
                                                this.describeValue(this.state.rankings[0][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)]),
                                                cellWidth * 5 + 2, this.baseY);
                                    } else {
                                        if (this.subMode == 6) {
                                            this.drawLabel(g, textStyle, 0, "\u00a3"
                                                    + this.state.formatMoney(this.state.rankings[0][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)], 2),
                                                    cellWidth * 5 + 2, this.baseY);
                                        } else if (this.subMode == 2) {
                                            this.text = "" + this.state.rankings[0][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)];
                                            // Only values above 1000 go through insertComma;
                                            // exactly 1000 is printed as it stands.
                                            if (this.state.rankings[0][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)] > 1000) {
                                                this.text = insertComma(this.text);
                                            }
                                            this.drawLabel(g, textStyle, 0, this.text, cellWidth * 5 + 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, textStyle, 0, ""
                                                    + this.state.rankings[0][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)],
                                                    cellWidth * 5 + 2, this.baseY);
                                        }
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.state.rankings[1][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)] + "/1",
                                                cellWidth * 9 + 2, this.baseY);
                                    }
                                    cellDone = 1;
                                } else if (this.screen == 18) {
                                    textStyle = -4;
                                    if (this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)] == this.userTeam) {
                                        textStyle = -6;
                                    }
                                    if (row == this.selectedRow) {
                                        this.currentTeam = this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)];
                                    }
                                    this.text = this.state.teamLabel(
                                            this.teams[this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)]].ownerId, 0,
                                            this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)]);
                                    this.rowY[this.rowSlot] = this.baseY;
                                    this.rowSlot++;
                                    if (this.rowSlot >= 12) {
                                        this.rowSlot = 0;
                                    }
                                    this.drawLabel(g, textStyle, 0, this.truncateToWidth(cellWidth * 3, this.text), cellWidth + 2, this.baseY);
                                    this.drawLabel(g, textStyle, 0,
                                            this.truncateName(this.state.rankings[3][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)],
                                            (cellWidth << 2) - 2), cellWidth * 5 + 2, this.baseY);
                                    // Below subMode 4 the last column is a formatted percentage.
                                    // From 4 on, the row shows played(...) and rankings[0] in two
                                    // columns.
                                    if (this.subMode < 4) {
                                        this.drawLabel(g, textStyle, 0, "" + GameState.formatNumber(
                                                this.state.rankings[0][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)], false) + "%",
                                                cellWidth * 9 + 2, this.baseY);
                                    } else {
                                        this.drawLabel(g, textStyle, 0, "" + this.teams[this.state.rankings[3][row]].played(
                                                this.state.competitionOf(this.state.rankings[3][row]), 0), cellWidth * 9 + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, ""
                                                + this.state.rankings[0][row + this.tableHalf * (this.state.leagueSizes[this.pageIndex] / 2)],
                                                cellWidth * 10 + 2, this.baseY);
                                    }
                                    cellDone = 1;
                                } else if (this.screen == 24) {
                                    if (row == this.selectedRow) {
                                        this.currentTeam = this.state.rankings[3][row + this.tableHalf * 10];
                                    }
                                    textStyle = -4;
                                    // Screen 24 rows after the fifth use style -15. A lineup entry
                                    // of -1 leaves the row blank apart from its background.
                                    if (row > 4) {
                                        textStyle = -15;
                                    }
                                    if (this.state.lineup[row] > -1) {
                                        this.drawLabel(g, textStyle, 0, this.formatLabel(0, this.userTeam, this.state.lineup[row], (cellWidth << 2) - 2, false),
                                                cellWidth + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, "" + this.formatCodeList(this.userTeam, this.state.lineup[row], false),
                                                cellWidth * 5 + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, this.state.playerStat(this.teams[this.userTeam].playerId(
                                                this.state.playerIndex(this.userTeam, this.state.lineup[row])), 11), (cellWidth << 3) + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, "" + this.state.playerValue(this.teams[this.userTeam].playerId(
                                                this.state.playerIndex(this.userTeam, this.state.lineup[row])), 34, this.userTeam, 7),
                                                cellWidth * 9 + 2, this.baseY);
                                    }
                                    cellDone = 1;
                                } else if (this.screen == 93) {
                                    if (row == this.selectedRow) {
                                        this.currentTeam = this.state.rankings[3][row + this.tableHalf * 10];
                                    }
                                    System.out.println("neww yyyyyyyyyyyyyy  " + this.baseY);
                                    // Screen 93 stores y per row directly, not through the rowSlot
                                    // ring.
                                    this.rowY[row] = this.baseY;
                                    if (this.listSide == 0 && this.state.leftList[row] > -1 || this.state.rightList[row] > -1) {
                                        if (this.listSide == 0) {
                                            this.drawLabel(g, -4, 0, this.formatLabel(0, this.userTeam, this.state.leftList[row], (cellWidth << 2) - 2, false),
                                                    cellWidth + 2, this.baseY);
                                            this.drawLabel(g, -4, 0, "" + this.formatCodeList(this.userTeam, this.state.leftList[row], false),
                                                    cellWidth * 5 + 2, this.baseY);
                                            this.drawLabel(g, -4, 0, this.state.playerStat(this.teams[this.userTeam].playerId(
                                                    this.state.playerIndex(this.userTeam, this.state.leftList[row])), 11), (cellWidth << 3) + 2, this.baseY);
                                            this.drawLabel(g, -4, 0, "" + this.state.playerValue(this.teams[this.userTeam].playerId(
                                                    this.state.playerIndex(this.userTeam, this.state.leftList[row])), 34, this.userTeam, 3),
                                                    cellWidth * 9 + 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.formatLabel(0, this.userTeam, this.state.rightList[row], (cellWidth << 2) - 2, false),
                                                    cellWidth + 2, this.baseY);
                                            this.drawLabel(g, -4, 0, "" + this.formatCodeList(this.userTeam, this.state.rightList[row], false),
                                                    cellWidth * 5 + 2, this.baseY);
                                            this.drawLabel(g, -4, 0, this.state.playerStat(this.teams[this.userTeam].playerId(
                                                    this.state.playerIndex(this.userTeam, this.state.rightList[row])), 11), (cellWidth << 3) + 2, this.baseY);
                                            this.drawLabel(g, -4, 0, "" + this.state.playerValue(this.teams[this.userTeam].playerId(
                                                    this.state.playerIndex(this.userTeam, this.state.rightList[row])), 34, this.userTeam, 2),
                                                    cellWidth * 9 + 2, this.baseY);
                                        }
                                    }
                                    cellDone = 1;
                                } else if (this.screen == 90) {
                                    // History screens 90 and 73 take currentTeam from historyTeams
                                    // on the selected row.
                                    if (row == this.selectedRow) {
                                        this.currentTeam = this.state.historyTeams[row];
                                    }
                                    this.drawLabel(g, -4, 0, "" + this.state.dataText(2, 10, row), 2, this.baseY);
                                    this.drawLabel(g, -4, 0, "" + this.state.dataText(2, 11, row), (cellWidth << 2) + 2, this.baseY);
                                    cellDone = 1;
                                } else if (this.screen == 73) {
                                    if (row == this.selectedRow) {
                                        this.currentTeam = this.state.historyTeams[row];
                                    }
                                    String[] cells = this.state.historyRow(row);
                                    this.drawLabel(g, -4, 0, cells[0], cellWidth + 2, this.baseY);
                                    this.drawLabel(g, -4, 0, cells[1], cellWidth * 5 + 2, this.baseY);
                                    this.drawLabel(g, -4, 0, cells[2], cellWidth * 9 + 2, this.baseY);
                                    cellDone = 1;
                                } else if (this.screen == 77) {
                                    textStyle = -4;
                                    if (this.state.teamPercentages[row][0] == this.userTeam) {
                                        textStyle = -6;
                                    }
                                    // A team of -1 in teamPercentages leaves the row empty.
                                    if (this.state.teamPercentages[row][0] > -1) {
                                        this.drawLabel(g, textStyle, 0, this.state.teamName(this.state.teamPercentages[row][0], 0), 1, this.baseY);
                                        this.drawLabel(g, textStyle, 0, this.lookupText(7, 17, this.state.leagueOf(this.state.teamPercentages[row][0])),
                                                (cellWidth << 2) + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, this.state.teamPercentages[row][1] + "%", cellWidth * 9 + 2, this.baseY);
                                    }
                                    cellDone = 1;
                                } else if (this.screen == 64) {
                                    int slot;
                                    if (this.tableHalf == 1) {
                                        slot = row + this.state.leagueSizes[this.pageIndex] / 2;
                                    } else {
                                        slot = row;
                                    }
                                    // tableOrder holds team numbers in table order; tableHalf 1
                                    // reads from leagueSize / 2 on.
                                    short tableTeam = this.state.tableOrder[slot];
                                    textStyle = -4;
                                    if (tableTeam == this.userTeam) {
                                        textStyle = -6;
                                    }
                                    this.rowY[this.rowSlot] = this.baseY;
                                    this.rowSlot++;
                                    if (this.rowSlot >= 12) {
                                        this.rowSlot = 0;
                                    }
                                    this.drawLabel(g, textStyle, 0, this.state.teamName(tableTeam, 0), cellWidth + 2, this.baseY);
                                    this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].played(this.state.competitionAt(this.pageIndex), 0),
                                            cellWidth * 5 + 2, this.baseY);
                                    this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].results(3, this.state.competitionAt(this.pageIndex), 0),
                                            cellWidth * 6 + 2, this.baseY);
                                    this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].results(1, this.state.competitionAt(this.pageIndex), 0),
                                            cellWidth * 7 + 2, this.baseY);
                                    this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].results(0, this.state.competitionAt(this.pageIndex), 0),
                                            (cellWidth << 3) + 2, this.baseY);
                                    int goalDiff;
                                    // Example -12: a line from x 190 to 192, then "12" at x 194.
                                    if ((goalDiff = this.teams[tableTeam].goalDifference(this.state.competitionAt(this.pageIndex), 0)) < -9) {
                                        // draw the minus sign as a line so the two-digit value fits the cell
                                        g.drawLine(cellWidth * 9 + 1, this.baseY + 12 - 6, cellWidth * 9 + 3, this.baseY + 12 - 6);
                                        this.drawLabel(g, textStyle, 0, "" + -goalDiff, cellWidth * 9 + 5, this.baseY);
                                    } else {
                                        this.drawLabel(g, textStyle, 0, "" + goalDiff, cellWidth * 9 + 2, this.baseY);
                                    }
                                    this.drawLabel(g, textStyle, 0, "" + this.teams[tableTeam].points(this.state.competitionAt(this.pageIndex), 0),
                                            cellWidth * 10 + 2, this.baseY);
                                    cellDone = 1;
                                } else if (this.screen == 91) {
                                    int playerTeam;
                                    if (!this.rowCacheValid) {
                                        // Screen 91 lists 12 players per page (row + subMode *
                                        // 12). While rowCacheValid is true, each row's team comes
                                        // from cellValues2; this pass fills it when false. The
                                        // array has 15 entries, so rows must stay below 15.
                                        playerTeam = this.state.teamOfPlayer(this.state.playerLists[this.itemCount][row + this.subMode * 12]);
                                        this.cellValues2[row] = playerTeam;
                                    } else {
                                        playerTeam = this.cellValues2[row];
                                    }
                                    textStyle = -4;
                                    if (playerTeam == this.userTeam) {
                                        textStyle = -6;
                                    }
                                    int playerSlot;
                                    // If the cached team no longer holds the player, the team is
                                    // looked up again for this draw only. cellValues2 keeps the
                                    // old value.
                                    if ((playerSlot = this.state.playerIndex(playerTeam, this.state.playerLists[this.itemCount][row + this.subMode * 12])) == -1) {
                                        playerTeam = this.state.teamOfPlayer(this.state.playerLists[this.itemCount][row + this.subMode * 12]);
                                        playerSlot = this.state.playerIndex(playerTeam, this.state.playerLists[this.itemCount][row + this.subMode * 12]);
                                    }
                                    this.drawLabel(g, textStyle, 0, this.formatLabel(0, playerTeam, playerSlot, cellWidth * 3 - 2, true), 2, this.baseY);
                                    this.drawLabel(g, textStyle, 0, this.truncateName(playerTeam, (cellWidth << 2) - 2), cellWidth * 3 + 2, this.baseY);
                                    if (this.columnView == 0) {
                                        this.drawLabel(g, textStyle, 0, "" + this.formatCodeList(playerTeam, playerSlot, true), cellWidth * 7 + 2, this.baseY);
                                        this.drawLabel(g, textStyle, 0, this.state.playerStat(this.state.playerLists[this.itemCount][row + this.subMode * 12], 11),
                                                cellWidth * 10 + 2, this.baseY);
                                    } else if (this.columnView == 1) {
                                        this.drawLabel(g, -4, 0, this.state.playerStat(this.teams[playerTeam].playerId(playerSlot), 2),
                                                cellWidth * 7 + 2, this.baseY);
                                        // The value column is picked in order: statistic value,
                                        // then club value, then the value for extra teams (index
                                        // at or above teamCount - extraTeamCount), else market
                                        // value.
                                        if (this.state.usesStatValue(playerTeam)) {
                                            this.drawLabel(g, -4, 0, this.state.formatMoney(this.state.playerValue(
                                                    this.teams[playerTeam].playerId(playerSlot), 31, playerTeam, -1), 1), cellWidth * 9 + 2, this.baseY);
                                        } else if (this.state.usesClubValue(playerTeam)) {
                                            this.drawLabel(g, -4, 0, this.state.formatMoney(this.state.clubValue(playerTeam,
                                                    this.teams[playerTeam].playerId(playerSlot)), 1), cellWidth * 9 + 2, this.baseY);
                                        } else if (playerTeam >= this.state.teamCount - this.state.extraTeamCount) {
                                            this.drawLabel(g, -4, 0, this.state.formatMoney(this.state.leagueValue(playerTeam,
                                                    this.teams[playerTeam].playerId(playerSlot)), 1), cellWidth * 9 + 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, textStyle, 0, this.state.formatMoney(this.state.marketValue(playerTeam,
                                                    this.teams[playerTeam].playerId(playerSlot)), 1), cellWidth * 9 + 2, this.baseY);
                                        }
                                    }
                                    if (row == this.selectedRow) {
                                        this.selectedPlayer = playerSlot;
                                        this.selectedPlayerId = this.teams[playerTeam].playerId(playerSlot);
                                        this.selectedTeam = playerTeam;
                                    }
                                    cellDone = 1;
                                } else if (this.screen == 42) {
                                    // Screen 42 is a filter form. Unset choices (-1) show the
                                    // placeholder held in text. fieldX and fieldY record where
                                    // each field was drawn, indexed like filterChoices.
                                    this.text = this.lookupText(0, 18, 3);
                                    if (log == 0) {
                                        this.fieldX[0] = 2;
                                        this.fieldY[0] = this.baseY;
                                        this.drawLabel(g, -4, 0, this.state.dataText(2, 1, this.filterChoices[0]), 2, this.baseY);
                                        this.fieldX[1] = (cellWidth << 1) + 2;
                                        this.fieldY[1] = this.baseY;
                                        if (this.filterChoices[1] == -1) {
                                            this.drawLabel(g, -4, 0, this.text, (cellWidth << 1) + 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.state.dataText(2, 5, this.filterChoices[1]), (cellWidth << 1) + 2, this.baseY);
                                        }
                                    } else if (log == 2) {
                                        this.fieldX[2] = 2;
                                        this.fieldY[2] = this.baseY;
                                        if (this.filterChoices[2] == -1) {
                                            this.drawLabel(g, -4, 0, this.text, 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 14, this.filterChoices[2]), 2, this.baseY);
                                        }
                                        this.fieldX[3] = (cellWidth << 1) + 2;
                                        this.fieldY[3] = this.baseY;
                                        if (this.filterChoices[3] == -1) {
                                            this.drawLabel(g, -4, 0, this.text, (cellWidth << 1) + 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 17, this.filterChoices[3]), (cellWidth << 1) + 1, this.baseY);
                                        }
                                        this.fieldX[4] = cellWidth * 6 + 2;
                                        this.fieldY[4] = this.baseY;
                                        if (this.filterChoices[4] == -1) {
                                            this.drawLabel(g, -4, 0, this.text, cellWidth * 6 + 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 18, this.filterChoices[4]), cellWidth * 6 + 2, this.baseY);
                                        }
                                        this.fieldX[5] = cellWidth * 9 + 2;
                                        this.fieldY[5] = this.baseY;
                                        if (this.filterChoices[5] == -1) {
                                            this.drawLabel(g, -4, 0, this.text, cellWidth * 9 + 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 19, this.filterChoices[5]), cellWidth * 9 + 2, this.baseY);
                                        }
                                    } else if (log >= 4 && log <= 10) {
                                        // Logs 4 and 8 read choices 6 to 9, and logs 6 and 10 read
                                        // choices 10 to 13. Positions are recorded only while a
                                        // choice is unset: slots 6 to 9 for log 4, 10 to 13 for
                                        // log 6.
                                        int choiceBase = 6;
                                        int fieldIndex = 0;
                                        if (log == 6 || log == 10) {
                                            choiceBase = 10;
                                        }
                                        if (this.filterChoices[choiceBase] == -1) {
                                            if (log == 4) {
                                                fieldIndex = 6;
                                            } else if (log == 6) {
                                                fieldIndex = 10;
                                            }
                                            this.fieldX[fieldIndex] = 2;
                                            this.fieldY[fieldIndex] = this.baseY;
                                            this.drawLabel(g, -4, 0, this.text, 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 18, this.filterChoices[choiceBase]), 2, this.baseY);
                                        }
                                        if (this.filterChoices[choiceBase + 1] == -1) {
                                            if (log == 4) {
                                                fieldIndex = 7;
                                            } else if (log == 6) {
                                                fieldIndex = 11;
                                            }
                                            this.fieldX[fieldIndex] = cellWidth * 3 + 2;
                                            this.fieldY[fieldIndex] = this.baseY;
                                            this.drawLabel(g, -4, 0, this.text, cellWidth * 3 + 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 18, this.filterChoices[choiceBase + 1]), cellWidth * 3 + 2, this.baseY);
                                        }
                                        if (this.filterChoices[choiceBase + 2] == -1) {
                                            if (log == 4) {
                                                fieldIndex = 8;
                                            } else if (log == 6) {
                                                fieldIndex = 12;
                                            }
                                            this.fieldX[fieldIndex] = cellWidth * 6 + 2;
                                            this.fieldY[fieldIndex] = this.baseY;
                                            this.drawLabel(g, -4, 0, this.text, cellWidth * 6 + 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 18, this.filterChoices[choiceBase + 2]), cellWidth * 6 + 2, this.baseY);
                                        }
                                        if (this.filterChoices[choiceBase + 3] == -1) {
                                            if (log == 4) {
                                                fieldIndex = 9;
                                            } else if (log == 6) {
                                                fieldIndex = 13;
                                            }
                                            this.fieldX[fieldIndex] = cellWidth * 9 + 2;
                                            this.fieldY[fieldIndex] = this.baseY;
                                            this.drawLabel(g, -4, 0, this.text, cellWidth * 9 + 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 18, this.filterChoices[choiceBase + 3]), cellWidth * 9 + 2, this.baseY);
                                        }
                                    } else if (log == 12) {
                                        if (this.filterChoices[14] == -1) {
                                            this.fieldX[14] = 2;
                                            this.fieldY[14] = this.baseY;
                                            this.drawLabel(g, -4, 0, this.text, 2, this.baseY);
                                        } else {
                                            this.drawLabel(g, -4, 0, this.lookupText(5, 20, this.filterChoices[14]), 2, this.baseY);
                                        }
                                        // The keyword field starts at 21 * 4 + 4 = 88, and its
                                        // position is recorded on every draw.
                                        this.fieldX[15] = (cellWidth << 2) + 4;
                                        this.fieldY[15] = this.baseY;
                                        if (this.keywordActive) {
                                            try {
                                                Image image = Image.createImage("/res/Tr.png");
                                                g.drawImage(image, 0, ((Image) null).getHeight(), 0);
                                                g.drawImage(image, 0, ((Image) null).getHeight() + image.getHeight(), 0);
                                            } catch (Exception ignored) {}
                                            // The keyword popup sits at (14, 167), 5 px wider and
                                            // 50 px taller than keywordImage. The cursor image is
                                            // moved up by keywordScroll.
                                            g.setColor(-12959271);
                                            g.fillRoundRect(14, 167, this.keywordImage.getWidth() + 5, this.keywordImage.getHeight() + 50, 12, 12);
                                            g.setColor(-3945261);
                                            g.drawRoundRect(14, 167, this.keywordImage.getWidth() + 5, this.keywordImage.getHeight() + 50, 12, 12);
                                            if (this.cursorImage != null) {
                                                g.drawImage(this.cursorImage, 199, 200 - this.cursorImage.getHeight() - this.keywordScroll + 5, 0);
                                            }
                                            this.drawLabel(g, -4, 0, "Enter Keyword", 30, 172);
                                            if (this.keywordImage != null) {
                                                g.drawImage(this.keywordImage, 17, 200, 0);
                                            }
                                        }
                                        // The input field is the last thing drawn for the form.
                                        // Returning here skips any later rows and the
                                        // end-of-method resets.
                                        this.drawInputField(g, (cellWidth << 2) + 4, this.baseY, this.cellValues2, true);
                                        return;
                                    }
                                }
                            } else {
                                // In player-list rows, the selected row records player and
                                // currentTeam as the selection.
                                if (row == this.selectedRow) {
                                    this.selectedPlayer = player;
                                    this.selectedTeam = this.currentTeam;
                                }
                                if (this.screen != 44 && this.screen != 43 && this.screen != 41 && this.screen != 45) {
                                    if (this.screen != 46 && this.screen != 56) {
                                        if (this.columnView != 2 && (this.screen != 10 || this.columnView != 0)) {
                                            int slot;
                                            // lineupSlot 11 and above prints entry 11 of table (0,
                                            // 2) followed by slot - 10, e.g. 13 gives a 3. Slots 0
                                            // to 10 print the first two characters of a looked-up
                                            // name, which must be at least two long. -1 prints
                                            // nothing.
                                            if ((slot = this.lineupSlot(this.currentTeam, this.teams[this.currentTeam].playerId(player))) >= 11) {
                                                this.drawLabel(g, -4, 0, this.lookupText(0, 2, 11) + (slot - 10), 1, this.baseY);
                                            } else if (slot != -1) {
                                                this.drawLabel(g, -4, 0, this.state.dataText(2, 1, Integer.parseInt(this.state.dataText(3,
                                                        this.teams[this.currentTeam].nationIndex, slot))).substring(0, 2), 1, this.baseY);
                                            }
                                            this.drawLabel(g, -4, 0, this.state.playerStat(this.teams[this.currentTeam].playerId(player), 29),
                                                    cellWidth + 2, this.baseY);
                                        }
                                        if (this.columnView != 2 && (this.screen != 10 || this.columnView != 0)) {
                                            if (this.columnView != 0 && this.columnView != 3) {
                                                if (this.columnView == 1) {
                                                    // An item in the selection gets a leading star. Its
                                                    // name budget is cellWidth * 3 - 3 minus the width
                                                    // of "**" instead of cellWidth * 3 - 2.
                                                    if (this.isSelectedItem(this.teams[this.currentTeam].playerId(player))) {
                                                        this.drawLabel(g, -4, 1, "*" + this.formatLabel(1, this.currentTeam, player,
                                                                cellWidth * 3 - 3 - this.measureText(1, "**"), true), (cellWidth << 1) + 2, this.baseY);
                                                    } else {
                                                        this.drawLabel(g, -4, 0, this.formatLabel(0, this.currentTeam, player, cellWidth * 3 - 2, true),
                                                                (cellWidth << 1) + 2, this.baseY);
                                                    }
                                                    this.drawLabel(g, -4, 0, "" + this.state.playerStat(this.teams[this.currentTeam].playerId(player), 16),
                                                            cellWidth * 5 + 2, this.baseY);
                                                    this.drawLabel(g, -4, 0, "" + this.state.playerStat(this.teams[this.currentTeam].playerId(player), 21),
                                                            cellWidth * 6 + 2, this.baseY);
                                                    if (!this.state.usesStatValue(this.currentTeam)) {
                                                        this.drawLabel(g, -4, 0, this.formatRating(this.currentTeam, player), cellWidth * 9 + 2, this.baseY);
                                                    } else {
                                                        this.drawLabel(g, -4, 0, "" + this.formatAverageRating(this.currentTeam, player),
                                                                cellWidth * 7 + 2, this.baseY);
                                                    }
                                                    this.drawLabel(g, -4, 0, this.formatRating(this.currentTeam, player), cellWidth * 9 + 2, this.baseY);
                                                }
                                            } else {
                                                if (this.isSelectedItem(this.teams[this.currentTeam].playerId(player))) {
                                                    this.drawLabel(g, -4, 1, "*" + this.formatLabel(1, this.currentTeam, player,
                                                            cellWidth * 3 - 3 - this.measureText(1, "**"), true), (cellWidth << 1) + 2, this.baseY);
                                                } else {
                                                    this.drawLabel(g, -4, 0, this.formatLabel(0, this.currentTeam, player, cellWidth * 3 - 2, true),
                                                            (cellWidth << 1) + 2, this.baseY);
                                                }
                                                if (this.columnView == 3) {
                                                    // Shows 100 - (15 - attribute 15) * 5 as a
                                                    // percentage. Example: 15 gives 100%, 12 gives 85%,
                                                    // 0 gives 25%.
                                                    this.drawLabel(g, -4, 0, 100 - (15 - this.state.playerAttribute(
                                                            this.teams[this.currentTeam].playerId(player), 15)) * 5 + "% ", cellWidth * 5 + 2, this.baseY);
                                                    this.drawLabel(g, -4, 0, this.state.formatAmount(this.state.playerValue(
                                                            this.teams[this.currentTeam].playerId(player), 32, this.currentTeam, -1), false),
                                                            (cellWidth << 3) + 2, this.baseY);
                                                    this.drawLabel(g, -4, 0, "" + GameState.formatNumber(this.state.playerAttribute(
                                                            this.teams[this.currentTeam].playerId(player), 14), true), cellWidth * 10 + 2, this.baseY);
                                                } else {
                                                    this.drawLabel(g, -4, 0, this.formatCodeList(this.currentTeam, player, true), cellWidth * 5 + 2, this.baseY);
                                                    this.drawLabel(g, -4, 0, this.state.formatMoney(this.state.playerValue(
                                                            this.teams[this.currentTeam].playerId(player), 31, this.currentTeam, -1), 1),
                                                            (cellWidth << 3) + 2, this.baseY);
                                                    this.drawLabel(g, -4, 0, this.state.playerStat(this.teams[this.currentTeam].playerId(player), 11),
                                                            cellWidth * 10 + 2, this.baseY);
                                                }
                                            }
                                        } else {
                                            this.drawLabel(g, -4, 0, this.formatLabel(0, this.currentTeam, player, cellWidth * 3 - 2, true), 1, this.baseY);
                                            // Screen 10 list view draws the form trend as three
                                            // arrows at x 198, 212 and 226 (cellWidth 21). |trend|
                                            // arrows point in its direction from the left, and the
                                            // rest are flat. Example: -2 gives down, down, flat;
                                            // values beyond ±3 draw like ±2.
                                            if (this.screen == 10 && this.columnView == 0) {
                                                this.rowY[this.rowSlot] = this.baseY;
                                                System.out.println("temp count.............. " + this.rowSlot);
                                                this.rowSlot++;
                                                this.drawLabel(g, -4, 0, this.formatCodeList(this.currentTeam, player, true), cellWidth * 3 + 2, this.baseY);
                                                this.drawLabel(g, -4, 0, this.lookupText(3, 22 + this.state.roleIndex(player), 0), cellWidth * 6 + 2, this.baseY);
                                                int trend;
                                                if ((trend = this.state.formTrend(player)) < 0) {
                                                    g.drawImage(this.downArrowImg, 240 - (cellWidth << 1), this.baseY + 2, 0);
                                                    if (trend < -1) {
                                                        g.drawImage(this.downArrowImg, 240 - (cellWidth << 2) / 3, this.baseY + 2, 0);
                                                    }
                                                    if (trend == -3) {
                                                        g.drawImage(this.downArrowImg, 240 - (cellWidth << 1) / 3, this.baseY + 2, 0);
                                                    } else {
                                                        g.drawImage(this.noChangeArrowImg, 240 - (cellWidth << 1) / 3, this.baseY + 2, 0);
                                                        if (trend == -1) {
                                                            g.drawImage(this.noChangeArrowImg, 240 - (cellWidth << 2) / 3, this.baseY + 2, 0);
                                                        }
                                                    }
                                                } else if (trend > 0) {
                                                    g.drawImage(this.upArrowImg, 240 - (cellWidth << 1), this.baseY + 2, 0);
                                                    if (trend > 1) {
                                                        g.drawImage(this.upArrowImg, 240 - (cellWidth << 2) / 3, this.baseY + 2, 0);
                                                    }
                                                    if (trend == 3) {
                                                        g.drawImage(this.upArrowImg, 240 - (cellWidth << 1) / 3, this.baseY + 2, 0);
                                                    } else {
                                                        g.drawImage(this.noChangeArrowImg, 240 - (cellWidth << 1) / 3, this.baseY + 2, 0);
                                                        if (trend == 1) {
                                                            g.drawImage(this.noChangeArrowImg, 240 - (cellWidth << 2) / 3, this.baseY + 2, 0);
                                                        }
                                                    }
                                                } else {
                                                    g.drawImage(this.noChangeArrowImg, 240 - (cellWidth << 1), this.baseY + 2, 0);
                                                    g.drawImage(this.noChangeArrowImg, 240 - (cellWidth << 2) / 3, this.baseY + 2, 0);
                                                    g.drawImage(this.noChangeArrowImg, 240 - (cellWidth << 1) / 3, this.baseY + 2, 0);
                                                }
                                            } else {
                                                // The other views show eight attribute values in
                                                // grid columns 3 to 10. On the user's team a trend
                                                // of -1 or 1 changes the style.
                                                for (int col = 0; col < 8; col++) {
                                                    textStyle = -4;
                                                    if (this.currentTeam == this.userTeam) {
                                                        byte change;
                                                        if ((change = this.state.attributeTrends[player][col]) == -1 && this.currentTeam == this.userTeam) {
                                                            textStyle = -7;
                                                        } else if (change == 1 && this.currentTeam == this.userTeam) {
                                                            textStyle = -8;
                                                        }
                                                    }
                                                    this.drawLabel(g, textStyle, 0, this.text = "" + this.state.playerValue(
                                                            this.teams[this.currentTeam].playerId(player), 34, this.currentTeam, col),
                                                            cellWidth * (3 + col) + 2, this.baseY);
                                                }
                                            }
                                        }
                                    } else {
                                        // Screens 46 and 56 list 11 players per page (row +
                                        // subMode * 11). 46 reads [team, player id] pairs from
                                        // scoutList. 56 reads player indexes of viewTeam from
                                        // squadPlayers and highlights highlightPlayer.
                                        int style = -4;
                                        if (this.screen == 46) {
                                            this.currentTeam = this.state.scoutList[row + this.subMode * 11][0];
                                            player = this.state.playerIndex(this.currentTeam, this.state.scoutList[row + this.subMode * 11][1]);
                                        } else {
                                            this.currentTeam = this.viewTeam;
                                            if ((player = this.state.squadPlayers[row + this.subMode * 11]) == this.highlightPlayer) {
                                                style = -6;
                                            }
                                        }
                                        if (row == this.selectedRow) {
                                            this.selectedPlayer = player;
                                            this.selectedTeam = this.currentTeam;
                                            this.selectedPlayerId = this.teams[this.selectedTeam].playerId(this.selectedPlayer);
                                        }
                                        // A team of -1 marks an empty slot and shows the
                                        // empty-list message.
                                        if (this.currentTeam == -1) {
                                            this.drawLabel(g, style, 0, this.lookupText(1, 13, 8), -10, this.baseY);
                                        } else {
                                            this.drawLabel(g, style, 0, this.formatLabel(0, this.currentTeam, player, cellWidth * 3 - 2, true), 1, this.baseY);
                                            if (this.columnView != 2) {
                                                this.drawLabel(g, style, 0, this.truncateName(this.currentTeam, cellWidth * 3 - 2), cellWidth * 3 + 2, this.baseY);
                                            }
                                            if (this.columnView == 0) {
                                                this.drawLabel(g, style, 0, this.formatCodeList(this.currentTeam, player, true), cellWidth * 6 + 2, this.baseY);
                                                if (this.state.usesStatValue(this.currentTeam)) {
                                                    this.drawLabel(g, textStyle, 0, this.state.formatMoney(this.state.playerValue(
                                                            this.teams[this.currentTeam].playerId(player), 31, this.currentTeam, -1), 1),
                                                            cellWidth * 9 + 2, this.baseY);
                                                } else if (this.state.usesClubValue(this.currentTeam)) {
                                                    this.drawLabel(g, textStyle, 0, this.state.formatMoney(this.state.clubValue(this.currentTeam,
                                                            this.teams[this.currentTeam].playerId(player)), 1), cellWidth * 9 + 2, this.baseY);
                                                } else if (this.state.usesLeagueValue(this.currentTeam)) {
                                                    this.drawLabel(g, textStyle, 0, this.state.formatMoney(this.state.leagueValue(this.currentTeam,
                                                            this.teams[this.currentTeam].playerId(player)), 1), cellWidth * 9 + 2, this.baseY);
                                                } else {
                                                    this.drawLabel(g, textStyle, 0, this.state.formatMoney(this.state.marketValue(this.currentTeam,
                                                            this.teams[this.currentTeam].playerId(player)), 1), cellWidth * 9 + 2, this.baseY);
                                                }
                                            } else if (this.columnView == 1) {
                                                this.drawLabel(g, style, 0, this.state.playerStat(this.teams[this.currentTeam].playerId(player), 11),
                                                        cellWidth * 10 + 2, this.baseY);
                                                this.drawLabel(g, style, 0, this.state.playerStat(this.teams[this.currentTeam].playerId(player), 2),
                                                        cellWidth * 6 + 2, this.baseY);
                                                if (this.state.usesStatValue(this.currentTeam)) {
                                                    this.drawLabel(g, style, 0, this.state.playerStat(this.teams[this.currentTeam].playerId(player), 30),
                                                            (cellWidth << 3) + 2, this.baseY);
                                                } else {
                                                    this.drawLabel(g, style, 0, this.state.expiryText(this.teams[this.currentTeam].playerId(player)),
                                                            (cellWidth << 3) + 2, this.baseY);
                                                }
                                            } else if (this.columnView == 2) {
                                                for (int col = 0; col < 8; col++) {
                                                    this.drawLabel(g, style, 0, this.text = "" + this.state.playerValue(
                                                            this.teams[this.currentTeam].playerId(player), 34, this.currentTeam, col),
                                                            cellWidth * (3 + col) + 2, this.baseY);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Screen 41 reads shortlist pairs, 10 per page. Screen 45 asks
                                    // transferIndex for the user's n-th transfer, where n counts
                                    // the entries found so far in this call.
                                    if (this.screen != 43 && this.screen != 44) {
                                        if (this.screen == 41) {
                                            entry = this.state.shortlist[row + this.subMode * 10][0];
                                        } else {
                                            entry = this.state.transferIndex(this.userTeam, transferCursor);
                                        }
                                        if (entry != -1) {
                                            if (this.screen == 41) {
                                                this.currentTeam = this.state.shortlist[row + this.subMode * 10][0];
                                                player = this.state.playerIndex(this.state.shortlist[row + this.subMode * 10][0],
                                                        this.state.shortlist[row + this.subMode * 10][1]);
                                            } else {
                                                // A transfer row gives the team in column 2 and the
                                                // player id in column 1.
                                                this.currentTeam = this.state.transfers[entry][2];
                                                player = this.state.playerIndex(this.state.transfers[entry][2], this.state.transfers[entry][1]);
                                            }
                                            if (row == this.selectedRow) {
                                                this.selectedPlayer = player;
                                                this.selectedTeam = this.currentTeam;
                                                this.selectedPlayerId = this.teams[this.selectedTeam].playerId(this.selectedPlayer);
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
                                    if ((this.screen == 43 || this.screen == 44) && row == this.selectedRow) {
                                        this.selectedPlayer = player;
                                        this.selectedTeam = this.currentTeam;
                                        this.selectedPlayerId = this.teams[this.selectedTeam].playerId(this.selectedPlayer);
                                    }
                                    if (entry == -1) {
                                        this.drawLabel(g, textStyle, 0, this.lookupText(1, 13, 8), -10, this.baseY);
                                    } else {
                                        if (this.screen == 41 && this.userTeam == this.state.shortlist[row + this.subMode * 10][0]) {
                                            textStyle = -6;
                                        }
                                        this.drawLabel(g, textStyle, 0, this.formatLabel(0, this.currentTeam, player, cellWidth * 3 - 2, true), 1, this.baseY);
                                        if (this.columnView != 2) {
                                            this.drawLabel(g, textStyle, 0, this.truncateName(this.currentTeam, cellWidth * 3 - 2), cellWidth * 3 + 2, this.baseY);
                                        }
                                        this.rowY[this.rowSlot] = this.baseY;
                                        this.rowSlot++;
                                        if (this.rowSlot >= 12) {
                                            this.rowSlot = 0;
                                        }
                                        if (this.columnView == 0) {
                                            this.drawLabel(g, textStyle, 0, this.formatCodeList(this.currentTeam, player, true), cellWidth * 6 + 2, this.baseY);
                                            if (this.state.usesStatValue(this.currentTeam)) {
                                                this.drawLabel(g, textStyle, 0, this.state.formatMoney(this.state.playerValue(
                                                        this.teams[this.currentTeam].playerId(player), 31, this.currentTeam, -1), 1),
                                                        cellWidth * 9 + 2, this.baseY);
                                            } else if (this.state.usesClubValue(this.currentTeam)) {
                                                this.drawLabel(g, textStyle, 0, this.state.formatMoney(this.state.clubValue(this.currentTeam,
                                                        this.teams[this.currentTeam].playerId(player)), 1), cellWidth * 9 + 2, this.baseY);
                                            } else if (this.state.usesLeagueValue(this.currentTeam)) {
                                                this.drawLabel(g, textStyle, 0, this.state.formatMoney(this.state.leagueValue(this.currentTeam,
                                                        this.teams[this.currentTeam].playerId(player)), 1), cellWidth * 9 + 2, this.baseY);
                                            } else {
                                                this.drawLabel(g, textStyle, 0, this.state.formatMoney(this.state.marketValue(this.currentTeam,
                                                        this.teams[this.currentTeam].playerId(player)), 1), cellWidth * 9 + 2, this.baseY);
                                            }
                                        } else if (this.columnView == 1) {
                                            this.drawLabel(g, textStyle, 0, this.state.playerStat(this.teams[this.currentTeam].playerId(player), 11),
                                                    cellWidth * 10 + 2, this.baseY);
                                            this.drawLabel(g, textStyle, 0, this.state.playerStat(this.teams[this.currentTeam].playerId(player), 2),
                                                    cellWidth * 6 + 2, this.baseY);
                                            if (this.state.usesStatValue(this.currentTeam)) {
                                                this.drawLabel(g, textStyle, 0, this.state.playerStat(this.teams[this.currentTeam].playerId(player), 30),
                                                        (cellWidth << 3) + 2, this.baseY);
                                            } else {
                                                this.drawLabel(g, textStyle, 0, this.state.expiryText(this.teams[this.currentTeam].playerId(player)),
                                                        (cellWidth << 3) + 2, this.baseY);
                                            }
                                        } else if (this.columnView == 2) {
                                            for (int col = 0; col < 8; col++) {
                                                this.drawLabel(g, textStyle, 0, this.text = "" + this.state.playerValue(
                                                        this.teams[this.currentTeam].playerId(player), 34, this.currentTeam, col),
                                                        cellWidth * (3 + col) + 2, this.baseY);
                                            }
                                        }
                                    }
                                }
                                // player moves on before the end test. On screens 8 and 10 at most
                                // endIndex - startIndex rows are drawn.
                                player++;
                                // On screens 8 and 10 the list stops once player reaches endIndex.
                                // On every other screen except 8 it stops at the first row whose
                                // entry is -1. Example: entry -1 at row 5 sets rowCount to 5 and
                                // row to 999. That row's message is still drawn and stepped past,
                                // and then the for loop exits.
                                if (player >= this.endIndex && (this.screen == 8 || this.screen == 10) || entry == -1 && this.screen != 8) {
                                    this.rowCount = row;
                                    row = 999;
                                }
                                cellDone = 1;
                            }
                        }
                        this.column++;
                    }
                    // Screen 72 rows are labelled with a fixed base number plus the row. recordSet
                    // follows pendingAction: 60 and 61 use pageIndex, 65 with code 5 or 6 uses 5
                    // or 6, 4 uses 7, and anything else uses 0.
                    if (this.screen == 72 && row != -1) {
                        this.drawLabel(g, -4, 1, "" + (row + 2010), 16, this.baseY);
                        int recordSet = 0;
                        if (this.pendingAction != 61 && this.pendingAction != 60) {
                            if (this.pendingAction == 65 && this.pendingCode == 5) {
                                recordSet = 5;
                            } else if (this.pendingAction == 65 && this.pendingCode == 6) {
                                recordSet = 6;
                            } else if (this.pendingAction == 4) {
                                recordSet = 7;
                            }
                        } else {
                            recordSet = this.pageIndex;
                        }
                        // subMode 1 on actions 60 and 61 shows a player and a figure from
                        // yearlyRecords; otherwise two clubs from yearlyResults. A player of -1,
                        // or a result with no club, leaves the row empty.
                        if (this.subMode == 1 && (this.pendingAction == 61 || this.pendingAction == 60)) {
                            if (this.state.yearlyRecords[recordSet][row][0] != -1) {
                                int style = -4;
                                if (this.state.clubOfPlayer(this.state.yearlyRecords[recordSet][row][0]) == this.userTeam) {
                                    style = -6;
                                }
                                this.drawLabel(g, style, 0, this.formatLabel(0, 0, this.state.yearlyRecords[recordSet][row][0], 84, false),
                                        cellWidth * 3 + 2, this.baseY);
                                textStyle = -4;
                                if (this.state.clubOfPlayer(this.state.yearlyRecords[recordSet][row][1]) == this.userTeam) {
                                    textStyle = -6;
                                }
                                this.drawLabel(g, textStyle, 0, "" + this.state.yearlyRecords[recordSet][row][1], cellWidth * 9 + 2, this.baseY);
                            }
                        } else if (this.state.clubOfPlayer(this.state.yearlyResults[recordSet][row][0]) != -1) {
                            int style = -4;
                            if (this.state.clubOfPlayer(this.state.yearlyResults[recordSet][row][0]) == this.userTeam) {
                                style = -6;
                            }
                            this.drawLabel(g, style, 0, this.truncateName(this.state.clubOfPlayer(this.state.yearlyResults[recordSet][row][0]), 84),
                                    cellWidth * 3 + 2, this.baseY);
                            textStyle = -4;
                            if (this.state.clubOfPlayer(this.state.yearlyResults[recordSet][row][1]) == this.userTeam) {
                                textStyle = -6;
                            }
                            this.drawLabel(g, textStyle, 0, this.truncateName(this.state.clubOfPlayer(this.state.yearlyResults[recordSet][row][1]), 84),
                                    cellWidth * 7 + 2, this.baseY);
                        }
                    } else if (row != 1000) {
                        // Rank numbers add an offset per page. Generic lists add tableHalf * 11
                        // and screen 16 adds tableHalf * 10. Screens 64, 17 and 18 add the full
                        // league size when it is 12 or less, else half of it. Example: leagueSize
                        // 20, tableHalf 1, row 0 prints "11.".
                        if (this.screen != 64 && this.screen != 16 && this.screen != 17 && this.screen != 18 || row == -1) {
                            if (this.screen != 10 && this.screen != 8 && this.screen != 41 && this.screen != 92 && this.screen != 42
                                    && this.screen != 43 && this.screen != 44 && this.screen != 45 && this.screen != 46 && this.screen != 56
                                    && this.screen != 77 && this.screen != 90 && this.screen != 91 && row != -1) {
                                this.drawLabel(g, -4, 0, "" + (row + 1 + this.tableHalf * 11) + ".", 1, this.baseY);
                            }
                        } else if (this.screen == 16) {
                            this.drawLabel(g, -4, 0, "" + (row + 1 + this.tableHalf * 10) + ".", 1, this.baseY);
                        } else if (this.state.leagueSizes[this.pageIndex] <= 12) {
                            this.drawLabel(g, -4, 0, "" + (row + 1 + this.tableHalf * this.state.leagueSizes[this.pageIndex]) + ".", 1, this.baseY);
                        } else {
                            this.drawLabel(g, -4, 0, "" + (row + 1 + this.tableHalf * this.state.leagueSizes[this.pageIndex] / 2) + ".", 1, this.baseY);
                        }
                    }
                    // Tables on 90, 91, 64, 17 and 18 step 23 px instead of 25.
                    if (this.screen != 90 && this.screen != 91 && this.screen != 64 && this.screen != 17 && this.screen != 18) {
                        this.baseY += 25;
                    } else {
                        this.baseY += 23;
                    }
                    // With tableHalf 2 the list stops after ten rows (0 to 9) by pushing row to
                    // 50. rowCount itself is left unchanged.
                    if (this.tableHalf == 2 && row >= 9) {
                        row = 50;
                    }
                }
            } else {
                g.setColor(8619396);
                if (row != -1) {
                    // Column dividers for the match view with rowWidth 120: view 0 splits the left
                    // column at 102 and 86, view 1 at 57, view 2 at 86. The right column gets 222,
                    // 206 or 177, but only from row 4, where it holds players.
                    g.drawLine(rowWidth, this.baseY, rowWidth, this.baseY + 25 - 1);
                    if (this.columnView != 1) {
                        if (this.columnView == 0) {
                            g.drawLine(rowWidth - 18, this.baseY, rowWidth - 18, this.baseY + 25 - 1);
                            if (row >= 4) {
                                g.drawLine(222, this.baseY, 222, this.baseY + 25 - 1);
                            }
                        }
                        g.drawLine(rowWidth - 34, this.baseY, rowWidth - 34, this.baseY + 25 - 1);
                    } else {
                        g.drawLine(rowWidth - 63, this.baseY, rowWidth - 63, this.baseY + 25 - 1);
                    }
                    if (row >= 4) {
                        if (this.columnView != 1) {
                            g.drawLine(206, this.baseY, 206, this.baseY + 25 - 1);
                        } else {
                            g.drawLine(177, this.baseY, 177, this.baseY + 25 - 1);
                        }
                    }
                }
                // Rows 0 to 3 of the right column form an info panel: the title or team name, the
                // minute line, the style text and a label.
                if (row == 0) {
                    if (this.screen == 19) {
                        this.drawLabel(g, -4, 0, this.lookupText(1, 13, 1), rowWidth + 2, this.baseY);
                    } else {
                        g.setColor(this.engine.teamColors[this.page][1]);
                        this.drawTable(g, 0, this.engine.teamNames[this.page], rowWidth + 2, this.baseY);
                    }
                } else if (row == 1) {
                    // While firstHalf is set, the line is a label plus the minute. At minute 45 it
                    // is a fixed label. Below 130 and not silent it is another label plus the
                    // minute; otherwise a closing label.
                    if (this.engine.firstHalf) {
                        this.drawLabel(g, -3, 0, this.lookupText(1, 13, 2) + " " + this.engine.matchMinute, rowWidth + 2, this.baseY);
                    } else if (this.engine.matchMinute == 45) {
                        this.drawLabel(g, -3, 0, this.lookupText(1, 12, 12), rowWidth + 2, this.baseY);
                    } else if (this.engine.matchMinute < 130 && !this.engine.silentMode) {
                        this.drawLabel(g, -3, 0, this.lookupText(1, 12, 9) + " " + this.engine.matchMinute, rowWidth + 2, this.baseY);
                    } else {
                        this.drawLabel(g, -3, 0, this.lookupText(0, 21, 15), rowWidth + 2, this.baseY);
                    }
                } else if (row == 2) {
                    this.drawLabel(g, -3, 0, this.lookupText(1, 13, 3) + " " + this.engine.styleText, rowWidth + 2, this.baseY);
                } else if (row == 3) {
                    this.drawLabel(g, -4, 0, this.lookupText(1, 13, 0), rowWidth + 2, this.baseY);
                }
                int side;
                // Screen 50 shows the side given by page. Elsewhere viewSide 0 picks side 0 and
                // any other value side 1.
                if (this.screen == 50) {
                    side = this.page;
                } else if (this.engine.viewSide == 0) {
                    side = 0;
                } else {
                    side = 1;
                }
                if (row != -1) {
                    this.text = "";
                    // The left column lists lineup slots 0 to 10 numbered from 1. The right
                    // column, from row 4, lists slot row + 7 numbered row + 8, so row 4 shows slot
                    // 11 as "12.".
                    if (row < 11) {
                        if (this.columnView != 1) {
                            this.text = "" + (row + 1) + ". ";
                            // Names get rowWidth - 36 px minus the width of the number prefix,
                            // i.e. 84 minus the prefix with rowWidth 120. The star marks and the
                            // captain suffix take their width out of that budget.
                            if (this.engine.highlightMode == 1 && this.subMode == 3 && this.engine.lineups[side][row] == this.engine.starPlayer) {
                                this.text = this.text + "*" + this.formatLabel(1, this.engine.sideTeams[side], this.engine.lineups[side][row],
                                        rowWidth - 18 - 18 - this.font.stringWidth("*" + this.text + "*", g, -1, -1) - 5, false) + "*";
                            } else if (this.engine.captainSlot[side] != row) {
                                this.text = this.text + this.formatLabel(0, this.engine.sideTeams[side], this.engine.lineups[side][row],
                                        rowWidth - 18 - 18 - this.smallFont.stringWidth(this.text, g, -1, -1), false);
                            } else {
                                this.text = this.text + this.formatLabel(0, this.engine.sideTeams[side], this.engine.lineups[side][row],
                                        rowWidth - 18 - 18 - this.smallFont.stringWidth(this.text + this.lookupText(0, 2, 10), g, -1, -1), false)
                                        + this.lookupText(0, 2, 10);
                            }
                        } else {
                            this.text = this.formatLabel(0, this.engine.sideTeams[side], this.engine.lineups[side][row], rowWidth - 63, false);
                        }
                        this.column = 0;
                        if (this.engine.highlightMode == 1 && this.subMode == 3 && this.engine.lineups[side][row] == this.engine.starPlayer) {
                            this.column = 1;
                        }
                        // The player in an active event of type 66 uses style -7; otherwise a
                        // playerStats column 1 above 0 uses -15, and the rest use -3.
                        if (this.engine.lineups[side][row] == this.engine.lineups[side][this.engine.eventSlot] && this.engine.eventActive
                                && this.engine.eventType == 66) {
                            this.drawLabel(g, -7, this.column, this.text, 1, this.baseY);
                        } else if (this.engine.playerStats[side][row][1] > 0) {
                            this.drawLabel(g, -15, this.column, this.text, 1, this.baseY);
                        } else {
                            this.drawLabel(g, -3, this.column, this.text, 1, this.baseY);
                        }
                        if (this.columnView == 0) {
                            // Column 4 of playerStats sets the box: 3 fills it red, other positive
                            // values fill it with colour -4096, and 2 also adds a red right half.
                            if (this.engine.playerStats[side][row][4] == 3) {
                                g.setColor(255, 0, 0);
                                g.fillRect(rowWidth - 18 + 1, this.baseY, 17, 25);
                                g.setColor(0, 0, 0);
                                g.drawRect(rowWidth - 18, this.baseY, 18, 24);
                            } else if (this.engine.playerStats[side][row][4] > 0) {
                                g.setColor(-4096);
                                g.fillRect(rowWidth - 18 + 1, this.baseY, 17, 25);
                                g.setColor(0, 0, 0);
                                g.drawRect(rowWidth - 18, this.baseY, 18, 24);
                                if (this.engine.playerStats[side][row][4] == 2) {
                                    g.setColor(255, 0, 0);
                                    g.fillRect(rowWidth - 9 + 1, this.baseY + 1, 8, 23);
                                }
                            }
                            if (this.engine.playerStats[side][row][2] > 0) {
                                this.drawLabel(g, -3, 0, "" + this.engine.playerStats[side][row][2], rowWidth - 34 + 2, this.baseY);
                            }
                            // Column 0 is shown divided by 10 with integer division, e.g. 67 shows
                            // 6.
                            this.drawLabel(g, -1, 0, "" + this.engine.playerStats[side][row][0] / 10, rowWidth - 18 + 2, this.baseY);
                        } else if (this.columnView == 1) {
                            this.text = this.formatCodeList(this.engine.sideTeams[side], this.engine.lineups[side][row], false);
                            if (this.engine.playerStats[side][row][1] > 0) {
                                this.drawLabel(g, -15, 0, this.text, rowWidth - 63 + 2, this.baseY);
                            } else {
                                this.drawLabel(g, -3, 0, this.text, rowWidth - 63 + 2, this.baseY);
                            }
                        } else {
                            // The percentage display is capped, so 100 and above show "99%".
                            if (this.engine.playerStats[side][row][9] > 99) {
                                this.text = "99%";
                            } else {
                                this.text = this.engine.playerStats[side][row][9] + "%";
                            }
                            if (this.engine.playerStats[side][row][1] > 0) {
                                this.drawLabel(g, -15, 0, this.text, rowWidth - 34 + 2, this.baseY);
                            } else {
                                this.drawLabel(g, -3, 0, this.text, rowWidth - 34 + 2, this.baseY);
                            }
                        }
                    }
                    if (row > 3) {
                        if (this.columnView != 1) {
                            this.text = "" + (row + 8) + ". ";
                            if (this.engine.highlightMode == 1 && this.subMode == 3 && this.engine.lineups[side][row + 7] == this.engine.starPlayer) {
                                this.text = this.text + "*" + this.formatLabel(1, this.engine.sideTeams[side], this.engine.lineups[side][row + 7],
                                        rowWidth - 18 - 18 - this.font.stringWidth("*" + this.text + "*", g, -1, -1), false) + "*";
                            } else if (this.engine.captainSlot[side] != row + 7) {
                                this.text = this.text + this.formatLabel(0, this.engine.sideTeams[side], this.engine.lineups[side][row + 7],
                                        rowWidth - 18 - 18 - this.smallFont.stringWidth(this.text, g, -1, -1), false);
                            } else {
                                this.text = this.text + this.formatLabel(0, this.engine.sideTeams[side], this.engine.lineups[side][row + 7],
                                        rowWidth - 18 - 18 - this.smallFont.stringWidth(this.text + this.lookupText(0, 2, 10), g, -1, -1), false)
                                        + this.lookupText(0, 2, 10);
                            }
                        } else {
                            this.text = this.formatLabel(0, this.engine.sideTeams[side], this.engine.lineups[side][row + 7], rowWidth - 63, false);
                        }
                        this.column = 0;
                        if (this.engine.highlightMode == 1 && this.subMode == 3 && this.engine.lineups[side][row + 7] == this.engine.starPlayer) {
                            this.column = 1;
                        }
                        if (this.engine.lineups[side][row + 7] == this.engine.lineups[side][this.engine.eventSlot] && this.engine.eventActive
                                && this.engine.eventType == 66) {
                            this.drawLabel(g, -7, this.column, this.text, rowWidth + 2, this.baseY);
                        } else if (this.engine.playerStats[side][row + 7][1] == 0) {
                            this.drawLabel(g, -3, this.column, this.text, rowWidth + 2, this.baseY);
                        } else {
                            this.drawLabel(g, -15, this.column, this.text, rowWidth + 2, this.baseY);
                        }
                        if (this.columnView == 0) {
                            if (this.engine.playerStats[side][row + 7][4] == 3) {
                                g.setColor(255, 0, 0);
                                g.fillRect(223, this.baseY, 17, 25);
                                g.setColor(0, 0, 0);
                                g.drawRect(222, this.baseY, 18, 24);
                            } else if (this.engine.playerStats[side][row + 7][4] > 0) {
                                g.setColor(-4096);
                                g.fillRect(223, this.baseY, 17, 25);
                                g.setColor(0, 0, 0);
                                g.drawRect(222, this.baseY, 18, 24);
                                if (this.engine.playerStats[side][row + 7][4] == 2) {
                                    g.setColor(255, 0, 0);
                                    g.fillRect(232, this.baseY + 1, 8, 23);
                                }
                            }
                            if (this.engine.playerStats[side][row + 7][2] > 0) {
                                this.drawLabel(g, -3, 0, "" + this.engine.playerStats[side][row + 7][2], 208, this.baseY);
                            }
                            // A negative column 1 on the right shows " -" in place of the figure.
                            if (this.engine.playerStats[side][row + 7][1] > -1) {
                                this.drawLabel(g, -1, 0, "" + this.engine.playerStats[side][row + 7][0] / 10, 224, this.baseY);
                            } else {
                                this.drawLabel(g, -15, 0, " -", 224, this.baseY);
                            }
                        } else if (this.columnView == 1) {
                            this.text = this.formatCodeList(this.engine.sideTeams[side], this.engine.lineups[side][row + 7], false);
                            if (this.engine.playerStats[side][row + 7][1] == 0) {
                                this.drawLabel(g, -3, 0, this.text, 179, this.baseY);
                            } else {
                                this.drawLabel(g, -15, 0, this.text, 179, this.baseY);
                            }
                        } else {
                            if (this.engine.playerStats[side][row + 7][9] > 99) {
                                this.text = "99%";
                            } else {
                                this.text = this.engine.playerStats[side][row + 7][9] + "%";
                            }
                            if (this.engine.playerStats[side][row + 7][1] == 0) {
                                this.drawLabel(g, -3, 0, this.text, 208, this.baseY);
                            } else {
                                this.drawLabel(g, -15, 0, this.text, 208, this.baseY);
                            }
                        }
                    }
                }
                this.baseY += 25;
            }
            // Every row ends one pixel back. Net pitch is 25 for the generic lists (baseY++ before
            // the cells, then +25), 23 on screens 90, 91, 64, 17 and 18, and 24 on screens 92, 25
            // to 33, 19 and 50.
            this.baseY--;
        }
        // rowsDrawn restarts from 0 only here; the early returns above leave it as it was.
        this.rowsDrawn = 0;
        // An empty screen 46 list gets a message in place of rows.
        if (this.screen == 46 && this.rowCount == 0) {
            this.drawLabel(g, -3, 0, "--" + this.lookupText(1, 4, 2) + "--", -10, this.baseY);
        }
        g.setColor(8619396);
        // Drawing screen 45 rows changes currentTeam, so it is set back to userTeam here.
        if (this.screen == 45) {
            this.currentTeam = this.userTeam;
        }
    }
}
