import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/** The app's canvas: it draws the pages and handles key and pointer input. */
final class AppCanvas extends Canvas {
    /**
     * The value -1 in both coordinates means no pending tap. It can never pass the strict
     * left-edge test of a rectangle that starts at 0 or further right.
     */
    private static int lastPointerY = -1;
    private static int lastPointerX = -1;
    private int[] buttonTops = new int[14];
    boolean loaded = false;
    private int actionType = 0;
    private boolean gameOver;
    private boolean dialogOpen;
    boolean dirty2;
    private byte mode;
    private int labelSlot = 0;
    private short[][] buttonPositions = new short[3][2];
    private byte borderLeft;
    private byte borderBottom;
    private int pointerY = 0;
    private int visibleRows = 0;
    /** which row the last tap struck */
    int selectedIndex = -1;
    int state = -1;
    boolean visible = true;

    private boolean dragging = false;
    private int barWidth = 0;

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

    private void handleDigitTaps() {
        // With no visible rows, taps are ignored and stay stored.
        if (visibleRows <= 0) {
            return;
        }
        if (!gameOver) {
            // Row 0 is one font line tall, while rows 1 to 11 are 25 pixels tall.
            if (isTapInside(0, buttonTops[0], 240, font.lineHeight)) {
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
            startMenu(49);
        } else if (isTapInside(x + 75 + gap, y, 75, 25)) {
            startMenu(50);
        } else if (isTapInside(x + 150 + gap, y, 75, 25)) {
            startMenu(51);
        } else if (isTapInside(x, y + 25 + gap, 75, 25)) {
            startMenu(52);
        } else if (isTapInside(x + 75 + gap, y + 25 + gap, 75, 25)) {
            startMenu(53);
        } else if (isTapInside(x + 150 + gap, y + 25 + gap, 75, 25)) {
            startMenu(54);
        } else if (isTapInside(x, y + 50 + gap, 75, 25)) {
            startMenu(55);
        } else if (isTapInside(x + 75 + gap, y + 50 + gap, 75, 25)) {
            startMenu(56);
        } else if (isTapInside(x + 150 + gap, y + 50 + gap, 75, 25)) {
            startMenu(57);
        }
        // The close icon responds only while dragging. Its left edge is x+gap+173, and its top is
        // y minus twice its height plus 17, e.g. y-3 for a 10-pixel icon.
        if (dragging && isTapInside(x + 150 + gap + 37 - 14, y - (closeIcon.getHeight() << 1) + 17, closeIcon.getWidth(), closeIcon.getHeight())) {
            dragging = false;
            dialogOpen = false;
            selectedIndex = 0;
            actionType = 0;
            dirty2 = false;
            refreshScreen();
        }
    }

    /**
     * Tap coordinates are not cleared here, so a stored tap stays pending after release.
     */
    public final void pointerReleased(int x, int y) {
        labelSlot = 0;
        pointerY = 0;
        barWidth = 0;
    }

    private Image closeIcon = null;
    private BitmapFont font = new BitmapFont(this, "/font.bin", 1);
}
