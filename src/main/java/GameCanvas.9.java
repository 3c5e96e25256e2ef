import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Main game canvas: text fitting, label and rating formatting, the event detail page and squad slot helpers.
final class GameCanvas extends Canvas {
    boolean dirty = false;
    boolean refreshNeeded = false;
    boolean busy = false;
    private int[] slotValues = new int[5];
    boolean animating3 = false;
    private Image backgroundImage = null;
    String statusText = "?";
    boolean dirty2;
    boolean trainingApplied = true;
    private int optionIndex;
    int state = -1;
    int scrollOffset = 0;
    boolean dirty3;
    private CompRule selectedEntry = null;
    int cursorIndex2 = 0;
    int[] letterWheel = new int[15];
    private StallWatcher cursorState;
    private byte[] codes = {-1, -1, -1};
    private byte mode;
    private Image[] icons = new Image[3];
    int selectedIndex = -1;
    int animStep = 0;
    private short cursor = 0;
    private short[][] buttonPositions = new short[3][2];
    int columnIndex = 0;
    int playerIndex = -1;
    private CMMIDlet midlet;
    private Image previewImage = null;
    private Image footerImage = null;
    private Image arrowImage = null;
    String messageText = "";
    private int colorDark = -12959271;
    private int colorAccent1 = 16742144;
    private int colorAccent2 = 16742144;
    private int colorAccent3 = 16742144;
    private int colorAccent4 = 16742144;
    private int textX;
    private int textY = 0;
    private BitmapFont smallFont = new BitmapFont(this, "/fontpl.bin", 0);
    private BitmapFont font = new BitmapFont(this, "/font.bin", 1);
    private boolean actionPending;
    private boolean cancelPending;
    private int pickerValue = 25;
    int skipFirst = 0;
    private int effectType = 0;
    boolean trapped;
    GameState engine;
    Team[] units;
    private int[] hitX = new int[4];
    private int[] hitY = new int[4];

    private int[] drawLetterWheel(Graphics graphics, int x, int y, int[] wheel, boolean z) {
        int i3 = 0;
        int i4 = 0;
        if (cursorIndex2 < 0) cursorIndex2 = 0;
        if (cursorIndex2 >= 14) cursorIndex2 = 14;
        // The cursor is clamped to 0..14 first, so the modulo never changes it. Each call edits
        // only the selected letter.
        int sel = cursorIndex2 %= 15;
        int v = wheel[cursorIndex2];
        // Letters are stored as offsets from 'A'; -33 stands for a space
        if (actionPending) {
            // Stepping up runs 'A' to 'z' (57 + 65 = 122), then space, then back to 'A'. Stepping
            // down runs the same cycle in reverse. The codes between 'Z' and 'a' are part of the
            // cycle, so the font's glyph table must cover them.
            if (v == 57) {
                wheel[sel] = -33;
            } else if (v == -33) {
                wheel[sel] = 0;
            } else {
                v++;
                wheel[sel] = v;
            }
        } else if (cancelPending) {
            if (v == 0) {
                wheel[sel] = -33;
            } else if (v == -33) {
                wheel[sel] = 57;
            } else {
                v--;
                wheel[sel] = v;
            }
        }
        // Both flags are cleared on every draw, so one key press moves the letter exactly one
        // step.
        actionPending = false;
        cancelPending = false;
        graphics.setColor(255, 255, 255);
        int total = 0;
        for (int idx = 0; idx < 15; idx++) {
            int charWidth;
            // A space has no glyph, so its width comes from spaceWidth; every other letter uses
            // its glyph column count. Each letter also gets 2 pixels of spacing.
            if ((wheel[idx] + 65) == 32) {
                charWidth = font.spaceWidth;
            } else {
                charWidth = font.glyphs[(char) (wheel[idx] + 65) - font.firstChar].length;
            }
            charWidth += 2;
            total += charWidth;
            if (state == 42) {
                // total - charWidth is this letter's left edge; the +3 pads it inside the frame.
                drawLabel(graphics, -4, 0, new StringBuffer().append("").append((char) (wheel[idx] + 65)).toString(), x + (total - charWidth) + 3, y);
            } else {
                drawLabel(graphics, -1, 1, new StringBuffer().append("").append((char) (wheel[idx] + 65)).toString(), x + (total - charWidth) + 3, y + 3);
            }
            if (idx == sel) {
                if (state == 42) {
                    graphics.drawLine(x + (total - charWidth) + 3, y + smallFont.maxHeight + 1, x + total + 3, y + smallFont.maxHeight + 1);
                } else {
                    graphics.drawLine(x + (total - charWidth) + 3, y + graphics.getFont().getHeight() + 2, x + total + 3, y + graphics.getFont().getHeight() + 2);
                }
            }
        }
        if (state != 42) {
            graphics.setColor(16777215);
            graphics.drawRect(x, y, 220, graphics.getFont().getHeight() + 4);
        }
        return wheel;
    }

    private void drawValueSelector(Graphics graphics, int x, int y) {
        // The value wraps: stepping below 25 gives 80, and stepping above 80 gives 25.
        if (pickerValue < 25) pickerValue = 80;
        if (pickerValue > 80) pickerValue = 25;
        graphics.setColor(255, 255, 255);
        drawLabel(graphics, -1, 1, new StringBuffer().append("").append(pickerValue).toString(), -10, 203);
        graphics.setColor(16777215);
        graphics.drawRect(90, 200, 60, font.maxHeight + 6);
        // The arrow positions are kept for hit tests. hitY[0] sits three font heights above the
        // box, and hitY[1] sits two heights below it plus 6.
        hitX[0] = 105;
        hitY[0] = 200 - font.maxHeight * 3;
        hitY[1] = 200 + (font.maxHeight << 1) + 6;
        // Transform 3 is Sprite.TRANS_ROT180, so the top arrow is the bottom one turned half a
        // turn. Anchor 20 is TOP | LEFT.
        graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 3, hitX[0], hitY[0] - 5, 20);
        graphics.drawImage(arrowImage, hitX[0], hitY[1], 0);
    }

    /**
     * Returns the text unchanged if it is strictly narrower than maxWidth, measured in style 0.
     * Otherwise it returns the longest prefix that fits, or "" if not even one character fits.
     * Setting end to 0 ends the loop after the decrement.
     */
    final String truncateToWidth(int maxWidth, String text) {
        String result = "";
        if (measureText(0, text) < maxWidth) {
            result = text;
        } else {
            int end = text.length();
            while (end > 0) {
                if (measureText(0, text.substring(0, end)) < maxWidth) {
                    result = text.substring(0, end);
                    end = 0;
                }
                end--;
            }
        }
        return result;
    }

    private String formatRating(int teamIndex, int playerSlot) {
        String s1 = new StringBuffer().append("").append(engine.getPlayerField(units[teamIndex].getLineupSlot(playerSlot), 22)).toString();
        // Field 22 holds the rating in tenths: "100" gives "10.0", "7" gives "0.7" and "73" gives
        // "7.3". Only the first two digits of a longer string are used.
        if (s1.equals("100")) return "10.0";
        if (s1.equals("0")) return "0.0";
        if (s1.length() < 2) return new StringBuffer().append("0.").append(s1).toString();
        return new StringBuffer().append(s1.charAt(0)).append(".").append(s1.charAt(1)).toString();
    }

    /**
     * Averages stats 23 to 25 over the match count capped at 3. For example, 70 + 80 + 60 = 210
     * with 5 matches gives 210 / 3 = 70, shown as "7.0". Without recent ratings it falls back to
     * the single rating.
     */
    private String formatAverageRating(int teamIndex, int playerSlot) {
        if (!engine.hasRecentRatings(teamIndex)) return formatRating(teamIndex, playerSlot);
        int sum = 0;
        for (int k = 0; k < 3; k++) {
            sum += engine.getPlayerStat(units[teamIndex].getLineupSlot(playerSlot), k + 23);
        }
        int matches;
        if ((matches = engine.getPlayerStat(units[teamIndex].getLineupSlot(playerSlot), 16)) > 3) matches = 3;
        // With zero matches the sum is shown undivided; the guard avoids dividing by zero.
        if (matches != 0) sum /= matches;
        if (sum == 100) return "10.0";
        if (sum == 0) return "0.0";
        if (sum < 10) {
            return new StringBuffer().append("0.").append(sum).toString();
        }
        String s1 = new StringBuffer().append("").append(sum).toString();
        return new StringBuffer().append(s1.charAt(0)).append(".").append(s1.charAt(1)).toString();
    }

    /**
     * When z is set, playerSlot is a lineup index; otherwise it is a player id passed straight to
     * getPlayerField. Field 4 must parse as an integer, or parseInt throws NumberFormatException.
     * A value of -1 means no second code.
     */
    private String formatCodeList(int teamIndex, int playerSlot, boolean z) {
        String s1;
        if (z) {
            s1 = engine.getText(2, 1, units[teamIndex].getRating(playerSlot));
        } else {
            s1 = engine.getText(2, 1, units[teamIndex].getRating(engine.resolvePlayerId(teamIndex, playerSlot)));
        }
        int parseInt;
        if (z) {
            parseInt = Integer.parseInt(engine.getPlayerField(units[teamIndex].getLineupSlot(playerSlot), 4));
        } else {
            parseInt = Integer.parseInt(engine.getPlayerField(playerSlot, 4));
        }
        if (parseInt != -1) {
            s1 = new StringBuffer().append(s1).append(",").append(engine.getText(2, 1, parseInt)).toString();
        }
        return s1;
    }

    private String truncateName(int id, int maxWidth) {
        String s1 = "";
        String s2 = engine.getName(id, 0);
        if (measureText(0, s2) < maxWidth) {
            s1 = s2;
        } else {
            int i3 = s2.length();
            while (i3 > 0) {
                if (measureText(0, s2.substring(0, i3)) < maxWidth) {
                    s1 = s2.substring(0, i3);
                    i3 = 0;
                }
                i3--;
            }
        }
        return s1;
    }

    /**
     * Tries, in order: "First Last", then "F. Last", then the longest surname prefix narrower than
     * i4 in style i1. A first name of "*" or "" means surname only. z chooses whether i3 is a
     * lineup slot of team i2 or a player id.
     */
    final String formatLabel(int i1, int i2, int i3, int i4, boolean z) {
        String s1;
        String s2;
        if (z) {
            s1 = engine.getPlayerField(units[i2].getLineupSlot(i3), 0);
            s2 = engine.getPlayerField(units[i2].getLineupSlot(i3), 1);
        } else {
            s1 = engine.getPlayerField(i3, 0);
            s2 = engine.getPlayerField(i3, 1);
        }
        String s3 = "";
        String s4 = new StringBuffer().append(s1).append(" ").append(s2).toString();
        if (s1.equals("*") || s1.length() == 0) {
            s3 = truncateToWidth(i4, s2);
        } else if (measureText(i1, s4) < i4) {
            s3 = s4;
        } else {
            String s5 = new StringBuffer().append(s1.substring(0, 1)).append(". ").append(s2).toString();
            if (measureText(i1, s5) < i4) {
                s3 = s5;
            } else {
                int i5 = s2.length();
                while (i5 > 0) {
                    if (measureText(i1, s2.substring(0, i5)) < i4) {
                        s3 = s2.substring(0, i5);
                        i5 = 0;
                    }
                    i5--;
                }
            }
        }
        return s3;
    }

    public final void keyRepeated(int i1) {
        // Only UP, DOWN, LEFT and RIGHT (game actions 1, 6, 2 and 5) repeat, by replaying
        // keyPressed.
        if (hasRepeatEvents() && (getGameAction(i1) == 1 || getGameAction(i1) == 6 || getGameAction(i1) == 2 || getGameAction(i1) == 5)) {
            keyPressed(i1);
        }
    }

    /**
     * The layout constants assume a 240 x 400 canvas.
     */
    private void drawDetailPage2(Graphics graphics) {
        textY--;
        textX = 14;
        graphics.drawImage(previewImage, 10, textY, 0);
        graphics.setColor(6712754);
        graphics.drawRect(10, textY, 220, 400 - (textY + font.maxHeight + 2));
        graphics.drawImage(footerImage, 0, 400 - footerImage.getHeight(), 0);
        // The percentage box is left out only for event type 14, subtype 28, with field 7 equal to
        // 99.
        if (units[playerIndex].events[columnIndex][0] != 14 || units[playerIndex].events[columnIndex][1] != 28 || units[playerIndex].events[columnIndex][7] != 99) {
            graphics.drawRect(10, 400 - 3 * (font.maxHeight + 2) - 10, 220, 2 * (font.maxHeight + 2) + 5);
            drawPercentages(graphics, 400 - 3 * (font.maxHeight + 5));
        }
        textY += font.spaceWidth;
        textX = 12;
        messageText = this.engine.getText(0, 2, units[playerIndex].events[columnIndex][0]);
        drawLabel(graphics, -3945261, 1, new StringBuffer().append(messageText).append(" (").append(columnIndex + 1).append("/").append(units[playerIndex].countNews()).append(")").toString(), textX, textY);
        textY += 28;
        messageText = new StringBuffer().append(this.engine.getEventText(playerIndex, columnIndex)).append("~").toString();
        if (this.engine.isChoiceEvent(playerIndex, columnIndex)) {
            textX = 21;
            if (units[playerIndex].countNews() <= columnIndex + 1 && trapped || units[playerIndex].countNews() > 1 && units[playerIndex].countNews() - units[playerIndex].countFreeSlots() > columnIndex + 1) {
                textY = drawWrappedText(graphics, -4, messageText, 240 - (textX << 1), textX, textY, 28, 0, 0, true, skipFirst, 8);
                drawWrappedText(graphics, 6712754, new StringBuffer().append("(").append(this.engine.getEntryText(units[playerIndex].entryIndex, 0, playerIndex)).append(lookupText(0, 15, 0)).append(")").toString(), 240 - (textX << 1), textX, textY, 28, 0, 0, false, 0, 0);
            } else {
                short choiceRow = units[playerIndex].events[columnIndex][8];
                // Append the outcome text of each of the four choices
                optionIndex = 0;
                while (optionIndex < 4) {
                    StringBuffer buffer = new StringBuffer().append(messageText).append("->");
                    int outcome = Integer.parseInt(this.engine.getText(6, choiceRow + 5, optionIndex));
                    messageText = buffer.append(this.engine.teams[playerIndex].events[columnIndex][0] != -1
                            ? this.engine.getOutcomeText(this.engine.teams[playerIndex].events[columnIndex][0], this.engine.teams[playerIndex].events[columnIndex][1], outcome) : "X").append("~").toString();
                    optionIndex++;
                }
            }
        }
        effectType = units[playerIndex].events[columnIndex][6];
        // When this is the only or last filled event and its effect type is negative, the type is
        // forced to 1 and skipFirst is reset.
        if ((units[playerIndex].countNews() <= 1 || units[playerIndex].countNews() - units[playerIndex].countFreeSlots() <= columnIndex + 1) && effectType < 0) {
            effectType = 1;
            skipFirst = 0;
        }
        if ((units[playerIndex].countNews() > columnIndex + 1 || !trapped)
                && (!this.engine.isChoiceEvent(playerIndex, columnIndex) || units[playerIndex].countNews() <= 1 || units[playerIndex].countNews() - units[playerIndex].countFreeSlots() <= columnIndex + 1)) {
            textY = drawWrappedText(graphics, -4, messageText, 240 - (textX << 1), textX, textY, 28, 0, 0, true, skipFirst, 8);
        }
        textX = 34;
        if (units[playerIndex].events[columnIndex][0] == 7 && (units[playerIndex].events[columnIndex][1] == 0 || units[playerIndex].events[columnIndex][1] == 1)) {
            if (selectedIndex == -1) {
                graphics.setColor(-12959271);
                graphics.fillRoundRect(textX, textY, 240 - (textX << 1), font.maxHeight + 4, 12, 12);
                graphics.setColor(-3945261);
                graphics.drawRoundRect(textX, textY, 240 - (textX << 1), font.maxHeight + 4, 12, 12);
            }
            if (units[playerIndex].events[columnIndex][0] == 7 && units[playerIndex].events[columnIndex][1] == 1) {
                // Subtype 1 names the player in field 3; subtype 0 uses field 4.
                drawLabel(graphics, -4, 1, formatLabel(1, units[playerIndex].events[columnIndex][2], units[playerIndex].events[columnIndex][3], 240 - (textX << 1), false), textX + 4, textY + 2);
            } else {
                drawLabel(graphics, -4, 1, formatLabel(1, units[playerIndex].events[columnIndex][2], units[playerIndex].events[columnIndex][4], 240 - (textX << 1), false), textX + 4, textY + 2);
            }
            textY += 33;
        } else if (units[playerIndex].events[columnIndex][0] == 13) {
            textY = drawStatsBox(graphics, textX, textY, "", "%", "");
            textX = 12;
            textY += 13;
            int verdict;
            int bonus;
            // The checks run in order, so field 2 above 35 wins over field 5 above 40. Verdicts 0
            // to 4 pair with bonuses -5, -2, 0, +2 and +5.
            if (units[playerIndex].events[columnIndex][2] > 35) {
                verdict = 4;
                bonus = 5;
            } else if (units[playerIndex].events[columnIndex][5] > 40) {
                verdict = 0;
                bonus = -5;
            } else if (units[playerIndex].events[columnIndex][2] > 30) {
                verdict = 3;
                bonus = 2;
            } else if (units[playerIndex].events[columnIndex][5] > 30) {
                verdict = 1;
                bonus = -2;
            } else {
                verdict = 2;
                bonus = 0;
            }
            // The page is painted repeatedly, so this flag makes the bonus apply only once until
            // something clears it.
            if (!trainingApplied) {
                units[playerIndex].applyTraining(0, bonus);
                trainingApplied = true;
            }
            if (bonus == 0) {
                messageText = lookupText(7, 27, verdict + 0);
            } else if (bonus > 0) {
                // Appending an int prints only a minus sign, so positive bonuses need the explicit
                // "+".
                messageText = new StringBuffer().append(lookupText(7, 27, verdict + 0)).append(lookupText(7, 27, 5)).append("+").append(bonus).append(".").toString();
            } else {
                messageText = new StringBuffer().append(lookupText(7, 27, verdict + 0)).append(lookupText(7, 27, 5)).append(bonus).append(".").toString();
            }
            drawWrappedText(graphics, -4, messageText, 240 - (textX << 1), textX, textY, 20, 0, 0, true, skipFirst, 8);
        }
        if (units[playerIndex].events[columnIndex][0] == 7 && (units[playerIndex].events[columnIndex][1] == 21 || units[playerIndex].events[columnIndex][1] == 22)) {
            int side = 1;
            int stage;
            // Subtype 21 lists side 0 of the next stage; from the last stage it wraps to stage 0
            // but keeps the last stage's teamCount. Subtype 22 lists side 1 of the previous stage.
            if ((stage = units[playerIndex].events[columnIndex][2]) == this.engine.schedule.stageCount - 1 && units[playerIndex].events[columnIndex][1] == 21) {
                stage = -1;
            }
            int count;
            if (units[playerIndex].events[columnIndex][1] == 21) {
                side = 0;
                if (stage == -1) {
                    count = this.engine.schedule.stages[this.engine.schedule.stageCount - 1].teamCount;
                    stage = 0;
                } else {
                    stage++;
                    count = this.engine.schedule.stages[stage].firstCount + this.engine.schedule.stages[stage].secondCount;
                }
            } else {
                stage--;
                count = this.engine.schedule.stages[stage].teamCount;
            }
            messageText = "";
            // Names are joined with ", ", and the last one ends with ".".
            for (int i15 = 0; i15 < count; i15++) {
                messageText = new StringBuffer().append(messageText).append(this.engine.getName(this.engine.getTeamId(this.engine.stageTeams[stage][side][i15]), 0)).toString();
                if (i15 == count - 1) {
                    messageText = new StringBuffer().append(messageText).append(".").toString();
                } else {
                    messageText = new StringBuffer().append(messageText).append(", ").toString();
                }
            }
            drawWrappedText(graphics, -4, messageText, 240 - (textX << 1), textX, textY, 20, 0, 0, true, skipFirst, 8);
        }
        if (units[playerIndex].events[columnIndex][7] == 99 || units[playerIndex].events[columnIndex][0] == 0 && (units[playerIndex].events[columnIndex][1] == 13 || units[playerIndex].events[columnIndex][1] == 14) && units[playerIndex].events[columnIndex][2] == 99) {
            if (units[playerIndex].events[columnIndex][0] == 14 && units[playerIndex].events[columnIndex][1] == 28) {
                textY += 20;
            }
            textX = 24;
            drawWrappedText(graphics, 6712754, new StringBuffer().append("(").append(this.engine.getEntryText(units[playerIndex].entryIndex, 0, playerIndex)).append(lookupText(0, 15, 0)).append(")").toString(), 240 - (textX << 1), textX, textY, 25, 0, 0, false, 0, 0);
        }
    }

    /**
     * The colorDark value marks the highlighted entry; every other entry uses the accent color.
     */
    final void resetColors() {
        this.colorDark = -12959271;
        this.colorAccent2 = 16742144;
        this.colorAccent1 = 16742144;
        this.colorAccent3 = 16742144;
        this.colorAccent4 = 16742144;
    }

    /**
     * Returns the first field holding the highlight color, or 4 if none does. Finding index 3 also
     * resets colorAccent4.
     */
    private int selectedColorIndex() {
        if (this.colorDark == -12959271) return 0;
        if (this.colorAccent1 == -12959271) return 1;
        if (this.colorAccent2 == -12959271) return 2;
        if (this.colorAccent3 == -12959271) {
            this.colorAccent4 = 16742144;
            return 3;
        }
        return 4;
    }

    /**
     * squadOrder has 18 entries, and -1 marks a free slot.
     */
    private int indexOfValue(int teamIndex, int value) {
        for (int i3 = 0; i3 < 18; i3++) {
            if (units[teamIndex].squadOrder[i3] == value) {
                return i3;
            }
        }
        return -1;
    }

    /**
     * The search includes from itself.
     */
    private int findFreeSlotFrom(int teamIndex, int from) {
        for (int i3 = from; i3 < 18; i3++) {
            if (units[teamIndex].squadOrder[i3] == -1) {
                return i3;
            }
        }
        return -1;
    }

    private int findFreeSlotBefore(int teamIndex, int from) {
        for (int i3 = from; i3 >= 0; i3--) {
            if (units[teamIndex].squadOrder[i3] == -1) {
                return i3;
            }
        }
        return -1;
    }

    /**
     * A player already in the order moves to the nearest free slot after its index (z) or before
     * it, and the old index is then cleared. With no free slot in that direction, the player just
     * leaves the order. A player not in the order goes into the first free slot (z) or the last
     * one.
     */
    private void moveSlot(boolean z) {
        short playerId = units[playerIndex].getLineupSlot(animStep);
        int index;
        if ((index = indexOfValue(playerIndex, playerId)) != -1) {
            if (z) {
                if (index != 17 && findFreeSlotFrom(playerIndex, index) != -1) {
                    units[playerIndex].squadOrder[findFreeSlotFrom(playerIndex, index)] = (short) playerId;
                }
            } else if (index != 0 && findFreeSlotBefore(playerIndex, index) != -1) {
                units[playerIndex].squadOrder[findFreeSlotBefore(playerIndex, index)] = (short) playerId;
            }
            units[playerIndex].squadOrder[index] = -1;
            return;
        }
        if (z) {
            if (findFreeSlotFrom(playerIndex, 0) != -1) {
                units[playerIndex].squadOrder[findFreeSlotFrom(playerIndex, 0)] = (short) playerId;
            }
        } else if (findFreeSlotBefore(playerIndex, 17) != -1) {
            units[playerIndex].squadOrder[findFreeSlotBefore(playerIndex, 17)] = (short) playerId;
        }
    }
}
