import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Layout uses fixed coordinates for a 240-pixel-wide, 400-pixel-tall screen.
 */
final class GameCanvas extends Canvas {
    boolean loaded = false;
    boolean dirty = false;
    private int rowIndex;
    int state = -1;
    int scrollOffset = 0;
    int nextState = -1;
    int afterState = -1;
    private int focusCol;
    private int offsetY;
    boolean dirty3;
    private byte[] codes = new byte[]{-1, -1, -1};
    private byte mode;
    private Image[] icons = new Image[3];
    int subMode = 0;
    private int blinkPhase = 0;
    int selectedIndex = -1;
    private int visibleRows = 0;
    int animStep = 0;
    private int activeSlot2 = -1;
    int pageIndex;
    int columnIndex = 0;
    int playerIndex = -1;
    /**
     * Indexed as [pageIndex 0..3][slot 0..10][0 = player id, 1 = team index]. An id below 1 counts
     * as unset and is filled on first draw.
     */
    short[][][] cellData = new short[4][11][2];
    private Image background2 = null;
    private Image buttonFrame = null;
    private Image buttonHover = null;
    private Image buttonSelected = null;
    String displayText = "";
    private int backgroundColorA = 481196;
    private int backgroundColorB = 16777215;
    private int textX;
    private int textY = 0;
    private BitmapFont smallFont = new BitmapFont(this, "/fontpl.bin", 0);
    private BitmapFont fontPlSmall = new BitmapFont(this, "/fontplsm.bin", 2);
    int activeTeam = 0;
    GameState game;
    Team[] players;
    MatchEngine gameState;
    private int labelSlot = 0;
    private int[] hitX2 = new int[12];
    private int[] hitY2 = new int[12];

    private void drawHistoryChart(Graphics g, int step, int margin) {
        if (subMode < 4) {
            this.drawLabel(g, -8, 1, this.game.getText(1, 21, subMode), -10, margin / 2 + margin / 4);
        } else if (subMode == 10) {
            this.drawLabel(g, -3, 1, this.game.getText(1, 21, subMode), -10, margin / 2 + margin / 4);
        } else {
            this.drawLabel(g, -7, 1, this.game.getText(1, 21, subMode), -10, margin / 2 + margin / 4);
        }

        int halfStep = step / 2;
        g.setColor(6712754);
        g.drawLine(step - 3 + halfStep, 400 - margin - 3, 240 - halfStep + halfStep, 400 - margin - 3);
        g.drawLine(step + halfStep, 400 - margin, step + halfStep, margin);
        // Stroke style 1 is Graphics.DOTTED, so the two axes drawn above are solid and the three
        // inner column guides are dotted. Style 0 (SOLID) is restored before the data line.
        g.setStrokeStyle(1);
        g.drawLine(step * 7 / 2 + halfStep, 400 - margin, step * 7 / 2 + halfStep, margin);
        g.drawLine(step * 6 + halfStep, 400 - margin, step * 6 + halfStep, margin);
        g.drawLine(step * 17 / 2 + halfStep, 400 - margin, step * 17 / 2 + halfStep, margin);
        int month;
        // The labels show the three earlier entries and the current one, wrapping past index 0 to
        // the end of a 12-entry cycle. With currentIndex 1, the entry three back is 12 - 2 = 10.
        if ((month = this.game.currentIndex - 3) < 0) {
            month = 12 - (3 - this.game.currentIndex);
        }

        this.drawLabel(g, -9, 2, this.game.getString(0, 1, month), step, 400 - margin + 5);
        if ((month = this.game.currentIndex - 2) < 0) {
            month = 12 - (2 - this.game.currentIndex);
        }

        this.drawLabel(g, -9, 2, this.game.getString(0, 1, month), step * 7 / 2, 400 - margin + 5);
        if ((month = this.game.currentIndex - 1) < 0) {
            month = 12 - (1 - this.game.currentIndex);
        }

        this.drawLabel(g, -9, 2, this.game.getString(0, 1, month), step * 6, 400 - margin + 5);
        this.drawLabel(g, -6, 2, this.game.getString(0, 1, this.game.currentIndex), step * 17 / 2, 400 - margin + 5);
        this.drawLabel(g, -3, 3, this.game.getText(7, 17, 8), -10, 400 - (margin / 2 + margin / 4));
        this.drawLabel(g, -3, 3, "(" + '\u00a3' + ")", step / 3, margin / 2 + margin / 4);
        int top = margin + margin / 3;
        // Table values are scaled by 10000 before comparing and formatting. Any value above 214748
        // overflows int, since 214749 * 10000 exceeds 2147483647.
        int maxValue = this.game.scoreTable[0][this.subMode] * 10000;
        int minValue;
        if ((minValue = this.game.scoreTable[0][this.subMode] * 10000) == -1) {
            minValue = -2;
        }

        for (int i = 0; i < 3; ++i) {
            if (maxValue < this.game.scoreTable[i + 1][this.subMode] * 10000) {
                maxValue = this.game.scoreTable[i + 1][this.subMode] * 10000;
            }

            if (minValue > this.game.scoreTable[i + 1][this.subMode] * 10000) {
                minValue = this.game.scoreTable[i + 1][this.subMode] * 10000;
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
                this.drawLabel(g, -3, 2, "" + this.game.formatAmount(minValue, true), 1, 400 - top - this.smallFont.maxHeight);
            }

            this.drawLabel(g, -3, 2, "" + this.game.formatAmount((maxValue + minValue) / 2, true), 1, 200 - this.smallFont.maxHeight);
        } else {
            if (maxValue != minValue) {
                this.drawLabel(g, -3, 2, "" + this.game.formatShort(maxValue, 1), 1, top);
                this.drawLabel(g, -3, 2, "" + this.game.formatShort(minValue, 1), 1, 400 - top - this.smallFont.maxHeight);
            }

            this.drawLabel(g, -3, 2, "" + this.game.formatShort((maxValue + minValue) / 2, 1), 1, 200 - this.smallFont.maxHeight);
        }

        g.setColor(255, 255, 255);
        g.setStrokeStyle(0);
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
                } while (minValue + band * level < this.game.scoreTable[series][this.subMode] * 10000 && level < 20);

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
                this.rowIndex = (100 - this.players[this.playerIndex].newsItems[this.columnIndex][bar + 2]) / 10;
            } else {
                this.rowIndex = this.game.getValue(this.players[this.activeTeam].getLineupSlot(this.animStep), bar + 23);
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
                this.drawLabel(g, -3, 2, "- " + this.game.getString(11, this.game.currentSlot, bar), 135, y - 5 + bar * 14);
            }
        }

        g.setColor(6712754);
        g.setStrokeStyle(1);
        if (this.state == 9) {
            g.setColor(255, 255, 255);
        }

        // Only the top border uses stroke style 1 (dotted); style 0 is restored for the other
        // three sides.
        g.drawLine(x, y, x + boxWidth, y);
        g.setStrokeStyle(0);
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
     * -2, the slot equal to animStep use images. Every other slot is filled with fillColor, and
     * its top-left corner is stored in hitX2/hitY2 at labelSlot.
     */
    private void drawSlot(Graphics g, int x, int y, int fillColor, int textColor, int slot, int team, int player) {
        g.setColor(textColor);
        if (this.selectedIndex == slot) {
            g.drawImage(this.buttonSelected, x - this.buttonFrame.getWidth() / 2, y, 0);
            if (this.afterState == 50) {
                if (player < 0) {
                    this.focusCol = slot;
                } else {
                    this.focusCol = this.game.iconArray.findSlotInTeam(this.gameState.humanSide, player);
                }
            }
        } else if (slot != this.animStep || this.selectedIndex == -1 || this.selectedIndex == -2) {
            g.setColor(fillColor);
            g.fillRoundRect(x - this.buttonFrame.getWidth() / 2, y, this.buttonFrame.getWidth() - 1, this.buttonFrame.getHeight() - 1, 12, 12);
            this.hitX2[this.labelSlot] = x - this.buttonFrame.getWidth() / 2;
            this.hitY2[this.labelSlot] = y;
            g.setColor(0, 0, 0);
            g.drawRoundRect(x - this.buttonFrame.getWidth() / 2 - 1, y - 1, this.buttonFrame.getWidth() + 1, this.buttonFrame.getHeight() + 1, 12, 12);
            g.drawImage(this.buttonFrame, x - this.buttonFrame.getWidth() / 2, y, 0);
        } else {
            g.drawImage(this.buttonHover, x - this.buttonFrame.getWidth() / 2, y, 0);
        }

        if (slot == this.animStep && this.selectedIndex != -1 && this.selectedIndex != -2 && this.afterState == 50) {
            if (player < 0) {
                this.focusCol = slot;
            } else {
                this.offsetY = this.game.iconArray.findSlotInTeam(this.gameState.humanSide, player);
            }
        }

        // Outside afterState 50 the label is always drawn. In afterState 50 it is drawn only when
        // the player appears in gameState and stat 1 for that player is 0. The number shown then
        // becomes the player's index in gameState.
        if ((this.afterState != 50 || this.gameState.indexOfPlayer(team, player) != -1) && (this.afterState != 50 || this.gameState.playerStats[this.game.iconArray.sideOf(team)][this.game.iconArray.indexOfPlayer(team, player)][1] == 0)) {
            if (this.afterState == 50) {
                slot = this.gameState.indexOfPlayer(team, player);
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
                this.drawLabel(g, -1, -1, this.truncateToWidth(42, this.game.getDetail(player, 1)), x - this.buttonFrame.getWidth() / 2 + (this.buttonFrame.getWidth() - this.measureText(-1, this.truncateToWidth(42, this.game.getDetail(player, 1)))) / 2, y + 23);
            }

        }
    }

    private void reset() {
        this.subMode = 0;
        this.blinkPhase = 0;
        this.displayText = "";
    }

    /**
     * subMode -1 shows the row list, 0 and 4 the formation, 1 the color panel, and 2 or more a
     * detail page. Under afterState 50 data comes from gameState for humanSide, or for the other
     * side in subMode 4. Otherwise it comes from the active team.
     */
    private void drawTeamPage(Graphics g) {
        int otherSide = 0;
        if (this.subMode != -1) {
            g.drawImage(this.background2, 120 - this.background2.getWidth() / 2, 66, 0);
            if (this.subMode != 0 && this.subMode != 4) {
                if (this.subMode != 1) {
                    byte value;
                    if (this.subMode == 2) {
                        if (this.afterState == 50) {
                            value = this.gameState.page2Indices[this.gameState.humanSide];
                        } else {
                            value = this.players[this.activeTeam].page2Index;
                        }
                    } else if (this.afterState == 50) {
                        value = this.gameState.page3Indices[this.gameState.humanSide];
                    } else {
                        value = this.players[this.activeTeam].page3Index;
                    }

                    this.drawTeamDetail(g, value);
                    g.setColor(8619396);
                    this.textY = 100;
                    if (this.activeTeam == this.playerIndex) {
                        for (int line = 0; line < 2; ++line) {
                            this.textX = 21;
                            if (line == 0) {
                                this.textX += 3 + this.drawLabel(g, -1, 0, this.lookupText(1, 13, 4), this.textX, this.textY);
                            } else {
                                this.textX += 3 + this.drawLabel(g, -1, 0, this.lookupText(1, 2, 1), this.textX, this.textY);
                            }

                            short slot;
                            if (this.activeTeam != this.playerIndex) {
                                slot = this.game.findSlot((short) this.activeTeam, (short) 0, (short) 0);
                            } else if (line == 0) {
                                slot = this.game.slotA;
                            } else {
                                slot = this.game.slotB;
                            }

                            // Falls back to fixed text when the slot is negative or slotCount is
                            // below 1.
                            if (slot >= 0 && this.game.slotCount >= 1) {
                                this.displayText = this.formatLabel(1, this.activeTeam, slot, 120, false);
                            } else {
                                this.displayText = this.lookupText(0, 21, 4);
                            }

                            this.drawLabel(g, -1, 0, this.displayText, this.textX, this.textY);
                            if (this.activeTeam != this.playerIndex) {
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
                    info = this.gameState.scoutRatings[this.gameState.humanSide];
                } else {
                    info = this.players[this.activeTeam].scoutRating;
                }

                // Swatch colors are stored as hexadecimal text, so a malformed entry throws
                // NumberFormatException during paint.
                g.setColor(Integer.parseInt(this.game.getString(2, info + 13, 3), 16));
                g.fillRect(this.textX, this.textY / 2, 30, 52);
                g.setColor(Integer.parseInt(this.game.getString(2, info + 13, 4), 16));
                g.fillRect(this.textX + 30, this.textY / 2, 30, 52);
                g.setColor(6712754);
                g.drawRect(this.textX, this.textY, 240 - (this.textX << 1), 200);
                g.drawRect(this.textX, this.textY / 2, 60, 52);
                this.textX += 3;
                ++this.textY;
                this.drawLabel(g, -4, 1, this.lookupText(1, 4, 1), this.textX, this.textY);
                this.drawLabel(g, -1, 1, this.game.getString(2, info + 13, 0), 80, this.textY / 2);
                this.drawWrappedText(g, -1, this.game.getString(2, info + 13, 1), 120 + this.textX, 80, this.textY / 2 + 26, 26, 0, 0, false, 0, 0);
                this.textY += 25;
                this.drawWrappedText(g, -4, this.game.getString(2, info + 13, 2), 240 - (this.textX << 1), this.textX, this.textY, 25, 0, 0, false, 0, 0);
            } else {
                this.textX = 120;
                this.textY = 73;
                byte formation;
                if ((this.nextState != 9 && this.nextState != 61) || this.afterState == 50) {
                    if (this.afterState == 50) {
                        if (this.subMode == 0) {
                            formation = this.gameState.tacticIndices[this.gameState.humanSide];
                        } else {
                            if (this.gameState.humanSide == 0) {
                                otherSide = 1;
                            } else {
                                otherSide = 0;
                            }

                            formation = this.gameState.tacticIndices[otherSide];
                        }
                    } else {
                        formation = this.players[this.activeTeam].tacticIndex;
                    }
                } else {
                    // When nextState is 9 or 61 outside afterState 50, formation 9 is used and
                    // players come from cellData instead of a team.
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
                    side = this.gameState.humanSide;
                } else {
                    side = (byte) otherSide;
                }

                for (int row = 6; row > 0; --row) {
                    for (int col = 0; col < 11; ++col) {
                        int position;
                        // Row r takes positions (r-2)*3+1 to (r-1)*3, so row 6 holds 13 to 15 and
                        // row 1 holds only position 0. Rows are drawn top to bottom, from 6 down
                        // to 1.
                        if ((position = Integer.parseInt(this.game.getString(3, formation, col))) > (row - 2) * 3 && position <= (row - 1) * 3) {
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
                                int position = Integer.parseInt(this.game.getString(3, formation, slot));
                                MatchEngine roster = this.game.iconArray;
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

                                this.backgroundColorA = this.gameState.ratings[side][0];
                                this.backgroundColorB = this.gameState.ratings[side][1];
                            } else if (this.players[this.activeTeam].squadOrder[slot] == -1) {
                                playerId = -1;
                            } else {
                                playerId = this.players[this.activeTeam].squadOrder[slot];
                            }
                        } else {
                            // A -1 in the first cell marks the whole page as empty, and only the
                            // fallback text is drawn.
                            if (this.cellData[this.pageIndex][0][0] == -1) {
                                this.drawLabel(g, -1, 1, this.lookupText(0, 21, 4), -10, 200);
                                return;
                            }

                            int page = this.pageIndex;
                            playerId = this.cellData[page][slot][0];
                            int teamIndex = this.cellData[page][slot][1];
                            // An id below 1 is replaced by a random player of the page's team and
                            // written back into cellData, so the same pick reappears on every
                            // later redraw. Ids and team indices must fit in a short.
                            if (playerId < 1) {
                                teamIndex = this.game.findTeamIndex(this.pageIndex);
                                playerId = this.game.teams[teamIndex].pickRandomPlayer();
                                this.cellData[page][slot][0] = (short) playerId;
                                this.cellData[page][slot][1] = (short) teamIndex;
                            }

                            this.backgroundColorA = this.players[teamIndex].parseAttributeA(teamIndex);
                            this.backgroundColorB = this.players[teamIndex].parseAttributeB(teamIndex);
                        }

                        // When a row holds at least one position outside the middle group, its
                        // outermost players are pinned to x 30 and 210 instead of the even
                        // spacing.
                        if (rowCount - edgeCount > 0 && (column == rowCount || column == 1)) {
                            if (this.afterState == 50) {
                                if (column == 1) {
                                    this.drawSlot(g, 30, this.textY, this.backgroundColorA, this.backgroundColorB, slot, this.gameState.teamIds[side], playerId);
                                } else {
                                    this.drawSlot(g, 210, this.textY, this.backgroundColorA, this.backgroundColorB, slot, this.gameState.teamIds[side], playerId);
                                }
                            } else if (column == 1) {
                                this.drawSlot(g, 30, this.textY, this.backgroundColorA, this.backgroundColorB, slot, this.activeTeam, playerId);
                            } else {
                                this.drawSlot(g, 210, this.textY, this.backgroundColorA, this.backgroundColorB, slot, this.activeTeam, playerId);
                            }
                        } else if (this.afterState == 50) {
                            if (row == 1) {
                                this.drawSlot(g, this.textX, this.textY, -16758767, 16777215, slot, this.gameState.teamIds[side], playerId);
                            } else {
                                this.drawSlot(g, this.textX, this.textY, this.backgroundColorA, this.backgroundColorB, slot, this.gameState.teamIds[side], playerId);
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
        this.visibleRows = 11;
        if (this.state != 19) {
            this.textY += 44;
        }

        this.drawRows(g, this.rowIndex, 2, true);
    }

    /**
     * An existing entry for this player and owner is removed with no limit check. Otherwise a new
     * entry is added unless the owner already holds ten. Returns -1 only when the limit blocks the
     * add, and 0 otherwise.
     */
    private int toggleListEntry() {
        int result = 0;
        int entry;
        if ((entry = this.game.findEntry(this.players[this.activeSlot2].getLineupSlot(this.animStep), this.playerIndex)) != -1) {
            this.game.removeEntry(entry);
        } else {
            int owner = this.playerIndex;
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
                this.game.addEntry(this.game.entryKey, this.players[this.activeSlot2].getLineupSlot(this.animStep), this.activeSlot2, 9999, -1);
            }
        }

        return result;
    }

}
