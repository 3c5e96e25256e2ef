/*
 * Loads a packed bitmap font from a resource stream and draws or measures text with it. The
 * constructor reads the whole stream bit by bit, through readBit and readBits, into one boolean
 * column-by-row grid and one vertical offset per character code from firstChar to lastChar.
 * drawChar paints one glyph as vertical runs of set pixels. drawString advances a shared cursor
 * across a string, drawing each glyph or, with a null Graphics, only measuring it. The scratch
 * fields are shared, so calls must not overlap.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

final class BitmapFont {

    private GameCanvas canvas;
    public boolean[][][] glyphs;
    private byte[] yOffsets;
    private byte currentByte;
    private byte glyphWidth;
    private byte glyphHeight;

    // bit-level reader cursor position
    private int bitPosition;
    private int cursorX;

    // inter-letter spacing in pixels
    private int letterSpacing;
    // rendered width of a space character
    public int spaceWidth;
    // vertical scale multiplier
    private int scale;

    public int maxHeight;
    private InputStream fontStream;

    // first and last character codes present in the font file
    public int firstChar;
    private int lastChar;

    // bit-widths of the header fields describing each glyph
    private int widthBits;
    private int heightBits;
    private int offsetBits;

    // scratch variables reused inside the glyph-reading and rendering loops
    private int bitIndex;
    private int mask;
    private int sign;
    private int column;
    private int runStart;
    private int row;
    private int charIndex;
    private int glyphIndex;
    private char[] chars;

    BitmapFont(GameCanvas gameCanvas, String path, int fontSize) {
        spaceWidth = 3;
        letterSpacing = 1;
        scale = 1;

        canvas = gameCanvas;
        fontStream = getClass().getResourceAsStream(path);

        // The header is five 8-bit fields: the bit widths of each glyph's width, height and offset
        // fields, then the first and last character codes.
        widthBits = readBits(8);
        heightBits = readBits(8);
        offsetBits = readBits(8);
        // readBits returns a signed byte, so the mask turns codes above 127 back into 128 to 255;
        // codes 32 to 126, for example, give 95 glyph slots.
        firstChar = readBits(8) & 0xff;
        lastChar = readBits(8) & 0xff;
        glyphs = new boolean[lastChar - firstChar + 1][][];
        yOffsets = new byte[lastChar - firstChar + 1];
        glyphIndex = 0;
        while (glyphIndex <= lastChar - firstChar) {
            glyphWidth = readBits(widthBits);
            glyphHeight = readBits(heightBits);
            maxHeight = Math.max(glyphHeight, maxHeight);
            // For a fontSize above 1, once any glyph is 10 or taller the height becomes 14, and
            // the Math.max on later glyphs keeps it at least 14.
            if ((fontSize > 1) &&
                    (maxHeight >= 10)) {
                maxHeight = 14;
            }
            // The offset is stored as one sign bit followed by its magnitude; a set sign bit with
            // magnitude 2 gives -2.
            sign = readBit() ? -1 : 1;
            yOffsets[glyphIndex] = (byte) (sign * readBits(offsetBits));
            glyphs[glyphIndex] = new boolean[glyphWidth][glyphHeight];
            // Pixels are stored row by row, but the grid is indexed column first; with width 3,
            // bit 4 lands at column 1, row 1.
            for (bitIndex = 0; bitIndex < glyphHeight * glyphWidth; bitIndex++) {
                glyphs[glyphIndex][bitIndex % glyphWidth][bitIndex / glyphWidth] = readBit();
            }
            glyphIndex++;
        }
        try {
            fontStream.close();
            return;
        } catch (Exception e) {
        }
    }

    private int drawChar(char ch, Graphics g, int x, int y) {
        // This character is drawn as '=' shifted one pixel left, overlaid with the 'C' glyph at x.
        if (ch == '¾') {
            drawChar('=', g, x - 1, y);
            ch = 'C';
        }
        // The glyph slot is the character code minus firstChar, so a character outside the loaded
        // range indexes out of bounds.
        char index = (char) (ch - firstChar);
        if (g != null) {
            column = 0;
            while (column < glyphs[index].length) {
                runStart = 0;
                for (row = 0; row < glyphs[index][column].length; row++) {
                    if (glyphs[index][column][row]) {
                        runStart = row;
                        // extend the run over the following set pixels of this column
                        while ((glyphs[index][column].length != row + 1) &&
                                (glyphs[index][column][row + 1])) {
                            row++;
                        }
                        // Each run of set pixels in a column becomes one rectangle; the run's top
                        // and the glyph offset are multiplied by scale, and the height grows by
                        // the run length beyond one pixel.
                        g.fillRect(x + column,
                                y + (scale) * runStart
                                        + (scale) * yOffsets[index],
                                canvas.pixelSize,
                                canvas.pixelSize
                                        + row - runStart);
                    }
                }
                column++;
            }
        }
        // The glyph's column count is its advance width, whether or not anything was drawn.
        return glyphs[index].length;
    }

    final int drawString(String text, Graphics g,
                         int x, int y) {
        // cursorX is a field, so the width is taken from this shared cursor and is not safe across
        // concurrent calls.
        cursorX = x;
        try {
            chars = text.toCharArray();
            for (charIndex = 0; charIndex < chars.length; charIndex++) {
                // A space adds spaceWidth and no letter spacing.
                if (chars[charIndex] == ' ') {
                    cursorX += spaceWidth;
                } else {
                    if (g == null) {
                        cursorX += glyphs[chars[charIndex] - firstChar].length;
                    } else {
                        cursorX += drawChar(chars[charIndex], g, cursorX, y);
                    }
                    // Spacing follows every non-space character except the last; "AB" measures
                    // width(A) + 1 + width(B).
                    if (charIndex != chars.length - 1) {
                        cursorX += letterSpacing;
                    }
                }
            }
        } catch (Exception e) {
        }
        // An exception, such as a character outside the font, ends the loop early, and the width
        // reached so far is returned.
        return cursorX - x;
    }

    // reads the next bit, most significant bit of each byte first
    private boolean readBit() {
        try {
            // A new byte is fetched only at bit 0; at end of stream read() gives -1, which casts
            // to a byte with every bit set.
            if (bitPosition == 0) {
                currentByte = (byte) fontStream.read();
            }
        } catch (Exception e) {
        }
        mask = 1 << (7 - bitPosition);
        if (++bitPosition == 8) {
            bitPosition = 0;
        }
        return (currentByte & mask) == mask;
    }

    /**
     * Assembles n bits, most significant first, into a byte; for n of 8 a top bit of 1 makes the
     * result negative.
     */
    private byte readBits(int n) {
        byte b = 0;
        for (int i = n - 1; i >= 0; i--) {
            if (readBit()) {
                b = (byte) (b | 1 << i);
            }
        }
        return b;
    }

    final int getHeight() {
        return maxHeight;
    }

    /**
     * Measures by running drawString with no Graphics at origin 0; textWidth does the same.
     */
    final int stringWidth(String text) {
        return drawString(text, null, 0, 0);
    }

    final int textWidth(String text) {
        return drawString(text, null, 0, 0);
    }
}
