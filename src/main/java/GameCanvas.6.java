import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends Canvas {

    boolean loaded = false;

    private int rowIndex;
    int state = -1;
    int nextSubState = -1;
    private CompRule currentEntry = null;
    private StallWatcher cursorState;
    private byte mode;
    int subMode = 0;
    int playerIndex = -1;
    byte volume = 3;
    int colorIndex = 3;
    private int animFrame2 = 0;
    private int scrollLimit = 0;
    private int backgroundColorA = 0x757ac;
    private int backgroundColorB = 0xffffff;
    private int randA = 0;
    private int randB = 0;
    private int randC = 0;
    private int textX;
    private int textY = 0;

    GameState game;
    Team[] players;
    MatchEngine gameState;
    private int[] hitX = new int[4];
    private int[] hitY = new int[4];

    private void drawPage(Graphics g, int entry, int step) {
        currentEntry = game.getRule(entry);
        int labelStyle = -10;
        int pairIndex = 0;
        int estNum;
        if (entry == 7 && step == 0) {
            estNum = 3;
            textY += 16;
        } else {
            if (currentEntry.isFlagSet(subMode, 2)) {
                textY += 16;
            }
            if (entry > 4 && step == 0) {
                estNum = 10;
                scrollLimit = 16;
            } else if (entry > 4 && step == 1) {
                estNum = 8;
                scrollLimit = 8;
            } else if (entry > 4 && step == 2) {
                estNum = 4;
                scrollLimit = 4;
            } else if (entry > 4 && step == 3) {
                scrollLimit = 3;
                estNum = 3;
            } else {
                estNum = 0;
            }
        }
        int t;
        if (entry == 7 && step == 0) {
            t = 2;
        } else {
            t = 1;
        }
        textX = 6;
        if (state == 15 || state == 65) {
            g.setColor(0xffc3ccd3);
            // The upper arrow is drawn only once the page is scrolled away from its first row.
            if (animFrame2 != 0) {
                hitX[1] = textX;
                hitY[1] = textY;
                drawArrow(g, true, textX, textY, false);
            }
            if (state == 15) {
                g.setStrokeStyle(1);
                g.drawLine(textX, textY - 1, 240 - textX, textY - 1);
                g.setStrokeStyle(0);
            }
        }
        // These counters are fields, so they are cleared on every draw. randB counts pairings that
        // took a second line, randC widens the loop bound, and randA reaching 99 ends the page.
        randA = 0;
        randB = 0;
        randC = 0;
        rowIndex = 0;
        rowIndex += animFrame2;
        // rowIndex starts at the scroll offset animFrame2, so estNum rows are drawn from there,
        // plus randC extra rows.
        while (rowIndex < estNum + animFrame2 + randC) {
            int comp = currentEntry.offsetOf(step);
            // When flag 2 is set for this step and the following slot set already has a score in
            // its first pairing, that following set is shown instead.
            if (currentEntry.isFlagSet(step, 2) && currentEntry.slots[comp + 1][0][2] != -1) {
                comp++;
            }
            for (int i = 0; i < t; i++) {
                if (entry == 7 && step == 0) {
                    if (i == 0) {
                        // Entry 7, step 0 draws two pairings per row, at indices 2*subMode and
                        // 2*subMode+1. With subMode 2 that is pairings 4 and 5.
                        pairIndex = subMode + 1 * subMode;
                    } else {
                        pairIndex = subMode + 1 + 1 * subMode;
                    }
                }
                if (step == 3 && rowIndex - animFrame2 == 0) {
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
                            ? new StringBuffer().append(currentEntry.texts.text(2, 3, 6)).append(rowIndex).toString()
                            : step < currentEntry.roundSizes.length
                            ? currentEntry.roundSizes[step] < 0
                            ? new StringBuffer().append(currentEntry.texts.text(2, 3, 4)).append(step).toString()
                            : currentEntry.roundSizes[step] == 2
                            ? new StringBuffer().append(currentEntry.texts.text(2, 3, 2)).append(" ")
                            .append(currentEntry.texts.text(2, 4, 12)).append(currentEntry.texts.text(2, 4, 14))
                            .append(currentEntry.texts.text(2, 3, 2)).append(" ")
                            .append(currentEntry.texts.text(2, 4, 13)).toString()
                            : currentEntry.roundSizes[step] == 4 ? currentEntry.texts.text(2, 4, rowIndex + 12)
                            : currentEntry.roundSizes[step] == 8 ? currentEntry.texts.text(2, 4, rowIndex + 8)
                            : new StringBuffer().append(currentEntry.texts.text(2, 3, 5)).append(" ")
                            .append(currentEntry.roundSizes[step]).append(currentEntry.texts.text(2, 4, 15))
                            .append(rowIndex + 1).toString()
                            : currentEntry.texts.text(2, 4, 16);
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
                    if (homeTeam == playerIndex || awayTeam == playerIndex) {
                        labelStyle = -6;
                    }
                    // Score index 2 equal to -1 means the pairing has no result yet, so a text
                    // separator is drawn between the names instead of scores.
                    if (entry == 7 && step == 0
                            && currentEntry.slots[rowIndex][subMode][2] == -1
                            || (entry != 7 || step != 0) && currentEntry.slots[comp][rowIndex][2] == -1) {
                        drawLabel(g, labelStyle, 0, lookupText(0, 2, 9), -10, textY);
                        drawLabel(g, labelStyle, 0, new StringBuffer().append(game.teamName(homeTeam, 0)).append("  ").toString(), -11, textY);
                        drawLabel(g, labelStyle, 0, game.teamName(awayTeam, 0), -12, textY);
                    } else {
                        if (entry == 7 && step == 0) {
                            drawLabel(g, labelStyle, 0, "-", -10, textY);
                            drawLabel(g, labelStyle, 1, new StringBuffer().append(game.teamName(homeTeam, 0)).append(" ").append(currentEntry.slots[rowIndex][pairIndex][2]).append(" ").toString(), -11, textY);
                            drawLabel(g, labelStyle, 1, new StringBuffer().append("").append(currentEntry.slots[rowIndex][pairIndex][3]).append(" ").append(game.teamName(awayTeam, 0)).toString(), -12, textY);
                        } else if (rowIndex + 1 - animFrame2 + randB > estNum + randC) {
                            randA = 99;
                        } else if (rowIndex + 1 - animFrame2 + randB < estNum + randC || currentEntry.slots[comp][rowIndex][5] == -99 || step == currentEntry.index && currentEntry.isFlagSet(step, 2) && currentEntry.step == 1 || rowIndex < estNum && estNum == 4) {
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
                                randB++;
                                if (rowIndex - animFrame2 < 10 && scrollLimit < 10) {
                                    randC++;
                                }
                                if (rowIndex + randB > estNum + randC) {
                                    randA++;
                                }
                            } else {
                                drawLabel(g, labelStyle, 1, new StringBuffer().append(game.teamName(homeTeam, 0)).append(" ").append(currentEntry.slots[comp][rowIndex][2]).append(" ").toString(), -11, textY);
                                drawLabel(g, labelStyle, 1, new StringBuffer().append("").append(currentEntry.slots[comp][rowIndex][3]).append(" ").append(game.teamName(awayTeam, 0)).toString(), -12, textY);
                            }
                        } else {
                            randA = 99;
                        }
                    }
                }
                if (step == 0) {
                    textY += 25;
                } else {
                    if (estNum == 8) {
                        textY += 26;
                    } else {
                        // Gap per row for pages other than step 0: estNum 10 gives 400/13 = 30 px,
                        // 4 gives 57 px, and 2 gives 80 px.
                        textY += 400 / (estNum + 3);
                    }
                }
                labelStyle = -10;
                if (i == 1 && state == 15) {
                    // The heading is drawn 45 px above the advanced textY, so it sits over the two
                    // pairings just drawn.
                    drawLabel(g, -3, 0, new StringBuffer().append(lookupText(0, 2, 13)).append(rowIndex + 1).toString(), 0, textY - 30 - 15);

                    g.setColor(0xffc3ccd3);
                    g.setStrokeStyle(1);
                    g.drawLine(textX, textY - 1, 240 - textX, textY - 1);
                    g.setStrokeStyle(0);
                }
            }
            // After the second row of step 3, drawing continues into step 4 with a fresh layout.
            // rowIndex -1 becomes 0 in the increment below, because randA was just cleared. The
            // scroll field animFrame2 itself is reset here, not a copy.
            if (rowIndex == 1 && step == 3) {
                step++;
                rowIndex = -1;
                randA = randB = randC = 0;
                animFrame2 = 0;
                estNum = 2;
            } else if (rowIndex == 0 && step == 4) {
                return;
            }
            // Forcing rowIndex to 100 ends the loop, provided estNum + animFrame2 + randC stays at
            // 100 or below.
            if (rowIndex < scrollLimit - 1 && randA != 99) {
                rowIndex++;
            } else {
                rowIndex = 99;
                rowIndex++;
            }
        }
        // The lower arrow appears while rows remain below the page. With scrollLimit 16 in state
        // 15, that holds while animFrame2 < 7. The hit arrays keep each arrow's position: index 0
        // for this one, index 1 for the one drawn at the top.
        if (animFrame2 < scrollLimit - 9 && state == 15 || animFrame2 - randB < scrollLimit - 9 && state == 65) {
            g.setColor(0xffc3ccd3);
            hitX[0] = textX;
            hitY[0] = 370;
            drawArrow(g, false, textX, 370, false);
        }
    }

    private void drawSwatch(Graphics g, int i, int j, int k) {
        if (state == 91) {
            g.setColor(backgroundColorA);
        } else {
            g.setColor(players[i].parseAttributeA(i));
        }
        // The swatch is two 12x23 halves. State 91 uses fixed colours instead of the player's.
        g.fillRect(j, k, 12, 23);
        if (state == 91) {
            g.setColor(backgroundColorB);
        } else {
            g.setColor(players[i].parseAttributeB(i));
        }
        g.fillRect(j + 12, k, 12, 23);
        if (state != 0 && state != 1 && state != 40
                && state != 42 && state != 45 && state != 46
                && state != 91 && state != 93
                && (state < 8 || state >= 15 || state == 11 || state == 9)
                && (state != 19 || nextSubState == 9 || nextSubState == 61 || subMode == 4)
                && state != 24 && state != 94) {
            g.setColor(16777215);
            // Width 24 outlines both halves together.
            g.drawRect(j, k, 24, 23);
        }
    }

    private String getSizeLabel() {
        if (volume == 0) {
            return lookupText(0, 21, 10);
        }
        if (volume == 1) {
            return lookupText(0, 21, 11);
        }
        // Any volume other than 0, 1 or 2, including the default 3, falls to the last label.
        if (volume == 2) {
            return lookupText(0, 21, 12);
        } else {
            return lookupText(0, 21, 13);
        }
    }

    private void drawScoreboard(Graphics g, int estNum) {
        int i = 120;
        // Panel height is 25 px per unit. estNum 3 gives 75/2 = 37 px.
        int j = estNum * 25;
        if (estNum == 3) {
            j /= 2;
        }

        g.setColor(gameState.ratings[0][0]);
        g.fillRect(0, textY, 120, j);
        g.setColor(gameState.ratings[1][0]);
        g.fillRect(120, textY, 240, j);

        g.setColor(gameState.ratings[0][1]);
        // estNum/3 is integer division: estNum 3 gives a 3 px offset, 2 gives 0, 6 gives 12.
        drawTextAt(g, 0, gameState.teamLabels[0], 2, textY + estNum * (estNum / 3));
        g.setColor(gameState.ratings[1][1]);
        drawTextAt(g, 0, gameState.teamLabels[1], 122, textY + estNum * (estNum / 3));
        g.setColor(0, 0, 0);
        g.fillRect(102, textY, 18, j - 1);
        g.fillRect(222, textY, 18, j - 1);
        g.setColor(0x666db2);
        g.drawLine(102, textY, 102, textY + (j - 1));
        g.drawLine(222, textY, 222, textY + (j - 1));
        g.drawRect(0, textY, 120, j - 1);
        g.drawRect(120, textY, 240, j - 1);
        // The 3-unit layout moves the left score 2 px left and uses smaller dots.
        if (estNum == 3) {
            estNum--;
            i -= 2;
        }
        // The dot matrix clamps digits to 0..6, so larger scores, silent mode and state 19 fall
        // back to text.
        if (gameState.silentMode || gameState.scores[0] > 6 || gameState.scores[1] > 6 || state == 19) {
            drawLabel(g, -6, 0, new StringBuffer().append("").append(gameState.scores[0]).toString(), i - 18 + 3, textY + estNum * (estNum / 3));
            drawLabel(g, -6, 0, new StringBuffer().append("").append(gameState.scores[1]).toString(), 225, textY + estNum * (estNum / 3));
        } else {
            estNum--;
            // Dot size is the original estNum, except 2 px in the 3-unit layout.
            drawDotMatrix(g, i - 18, textY, false, estNum + 1, 1, gameState.scores[0], false);
            drawDotMatrix(g, 221, textY, false, estNum + 1, 1, gameState.scores[1], false);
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


}
