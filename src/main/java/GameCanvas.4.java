import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameCanvas extends Canvas {
    boolean started = false;
    boolean paused = false;
    boolean dirty = false;
    private int[][] positions = new int[6][2];
    boolean busy = false;
    Image backgroundImage = null;
    boolean visible = true;
    private int selectedRowY;
    int selectedIndex = -1;
    boolean hasFocus;
    private ScreenObject firstLayer = null;
    private ScreenObject secondLayer = null;
    boolean waiting = false;
    byte conferenceType = -1;
    byte moodLevel = 0;
    private byte questionNumber = 1;
    /**
     * Set to 1 to move the selection once on the next reporter-list paint.
     */
    private byte advancePending = 0;
    private byte questionGroup = -1;
    // Face image numbers of the three reporters.
    private byte[] reporterFaces = {-1, -1, -1};
    // Question ids asked by the three reporters.
    private byte[] questionIds = {-1, -1, -1};
    // Answer given to each reporter, 0 while unanswered.
    private byte[] answers = {-1, -1, -1};
    /**
     * 0 to 2 for a reporter, or -1 when all three are answered.
     */
    byte selectedReporter = 0;
    private byte answerChoice = 1;
    private byte reloadFace = 1;
    /**
     * Team stats captured when the conference is set up.
     */
    private byte savedStat12;
    private byte savedStat6;
    private byte savedStat0;
    private byte savedStat5;
    /**
     * When set, the next reporter-list paint starts a new conference.
     */
    private boolean setupPending = false;
    private Image speakerFace = null;
    private Image[] faceImages = new Image[3];
    private short tickCount = 0;
    int teamIndex = -1;
    private int[] menuValues = new int[5];
    private Image headerImage = null;
    private String titleText = "";
    private String leftSoftLabel = "";
    private String rightSoftLabel = "";
    private String centerLabel = "";
    private int panelX;
    private int cursorY = 0;
    private BitmapFont fontPlain = new BitmapFont(this, "/fontpl.bin", 0);
    private BitmapFont fontMain = new BitmapFont(this, "/font.bin", 1);
    private BitmapFont fontSmall = new BitmapFont(this, "/fontsm.bin", 3);
    int textScroll = 0;
    GameState game;
    Team[] team;
    private int[] rowPositions = new int[14];

    // Sets up the press conference once, then draws the list of the three reporters.
    private void paintReporterSelect(Graphics graphics) {
        game.refreshRequested = false;
        // Forces paintQuestion to load the face of whichever reporter is picked next.
        reloadFace = 1;
        questionNumber = 1;
        textScroll = 0;
        this.cursorY = headerImage.getHeight();
        graphics.setColor(598382);
        // The panel runs from below the header down to 400, minus one fontMain line plus 2 for the
        // soft keys.
        graphics.fillRect(panelX, this.cursorY, 239, 400 - this.cursorY - (this.fontMain.height + 2));
        graphics.setColor(6712754);
        graphics.drawRect(panelX, this.cursorY, 239, 400 - this.cursorY - (this.fontMain.height + 2));
        // Runs once per conference. The stat snapshot, reset answers, faces and questions must all
        // be taken together before any reporter is answered.
        if (setupPending) {
            savedStat12 = (byte) team[teamIndex].getStat(12);
            savedStat6 = (byte) team[teamIndex].getStat(6);
            savedStat0 = (byte) team[teamIndex].getStat(0);
            savedStat5 = (byte) team[teamIndex].getStat(5);
            this.answers[2] = 0;
            this.answers[1] = 0;
            this.answers[0] = 0;
            setupPending = false;
            this.reporterFaces[2] = -1;
            this.reporterFaces[1] = -1;
            this.reporterFaces[0] = -1;
            // Pick three different reporter faces.
            do {
                if (this.reporterFaces[0] == -1) {
                    // The remainder is taken before Math.abs, so the result is always 0 to 7, even
                    // for a negative nextInt.
                    this.reporterFaces[0] = (byte) Math.abs(game.random.nextInt() % 8);
                }
                if (this.reporterFaces[1] == this.reporterFaces[0] || this.reporterFaces[1] == -1) {
                    this.reporterFaces[1] = (byte) Math.abs(game.random.nextInt() % 8);
                }
                if (this.reporterFaces[2] == this.reporterFaces[1] || this.reporterFaces[2] == this.reporterFaces[0]
                        || this.reporterFaces[2] == -1) {
                    this.reporterFaces[2] = (byte) Math.abs(game.random.nextInt() % 8);
                }
            } while (this.reporterFaces[0] == this.reporterFaces[1] || this.reporterFaces[0] == this.reporterFaces[2]
                    || this.reporterFaces[1] == this.reporterFaces[2]);
            // A face that fails to load keeps its previous entry in faceImages.
            for (int i = 0; i < 3; i++) {
                String path = new StringBuffer().append("/res/face").append(this.reporterFaces[i]).append(".png").toString();
                try {
                    faceImages[i] = Image.createImage(path);
                } catch (Exception ex) {}
            }
            this.questionIds[2] = -1;
            this.questionIds[1] = -1;
            this.questionIds[0] = -1;
            byte clubLevel = game.clubs[teamIndex].records[0];
            byte questionBase = 0;
            // Base offsets are 0, 6, 12 and 18 for types 0 to 3. Type 4 uses 21, 24 or 27 by
            // clubLevel. Types 5 and 6 use group 12 with base 0 or 6.
            if (conferenceType < 5) {
                questionGroup = 8;
                if (conferenceType == 1) {
                    questionBase = 6;
                }
                if (conferenceType == 2) {
                    questionBase += 12;
                }
                if (conferenceType == 3) {
                    questionBase += 18;
                }
                if (conferenceType == 4) {
                    if (clubLevel == 0) {
                        questionBase += 27;
                    } else if (clubLevel == 1) {
                        questionBase += 24;
                    } else {
                        questionBase += 21;
                    }
                }
            } else {
                questionGroup = 12;
                if (conferenceType == 6) {
                    questionBase = 6;
                }
            }
            // Stays -1 if the team is not among the first teamsInDivision entries.
            byte standingPos = -1;
            // The standings must be sorted before standingOrder is scanned for the team's
            // position.
            game.sortStandings(0, game.division);
            for (int i = 0; i < game.teamsInDivision[game.division]; i++) {
                if (teamIndex == game.standingOrder[i]) {
                    standingPos = (byte) i;
                }
            }
            byte teamDivision = (byte) team[teamIndex].getDivision();
            int nearTop;
            // Integer.parseInt throws NumberFormatException if this text is not a plain integer.
            if (Integer.parseInt(game.getString(9, teamDivision, standingPos)) <= 2) {
                nearTop = 1;
            } else {
                nearTop = 0;
            }
            int questionRange = 6;
            if (conferenceType == 3 || conferenceType == 4) {
                questionRange = 3;
            }
            // Pick three different questions; questions 4 and 5 depend on the table position.
            do {
                // A -1 slot is rolled again, including one cleared by the table-position rule
                // below.
                if (this.questionIds[0] == -1) {
                    this.questionIds[0] = (byte) Math.abs(game.random.nextInt() % questionRange);
                }
                if (this.questionIds[1] == this.questionIds[0] || this.questionIds[1] == -1) {
                    this.questionIds[1] = (byte) Math.abs(game.random.nextInt() % questionRange);
                }
                if (this.questionIds[2] == this.questionIds[1] || this.questionIds[2] == this.questionIds[0]
                        || this.questionIds[2] == -1) {
                    this.questionIds[2] = (byte) Math.abs(game.random.nextInt() % questionRange);
                }
                // With questionRange 3, type 3 only draws raw ids 0 to 2, so this rule can only
                // fire for types 1 and 2. It excludes exactly one of ids 4 and 5. That leaves at
                // least three usable ids, so the loop below ends.
                if (conferenceType == 1 || conferenceType == 2 || conferenceType == 3) {
                    if (this.questionIds[0] == 4 && nearTop == 0) {
                        this.questionIds[0] = -1;
                    }
                    if (this.questionIds[0] == 5 && nearTop == 1) {
                        this.questionIds[0] = -1;
                    }
                    if (this.questionIds[1] == 4 && nearTop == 0) {
                        this.questionIds[1] = -1;
                    }
                    if (this.questionIds[1] == 5 && nearTop == 1) {
                        this.questionIds[1] = -1;
                    }
                    if (this.questionIds[2] == 4 && nearTop == 0) {
                        this.questionIds[2] = -1;
                    }
                    if (this.questionIds[2] == 5 && nearTop == 1) {
                        this.questionIds[2] = -1;
                    }
                }
            } while (this.questionIds[0] == -1 || this.questionIds[1] == -1 || this.questionIds[2] == -1
                    || this.questionIds[0] == this.questionIds[1]
                    || this.questionIds[0] == this.questionIds[2] || this.questionIds[1] == this.questionIds[2]);
            // The base is added only after the uniqueness loop, so the checks above work on raw
            // ids. Example: type 4 with clubLevel 1 gives base 24 and final ids 24 to 26.
            this.questionIds[0] += questionBase;
            this.questionIds[1] += questionBase;
            this.questionIds[2] += questionBase;
            System.out.println(new StringBuffer().append("Qs = ").append(this.questionIds[0]).append(" ")
                    .append(this.questionIds[1]).append("  ").append(this.questionIds[2]).toString());
        }
        // The title sits 21 pixels above the panel top.
        this.cursorY -= 21;
        drawText(graphics, -1, 0, text(0, 7, 2), -10, this.cursorY);
        this.cursorY = 50;
        // Rows start at y 94 and are 66 apart (94, 160, 226), because each step adds back the
        // fontPlain.height + 3 used for the second line.
        this.cursorY += 44;
        int firstRowY = this.cursorY;
        if (this.answers[0] == 0) {
            drawText(graphics, -1, 1, game.getString(1, 2, this.reporterFaces[0]), -10, this.cursorY);
        } else {
            // Answered reporters are drawn with -15 instead of -1.
            drawText(graphics, -15, 1, game.getString(1, 2, this.reporterFaces[0]), -10, this.cursorY);
        }
        this.cursorY += this.fontPlain.height + 3;
        if (this.answers[0] == 0) {
            drawText(graphics, -1, 0, game.getString(0, 4, this.reporterFaces[0]), -10, this.cursorY);
        } else {
            drawText(graphics, -15, 0, game.getString(0, 4, this.reporterFaces[0]), -10, this.cursorY);
        }
        this.cursorY += 66 - (this.fontPlain.height + 3);
        int secondRowY = this.cursorY;
        if (this.answers[1] == 0) {
            drawText(graphics, -1, 1, game.getString(1, 2, this.reporterFaces[1]), -10, this.cursorY);
        } else {
            drawText(graphics, -15, 1, game.getString(1, 2, this.reporterFaces[1]), -10, this.cursorY);
        }
        this.cursorY += this.fontPlain.height + 3;
        if (this.answers[1] == 0) {
            drawText(graphics, -1, 0, game.getString(0, 4, this.reporterFaces[1]), -10, this.cursorY);
        } else {
            drawText(graphics, -15, 0, game.getString(0, 4, this.reporterFaces[1]), -10, this.cursorY);
        }
        this.cursorY += 66 - (this.fontPlain.height + 3);
        int thirdRowY = this.cursorY;
        if (this.answers[2] == 0) {
            drawText(graphics, -1, 1, game.getString(1, 2, this.reporterFaces[2]), -10, this.cursorY);
        } else {
            drawText(graphics, -15, 1, game.getString(1, 2, this.reporterFaces[2]), -10, this.cursorY);
        }
        this.cursorY += this.fontPlain.height + 3;
        if (this.answers[2] == 0) {
            drawText(graphics, -1, 0, game.getString(0, 4, this.reporterFaces[2]), -10, this.cursorY);
        } else {
            drawText(graphics, -15, 0, game.getString(0, 4, this.reporterFaces[2]), -10, this.cursorY);
        }
        for (int i = 0; i < 3; i++) {
            int rowY = 0;
            if (i == 0) {
                rowY = firstRowY;
            }
            if (i == 1) {
                rowY = secondRowY;
            }
            if (i == 2) {
                rowY = thirdRowY;
            }
            // faceImages[0] is measured for every row, so all faces are taken to be the same size.
            rowPositions[i] = rowY + this.fontMain.height + 2 - faceImages[0].getWidth() / 2;
            if (i == 0) {
                graphics.drawImage(faceImages[0], 3, firstRowY + this.fontMain.height + 2 - faceImages[0].getWidth() / 2, 0);
            }
            if (i == 1) {
                graphics.drawImage(faceImages[1], 3, secondRowY + this.fontMain.height + 2 - faceImages[0].getWidth() / 2, 0);
            }
            if (i == 2) {
                graphics.drawImage(faceImages[2], 3, thirdRowY + this.fontMain.height + 2 - faceImages[0].getWidth() / 2, 0);
            }
        }
        // Move the selection to the next reporter still waiting for an answer.
        if (advancePending == 1) {
            advancePending = 0;
            if (this.answers[0] != 0 && this.answers[1] != 0 && this.answers[2] != 0) {
                // -1 means every reporter is answered. Later code clears the left soft key and
                // falls through to the third row for the highlight.
                selectedReporter = -1;
            } else {
                // The do-while increments before testing, so the search starts after the current
                // reporter. It ends because at least one answer is still 0. Starting from -1 it
                // first tests reporter 0.
                do {
                    selectedReporter++;
                    if (selectedReporter == 3) {
                        selectedReporter = 0;
                    }
                } while (this.answers[selectedReporter] != 0);
                // Reporter 0 wins whenever it is unanswered, whatever the cycle above found.
                if (this.answers[0] == 0) {
                    selectedReporter = 0;
                }
            }
        }
        graphics.setColor(-12959271);
        if (selectedReporter == 0) {
            selectedRowY = firstRowY;
        } else if (selectedReporter == 1) {
            selectedRowY = secondRowY;
        } else {
            selectedRowY = thirdRowY;
        }
        graphics.setColor(-1);
        // The highlight is inset by one face width plus 6 on both sides of the 240-wide screen.
        graphics.drawRect(faceImages[0].getWidth() + 6, selectedRowY - 1, 240 - 2 * (faceImages[0].getWidth() + 6),
                this.fontMain.height + 4);
        leftSoftLabel = text(0, 5, 2);
        rightSoftLabel = text(0, 5, 3);
        // The left soft key is cleared when the highlighted reporter already has an answer above
        // 0, or when no reporter is selected.
        if (selectedReporter == 0 && this.answers[0] > 0) {
            leftSoftLabel = "";
        }
        if (selectedReporter == 1 && this.answers[1] > 0) {
            leftSoftLabel = "";
        }
        if (selectedReporter == 2 && this.answers[2] > 0) {
            leftSoftLabel = "";
        }
        if (selectedReporter < 0) {
            leftSoftLabel = "";
        }
        int average;
        int rating;
        // Stat 5 is weighted three times and the sum is divided by 6 twice. Example: four
        // normalized values of 300 give 1800 / 6 = 300, then 300 / 6 = 50, so moodLevel is 5. A
        // lower rating gives a higher moodLevel.
        if ((rating = (average = (3 * GameState.normalizeStat(team[teamIndex].getStat(5), true)
                + GameState.normalizeStat(team[teamIndex].getStat(0), true)
                + GameState.normalizeStat(team[teamIndex].getStat(12), true)
                + GameState.normalizeStat(team[teamIndex].getStat(6), true)) / 6) / 6) < 40) {
            moodLevel = 9;
        } else if (rating < 50) {
            moodLevel = 7;
        } else if (rating < 75) {
            moodLevel = 5;
        } else {
            moodLevel = 2;
        }
        drawSoftKeys(graphics, moodLevel);
    }

    private void updateTitle() {
        // Types 0 to 6 map to entries 5 to 11. Any other value leaves titleText unchanged.
        if (conferenceType == 0) {
            titleText = text(0, 9, 5);
            return;
        }
        if (conferenceType == 1) {
            titleText = text(0, 9, 6);
            return;
        }
        if (conferenceType == 2) {
            titleText = text(0, 9, 7);
            return;
        }
        if (conferenceType == 3) {
            titleText = text(0, 9, 8);
            return;
        }
        if (conferenceType == 4) {
            titleText = text(0, 9, 9);
            return;
        }
        if (conferenceType == 5) {
            titleText = text(0, 9, 10);
            return;
        }
        if (conferenceType == 6) {
            titleText = text(0, 9, 11);
        }
    }

    // Draws the currently chosen answer to the selected reporter's question.
    private void paintAnswer(Graphics graphics) {
        cursorY = headerImage.getHeight();
        graphics.setColor(598382);
        graphics.fillRect(panelX, cursorY, 239, 400 - cursorY - (this.fontMain.height + 2));
        graphics.setColor(6712754);
        graphics.drawRect(panelX, cursorY, 239, 400 - cursorY - (this.fontMain.height + 2));
        cursorY = headerImage.getHeight();
        cursorY = 50;
        drawSpeechBubble(graphics, 120, 182, 108, 100, 45, false);
        if (selectedReporter == 0) {
            if (answerChoice == 1) {
                drawTextBox(graphics, -3,
                        new StringBuffer().append(text(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[0], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, textScroll, 5);
            } else if (answerChoice == 2) {
                drawTextBox(graphics, -3,
                        new StringBuffer().append(text(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[0], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, textScroll, 5);
            } else {
                drawTextBox(graphics, -3,
                        new StringBuffer().append(text(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[0], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, textScroll, 5);
            }
            // Painting this screen stores the shown choice, so the reporter counts as answered as
            // soon as any answer is displayed, not only when it is confirmed.
            answers[0] = answerChoice;
        }
        if (selectedReporter == 1) {
            if (answerChoice == 1) {
                drawTextBox(graphics, -3,
                        new StringBuffer().append(text(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[1], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, textScroll, 5);
            } else if (answerChoice == 2) {
                drawTextBox(graphics, -3,
                        new StringBuffer().append(text(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[1], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, textScroll, 5);
            } else {
                drawTextBox(graphics, -3,
                        new StringBuffer().append(text(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[1], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, textScroll, 5);
            }
            answers[1] = answerChoice;
        }
        if (selectedReporter == 2) {
            if (answerChoice == 1) {
                drawTextBox(graphics, -3,
                        new StringBuffer().append(text(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[2], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, textScroll, 5);
            } else if (answerChoice == 2) {
                drawTextBox(graphics, -3,
                        new StringBuffer().append(text(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[2], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, textScroll, 5);
            } else {
                drawTextBox(graphics, -3,
                        new StringBuffer().append(text(0, 5, 2)).append(" ").append(questionNumber).append(":~")
                        .append(game.getQuestionText(questionGroup, questionIds[2], answerChoice)).toString(),
                        206, 20, 100, 28, 0, 0, true, textScroll, 5);
            }
            answers[2] = answerChoice;
        }
        leftSoftLabel = text(0, 4, 0);
        rightSoftLabel = text(0, 21, 14);
        centerLabel = new StringBuffer().append("<- ").append(text(0, 17, 0)).append(" ->").toString();
        drawSoftKeys(graphics, moodLevel);
    }

    // Draws the selected reporter asking the question, with the reporter's face.
    private void paintQuestion(Graphics graphics) {
        cursorY = headerImage.getHeight();
        graphics.setColor(598382);
        graphics.fillRect(panelX, cursorY, 239, 400 - cursorY - (this.fontMain.height + 2));
        graphics.setColor(6712754);
        graphics.drawRect(panelX, cursorY, 239, 400 - cursorY - (this.fontMain.height + 2));
        cursorY -= 21;
        if (selectedReporter == 0) {
            drawText(graphics, -1, 0, new StringBuffer().append(game.getString(1, 2, reporterFaces[0])).append(text(0, 7, 5)).toString(), -10, cursorY);
        }
        if (selectedReporter == 1) {
            drawText(graphics, -1, 0, new StringBuffer().append(game.getString(1, 2, reporterFaces[1])).append(text(0, 7, 5)).toString(), -10, cursorY);
        }
        if (selectedReporter == 2) {
            drawText(graphics, -1, 0, new StringBuffer().append(game.getString(1, 2, reporterFaces[2])).append(text(0, 7, 5)).toString(), -10, cursorY);
        }
        drawSpeechBubble(graphics, 120, 160, 108, 80, 45, true);
        if (selectedReporter == 0) {
            drawTextBox(graphics, -3, game.getQuestionText(questionGroup, questionIds[0], 0), 206, 20, 100, 28, 0, 0, true, textScroll, 4);
        }
        if (selectedReporter == 1) {
            drawTextBox(graphics, -3, game.getQuestionText(questionGroup, questionIds[1], 0), 206, 20, 100, 28, 0, 0, true, textScroll, 4);
        }
        if (selectedReporter == 2) {
            drawTextBox(graphics, -3, game.getQuestionText(questionGroup, questionIds[2], 0), 206, 20, 100, 28, 0, 0, true, textScroll, 4);
        }
        String path = "";
        if (selectedReporter == 0) {
            path = new StringBuffer().append("/res/face").append(reporterFaces[0]).append(".png").toString();
        }
        if (selectedReporter == 1) {
            path = new StringBuffer().append("/res/face").append(reporterFaces[1]).append(".png").toString();
        }
        if (selectedReporter == 2) {
            path = new StringBuffer().append("/res/face").append(reporterFaces[2]).append(".png").toString();
        }
        try {
            // A failed load throws before reloadFace is cleared, so the next paint tries again.
            // Until then, the previous speakerFace is drawn.
            if (reloadFace == 1) {
                speakerFace = Image.createImage(path);
                reloadFace = 0;
            }
        } catch (Exception ex) {}
        // The face is centred on (40, 284), next to the left tail tip of the question bubble at
        // (60, 280).
        int faceX = 40 - speakerFace.getWidth() / 2;
        int faceY = 284 - speakerFace.getHeight() / 2;
        graphics.drawImage(speakerFace, faceX, faceY, 0);
        rightSoftLabel = text(0, 7, 6);
        drawSoftKeys(graphics, moodLevel);
    }

    // Rounded speech bubble with its tail pointing left or right below it.
    private void drawSpeechBubble(Graphics graphics, int centerX, int centerY, int halfWidth, int halfHeight, int arc,
            boolean tailLeft) {
        graphics.setColor(-12959271);
        // The bubble is always drawn at x 12, 216 wide, with 45 arcs. Only centerY and halfHeight
        // change its shape, and halfHeight << 1 is its full height.
        graphics.fillRoundRect(12, centerY - halfHeight, 216, halfHeight << 1, 45, 45);
        graphics.setColor(-3945261);
        graphics.drawRoundRect(12, centerY - halfHeight, 216, halfHeight << 1, 45, 45);
        // The left tail has its base from x 144 to 168 and its tip at (60, bottom + 40). The other
        // tail has its base from 72 to 96 and its tip at (180, bottom + 40). Example: centerY 160
        // and halfHeight 80 give a bubble from 80 to 240 and a tip at (60, 280).
        if (tailLeft) {
            int bottom = centerY + halfHeight;
            graphics.setColor(-12959271);
            fillTriangle(graphics, 144, bottom, 168, bottom, 60, bottom + 40);
            graphics.setColor(-3945261);
            graphics.drawLine(144, bottom, 60, bottom + 40);
            graphics.drawLine(168, bottom, 60, bottom + 40);
            return;
        }
        int bottom = centerY + halfHeight;
        graphics.setColor(-12959271);
        fillTriangle(graphics, 96, bottom, 180, bottom + 40, 72, bottom);
        graphics.setColor(-3945261);
        graphics.drawLine(96, bottom, 180, bottom + 40);
        graphics.drawLine(72, bottom, 180, bottom + 40);
    }

    // Text describing how large the given value is.
    private String rangeText(int value) {
        int textIndex;
        // Thresholds are strict. Example: 2 gives index 7, 1 and 0 give 8, -1 to -4 give 9, and -5
        // or less give 10.
        if (value > 100) {
            textIndex = 0;
        } else if (value > 50) {
            textIndex = 1;
        } else if (value > 25) {
            textIndex = 2;
        } else if (value > 15) {
            textIndex = 3;
        } else if (value > 10) {
            textIndex = 4;
        } else if (value > 5) {
            textIndex = 5;
        } else if (value > 2) {
            textIndex = 6;
        } else if (value > 1) {
            textIndex = 7;
        } else if (value >= 0) {
            textIndex = 8;
        } else if (value < 0 && value > -5) {
            textIndex = 9;
        } else {
            textIndex = 10;
        }
        return game.getString(1, 14, textIndex);
    }

    private int countActiveDivisions() {
        int count = 0;
        // Only the first four entries are counted, and only those equal to 1.
        for (int i = 0; i < 4; i++) {
            if (game.divisionActive[i] == 1) {
                count++;
            }
        }
        return count;
    }

    // Steps to the next active division: mode 1 goes back, mode 2 starts from the current division.
    private int stepDivision(int index, int mode) {
        int tries = 0;
        // Mode 2 ignores the given index. It backs up one from the current division, then steps
        // forward, so it returns the current division if active, otherwise the next active one.
        // Example: with 4 divisions and division 0, it starts at 3 and returns 0 if 0 is active.
        if (mode == 2) {
            if ((index = this.game.division) > 0) {
                index--;
            } else {
                index = this.game.divisionCount - 1;
            }
            mode = 0;
        }
        if (mode == 1) {
            do {
                if (--index < 0) {
                    index = this.game.divisionCount - 1;
                }
                tries++;
            } while (this.game.divisionActive[index] != 1 && tries < 6);
            return index;
        }
        do {
            index++;
            if (index > this.game.divisionCount - 1) {
                index = 0;
            }
            tries++;
        } while (this.game.divisionActive[index] != 1 && tries < 6);
        return index;
    }
}
