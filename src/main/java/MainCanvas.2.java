import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas for the match screen and the strength meter. The layout assumes a 240-pixel-wide screen,
 * with positions given as fixed pixel values.
 */
final class MainCanvas extends Canvas {
    boolean loaded = false;
    boolean showHelp = false;
    boolean dirty = false;
    private int[][] cellValues = new int[6][2];
    private Graphics bufferGraphics = null;
    private Image backgroundImage = null;
    Image background = null;
    private boolean dirty4 = false;
    boolean visible = true;
    private int rowIndex;
    int state = -1;
    int nextState = -1;
    boolean dirty3;
    private byte mode;
    int subMode = 0;
    private int page = 0;
    int playerIndex = -1;
    byte volume = 3;
    boolean busyFlag;
    private boolean canAdvance;
    private Image iconSnow = null;
    private Image iconCloud = null;
    private Image iconDrizzle = null;
    private Image buttonImage = null;
    private Image iconSeven = null;
    private Image iconHeat = null;
    private Image cursorImage = null;
    private Image headerImage = null;
    private Image iconBack = null;
    private Image arrowImage3 = null;
    String displayText = "";
    private String footer = "";
    private String actionKey = "";
    private String hintText = "";
    private String footerText = "";
    private int textX;
    private int textY = 0;
    private BitmapFont smallFont = new BitmapFont(this, "/fontpl.bin", 0);
    private BitmapFont font = new BitmapFont(this, "/font.bin", 1);
    MatchEngine gameState;
    private int columnCount = 0;
    private int headerHeight = 0;
    private int footerHeight = 0;
    private int leftPad = 0;

    /**
     * Draws one page of the match screen, chosen by subMode: 0 is the clock with footer controls,
     * 1 two commentary columns, 2 match statistics, 3 the status page. Header text and the rating
     * panel come first; footer text is settled last.
     */
    private void drawMatchScreen(Graphics graphics) {
        System.out.println("in drawMatch");
        if (this.subMode == 0) {
            this.background.getWidth();
            // The 240x210 offscreen image and its Graphics are created once and reused. The event
            // worker draws into the same Graphics, so it is handed over when that Graphics is
            // made.
            if (this.backgroundImage == null) {
                this.backgroundImage = Image.createImage(240, 210);
            }
            if (this.bufferGraphics == null) {
                this.bufferGraphics = this.backgroundImage.getGraphics();
                // iconBack is drawn at -160 plus the header height. Once the buffer is placed at y
                // 160, the image lines up just below the header.
                this.bufferGraphics.drawImage(this.iconBack, 0, -160 + this.headerImage.getHeight(), 0);
                this.gameState.eventWorker.graphics = this.bufferGraphics;
            }
            graphics.drawImage(this.backgroundImage, 0, 160, 0);
            // dirty4 lets this worker reset run only once; canAdvance also suppresses it.
            if (!this.canAdvance && !this.dirty4) {
                this.dirty4 = true;
                EventWorker ew = this.gameState.eventWorker;
                // Centres the ball area: with cellWidth 0 and a 200-pixel background image,
                // originX is 120 - 100 = 20.
                ew.originX = ew.cellWidth + 120 - ew.owner.owner.host.background.image.getWidth() / 2;
                ew.reset();
                ew.drawBall(ew.graphics);
                ew.drawScoreBar(ew.graphics, "", "");
                repaint();
            }
        }
        if (this.subMode != 3) {
            this.textY = 66;
            if (this.gameState.firstHalf) {
                this.displayText = lookupText(1, 13, 2) + " " + this.gameState.matchMinute + lookupText(1, 12, 5);
                drawLabel(graphics, -1, 0, this.displayText, this.textX / 2, this.textY - 28);
            } else {
                // From minute 130 on, or in silent mode, a fixed text replaces the minute.
                if (this.gameState.matchMinute < 130 && !this.gameState.silentMode) {
                    this.displayText = "" + this.gameState.matchMinute + lookupText(1, 12, 5);
                    // The label starts at half of textX, which still holds the value left by the
                    // previous call (15, 2 or 122). drawLabel's return is added so the score text
                    // follows this label.
                    this.textX = this.textX / 2 + drawLabel(graphics, -1, 0, lookupText(1, 12, 9) + " " + this.displayText, this.textX / 2, this.textY - 28);
                } else {
                    this.textX = this.textX / 2 + drawLabel(graphics, -1, 0, lookupText(0, 21, 15), this.textX / 2, this.textY - 28);
                }
                if (this.gameState.useTacticText != 1) {
                    drawLabel(graphics, -1, 0, ", " + lookupText(1, 12, 6) + " " + this.gameState.scoreText + ", " + lookupText(1, 12, 7) + " " + insertComma("" + this.gameState.matchPower), this.textX, this.textY - 28);
                } else {
                    drawLabel(graphics, -1, 0, ", " + lookupText(1, 12, 6) + " " + this.gameState.scoreText, this.textX, this.textY - 28);
                }
            }
        }
        // subMode 3 keeps textY as it was; the other pages start the panel at 59.
        if (this.subMode != 3) {
            this.textY = 59;
        }
        this.textX = 15;
        int r = -3;
        if (this.gameState.autoPlay) {
            graphics.setColor(16773120);
            r = -14;
        } else if (this.gameState.skipIntro) {
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(this.gameState.ratings[this.gameState.pendingBonus][0]);
            r = this.gameState.ratings[this.gameState.pendingBonus][1];
        }
        // A rating entry of 0 becomes -16, so 0 never reaches drawWrappedText.
        if (r == 0) {
            r = -16;
        }
        graphics.fillRect(12, this.textY, 216, 66);
        graphics.setColor(6712754);
        graphics.drawRect(12, this.textY, 216, 66);
        // The suffix is appended to teamLabel only for the drawWrappedText call. displayText keeps
        // the plain label, which is put back right after drawing.
        if (this.gameState.finished > 0) {
            this.displayText = this.gameState.teamLabel;
            MatchEngine ge = this.gameState;
            ge.teamLabel = new StringBuffer().append(ge.teamLabel).append("~").append(lookupText(7, 25, 0)).toString();
        }
        drawWrappedText(graphics, r, this.gameState.teamLabel, 210, 120, this.textY + 1, 22, 2, 0, false, 0, 0);
        if (this.gameState.finished > 0) {
            this.gameState.teamLabel = this.displayText;
        }
        if (this.subMode == 0) {
            this.textY += 66;
            this.footerText = lookupText(1, 20, 8) + "->";
            this.displayText = lookupText(7, 23, 0) + ": ";
            if (this.arrowImage3 != null) {
                this.columnCount = this.textX + 115;
                this.footerHeight = this.textY + 8;
                this.headerHeight = this.columnCount + 65;
                this.leftPad = this.footerHeight;
                // Anchor 20 is TOP|LEFT. Transforms 6 and 5 rotate the same arrow 270 and 90
                // degrees, so the two copies point opposite ways around the volume text.
                graphics.drawRegion(this.arrowImage3, 0, 0, this.arrowImage3.getWidth(), this.arrowImage3.getHeight(), 6, this.columnCount, this.footerHeight, 20);
                graphics.drawRegion(this.arrowImage3, 0, 0, this.arrowImage3.getWidth(), this.arrowImage3.getHeight(), 5, this.headerHeight, this.leftPad, 20);
                drawLabel(graphics, -1, 1, this.displayText, this.textX, this.footerHeight + 2);
                // volume indexes texts starting at 10, so the default of 3 gives index 13.
                this.displayText = lookupText(0, 21, 10 + this.volume);
                drawLabel(graphics, -1, 1, this.displayText, (this.columnCount + (this.arrowImage3.getWidth() + this.arrowImage3.getWidth() / 2)) - 5, this.footerHeight + 2);
            }
            if (this.gameState.matchStyle == 1) {
                graphics.drawImage(this.buttonImage, 209, this.textY + 4, 0);
            } else if (this.gameState.matchStyle == 0) {
                graphics.drawImage(this.iconSnow, 209, this.textY + 4, 0);
            } else if (this.gameState.matchStyle == 2) {
                graphics.drawImage(this.iconDrizzle, 209, this.textY + 4, 0);
            } else if (this.gameState.matchStyle == 3) {
                graphics.drawImage(this.iconCloud, 209, this.textY + 4, 0);
            } else if (this.gameState.matchStyle != 4) {
                if (this.gameState.matchStyle == 5) {
                    graphics.drawImage(this.cursorImage, 209, this.textY + 4, 0);
                } else if (this.gameState.matchStyle == 6) {
                    graphics.drawImage(this.iconHeat, 209, this.textY + 4, 0);
                } else if (this.gameState.matchStyle == 7) {
                    graphics.drawImage(this.iconSeven, 209, this.textY + 4, 0);
                }
            }
        } else if (this.subMode == 1) {
            this.textY += 66;
            this.textX = 2;
            this.displayText = "";
            this.rowIndex = -1;
            int textColor = 0;
            graphics.setColor(6712754);
            // When both commentary strings are empty, one placeholder text replaces the columns.
            if (this.gameState.commentaryA.length() == 0 && this.gameState.commentaryB.length() == 0) {
                drawLabel(graphics, -3, 1, lookupText(0, 14, 1), -10, this.textY + 15);
            } else {
                String comment = this.gameState.commentaryA;
                // This is the divider between the two columns. With textY at 125 it runs down to
                // 400 - 41 = 359.
                graphics.drawLine(120, this.textY, 120, 400 - this.textY / 3);
                // Two columns, the first from commentaryA, the second from commentaryB.
                for (int numWraps = 0; numWraps < 2; ++numWraps) {
                    while (comment.length() != 0) {
                        int lineCount = 0;
                        boolean isFinished = false;
                        // Each commentary entry is a separator character, which is skipped, then a
                        // type digit from 1 to 5 that picks the text style, then the text up to
                        // '|', then a number up to the next ',' or the end. Any other type digit
                        // ends the column.
                        this.displayText = comment.substring(1, 2);
                        comment = comment.substring(2, comment.length());
                        if (this.displayText.compareTo("1") == 0) {
                            textColor = -2;
                        } else if (this.displayText.compareTo("2") == 0) {
                            textColor = -7;
                        } else if (this.displayText.compareTo("3") == 0) {
                            textColor = -11;
                        } else if (this.displayText.compareTo("4") == 0) {
                            textColor = -10;
                        } else if (this.displayText.compareTo("5") == 0) {
                            textColor = 99;
                        } else {
                            comment = "";
                            isFinished = true;
                        }
                        if (!isFinished) {
                            boolean goalWord = false;
                            do {
                                ++lineCount;
                                this.displayText = comment.substring(lineCount - 1, lineCount);
                                if (this.displayText.compareTo("|") == 0) {
                                    goalWord = true;
                                }
                            } while (!goalWord);
                            // The text runs up to the next '|', which must be present in the
                            // remaining string.
                            this.displayText = comment.substring(0, lineCount - 1);
                            if (textColor == 99) {
                                drawLabel(graphics, -12, 1, this.displayText, this.textX, this.textY + 1);
                            } else {
                                drawLabel(graphics, textColor, 0, this.displayText, this.textX, this.textY + 1);
                            }
                            // What remains starts with the number, for example "23,X2Miss|7".
                            comment = comment.substring(lineCount, comment.length());
                            lineCount = 0;
                            goalWord = false;
                            if (comment.length() == 1) {
                                this.rowIndex = Integer.parseInt(comment);
                                comment = "";
                            } else {
                                do {
                                    ++lineCount;
                                    this.displayText = comment.substring(lineCount - 1, lineCount);
                                    if (this.displayText.compareTo(",") == 0) {
                                        goalWord = true;
                                        continue;
                                    }
                                    if (lineCount < comment.length()) continue;
                                    goalWord = true;
                                } while (!goalWord);
                                // "23" with no comma is the last entry, so both digits are read
                                // and the column ends.
                                if (lineCount == 2 && lineCount >= comment.length()) {
                                    this.rowIndex = Integer.parseInt(comment.substring(0, 2));
                                    comment = "";
                                } else if (lineCount == 2) {
                                    this.rowIndex = Integer.parseInt(comment.substring(0, 1));
                                    comment = comment.substring(1, comment.length());
                                } else {
                                    // Step back off the comma so only digits are parsed:
                                    // "23,X2..." yields 23 and leaves ",X2...". A three-character
                                    // remainder such as "123" or "23," is the last entry.
                                    if (comment.substring(lineCount, comment.length()).compareTo(",") == 0) {
                                        --lineCount;
                                    } else if (comment.substring(lineCount - 1, lineCount).compareTo(",") == 0) {
                                        --lineCount;
                                    }
                                    this.rowIndex = Integer.parseInt(comment.substring(0, lineCount));
                                    if (comment.length() == 3) {
                                        comment = "";
                                    } else {
                                        comment = comment.substring(lineCount, comment.length());
                                    }
                                }
                            }
                            // 999 marks an entry that shows no number.
                            if (this.rowIndex != 999) {
                                int textW1 = this.font.stringWidth("" + this.rowIndex);
                                // The number is right-aligned to its column. With a width of 10 it
                                // starts at 120 - 10 - 2 = 108 in the first column and at 240 - 10
                                // - 2 = 228 in the second.
                                drawLabel(graphics, textColor, 1, "" + this.rowIndex, 240 / (2 - numWraps) - textW1 - 2, this.textY + 1);
                            }
                            this.textY += this.smallFont.maxHeight;
                        }
                        // Two or fewer characters left cannot hold another entry.
                        if (comment.length() <= 2) break;
                    }
                    comment = this.gameState.commentaryB;
                    // The first column also starts at 125 (59 + 66), so both columns begin level.
                    this.textY = 125;
                    this.textX = 122;
                    this.displayText = "";
                    this.rowIndex = 0;
                }
            }
            this.footerText = "<-" + lookupText(1, 20, 9) + "->";
        } else if (this.subMode == 2) {
            this.footerText = "<-" + lookupText(1, 20, 0) + "->";
            this.textY += 68;
            this.rowIndex = 0;
            while (this.rowIndex < 7) {
                int aVal = 0;
                int hVal = 0;
                if (this.rowIndex == 0) {
                    hVal = this.gameState.attacks;
                } else if (this.rowIndex == 1) {
                    hVal = this.gameState.territory;
                }
                if (this.rowIndex == 0 || this.rowIndex == 1) {
                    int barW;
                    if (hVal == 50) {
                        barW = 34;
                    } else if (hVal == 0) {
                        barW = 0;
                    } else if (hVal == 100) {
                        barW = 68;
                    } else {
                        // Scales a 0-100 share onto the 68-pixel bar. For example, 37 gives 37000
                        // / 100 * 68 / 1000 = 25, and the other side gets 68 - 25 = 43 pixels.
                        barW = hVal * 1000 / 100 * 68 / 1000;
                    }
                    graphics.setColor(this.gameState.ratings[0][0]);
                    graphics.fillRect(115, this.textY, barW, 20);
                    drawLabel(graphics, -3, 1, lookupText(1, 20, 1 + this.rowIndex), 2, this.textY);
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(115, this.textY, barW, 20);
                    int barW2 = 68 - barW;
                    graphics.setColor(this.gameState.ratings[1][0]);
                    graphics.fillRect(115 + barW, this.textY, barW2, 20);
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(115 + barW, this.textY, barW2, 20);
                    drawLabel(graphics, -3, 1, "" + hVal + "/" + (100 - hVal), 188, this.textY);
                } else {
                    int fontW;
                    if (this.rowIndex == 2) {
                        hVal = this.gameState.homeShots;
                        aVal = this.gameState.awayShots;
                        fontW = -3;
                    } else if (this.rowIndex == 3) {
                        hVal = this.gameState.homeChances;
                        aVal = this.gameState.awayChances;
                        fontW = -3;
                    } else if (this.rowIndex == 4) {
                        hVal = this.gameState.homeFouls;
                        aVal = this.gameState.awayFouls;
                        fontW = -3;
                    } else {
                        // Rows 5 and 6 are built from playerStats index 4 across 18 players per
                        // side. Row 5 sums values of 1 and 2; row 6 counts players at 2 or more.
                        fontW = -(this.rowIndex + 1);
                        for (int p = 0; p < 18; ++p) {
                            if (this.rowIndex == 5) {
                                if (this.gameState.playerStats[0][p][4] > 0 && this.gameState.playerStats[0][p][4] < 3) {
                                    hVal += this.gameState.playerStats[0][p][4];
                                }
                                if (this.gameState.playerStats[1][p][4] > 0 && this.gameState.playerStats[1][p][4] < 3) {
                                    aVal += this.gameState.playerStats[1][p][4];
                                }
                                continue;
                            }
                            if (this.gameState.playerStats[0][p][4] >= 2) {
                                ++hVal;
                                continue;
                            }
                            if (this.gameState.playerStats[1][p][4] < 2) continue;
                            ++aVal;
                        }
                    }
                    drawLabel(graphics, fontW, 1, lookupText(1, 20, 1 + this.rowIndex), -10, this.textY);
                    drawLabel(graphics, fontW, 1, "" + hVal, 13, this.textY);
                    drawLabel(graphics, fontW, 1, "" + aVal, 220, this.textY);
                }
                this.textY += 36;
                ++this.rowIndex;
            }
        } else if (this.subMode == 3) {
            drawStatus(graphics);
            this.footerText = lookupText(1, 20, 10);
            // "<-" is left off only when finished is 1.
            if (this.gameState.finished != 1) {
                this.footerText = "<-" + this.footerText;
            }
            if (this.page == 0) {
                this.footerText += " 1/2";
            } else {
                this.footerText += " 2/2";
            }
        }
        // These overrides come after the per-page footer so they replace it. Manual mode also sets
        // the hint and clears the action key.
        if (this.gameState.manualMode) {
            this.hintText = lookupText(0, 21, 12);
            this.actionKey = "";
            this.footerText = lookupText(1, 12, 8);
        } else if (this.busyFlag) {
            this.hintText = "";
            this.actionKey = "";
            if (this.gameState.matchMinute == 45 && !this.gameState.firstHalf) {
                this.footerText = lookupText(1, 12, 10);
            } else {
                this.footerText = lookupText(1, 12, 11);
            }
        }
    }

    /**
     * Draws an eight-segment strength meter with a caption. starCount is a count, except in state
     * 19, where it is a level.
     */
    private void drawStrengthBars(Graphics graphics, int starCount) {
        int maxLevel = -1;
        int availableHeight = 400;
        int xDraw = 15;
        this.textY = 350;
        int barRange;
        if (this.state == 19) {
            this.textY = 300;
            // In state 19 the argument is a level, not a count. starCount is set to -1 so only the
            // maxLevel tests apply, and the meter moves up to a 300-pixel base.
            maxLevel = starCount;
            starCount = -1;
            availableHeight = this.textY;
            barRange = 10;
        } else {
            barRange = 24;
        }
        // Segments come in pairs, 26 pixels wide, starting at x 15. Any count from 0 lights two, 3
        // or more lights four, 6 or more six, and above 8 all eight. In level mode, each level
        // above 0 lights one more pair.
        if (maxLevel > 0 || starCount > -1) {
            graphics.setColor(0, 255, 0);
            // The segment top is availableHeight - (availableHeight/5 - availableHeight/16 +
            // availableHeight/barRange). At 400 and 24 that is 400 - (80 - 25 + 16) = 329, with
            // height 17. At 300 and 10 it is 300 - (60 - 18 + 30) = 228, with height 31.
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
            xDraw += 26;
            graphics.setColor(110, 255, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
        }
        if (starCount >= 3 || maxLevel > 1) {
            xDraw += 26;
            graphics.setColor(170, 255, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
            xDraw += 26;
            graphics.setColor(210, 255, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
        }
        if (starCount >= 6 || maxLevel > 2) {
            xDraw += 26;
            graphics.setColor(255, 255, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
            xDraw += 26;
            graphics.setColor(255, 170, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
        }
        if (starCount > 8 || maxLevel > 3) {
            xDraw += 26;
            graphics.setColor(255, 85, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
            xDraw += 26;
            graphics.setColor(255, 0, 0);
            graphics.fillRect(xDraw, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange), 26, availableHeight / barRange + 1);
            if (this.state != 19) {
                drawLabel(graphics, -1, 0, lookupText(0, 9, 1), -10, this.textY);
            }
        }
        if (this.state != 19) {
            graphics.setColor(-1);
            // The caption picks the range the count falls in. Counts above 8 were already
            // captioned along with the last pair.
            if (starCount >= 6 && starCount <= 8) {
                drawTextAt(graphics, 0, lookupText(0, 9, 2), -10, this.textY);
            } else if (starCount >= 3 && starCount < 6) {
                drawTextAt(graphics, 0, lookupText(0, 9, 3), -10, this.textY);
            } else if (starCount < 3) {
                drawTextAt(graphics, 0, lookupText(0, 9, 4), -10, this.textY);
            }
        } else {
            // Level mode shows footer as its caption.
            drawLabel(graphics, -1, 0, this.footer, -10, this.textY);
        }
        graphics.setColor(-1);
        // Scale ticks stand every 26 pixels from x 15 and alternate full and half segment height.
        // They rest on the baseline at availableHeight - (availableHeight/5 - availableHeight/16),
        // which is 345 for 400.
        graphics.drawLine(15, availableHeight - (availableHeight / 5 - availableHeight / 16), 15, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange));
        graphics.drawLine(41, availableHeight - (availableHeight / 5 - availableHeight / 16), 41, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / (barRange << 1)));
        graphics.drawLine(67, availableHeight - (availableHeight / 5 - availableHeight / 16), 67, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange));
        graphics.drawLine(93, availableHeight - (availableHeight / 5 - availableHeight / 16), 93, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / (barRange << 1)));
        graphics.drawLine(119, availableHeight - (availableHeight / 5 - availableHeight / 16), 119, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange));
        graphics.drawLine(145, availableHeight - (availableHeight / 5 - availableHeight / 16), 145, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / (barRange << 1)));
        graphics.drawLine(171, availableHeight - (availableHeight / 5 - availableHeight / 16), 171, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange));
        graphics.drawLine(197, availableHeight - (availableHeight / 5 - availableHeight / 16), 197, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / (barRange << 1)));
        graphics.drawLine(223, availableHeight - (availableHeight / 5 - availableHeight / 16), 223, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / barRange));
        graphics.drawLine(249, availableHeight - (availableHeight / 5 - availableHeight / 16), 249, availableHeight - (availableHeight / 5 - availableHeight / 16 + availableHeight / (barRange << 1)));
        graphics.drawLine(15, availableHeight - (availableHeight / 5 - availableHeight / 16), 223, availableHeight - (availableHeight / 5 - availableHeight / 16));
    }
}
