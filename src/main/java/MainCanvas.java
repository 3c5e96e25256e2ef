import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MainCanvas extends Canvas
{
    /**
     * Scratch value shared by several draw methods and reused as drawTable's loop counter. Its
     * value has no meaning between calls.
     */
    private int rowIndex;

    boolean loaded = false;
    boolean dirty = false;
    boolean animating3 = false;
    Image background = null;

    String statusText = "?";
    boolean dirty2;

    int state = -1;
    int scrollOffset = 0;
    byte difficulty = 0;
    private byte mode;
    private Image[] icons = new Image[3];

    /**
     * Drawing cursor carried from one draw method to the next. The methods change it as they go,
     * so their order matters.
     */
    private int textX;
    private int textY = 0;

    int animStep = 0;
    int fixedRows = 0;

    /**
     * Up to three recorded swaps as slot pairs, with -1 in both fields when cleared.
     */
    private short[][] buttonPositions = new short[3][2];
    int playerIndex = -1;
    String displayText = "";
    int selectedIndex = -1;
    private BitmapFont font = new BitmapFont(this, "/font.bin", 1);
    int activeTeam = 0;
    GameState game;
    Team[] players;
    MatchEngine gameState;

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
        displayText = "£" + game.formatMoney(players[this.activeTeam].setAttribute(this.game.teamSlot(this.activeTeam), this.activeTeam),  1) + lookupText(1, 19, 5);
        drawLabel(graphics,  -3,  0,  displayText,  valueX,  textY);
        textY += 22;

        valueX = textX + 5 + drawLabel(graphics,  -3,  1,  lookupText(1, 21, 1),  textX,  textY);
        displayText = "£" + game.formatMoney(players[this.activeTeam].getBudget(1),  1);
        drawLabel(graphics,  -3,  0,  displayText,  valueX,  textY);
        textY += 22;

        valueX = textX + 5 + drawLabel(graphics,  -3,  1,  lookupText(1, 21, 2),  textX,  textY);
        displayText = "£" + game.formatMoney(players[this.activeTeam].getBudget(2),  1);
        drawLabel(graphics,  -3,  0,  displayText,  valueX,  textY);
        textY += 22;

        valueX = textX + 5 + drawLabel(graphics,  -3,  1,  lookupText(1, 21, 3),  textX,  textY);
        displayText = "£" + game.formatMoney(players[this.activeTeam].getBudget(3),  1);
        drawLabel(graphics,  -3,  0,  displayText,  valueX,  textY);
        textY += 22;

        valueX = textX + 5 + drawLabel(graphics,  -8,  1,  lookupText(1, 21, 4),  textX,  textY);
        // When budgets has only one entry, the total is shown as 0 instead of summing entries 1 to
        // 3.
        displayText = "£" + game.formatMoney(players[this.activeTeam].budgets.length == 1 ? 0 : players[this.activeTeam].budgets[1] + players[this.activeTeam].budgets[2] + players[this.activeTeam].budgets[3], 1);
        drawLabel(graphics,  -8,  0,  displayText,  valueX,  textY);
        textY += 22;
        graphics.setColor(255, 255, 255);
        // The line leaves equal margins on both sides of the 240 px width.
        graphics.drawLine(textX, textY, 240 - textX, textY);

        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 5), textX, textY);
        displayText = "£" + game.formatMoney(players[this.activeTeam].totalValue(activeTeam), 1) + lookupText(1, 19, 5);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 6), textX, textY);
        displayText = "£" + game.formatMoney(players[this.activeTeam].getBudget(4), 1);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);

        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 7), textX, textY);
        displayText = "£" + game.formatMoney(players[this.activeTeam].getBudget(5), 1);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);

        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 8), textX, textY);
        displayText = "£" + game.formatMoney(players[this.activeTeam].getBudget(6), 1);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -7, 1, lookupText(1, 21, 9), textX, textY);
        // When budgets has fewer than four entries, the total is 0 instead of summing entries 4 to
        // 6.
        displayText = "£" + game.formatMoney(players[this.activeTeam].budgets.length < 4 ? 0 : players[this.activeTeam].budgets[4] + players[this.activeTeam].budgets[5] + players[this.activeTeam].budgets[6], 1);
        drawLabel(graphics, -7, 0, displayText, valueX, textY);

        textY += 22;
        graphics.setColor(255, 255, 255);
        graphics.drawLine(textX, textY, 240 - textX, textY);
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 10), textX, textY);
        int val = players[this.activeTeam].cashBalance;
        displayText = "£" + game.formatMoney(val, 1);
        // Negative balances use colour -7, zero uses -4 and positive uses -8.
        int textColor = val < 0 ? -7 : (val == 0 ? -4 : -8);
        // The balance is shown only for the player's own team. Other teams see a mask.
        if (this.playerIndex == this.activeTeam) {
            drawLabel(graphics, textColor, 0, displayText, valueX, textY);
        } else {
            drawLabel(graphics, -3, 0, "******", valueX, textY);
        }

        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 12), textX, textY);
        textColor = players[this.activeTeam].budgets[0] == 0 ? -3 : -8;
        displayText = "£" + game.formatMoney(players[this.activeTeam].budgets[0], 1);
        if (this.playerIndex == this.activeTeam) {
            drawLabel(graphics, textColor, 0, displayText, valueX, textY);
        } else {
            drawLabel(graphics, -3, 0, "******", valueX, textY);
        }

        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 3, 2), textX, textY);
        displayText = "£" + game.formatMoney(players[this.activeTeam].getWeeklyBudget(), 1) + lookupText(1, 19, 5);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);

        textY += 22;
        valueX = textX + 5 + drawLabel(graphics, -3, 1, lookupText(1, 21, 11), textX, textY);
        // This is the difference between the setAttribute value shown in the first row and
        // totalValue shown in the sixth row.
        int result = players[this.activeTeam].setAttribute(this.game.teamSlot(this.activeTeam), this.activeTeam) - players[this.activeTeam].totalValue(activeTeam);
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

    private void drawDetails(Graphics graphics) {
        textX = 6;
        textY = textY - 9;
        graphics.setColor(598382);
        // The band spans three rows of font height plus 3 px, starting 80 px below the current
        // row.
        graphics.fillRect(textX,  textY + 80,  240 - (textX << 1),  (this.font.maxHeight + 3) * 3);
        textY += 6;

        int valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 6), textX, textY);
        displayText = game.formatRange(players[this.activeTeam].captainId, 0, this.activeTeam);
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 23;

        valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 8), textX, textY);
        displayText = game.formatRange(players[this.activeTeam].captainId, 2, this.activeTeam);
        valueX += 5 + drawLabel(graphics, -3, 0, displayText + ",", valueX, textY);
        valueX += 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 20), valueX, textY);
        displayText = this.countMatches(players[this.activeTeam].captainId) + "/12";
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 23;

        valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 9), textX, textY);
        displayText = game.formatRange(players[this.activeTeam].captainId, 3, this.activeTeam);
        valueX += 5 + drawLabel(graphics, -3, 0, displayText + ",", valueX, textY);
        valueX += 3 + drawLabel(graphics, -6, 1, lookupText(1, 14, 10), valueX, textY);
        displayText = game.formatRange(players[this.activeTeam].captainId, 4, this.activeTeam);
        drawLabel(graphics, -6, 0, displayText, valueX, textY);
        textY += 28;

        // Draws two rows and returns the y of the second. The caller adds its own spacing
        // afterwards.
        textY = this.drawStrengthBars(graphics, textY);
        textY += 23;

        valueX = textX + 3 + drawLabel(graphics, -4, 1, lookupText(1, 14, 19), textX, textY);
        displayText = game.formatRange(players[game.mainTeamOf(activeTeam)].captainId, 0, game.mainTeamOf(activeTeam));
        drawLabel(graphics, -4, 0, displayText, valueX, textY);
        textY += 28;

        valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 11), textX, textY);

        if (this.activeTeam == this.playerIndex) {
            // The tactic index selects text entry index / 3. A remainder of 1 or 2 adds a suffix.
            // For example, 7 gives entry 2 with suffix 10.
            this.rowIndex = players[this.activeTeam].tacticIndex;
            displayText = this.game.textAt(2, 2, this.rowIndex / 3);
            if (this.rowIndex % 3 == 1) {
                displayText = displayText + lookupText(0, 3, 10);
            } else if (this.rowIndex % 3 == 2) {
                displayText = displayText + lookupText(0, 3, 11);
            }
        } else {
            displayText = game.formatRange(players[this.activeTeam].captainId, 5, this.activeTeam);
        }
        valueX += 5 + drawLabel(graphics, -3, 0, displayText + ",", valueX, textY);

        if (this.activeTeam == this.playerIndex) {
            this.rowIndex = players[this.activeTeam].scoutRating;
            displayText = this.game.textAt(2, 7, this.rowIndex);
        } else {
            displayText = game.formatRange(players[this.activeTeam].captainId, 6, this.activeTeam);
        }
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 23;

        valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 13), textX, textY);
        // Teams that are not human get a masked strength value.
        if (game.isHumanTeam(this.activeTeam)) {
            displayText = this.formatLabel(0, this.activeTeam, game.teamStrength(this.activeTeam), 80, false);
        } else {
            displayText = "*****";
        }
        drawLabel(graphics, -3, 0, displayText, valueX, textY);
        textY += 23;

        valueX = textX + 3 + drawLabel(graphics, -3, 1, lookupText(1, 14, 14), textX, textY);
        if (game.isHumanTeam(this.activeTeam)) {
            displayText = game.formatRange(players[this.activeTeam].captainId, 8, this.activeTeam);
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

        this.rowIndex = GameState.percentOf(players[this.activeTeam].rawRating(12), false);
        // Ratings under 50% use the warning colour -7, all others -16715776.
        if (this.rowIndex < 50) {
            valueX += 5 + drawLabel(graphics, -7,  0,  this.rowIndex + "%" + ",", valueX, y);
        } else {
            valueX += 5 + drawLabel(graphics, -16715776,  0,  this.rowIndex + "%" + ",", valueX, y);
        }

        valueX += 3 + drawLabel(graphics, -4, 1, lookupText(1, 14, 16), valueX, y);

        this.rowIndex = GameState.percentOf(players[this.activeTeam].rawRating(5), false);
        if (this.rowIndex < 50) {
            drawLabel(graphics, -7,  0,  this.rowIndex + "%", valueX, y);
        } else {
            drawLabel(graphics, -16715776,  0,  this.rowIndex + "%", valueX, y);
        }

        y += 18;
        valueX = textX + 3 + drawLabel(graphics, -4, 1, lookupText(1, 14, 17), textX, y);

        this.rowIndex = GameState.percentOf(players[this.activeTeam].rawRating(0), false);
        if (this.rowIndex < 50) {
            valueX += 5 + drawLabel(graphics, -7,  0,  this.rowIndex + "%" + ",", valueX, y);
        } else {
            valueX += 5 + drawLabel(graphics, -16715776,  0,  this.rowIndex + "%" + ",", valueX, y);
        }

        valueX += 3 + drawLabel(graphics, -4, 1, lookupText(1, 14, 18), valueX, y);
        this.rowIndex = GameState.percentOf(players[this.activeTeam].rawRating(6), false);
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
     * @param firstRowIndex Text table holding the column captions.
     * @param columnCount The number of columns, including the two closing ones.
     */

    private void drawTable(Graphics graphics, int height, int width, int firstRowIndex, int columnCount) {
        String text = "";
        short j = -1;
        int m;
        int n = 0;
        // A captainId of 999 selects the last statTable row instead of a real team index.
        if ((m = players[this.activeTeam].captainId) == 999) {
            m = game.teamCount - 1;
        }
        // j keeps -1 in state 14, so the caption offset for column 1 never applies there.
        if (this.state != 14) {
            j = players[this.activeTeam].getRating(this.animStep);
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
                // Swaps in a different caption for column 1: index 8 when j is 0, index 9 when j
                // is 1 to 3. n is reset right after, so only that column is shifted.
                if (j == 0 && rowIndex == 1) {
                    n = 7;
                } else if (rowIndex == 1 && j >= 1 && j < 4) {
                    n = 8;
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
                drawLabel(graphics, labelColor, 0, lookupText(1, firstRowIndex, rowIndex + n), textX + (11 - columnCount << 1),  textY + (11 - columnCount << 1));
                n = 0;
                textY += height;

                if (this.state == 14) {
                    if (rowIndex == 0) {
                        text = "" + (game.statTable[m][0] + game.statTable[m][1] + game.statTable[m][2]);
                    } else if (rowIndex == 5) {
                        if (game.statTable[m][0] == 0) {
                            text = "0" + "%";
                        } else if (game.statTable[m][0] == game.statTable[m][0] + game.statTable[m][1] + game.statTable[m][2]) {
                            text = 100 + "%";
                        } else {
                            // Percentage with integer maths only: 1000000/total, times the first
                            // count, divided by 10000. For example, a total of 3 with 1 in the
                            // first field gives 333333 * 1 / 10000 = 33, shown as "33%". The two
                            // branches above handle 0 and 100 before any division.
                            int scale = 1000000 / (game.statTable[m][0] + game.statTable[m][1] + game.statTable[m][2]);
                            text = "" + (scale * game.statTable[m][0]) / 10000 + "%";
                        }
                    } else {
                        // Columns 1 to 4 read statTable fields 0 to 3. Each statTable row
                        // therefore needs at least four entries.
                        text = "" + game.statTable[m][rowIndex - 1];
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
                        text = "" + game.statValue(players[this.activeTeam].getLineupSlot(this.animStep), 16);
                    } else if (rowIndex == 1) {
                        text = "" + game.statValue(players[this.activeTeam].getLineupSlot(this.animStep), 20);
                    } else if (rowIndex == 2) {
                        text = "" + game.statValue(players[this.activeTeam].getLineupSlot(this.animStep), 21);
                    } else if (!(rowIndex == 3 || rowIndex == 4 || rowIndex == 5) || game.isHumanTeam(this.activeTeam)) {
                        if (rowIndex == 3) {
                            text = "" + game.statValue(players[this.activeTeam].getLineupSlot(this.animStep), 17);
                        } else if (rowIndex == 4) {
                            valueColor = -6;
                            text = "" + game.statValue(players[this.activeTeam].getLineupSlot(this.animStep), 19);
                        } else if (rowIndex == 5) {
                            valueColor = -7;
                            text = "" + game.statValue(players[this.activeTeam].getLineupSlot(this.animStep), 18);
                        } else if (rowIndex == 6) {
                            if (!game.isHumanTeam(this.activeTeam)) {
                                text = "" + this.formatRating(this.activeTeam, this.animStep);
                            } else {
                                text = "" + this.formatAverageRating(this.activeTeam, this.animStep);
                            }
                        } else if (rowIndex == 7) {
                            text = "" + this.formatRating(this.activeTeam, this.animStep);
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
            if (gameState.findPlayerSlot(0, selectedIndex - 7, false, true, true) != -1) {
                selectedIndex = gameState.findPlayerSlot(0, selectedIndex - 7, false, true, true);
            }
        } else if (selectedIndex < 6) {
            if (gameState.findPlayerSlot(0, 11, false, false, false) != -1) {
                selectedIndex = gameState.findPlayerSlot(0, 11, false, false, false);
            }
        } else if (gameState.findPlayerSlot(0, selectedIndex + 7, false, true, false) != -1) {
            selectedIndex = gameState.findPlayerSlot(0, selectedIndex + 7, false, true, false);
        }
    }

    /**
     * Swap two lineup slots, or undo such a swap.
     * @param slot1 First player lineup index.
     * @param slot2 Second player lineup index.
     * @param silent True if the swap should be recorded so it can be undone.
     * @param undo True if a recorded swap is being undone.
     */

    private void swapSlots(int slot1, int slot2, boolean silent, boolean undo) {
        if (!undo) {
            // With delayTicks at 66, swapping a player other than the current one is refused once
            // two substitutions are counted. It sets state 99 and returns before anything is
            // swapped.
            if (this.gameState.delayTicks == 66 && this.gameState.playerIds[this.gameState.humanSide][slot1] != this.gameState.playerIds[this.gameState.humanSide][this.gameState.currentPlayer]) {
                if (this.game.iconArray.countSubstituted(this.gameState.humanSide) >= 2) {
                    this.state = 99;
                    this.dirty2 = false;
                    this.repaint();
                    return;
                }
            }
        }
        // Only fields 5 and 8 change places. The players' other stats stay in their slots.
        byte swapped = this.gameState.playerStats[this.gameState.humanSide][slot1][5];
        this.gameState.playerStats[this.gameState.humanSide][slot1][5] = this.gameState.playerStats[this.gameState.humanSide][slot2][5];
        this.gameState.playerStats[this.gameState.humanSide][slot2][5] = (byte) swapped;
        swapped = this.gameState.playerStats[this.gameState.humanSide][slot1][8];
        this.gameState.playerStats[this.gameState.humanSide][slot1][8] = this.gameState.playerStats[this.gameState.humanSide][slot2][8];
        this.gameState.playerStats[this.gameState.humanSide][slot2][8] = (byte) swapped;
        // Swapping the current player during a pending substitution clears delayTicks and sets
        // that player's flag to 2. Undo restores 0 and 66, so the two branches must stay mirror
        // images.
        if (!undo && this.gameState.substitutionPending) {
            if (this.gameState.delayTicks == 66 && this.gameState.playerIds[this.gameState.humanSide][slot1] == this.gameState.playerIds[this.gameState.humanSide][this.gameState.currentPlayer]) {
                this.gameState.delayTicks = 0;
                this.gameState.playerStats[this.gameState.side][this.gameState.currentPlayer][1] = 2;
            }
        } else if (undo && this.gameState.substitutionPending) {
            if (this.gameState.delayTicks == 0 && this.gameState.playerIds[this.gameState.humanSide][slot1] == this.gameState.playerIds[this.gameState.humanSide][this.gameState.currentPlayer]) {
                this.gameState.playerStats[this.gameState.side][this.gameState.currentPlayer][1] = 0;
                this.gameState.delayTicks = 66;
            }
        }
        if (undo) {
            this.gameState.playerStats[this.gameState.humanSide][slot1][1] = 0;
            this.gameState.playerStats[this.gameState.humanSide][slot2][1] = -1;
        } else {
            this.gameState.playerStats[this.gameState.humanSide][slot1][1] = 3;
            this.gameState.playerStats[this.gameState.humanSide][slot2][1] = 0;
            this.gameState.teamLabel = game.playerName(this.gameState.playerIds[this.gameState.humanSide][slot1]) + lookupText(0, 14, 3) + game.playerName(this.gameState.playerIds[this.gameState.humanSide][slot2]) +  ".";
            // queuedText gets a leading "|" once it holds more than one entry, and entries are
            // joined with commas. The empty check comes first, so substring(0,1) never runs on an
            // empty string.
            if (this.gameState.queuedText.compareTo("") == 0) {
                this.gameState.queuedText = this.gameState.teamLabel;
            } else if (this.gameState.queuedText.substring(0,1).compareTo("|") == 0) {
                this.gameState.queuedText = this.gameState.queuedText + "," + this.gameState.teamLabel;
            } else {
                this.gameState.queuedText = "|" + this.gameState.queuedText + "," + this.gameState.teamLabel;
            }
        }
        // The record is stored at countSubstituted - 1. buttonPositions has three entries, so the
        // count here must be between 1 and 3.
        if (silent) {
            int substituted = this.gameState.countSubstituted(this.gameState.humanSide);
            this.buttonPositions[substituted - 1][0] = (short) slot1;
            this.buttonPositions[substituted - 1][1] = (short) slot2;
        }
    }

    /**
     * Undo player swap moves.
     */

    private void undoMoves() {
        // Subtracting and re-adding fixedRows leaves the plain substitution count.
        int playerIndex = this.game.iconArray.countSubstituted(this.gameState.humanSide) - this.fixedRows + this.fixedRows;
        // Recorded swaps are undone newest first, down to but not including fixedRows. Earlier
        // entries are left applied.
        for (int j = playerIndex; j > this.fixedRows; j--) {
            this.swapSlots(this.buttonPositions[j - 1][0], this.buttonPositions[j - 1][1], false, true);
        }

        this.gameState.queuedText = "";
        this.gameState.teamLabel = "";
        // This clears all three records, including those below fixedRows that were not undone.
        this.clearMoves();
    }

    /**
     * Clear player swap moves.
     */

    final void clearMoves() {
        for (int i = 0; i < 3; i++) {
            this.buttonPositions[i][1] = -1;
            this.buttonPositions[i][0] = -1;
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
}
