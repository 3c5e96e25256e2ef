import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

// Canvas that draws the active screen and routes touch input by the screen state id.
final class GameCanvas extends Canvas {
    boolean loaded = false;
    boolean showHelp = false;
    int state = -1;
    byte cursorIndex = 0;
    private byte mode;
    private byte borderBottom;
    private byte borderLeft;
    private Image[] icons = new Image[3];
    int selectedIndex = -1;
    private short[][] coordPairs = new short[3][2];
    private boolean gameOver;
    private int menuCursor = 0;
    private boolean dialogOpen;
    private int actionType = 0;

    // ---- Assets ---------------------------------------------------------------
    private Image buttonImage2 = null;
    private Image barImage = null;
    private Image arrowImage = null;
    private Image arrowImage2 = null;
    private Image arrowImage3 = null;
    private BitmapFont smallFont = new BitmapFont(this, "/fontpl.bin", 0);
    private BitmapFont font = new BitmapFont(this, "/font.bin", 1);

    private boolean animating2 = true;

    // Hit-rectangles captured while drawing sub-screens.
    private int[] hitX = new int[4];
    private int[] hitY = new int[4];

    // ---- Geometry / layout ----------------------------------------------------
    private int labelSlot = 0;
    private int barHeight = 0;
    private int bookmarkY = 0;
    private int offsetAX = 0;
    private int columnCount = 0;
    private int footerHeight = 0;
    private int leftPad = 0;
    private int animX = 0;
    private int animY = 0;
    private int animSteps = 0;
    private int[] colorsA = new int[5];
    private int[] colorsB = new int[5];
    private int[] rowX = new int[3];
    private int[] rowY = new int[3];
    private int[] gaugeA = new int[12];
    private int[] gaugeB = new int[12];
    private int[] cellX = new int[16];
    private int[] cellY = new int[16];
    private int[] buttonTops = new int[14];
    private int[] cellLeft = new int[10];
    private int[] cellTop = new int[10];
    private int cellWidth = 0;
    private int cellHeight = 0;
    private int tapCount = 0;

    // Last touched position.
    private static int lastPointerX = -1;
    private static int lastHovered = -1;

    private boolean dragging = false;

    // ============================================================================
    // Touch dispatch for every state: most taps are turned into keyPressed(code).
    // ============================================================================
    public final void pointerPressed(int x, int y) {
        // Recorded before any hit test runs. Both fields are static, so every instance shares
        // them, and lastHovered holds the y coordinate.
        lastPointerX = x;
        lastHovered = y;
        try {
            // The box is centred on the x in barHeight and is twice the width and height of "##".
            // A tap there sends 35, the MIDP code for the pound key.
            if (isTapInside(barHeight - font.textWidth("##"), bookmarkY,
                    (font.textWidth("##")) << 1, font.maxHeight << 1)) {
                keyPressed(35);
            }

            // ---- Menu column: a second tap on the selected entry confirms it ----
            if (gameOver) {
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
            if (!gameOver && state != 5) {
                // Any failure here, such as an arrow image not yet set, lands in the catch below
                // and skips all per-state handling.
                if (isTapInside(offsetAX, footerHeight, arrowImage3.getWidth(), arrowImage3.getHeight())) { keyPressed(-1); }
                if (isTapInside(columnCount, leftPad, arrowImage3.getWidth(), arrowImage3.getHeight())) { keyPressed(-2); }
            }

            // ---- Per-state screen interaction ---------------------------------
            switch (state) {
            case -10: case -9: case 11: case 65:
                // These strips are 5 px wide. The similar strips for states 5, 18, 48 and 79 are
                // 30 px wide.
                if (isTapInside(80, 400 - barImage.getHeight(), 5, barImage.getHeight())) {
                    keyPressed(-3);
                } else if (isTapInside(120, 400 - barImage.getHeight(), 5, barImage.getHeight())) {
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
                    else { animating2 = true; selectedIndex = 0; rowY[0] = 0; refreshScreen(); }
                } else if (isTapInside(0, rowY[1], 239, font.maxHeight + 6)) {
                    if (selectedIndex == 1) { if (state == -10) keyPressed(-7); refreshScreen(); }
                    else { animating2 = false; selectedIndex = 1; rowY[1] = 0; refreshScreen(); }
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
                if (isTapInside(hitX[0], hitY[0], arrowImage.getWidth(), arrowImage.getHeight())) {
                    keyPressed(-1);
                    refreshScreen();
                } else if (isTapInside(hitX[0], hitY[1], arrowImage.getWidth(), arrowImage.getHeight())) {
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
                animateAt(animX, animY, animSteps);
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
                if (isTapInside(hitX[0], hitY[0], arrowImage.getWidth(), arrowImage.getHeight())) {
                    // The two arrow checks are separate ifs, so one tap can trigger both when
                    // their boxes overlap.
                    hitX[0] = 0; hitY[0] = 0;
                    handleAction(3);
                }
                if (isTapInside(hitX[1], hitY[1], arrowImage.getWidth(), arrowImage.getHeight())) {
                    hitX[1] = 0; hitY[1] = 0;
                    handleAction(4);
                }
                // The five buttons step by 2, 1, fire, 1 and 2. Moving a box to (66,0) parks it
                // until the next draw places it again.
                if (isTapInside(colorsA[0], colorsB[0], buttonImage2.getWidth(), buttonImage2.getHeight())) {
                    colorsA[0] = 66; colorsB[0] = 0;
                    for (int i = 0; i < 2; i++) handleAction(3);
                    refreshScreen();
                } else if (isTapInside(colorsA[1], colorsB[1], buttonImage2.getWidth(), buttonImage2.getHeight())) {
                    colorsA[1] = 66; colorsB[1] = 0;
                    handleAction(3);
                    refreshScreen();
                } else if (isTapInside(colorsA[2], colorsB[2], buttonImage2.getWidth(), buttonImage2.getHeight())) {
                    colorsA[2] = 66; colorsB[2] = 0;
                    keyPressed(-5);
                    refreshScreen();
                } else if (isTapInside(colorsA[3], colorsB[3], buttonImage2.getWidth(), buttonImage2.getHeight())) {
                    colorsA[3] = 66; colorsB[3] = 0;
                    handleAction(4);
                    refreshScreen();
                } else if (isTapInside(colorsA[4], colorsB[4], buttonImage2.getWidth(), buttonImage2.getHeight())) {
                    colorsA[4] = 66; colorsB[4] = 0;
                    for (int i = 0; i < 2; i++) handleAction(4);
                    refreshScreen();
                }
                break;

            case 5: case 18: case 48: case 79:
                // A row tap here only selects; there is no confirm on a second tap.
                if (isTapInside(80, 400 - barImage.getHeight(), 30, barImage.getHeight())) {
                    keyPressed(-3);
                } else if (isTapInside(120, 400 - barImage.getHeight(), 30, barImage.getHeight())) {
                    keyPressed(-4);
                } else if (isTapInside(26, 133, 188, font.maxHeight + 8)) {
                    selectedIndex = 0;
                    refreshScreen();
                } else if (isTapInside(26, 203, 188, font.maxHeight + 8)) {
                    selectedIndex = 1;
                    refreshScreen();
                } else if (isTapInside(26, 276, 188, font.maxHeight + 8)) {
                    selectedIndex = 2;
                    refreshScreen();
                }
                // State 18 takes both row taps and digit taps.
                if (state == 18) handleDigitTaps();
                break;

            case 8: case 10: case 16: case 17: case 24: case 41: case 43:
            case 44: case 46: case 64: case 77: case 90: case 91:
                handleDigitTaps();
                break;

            case 19:
                if (isTapInside(hitX[0], hitY[0], arrowImage.getWidth(), arrowImage.getHeight())) {
                    keyPressed(-1);
                } else if (isTapInside(hitX[0], hitY[1], arrowImage.getWidth(), arrowImage.getHeight())) {
                    keyPressed(-2);
                }
                break;

            case 34:
                // All three rows use the height of icons[0]. A miss leaves cursorIndex unchanged
                // but still redraws.
                if (isTapInside(0, buttonTops[0], 240, icons[0].getHeight())) {
                    cursorIndex = 0;
                } else if (isTapInside(0, buttonTops[1], 240, icons[0].getHeight())) {
                    cursorIndex = 1;
                } else if (isTapInside(0, buttonTops[2], 240, icons[0].getHeight())) {
                    cursorIndex = 2;
                }
                refreshScreen();
                break;

            // ----- Key grid: each cell selects a (row, column) pair ---------------
            case 42:
                // While a drag is on, grid taps are ignored, and an open dialog only replays the
                // animation at (16,202). Only a left or right soft-key tap clears the drag.
                if (dragging) {
                    if (dialogOpen) animateAt(16, 202, 10);
                    break;
                }
                if (!dialogOpen) {
                    // The 16 cells map to (selectedIndex, actionType) pairs in rows of 2, 4, 4, 4
                    // and 2 cells. The last cell is 80 wide instead of 40.
                    if (isTapInside(cellX[0], cellY[0], 40, 23)) { selectedIndex = 0; actionType = 0; refreshScreen(); }
                    else if (isTapInside(cellX[1], cellY[1], 40, 23)) { selectedIndex = 0; actionType = 1; refreshScreen(); }
                    else if (isTapInside(cellX[2], cellY[2], 40, 23)) { selectedIndex = 1; actionType = 0; refreshScreen(); }
                    else if (isTapInside(cellX[3], cellY[3], 40, 23)) { selectedIndex = 1; actionType = 1; refreshScreen(); }
                    else if (isTapInside(cellX[4], cellY[4], 40, 23)) { selectedIndex = 1; actionType = 2; refreshScreen(); }
                    else if (isTapInside(cellX[5], cellY[5], 40, 23)) { actionType = 3; selectedIndex = 1; refreshScreen(); }
                    else if (isTapInside(cellX[6], cellY[6], 40, 23)) { selectedIndex = 2; actionType = 0; refreshScreen(); }
                    else if (isTapInside(cellX[7], cellY[7], 40, 23)) { selectedIndex = 2; actionType = 1; refreshScreen(); }
                    else if (isTapInside(cellX[8], cellY[8], 40, 23)) { selectedIndex = 2; actionType = 2; refreshScreen(); }
                    else if (isTapInside(cellX[9], cellY[9], 40, 23)) { selectedIndex = 2; actionType = 3; refreshScreen(); }
                    else if (isTapInside(cellX[10], cellY[10], 40, 23)) { selectedIndex = 3; actionType = 0; refreshScreen(); }
                    else if (isTapInside(cellX[11], cellY[11], 40, 23)) { selectedIndex = 3; actionType = 1; refreshScreen(); }
                    else if (isTapInside(cellX[12], cellY[12], 40, 23)) { selectedIndex = 3; actionType = 2; refreshScreen(); }
                    else if (isTapInside(cellX[13], cellY[13], 40, 23)) { selectedIndex = 3; actionType = 3; refreshScreen(); }
                    else if (isTapInside(cellX[14], cellY[14], 40, 23)) { selectedIndex = 4; actionType = 0; refreshScreen(); }
                    else if (isTapInside(cellX[15], cellY[15], 80, 23)) { selectedIndex = 4; actionType = 1; refreshScreen(); }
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
                // The box width shrinks as the entry moves right. For example, gaugeA[i] = 40
                // gives a box 100 wide, spanning x 40 to 140. The selection here is held in
                // actionType, not selectedIndex.
                if (isTapInside(gaugeA[0], gaugeB[0], 120 - gaugeA[0] / 2, 26)) {
                    if (actionType == 0) { keyPressed(-7); refreshScreen(); } else { actionType = 0; refreshScreen(); }
                } else if (isTapInside(gaugeA[1], gaugeB[1], 120 - gaugeA[1] / 2, 26)) {
                    if (actionType == 1) { keyPressed(-7); refreshScreen(); } else { actionType = 1; refreshScreen(); }
                } else if (isTapInside(gaugeA[2], gaugeB[2], 120 - gaugeA[2] / 2, 26)) {
                    if (actionType == 2) { keyPressed(-7); refreshScreen(); } else { actionType = 2; refreshScreen(); }
                } else if (isTapInside(gaugeA[3], gaugeB[3], 120 - gaugeA[3] / 2, 26)) {
                    if (actionType == 3) { keyPressed(-7); refreshScreen(); } else { actionType = 3; refreshScreen(); }
                } else if (isTapInside(gaugeA[4], gaugeB[4], 120 - gaugeA[4] / 2, 26)) {
                    if (actionType == 4) { keyPressed(-7); refreshScreen(); } else { actionType = 4; refreshScreen(); }
                } else if (isTapInside(gaugeA[5], gaugeB[5], 120 - gaugeA[5] / 2, 26)) {
                    if (actionType == 5) { keyPressed(-7); refreshScreen(); } else { actionType = 5; refreshScreen(); }
                } else if (isTapInside(gaugeA[6], gaugeB[6], 120 - gaugeA[6] / 2, 26)) {
                    if (actionType == 6) { keyPressed(-7); refreshScreen(); } else { actionType = 6; refreshScreen(); }
                } else if (isTapInside(gaugeA[7], gaugeB[7], 120 - gaugeA[7] / 2, 26)) {
                    if (actionType == 7) { keyPressed(-7); refreshScreen(); } else { actionType = 7; refreshScreen(); }
                } else if (isTapInside(gaugeA[8], gaugeB[8], 120 - gaugeA[8] / 2, 26)) {
                    if (actionType == 8) { keyPressed(-7); refreshScreen(); } else { actionType = 8; refreshScreen(); }
                } else if (isTapInside(gaugeA[9], gaugeB[9], 120 - gaugeA[9] / 2, 26)) {
                    if (actionType == 9) { keyPressed(-7); refreshScreen(); } else { actionType = 9; refreshScreen(); }
                } else if (isTapInside(gaugeA[10], gaugeB[10], 120 - gaugeA[10] / 2, 26)) {
                    if (actionType == 10) { keyPressed(-7); refreshScreen(); } else { actionType = 10; refreshScreen(); }
                } else if (isTapInside(gaugeA[11], gaugeB[11], 120 - gaugeA[11] / 2, 26)) {
                    if (actionType == 11) { keyPressed(-7); refreshScreen(); } else { actionType = 11; refreshScreen(); }
                }
                break;

            default:
                break;
            }
            // Runs only when no exception was thrown above.
            labelSlot = 0;
        } catch (Exception e) {
            // Any exception ends the per-state handling and skips the labelSlot reset. The
            // soft-key bar and bottom arrows below still run for this tap.
            System.out.println("hello " + e);
        }
        // ---- Bottom soft-key bar: left, right and middle zones ----------------
        if (x >= 0 && x <= 60 && y >= 400 - barImage.getHeight() && y <= 400) {
            if (dragging) dragging = false;
            keyPressed(-6);
        } else if (x >= 200 && x <= 240 && y >= 400 - barImage.getHeight() && y <= 400) {
            if (dragging) dragging = false;
            keyPressed(-7);
        } else if (x > 100 && x < 140 && y > 400 - barImage.getHeight() && y <= 400) {
            // Only the dragging flag depends on the condition; keyPressed(-5) is sent on every
            // middle-zone tap. Cell 15 of state 42 sets exactly selectedIndex 4 with actionType 1,
            // so that cell followed by a middle tap starts a drag.
            if (selectedIndex == 4 && actionType == 1) dragging = true; keyPressed(-5);
        }
        // Left/right arrows beside the bottom bar; states 10 and 8 place the left one closer.
        if (state != 10 && state != 8) {
            if (isTapInside(120 - font.textWidth("  <   ") - 7 - 14, 400 - smallFont.maxHeight - (6), font.textWidth("  <   "), arrowImage2.getHeight())) keyPressed(-3);
            if (isTapInside(120+(font.textWidth("  <   ")-7), 400 - smallFont.maxHeight - (6), font.textWidth("  <   "), arrowImage2.getHeight())) keyPressed(-4);
        } else {
            if (isTapInside(120 - font.textWidth("  <   ") - 14, 400 - smallFont.maxHeight - (6), font.textWidth("  <   "), arrowImage2.getHeight())) keyPressed(-3);
            if (isTapInside(120+(font.textWidth("  <   ")-7), 400 - smallFont.maxHeight - (6), font.textWidth("  <   "), arrowImage2.getHeight())) keyPressed(-4);
        }
    }
}
