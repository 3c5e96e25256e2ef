import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Canvas that lays out and draws the game screens: the main panel, the soft-key labels,
// the wrapped text with its highlight, and the bitmap-font text.
final class GameCanvas extends Canvas {

    boolean loaded = false;
    boolean showHelp = false;
    private boolean redrawSoftKeys;
    boolean reading = false;
    private int[] htmlbuf = new int[5];
    boolean refreshList;
    private int rowIndex;
    int state = -1;
    int nextState = -1;
    int afterState = -1;
    boolean dirty3;
    private RenderQueue renderQueue = null;
    byte screenDimension = -1;
    private byte selectionRow;
    private byte selectionColumn;
    private byte selectionPage;
    int subMode = 0;
    private int indexChanged = 0;
    int selectedSlot = -1;
    private int filterLow;
    private int filterHigh;
    int animStep = 0;
    private int animPlayerRef = -1;
    private int movedFrom = -1;
    private int movedTo = -1;
    private int firstRowSlot = -1;
    int playerIndex = -1;
    private boolean isWide;
    private boolean gameOver;
    private CMMIDlet midlet;
    byte gameSpeed = 3;
    int level = 1;
    private int movedAfter = 0;
    private boolean async;
    private Image rowBg = null;
    private Image headerImage = null;
    private Image[] iconBarArray = new Image[2];
    private Image barImage = null;
    private Image swatchImage = null;
    private Image arrowImage3 = null;
    String displayText = "";
    private String stageTitle = "";
    private String footer = "";
    private int colorDark = -12959271;
    private int colorAccent1 = 16742144;
    private int colorAccent2 = 16742144;
    private int colorAccent3 = 16742144;
    private int colorAccent4 = 16742144;
    private int backgroundColorA = 481196;
    private int backgroundColorB = 16777215;
    private String actionKey = "";
    private String hintText = "";
    private String footerText = "";
    private int textX;
    private int textY = 0;
    /**
     * The font selector used by drawTextAt and measureText picks these in order: 0 smallFont, 1
     * font, 2 swatchFont, and any other value fontSmall.
     */
    private BitmapFont smallFont = new BitmapFont(this, "/fontpl.bin", 0);
    private BitmapFont font = new BitmapFont(this, "/font.bin", 1);
    private BitmapFont swatchFont = new BitmapFont(this, "/fontplsm.bin", 2);
    private BitmapFont fontSmall = new BitmapFont(this, "/fontsm.bin", 3);
    int teamSlot = 0;
    boolean textFullyShown = true;
    private int highlightIndex = 0;
    private int miscMode = 0;
    GameData game;
    Team[] players;
    private int[] hitX = new int[4];
    private int[] hitY = new int[4];
    private int barHeight = 0;
    private int bookmarkY = 0;
    private int[] colorsA = new int[5];
    private int[] colorsB = new int[5];
    private boolean jumpToPage = false;

    // Returns {result, slot}: result is 2 when the rating at the slot lies in the filter range,
    // -1 when the last team has been passed, 1 otherwise.
    private int[] resolveSegment(int slot, int row, boolean flag) {
        int result = 1;
        int[] values = new int[2];
        // A senior filter (13) that has run past the team's players moves on to the next team's
        // first senior. State 43 ends after the last unit, state 44 after the last non-reserve
        // unit.
        if (filterLow == 13 && slot >= players[teamSlot].playerCount) {
            teamSlot++;
            if ((state == 43 && teamSlot == game.unitCount) || (state == 44 && teamSlot == game.unitCount - game.reserveCount)) {
                result = -1;
            } else {
                slot = players[teamSlot].indexOfFirstSenior();
            }
        }

        if (result != -1) {
            short rating = players[teamSlot].getRating(slot);
            // A rating outside the range moves to the next team and restarts at the slot matching
            // the filter: 0 first slot, 1 first fit, 4 first mid, 13 first senior. Any other
            // filterLow keeps slot. That restart slot is returned with result 1.
            if (rating >= filterLow && rating <= filterHigh) {
                result = 2;
            } else if ((state == 43 && teamSlot == game.unitCount - 1) || (state == 44 && teamSlot == game.unitCount - game.reserveCount - 1)) {
                result = -1;
            } else {
                teamSlot++;
                if (filterLow == 0) {
                    slot = 0;
                } else if (filterLow == 1) {
                    slot = players[teamSlot].indexOfFirstFit();
                } else if (filterLow == 4) {
                    slot = players[teamSlot].indexOfFirstMid();
                } else if (filterLow == 13) {
                    slot = players[teamSlot].indexOfFirstSenior();
                }
            }

            // The bookkeeping below uses the slot after any team change. The selected row stores
            // slot and team for the animation, row 9 going forward stores the following slot, and
            // row 0 going back stores its own slot.
            if (row == selectedSlot) {
                animStep = slot;
                animPlayerRef = teamSlot;
            }

            if (row == 9 && !flag) {
                movedFrom = slot + 1;
            }

            if (row == 0 && flag) {
                movedTo = slot;
            }

            // Row 0 always records its team and slot, whatever the direction.
            if (row == 0) {
                movedAfter = teamSlot;
                firstRowSlot = slot;
            }
        }

        values[0] = result;
        values[1] = slot;
        return values;
    }

    private void drawRow(Graphics g, int segmentIndex) {
        indexChanged = 0;
        selectedSlot = -1;
        // A segmentIndex outside 0..4 leaves the current colour unchanged.
        if (segmentIndex == 0) {
            g.setColor(colorDark);
        } else if (segmentIndex == 1) {
            g.setColor(colorAccent1);
        } else if (segmentIndex == 2) {
            g.setColor(colorAccent2);
        } else if (segmentIndex == 3) {
            g.setColor(colorAccent3);
        } else if (segmentIndex == 4) {
            g.setColor(colorAccent4);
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
        colorsA[rowIndex] = 66;
        colorsB[rowIndex] = textY;
        if (state == -1) {
            // Row Y positions are kept in htmlbuf only in state -1.
            htmlbuf[rowIndex] = textY;
        }

        if (rowIndex == 4) {
            // textX / 2 - textX / 4 puts the swatch about a quarter of the margin in; with textX
            // 20 it is 10 - 5 = 5.
            hitX[0] = textX / 2 - textX / 4;
            hitY[0] = colorsB[4];
            if (swatchImage != null) {
                g.drawImage(swatchImage, textX / 2 - textX / 4, colorsB[4], 0);
            }
        }

        if (rowIndex == 0) {
            hitX[1] = textX / 2 - textX / 4;
            hitY[1] = colorsB[0];
            if (swatchImage != null) {
                // Transform 3 draws the swatch rotated 180 degrees; anchor 20 is top-left.
                g.drawRegion(swatchImage, 0, 0, swatchImage.getWidth(), swatchImage.getHeight(), 3, textX / 2 - textX / 4, colorsB[0], 20);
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

        if (hintText.compareTo("") != 0) {
            this.drawLabel(g, -1, 1, hintText, 240 - measureText(1, hintText), 400 - font.maxHeight - 3);
        }

        // The arrows are drawn from the marked label before the markers are stripped. Stripping
        // writes back to footerText, so a later call no longer sees the markers and draws no
        // arrows until the label is set again. Transform 5 rotates 90 degrees, 6 rotates 270, and
        // anchor 20 is top-left.
        if (footerText.endsWith(">") && arrowImage3 != null) {
            g.drawRegion(arrowImage3, 0, 0, arrowImage3.getWidth(), arrowImage3.getHeight(), 5, 120 + measureText(0, footerText) / 3 + 10, 400 - smallFont.maxHeight - 4, 20);
        }

        if (footerText.startsWith("<") && arrowImage3 != null) {
            g.drawRegion(arrowImage3, 0, 0, arrowImage3.getWidth(), arrowImage3.getHeight(), 6, 120 - arrowImage3.getWidth() - arrowImage3.getWidth() - 10, 400 - smallFont.maxHeight - 4, 20);
        }

        // Strip the two-character arrow markers from the footer label
        int length = footerText.length();
        boolean trimmedEnd = false;
        if (footerText.endsWith(">")) {
            footerText = footerText.substring(0, length - 2);
            trimmedEnd = true;
        }

        if (footerText.startsWith("<")) {
            if (trimmedEnd) {
                // Uses the length taken before the end marker was cut. On "< Next >" (8
                // characters) the first cut gives "< Next", and substring(2, 6) then gives "Next".
                // Both markers must be exactly two characters.
                footerText = footerText.substring(2, length - 2);
            } else {
                footerText = footerText.substring(2, length);
            }
        }

        if (footerText.equals("Browse->")) {
            footerText = "Browse";
        }

        if (footerText.compareTo("") != 0) {
            this.drawLabel(g, -1, 0, footerText, 120 - measureText(0, footerText) / 2, 400 - smallFont.maxHeight - 3);
        }

        // The separator lines sit just right of the left label and just left of the right one;
        // screens 9 and 34 to 36 omit them. barImage must be loaded here.
        if (state != 9 && state != 34 && state != 35 && state != 36) {
            g.setColor(-16777216);
            if (actionKey.compareTo("") != 0) {
                g.drawLine(measureText(1, actionKey) + 9, 400 - barImage.getHeight(), measureText(1, actionKey) + 9, 398);
            }

            if (hintText.compareTo("") != 0) {
                g.drawLine(240 - (measureText(1, hintText) + 8), 400 - barImage.getHeight(), 240 - (measureText(1, hintText) + 8), 398);
            }
        }

        redrawSoftKeys = false;
    }

    private static String insertComma(String input) {
        int len = input.length();

        // Puts one comma before the last three characters only: "12345" becomes "12,345",
        // "1234567" becomes "1234,567". Input shorter than three characters makes substring throw,
        // and exactly three gives ",123".
        String out = input.substring(0, len - 3) + "," + input.substring(len - 3);
        return out;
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
            refreshList = false;
        }

        textY = headerImage.getHeight();
        // With refreshList set, the existing header stays and only the body is redrawn.
        if (!refreshList) {
            g.setColor(backgroundColorA);
            g.fillRect(0, 0, 240, textY);
        }

        textY -= 21;
        if (!refreshList) {
            g.drawImage(headerImage, 0, 0, 0);

            // Framed swatch in the top-right corner
            if (!gameOver && (state == 0 || state == 1 || state == 40 || state == 42 || state == 45 || state == 46 || state == 91 || state == 93 || state >= 8 && state < 15 && state != 11 && state != 9 || state == 19 && nextState != 9 && nextState != 61 && subMode != 4 || state == 24 || state == 94)) {
                this.drawSwatch(g, teamSlot, 213, textY / 2 - 11);
                g.setColor(backgroundColorB);
                // The frame is 24 by 23 pixels from x 213, so it ends inside the 240-pixel width.
                g.drawRect(213, textY / 2 - 11, 0x18, 0x17);
            }
            if (footer.compareTo("") != 0) {
                if (state >= 25 && state <= 33) {
                    this.drawLabel(g, -1, 1, stageTitle, -10, textY / 3 - font.maxHeight / 2);
                    this.drawLabel(g, -1, 0, game.unitLabel(teamSlot, 0), -10, textY - smallFont.maxHeight);
                } else {
                    this.drawLabel(g, -1, 1, stageTitle, -10, textY / 2 - font.maxHeight / 2);
                }

                this.drawLabel(g, -1, 0, footer, -10, headerImage.getHeight() - font.maxHeight - 4);
            } else {
                this.drawLabel(g, -1, 1, stageTitle, -10, textY / 2 - font.maxHeight / 2);
            }

            if (state > -11 && state < -6 || state == 19 && playerIndex == teamSlot && subMode > -1 && subMode < 4 || gameOver) {
                // jumpToPage is only set here; this method never clears it.
                jumpToPage = true;
            }

            if (!dirty3 && state >= 0 && state != 2 && state != 5 && state != 7 && state != 9 && (state < 25 || state >= 40) && state != 42 && state != 50 && state != 55 && state != 56 && (state != 19 || afterState != 50) && state != 74 && state != 79 && state != 81 && afterState != 80 && state <= 92 && nextState != 9) {
                barHeight = 10;
                // arrowImage3 must be loaded here, since its height sets the tab's vertical
                // position.
                bookmarkY = headerImage.getHeight() - font.maxHeight - (arrowImage3.getHeight() << 2) + 15;
                g.setColor(0);
                g.fillRoundRect(barHeight, bookmarkY, font.textWidth("##"), font.maxHeight << 1, 12, 12);
                this.drawLabel(g, -12, 1, "#", barHeight + 4, bookmarkY + 4);
            }

            if (gameOver) {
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
        // 75 get a body only when isWide is false; every other state stops after the header.
        if ((state < -1 || state > 4 || state == 2) && (state != 40 && state != 47 && state != 60 && state != 61 && state != 62 && state != 63 && state != 66 && state != 75 || isWide)) {
            return;
        }

        int numLines = 4;
        if (state == 40 || state == 61 || state == -1 && midlet.linkLevel > -1 || state == 0 || state == 1 && teamSlot == playerIndex || state == 75) {
            numLines = 5;
        }

        int colorPos = selectedColorIndex();
        String firstLabel = "";
        textY += 20;
        // Four-row screens only have entries 0..3, so a selected index of 4 is reset before the
        // rows are mapped.
        if (state != 61 && state != 0 && state != 1 && teamSlot != playerIndex && state != 40 && state != 75 && (state != -1 || midlet.linkLevel <= -1) && selectedColorIndex() == 4) {
            resetColors();
        }

        rowIndex = 0;

        // rowIndex is both the loop counter and the field drawRow reads. drawRow must therefore
        // run before rowIndex is remapped for the text lookup, and savedRow restores it
        // afterwards.
        while (rowIndex < numLines) {
            this.drawRow(g, rowIndex);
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
            // After the loop rowIndex is 4, so drawRow records this row's position and swatch in
            // hitX[0] and hitY[0].
            this.drawRow(g, 4);
            this.drawLabel(g, -13, 1, firstLabel, textX + (rowBg.getWidth() - font.stringWidth(firstLabel)) / 2, textY + 3);
        }

        footerText = lookupText(0, 21, 14);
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
            this.smallFont.drawString(text, g, x, y + this.smallFont.maxHeight - 1);
        } else if (font == 1) {
            this.font.drawString(text, g, x, y + this.font.maxHeight - 1);
        } else if (font == 2) {
            this.swatchFont.drawString(text, g, x, y + this.swatchFont.maxHeight - 1);
        } else {
            this.fontSmall.drawString(text, g, x, y + this.fontSmall.maxHeight - 1);
        }

        // Returns the width as measureText reports it, one pixel more than the font's own result.
        return measureText(font, text);
    }

    private int measureText(int font, String text) {
        if (font == 0) {
            return this.smallFont.drawString(text, (Graphics) null, 0, 0) + 1;
        } else if (font == 1) {
            return this.font.drawString(text, (Graphics) null, 0, 0) + 1;
        } else {
            return font == 2 ? this.swatchFont.drawString(text, (Graphics) null, 0, 0) + 1 : this.fontSmall.drawString(text, (Graphics) null, 0, 0) + 1;
        }
    }

    final void sleepFrame(int ms) {
        // No pause while reading, nor when gameSpeed is 0 or less and async is off.
        if (!reading && (gameSpeed > 0 || async)) {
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
                                if (fitted.lastIndexOf(' ') == 0) {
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
        miscMode = 0;
        return y;
    }

    // Frames the link line ("->" or ">") whose number matches highlightIndex
    private void drawHighlight(Graphics g, String line, int y) {
        if (line.indexOf("->") != -1 || line.indexOf(">") != -1) {
            // Link lines are counted from 1, and only among visible lines, so highlightIndex 0
            // frames none.
            ++miscMode;
            if (miscMode == highlightIndex) {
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
}
