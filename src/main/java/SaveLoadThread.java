// Runs a long game operation off the UI thread: mode 0 saves, mode 1 loads, any other mode starts a new game.
final class SaveLoadThread extends Thread
{
    /**
     * Stores the canvas and mode for run(). Mode 0 saves, mode 1 loads, and any other value starts
     * a new game.
     */
    SaveLoadThread(GameCanvas gamecanvas, int i)
    {
        canvas = gamecanvas;
        mode = i;
    }

    public final void run()
    {
        // The save branch writes every field as a token in a fixed order. The load branch reads
        // them back in exactly that order. Adding, removing or reordering a field on one side only
        // shifts every later token on load, so both sides must change together.
        if(mode == 0)
        {
            canvas.pausedForTask = true;
            canvas.rightPanelShown = true;
            canvas.setProgress(10, false);
            // Updates the save-slot table row for the selected slot before writing, so the slot
            // list shows the current team, progress and label. selectedRow must be a valid row
            // index here.
            String s[][] = canvas.game.getSaveSlots();
            s[canvas.selectedIndex][0] = new StringBuffer().append("").append(canvas.game.teamName(canvas.game.userTeam, 0)).toString();
            // Shown as "(historyCount + 1)/(currentDay / 7)", the season and the week. For example,
            // historyCount 4 and currentDay 70 give "5/10". The division truncates, so day 75 also
            // shows 10.
            s[canvas.selectedIndex][1] = new StringBuffer().append(canvas.game.historyCount + 1).append("/").append(canvas.game.currentDay / 7).toString();
            s[canvas.selectedIndex][2] = canvas.game.slotLabel;
            canvas.game.setSaveSlots(s);
            canvas.setProgress(11, false);
            GameState gamestate = canvas.game;
            // Resets the write buffer state so this save starts from an empty output and leaves no
            // text from an earlier save or load.
            gamestate.saveVersion = 1;
            gamestate.saveStage = 0;
            gamestate.saveIndex = 0;
            gamestate.saveText = "";
            gamestate.loadText = "";
            gamestate.errorCount = 0;
            gamestate.pendingCount = 0;
            // Integers are written in base 36 to keep tokens short. For example, 100 is written as
            // "2s". The load side reads each token back with parseValue at the same position.
            gamestate.writeToken(Integer.toString(gamestate.userTeam, 36));
            gamestate.writeToken(Integer.toString(gamestate.singleRuleCount, 36));
            gamestate.writeToken(Integer.toString(gamestate.groupRuleCount, 36));
            gamestate.writeToken(Integer.toString(gamestate.currentTurn, 36));
            gamestate.writeField(null, gamestate.titleText, null, null);
            gamestate.writeField(null, gamestate.subtitleText, null, null);
            gamestate.writeField(null, gamestate.introText, null, null);
            gamestate.writeField(null, gamestate.footerText, null, null);
            gamestate.writeToken(Integer.toString(gamestate.managerLevel, 36));
            gamestate.writeField(null, null, null, gamestate.stats);
            // Only the first singleRuleCount leagues are written. Load reads the count first and
            // loops the same number of times, so the count token must come before these records.
            for(int j2 = 0; j2 < gamestate.singleRuleCount; j2++)
            {
                // The id is written as-is, not base 36, and load assigns the token straight back
                // to id.
                gamestate.writeToken(gamestate.compRules.singleRules[j2].name);
                gamestate.writeField(null, gamestate.compRules.singleRules[j2].codes, null, null);
                gamestate.writeField(null, gamestate.compRules.singleRules[j2].tiles, null, null);
                // Leagues write eight small tokens after the arrays. The cups and play-offs below
                // write only five, and load reads each group with the matching count.
                gamestate.writeField(null, null, gamestate.compRules.singleRules[j2].slots, null);
                gamestate.writeField(null, null, gamestate.compRules.singleRules[j2].turnIds, null);
                gamestate.writeField(null, null, gamestate.compRules.singleRules[j2].selected, null);
                gamestate.writeToken(Integer.toString(gamestate.compRules.singleRules[j2].index, 36));
                gamestate.writeToken(Integer.toString(gamestate.compRules.singleRules[j2].step, 36));
                gamestate.writeToken(Integer.toString(gamestate.compRules.singleRules[j2].slotCount, 36));
                gamestate.writeToken(Integer.toString(gamestate.compRules.singleRules[j2].groupCount, 36));
                gamestate.writeToken(Integer.toString(gamestate.compRules.singleRules[j2].type, 36));
                gamestate.writeToken(Integer.toString(gamestate.compRules.singleRules[j2].variant, 36));
                gamestate.writeToken(Integer.toString(gamestate.compRules.singleRules[j2].mode, 36));
                gamestate.writeToken(Integer.toString(gamestate.compRules.singleRules[j2].extra, 36));
            }

            gamestate.host.gameCanvas.setProgress(20, false);
            // Group rule records stop after type, with no variant, mode or extra. Load mirrors
            // this, so the two loops are not interchangeable.
            for(int k2 = 0; k2 < gamestate.groupRuleCount; k2++)
            {
                gamestate.writeToken(gamestate.compRules.groupRules[k2].name);
                gamestate.writeField(null, gamestate.compRules.groupRules[k2].codes, null, null);
                gamestate.writeField(null, gamestate.compRules.groupRules[k2].tiles, null, null);
                gamestate.writeField(null, null, gamestate.compRules.groupRules[k2].slots, null);
                gamestate.writeField(null, null, gamestate.compRules.groupRules[k2].turnIds, null);
                gamestate.writeField(null, null, gamestate.compRules.groupRules[k2].selected, null);
                gamestate.writeToken(Integer.toString(gamestate.compRules.groupRules[k2].index, 36));
                gamestate.writeToken(Integer.toString(gamestate.compRules.groupRules[k2].step, 36));
                gamestate.writeToken(Integer.toString(gamestate.compRules.groupRules[k2].slotCount, 36));
                gamestate.writeToken(Integer.toString(gamestate.compRules.groupRules[k2].groupCount, 36));
                gamestate.writeToken(Integer.toString(gamestate.compRules.groupRules[k2].type, 36));
            }

            gamestate.host.gameCanvas.setProgress(25, false);
            gamestate.host.gameCanvas.setProgress(30, false);
            gamestate.host.gameCanvas.setProgress(35, false);
            // Every slot position produces output. An empty slot writes the single token "*" in
            // place of its fourteen fields, so load can tell it is empty and keep the array length
            // fixed.
            for(int l2 = 0; l2 < gamestate.slots.length; l2++)
                if(gamestate.slots[l2] != null)
                {
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].slot, 36));
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].level, 36));
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].packedB, 36));
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].packedC, 36));
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].divisor, 36));
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].packedF, 36));
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].statusG, 36));
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].statusH, 36));
                    gamestate.writeField(null, null, gamestate.slots[l2].samples, null);
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].bitsI, 36));
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].bitsJ, 36));
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].bitsK, 36));
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].bitsL, 36));
                    gamestate.writeToken(Integer.toString(gamestate.slots[l2].statusE, 36));
                } else
                {
                    // Marker for a null slot. Load compares the first token of each slot against
                    // "*" and stores null when it matches.
                    gamestate.writeToken("*");
                }

            // Reserve slots use the same record layout and "*" marker as the main slots.
            for(int i3 = 0; i3 < gamestate.reserveSlots.length; i3++)
                if(gamestate.reserveSlots[i3] != null)
                {
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].slot, 36));
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].level, 36));
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].packedB, 36));
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].packedC, 36));
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].divisor, 36));
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].packedF, 36));
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].statusG, 36));
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].statusH, 36));
                    gamestate.writeField(null, null, gamestate.reserveSlots[i3].samples, null);
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].bitsI, 36));
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].bitsJ, 36));
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].bitsK, 36));
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].bitsL, 36));
                    gamestate.writeToken(Integer.toString(gamestate.reserveSlots[i3].statusE, 36));
                } else
                {
                    gamestate.writeToken("*");
                }

            gamestate.writeField(gamestate.gridText, null, null, null);
            gamestate.writeField(null, gamestate.labelA, null, null);
            gamestate.host.gameCanvas.setProgress(40, false);
            // Writes every entry of teams. Load also reads teams.length records, so the array
            // length must match between save and load.
            for(int j3 = 0; j3 < gamestate.teams.length; j3++)
            {
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].teamId, 36));
                gamestate.writeField(null, null, gamestate.teams[j3].playerIds, null);
                gamestate.writeField(null, null, gamestate.teams[j3].playerFlags, null);
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].cashBalance, 36));
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].packedFlags, 36));
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].tacticIndex, 36));
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].scoutRating, 36));
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].mode, 36));
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].playstyle, 36));
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].captainId, 36));
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].unusedCounter, 36));
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].moraleBase, 36));
                gamestate.writeField(null, null, gamestate.teams[j3].squadOrder, null);
                gamestate.writeField(null, null, null, gamestate.teams[j3].newsItems);
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].newsBitsA, 36));
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].playerCount, 36));
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].nextId, 36));
                gamestate.writeField(null, gamestate.teams[j3].attributes, null, null);
                gamestate.writeToken(Integer.toString(gamestate.teams[j3].maxRoster, 36));
                gamestate.writeField(null, gamestate.teams[j3].lineup, null, null);
                // Managed teams carry three extra fields. Load checks isManaged with the same
                // index before reading them, so isManaged must give the same answer for that index
                // when the file is read.
                if(gamestate.isManaged(j3))
                {
                    gamestate.writeField(null, null, gamestate.teams[j3].specialSlots, null);
                    gamestate.writeField(null, null, null, gamestate.teams[j3].budgets);
                    // maxSubs is written as a decimal string, not base 36, and read back as one.
                    gamestate.writeToken(new StringBuffer().append("").append(gamestate.teams[j3].maxSubs).toString());
                }
                gamestate.writeField(null, null, gamestate.teams[j3].playerRatings, null);
            }

            gamestate.writeCube(gamestate.yearlyRecords);
            // Booleans are written as "true" or "false". Load treats any token other than exactly
            // "true" as false.
            gamestate.writeToken(new StringBuffer().append("").append(gamestate.reviewPending).toString());
            gamestate.writeToken(Integer.toString(gamestate.seasonYear, 36));
            gamestate.writeToken(Integer.toString(gamestate.season, 36));
            gamestate.writeToken(Integer.toString(gamestate.currentIndex, 36));
            gamestate.writeToken(Integer.toString(gamestate.phase, 36));
            gamestate.writeToken(Integer.toString(gamestate.currentDay, 36));
            gamestate.writeToken(Integer.toString(gamestate.historyCount, 36));
            gamestate.host.gameCanvas.setProgress(60, false);
            gamestate.writeField(null, gamestate.startupText, null, null);
            gamestate.writeToken(GameState.encodeValue(gamestate.selectedTeam));
            gamestate.writeToken(new StringBuffer().append("").append(gamestate.soundOn).toString());
            gamestate.writeField(null, gamestate.menuText, null, null);
            gamestate.host.gameCanvas.setProgress(65, false);
            gamestate.writeToken(GameState.encodeValue(gamestate.difficulty));
            gamestate.writeField(null, null, gamestate.injuries, null);
            gamestate.host.gameCanvas.setProgress(1, true);
            gamestate.writeField(null, gamestate.rulesText, null, null);
            gamestate.writeField(null, null, gamestate.history, null);
            gamestate.writeToken(GameState.encodeValue(gamestate.budgetA));
            gamestate.writeField(null, null, null, gamestate.yearlyResults);
            gamestate.writeToken(GameState.encodeValue(gamestate.budgetB));
            gamestate.writeField(null, null, null, gamestate.playerRoles);
            gamestate.writeToken(GameState.encodeValue(gamestate.expectedResult));
            gamestate.writeField(null, null, gamestate.bans, null);
            gamestate.writeToken(GameState.encodeValue(gamestate.rateB));
            gamestate.writeToken(GameState.encodeValue(gamestate.rateC));
            gamestate.writeField(null, null, null, gamestate.statTable);
            gamestate.writeToken(GameState.encodeValue(gamestate.flagB));
            gamestate.writeField(null, null, null, gamestate.pendingEvents);
            gamestate.writeToken(GameState.encodeValue(gamestate.flagC));
            gamestate.host.gameCanvas.setProgress(1, true);
            gamestate.writeField(null, gamestate.labelE, null, null);
            gamestate.writeToken(GameState.encodeValue(gamestate.resetMode));
            gamestate.writeField(null, null, null, gamestate.scoreTable);
            gamestate.writeToken(GameState.encodeValue(gamestate.historyMonth));
            gamestate.host.gameCanvas.setProgress(75, false);
            gamestate.writeField(null, null, null, gamestate.labelG);
            gamestate.writeField(null, gamestate.labelH, null, null);
            gamestate.writeToken(GameState.encodeValue(gamestate.levelA));
            gamestate.writeToken(GameState.encodeValue(gamestate.levelB));
            gamestate.writeToken(GameState.encodeValue(gamestate.levelC));
            gamestate.writeField(null, null, null, gamestate.labelI);
            gamestate.writeToken(GameState.encodeValue(gamestate.levelD));
            gamestate.writeField(null, null, gamestate.fixedSlots, null);
            gamestate.writeField(null, null, gamestate.tacticOrder, null);
            // These values live on the canvas, not on the game state, but they are saved in the
            // same stream and restored on load.
            gamestate.writeToken(GameState.encodeValue(gamestate.host.gameCanvas.canvasRow));
            gamestate.writeToken(GameState.encodeValue(gamestate.host.gameCanvas.canvasCol));
            gamestate.writeField(null, null, gamestate.captainOrder, null);
            gamestate.writeToken(GameState.encodeValue(gamestate.contrast));
            gamestate.writeIntArray(gamestate.teamFlags);
            gamestate.writeIntArray(gamestate.qualities);
            gamestate.writeIntArray(gamestate.slotIds);
            gamestate.writeToken(new StringBuffer().append("").append(gamestate.vibrateOn).toString());
            gamestate.writeField(null, null, null, gamestate.labelM);
            gamestate.writeToken(GameState.encodeValue(gamestate.turn));
            gamestate.writeToken(GameState.encodeValue(gamestate.flagD));
            gamestate.writeToken(GameState.encodeValue(gamestate.flagE));
            // The day fields are written in decimal. Load parses them with Integer.parseInt in
            // base 10 to match, not with parseValue.
            gamestate.writeToken(new StringBuffer().append("").append(gamestate.dayA).toString());
            gamestate.writeToken(new StringBuffer().append("").append(gamestate.dayB).toString());
            gamestate.writeToken(new StringBuffer().append("").append(gamestate.dayC).toString());
            gamestate.writeField(null, gamestate.labelN, null, null);
            gamestate.writeField(null, null, null, gamestate.labelO);
            gamestate.writeToken(GameState.encodeValue(gamestate.host.gameCanvas.volume));
            gamestate.host.gameCanvas.setProgress(90, false);
            gamestate.writeField(null, null, gamestate.takerOrder, null);
            gamestate.writeToken(GameState.encodeValue(gamestate.firstPick));
            gamestate.writeToken(GameState.encodeValue(gamestate.secondPick));
            gamestate.writeField(null, null, null, gamestate.trainees);
            gamestate.writeToken(GameState.encodeValue(gamestate.scoutedPlayer));
            gamestate.writeToken(GameState.encodeValue(gamestate.scoutedTeam));
            gamestate.writeToken(GameState.encodeValue(gamestate.tacticsScore));
            gamestate.writeToken(GameState.encodeValue(gamestate.score));
            gamestate.writeToken(GameState.encodeValue(gamestate.pendingPlayer));
            gamestate.writeToken(GameState.encodeValue(gamestate.pendingDeadline));
            gamestate.writeField(null, null, null, gamestate.dealList);
            gamestate.writeToken(GameState.encodeValue(gamestate.nextSlot));
            gamestate.writeField(null, null, null, gamestate.offers);
            gamestate.writeToken(GameState.encodeValue(gamestate.requestCount));
            gamestate.writeToken(GameState.encodeValue(gamestate.flagF));
            gamestate.writeToken(GameState.encodeValue(gamestate.dealCount));
            gamestate.writeToken(GameState.encodeValue(gamestate.flagG));
            gamestate.writeField(null, null, null, gamestate.grid3);
            gamestate.writeToken(GameState.encodeValue(gamestate.activeDealTeam));
            gamestate.writeToken(GameState.encodeValue(gamestate.activeDealPlayer));
            gamestate.writeToken(new StringBuffer().append("").append(gamestate.host.gameCanvas.canvasFlag).toString());
            gamestate.writeField(null, null, null, gamestate.memo);
            gamestate.host.gameCanvas.setProgress(93, false);
            gamestate.writeField(null, null, null, gamestate.labelR);
            gamestate.writeToken(GameState.encodeValue(gamestate.attemptsLeft));
            gamestate.writeIntArray(gamestate.matrix);
            gamestate.host.gameCanvas.setProgress(94, false);
            gamestate.writeField(null, gamestate.summary, null, null);
            // slotLabel is written as a raw token and read back raw as the last value before the
            // end marker.
            gamestate.writeToken(gamestate.slotLabel);
            // "end" closes the record. Load reads up to slotLabel and does not consume this token.
            gamestate.writeToken("end");
            // If output is still held in saveText at this point, pendingFlag is set and an empty
            // token is written. This appears to push the remaining buffered text out.
            if(gamestate.saveText != "")
            {
                gamestate.pendingFlag = true;
                gamestate.writeToken("");
            }
            gamestate.host.gameCanvas.setProgress(100, false);
            // Clears the write buffer state after the save so the next save or load starts fresh.
            canvas.game.saveText = "";
            canvas.game.saveVersion = 1;
            canvas.game.saveStage = 0;
            canvas.game.pendingFlag = false;
            // Clears the busy and saving flags only after all writing is done. The canvas then
            // switches to screen 3.
            canvas.pausedForTask = false;
            canvas.rightPanelShown = false;
            canvas.state = 3;
            canvas.repaint();
            return;
        }
        if(mode == 1)
        {
            // The load branch clears the game state first, then reads tokens in the same order the
            // save branch wrote them.
            canvas.pausedForTask = true;
            canvas.showVisibility = true;
            canvas.setProgress(10, false);
            GameState gamestate1 = canvas.game;
            gamestate1.clear();
            // Resets the read position to the start of the stored text before the first token is
            // read.
            gamestate1.saveText = "";
            gamestate1.saveVersion = 1;
            gamestate1.saveIndex = 0;
            // Narrowing casts keep only the low bits, so a stored value outside the target type's
            // range wraps. For example, 200 cast to byte becomes -56, and 40000 cast to short
            // becomes -25536.
            gamestate1.restoreClubs();
            gamestate1.userTeam = (short)GameState.parseValue(gamestate1.nextToken());
            // A blank game for the saved club first: its group's squads, player tables and slot
            // pool, which the saved values below then fill.
            gamestate1.newGame();
            gamestate1.singleRuleCount = GameState.parseValue(gamestate1.nextToken());
            gamestate1.groupRuleCount = GameState.parseValue(gamestate1.nextToken());
            gamestate1.currentTurn = GameState.parseValue(gamestate1.nextToken());
            gamestate1.titleText = gamestate1.readField(gamestate1.titleText);
            gamestate1.subtitleText = gamestate1.readField(gamestate1.subtitleText);
            gamestate1.introText = gamestate1.readField(gamestate1.introText);
            gamestate1.footerText = gamestate1.readField(gamestate1.footerText);
            gamestate1.managerLevel = GameState.parseValue(gamestate1.nextToken());
            gamestate1.stats = gamestate1.readField(gamestate1.stats);
            // singleRuleCount was just read from the stream. singleRules must already hold at
            // least that many entries, because this loop writes into existing objects and creates
            // none.
            for(int i1 = 0; i1 < gamestate1.singleRuleCount; i1++)
            {
                gamestate1.compRules.singleRules[i1].name = gamestate1.nextToken();
                gamestate1.compRules.singleRules[i1].codes = gamestate1.readField(gamestate1.compRules.singleRules[i1].codes);
                gamestate1.compRules.singleRules[i1].tiles = gamestate1.readField(gamestate1.compRules.singleRules[i1].tiles);
                gamestate1.compRules.singleRules[i1].slots = gamestate1.readField(gamestate1.compRules.singleRules[i1].slots);
                gamestate1.compRules.singleRules[i1].turnIds = gamestate1.readField(gamestate1.compRules.singleRules[i1].turnIds);
                gamestate1.compRules.singleRules[i1].selected = gamestate1.readField(gamestate1.compRules.singleRules[i1].selected);
                gamestate1.compRules.singleRules[i1].index = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.compRules.singleRules[i1].step = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.compRules.singleRules[i1].slotCount = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.compRules.singleRules[i1].groupCount = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.compRules.singleRules[i1].type = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.compRules.singleRules[i1].variant = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.compRules.singleRules[i1].mode = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.compRules.singleRules[i1].extra = (byte)GameState.parseValue(gamestate1.nextToken());
            }

            gamestate1.host.gameCanvas.setProgress(20, false);
            for(int j1 = 0; j1 < gamestate1.groupRuleCount; j1++)
            {
                gamestate1.compRules.groupRules[j1].name = gamestate1.nextToken();
                gamestate1.compRules.groupRules[j1].codes = gamestate1.readField(gamestate1.compRules.groupRules[j1].codes);
                gamestate1.compRules.groupRules[j1].tiles = gamestate1.readField(gamestate1.compRules.groupRules[j1].tiles);
                gamestate1.compRules.groupRules[j1].slots = gamestate1.readField(gamestate1.compRules.groupRules[j1].slots);
                gamestate1.compRules.groupRules[j1].turnIds = gamestate1.readField(gamestate1.compRules.groupRules[j1].turnIds);
                gamestate1.compRules.groupRules[j1].selected = gamestate1.readField(gamestate1.compRules.groupRules[j1].selected);
                gamestate1.compRules.groupRules[j1].index = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.compRules.groupRules[j1].step = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.compRules.groupRules[j1].slotCount = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.compRules.groupRules[j1].groupCount = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.compRules.groupRules[j1].type = (byte)GameState.parseValue(gamestate1.nextToken());
            }

            gamestate1.host.gameCanvas.setProgress(30, false);
            gamestate1.host.gameCanvas.setProgress(40, false);
            gamestate1.host.gameCanvas.setProgress(50, false);
            // Each slot record starts with either "*" or its slot number. That first token is read
            // once here and reused as the slot value when it is not "*".
            for(int k1 = 0; k1 < gamestate1.slots.length; k1++)
            {
                String s = gamestate1.nextToken();
                if(s.compareTo("*") != 0)
                {
                    gamestate1.slots[k1].slot = (short)GameState.parseValue(s);
                    gamestate1.slots[k1].level = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.slots[k1].packedB = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.slots[k1].packedC = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.slots[k1].divisor = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.slots[k1].packedF = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.slots[k1].statusG = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.slots[k1].statusH = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.slots[k1].samples = gamestate1.readField(gamestate1.slots[k1].samples);
                    gamestate1.slots[k1].bitsI = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.slots[k1].bitsJ = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.slots[k1].bitsK = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.slots[k1].bitsL = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.slots[k1].statusE = (byte)GameState.parseValue(gamestate1.nextToken());
                } else
                {
                    // A "*" token sets the entry to null. A later load into the same state then
                    // finds null here, because non-null records are filled in place on existing
                    // objects.
                    gamestate1.slots[k1] = null;
                }
            }

            for(int l1 = 0; l1 < gamestate1.reserveSlots.length; l1++)
            {
                String s1 = gamestate1.nextToken();
                if(s1.compareTo("*") != 0)
                {
                    gamestate1.reserveSlots[l1].slot = (short)GameState.parseValue(s1);
                    gamestate1.reserveSlots[l1].level = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.reserveSlots[l1].packedB = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.reserveSlots[l1].packedC = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.reserveSlots[l1].divisor = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.reserveSlots[l1].packedF = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.reserveSlots[l1].statusG = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.reserveSlots[l1].statusH = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.reserveSlots[l1].samples = gamestate1.readField(gamestate1.reserveSlots[l1].samples);
                    gamestate1.reserveSlots[l1].bitsI = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.reserveSlots[l1].bitsJ = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.reserveSlots[l1].bitsK = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.reserveSlots[l1].bitsL = (byte)GameState.parseValue(gamestate1.nextToken());
                    gamestate1.reserveSlots[l1].statusE = (byte)GameState.parseValue(gamestate1.nextToken());
                } else
                {
                    gamestate1.reserveSlots[l1] = null;
                }
            }

            // The grid's row and column counts come from the stream. Values are written into the
            // existing gridText array, so it must be at least that large.
            String as[][] = gamestate1.gridText;
            int i2 = GameState.parseValue(gamestate1.nextToken());
            int k2 = GameState.parseValue(gamestate1.nextToken());
            for(int l2 = 0; l2 < i2; l2++)
            {
                for(int j3 = 0; j3 < k2; j3++)
                    as[l2][j3] = gamestate1.nextToken();

            }

            gamestate1.gridText = as;
            gamestate1.labelA = gamestate1.readField(gamestate1.labelA);
            // Before the saved team data is read, the squads are rebuilt with fresh players. k3 is
            // the running player id across all teams and k4 counts players on managed teams only.
            // Both start at 1.
            int k3 = 1;
            int k4 = 1;
            // This rebuild covers teamCount teams, while the read loop below covers teams.length
            // entries.
            for(int i5 = 0; i5 < gamestate1.teamCount; i5++)
            {
                gamestate1.teams[i5].reset(i5);
                int i6;
                if(gamestate1.isManaged(i5))
                {
                    i6 = gamestate1.maxSquadSize;
                    // Managed teams get fixed attribute values plus four random stats.
                    gamestate1.teams[i5].setAttribute(3, 20);
                    int k5 = i5;
                    short userTeam = (short) gamestate1.userTeam;
                    gamestate1.teams[i5].setAttribute(4, 40);
                    // Math.abs of a value mod 15 gives 0 to 14, so each stat lands in the range 40
                    // to 54.
                    gamestate1.teams[i5].setFitness(Math.abs(gamestate1.random.nextInt() % 15) + 40);
                    gamestate1.teams[i5].setMorale(Math.abs(gamestate1.random.nextInt() % 15) + 40);
                    gamestate1.teams[i5].setStamina(Math.abs(gamestate1.random.nextInt() % 15) + 40);
                    gamestate1.teams[i5].setForm(Math.abs(gamestate1.random.nextInt() % 15) + 40);
                    gamestate1.teams[i5].tacticIndex = 6;
                    gamestate1.teams[i5].scoutRating = 5;
                } else
                {
                    i6 = gamestate1.rosterLimit;
                }
                // Junior teams start their ids at 3000 or higher, and senior teams at 6000 or
                // higher. The ids jump only if the running counter is still below that floor. For
                // example, after 20 regular players use ids 1 to 20, the first junior team starts
                // at 3000.
                if(gamestate1.isJunior(i5) && k3 < 3000)
                    k3 = 3000;
                else
                if(gamestate1.isSenior(i5) && k3 < 6000)
                    k3 = 6000;
                for(int l5 = 0; l5 < i6; l5++)
                {
                    if(gamestate1.isManaged(i5))
                    {
                        // Managed players also get k4 as a sequential number that carries on
                        // across all managed teams.
                        gamestate1.teams[i5].addPlayer((short)k3, l5, -1, k4, true);
                        k4++;
                    } else
                    {
                        gamestate1.teams[i5].addPlayer((short)k3, l5, -1, -1, true);
                    }
                    k3++;
                }

            }

            gamestate1.host.gameCanvas.setProgress(60, false);
            // Now overwrites the rebuilt teams with the saved values. Fields the save does not
            // include keep what the rebuild above set.
            for(int l3 = 0; l3 < gamestate1.teams.length; l3++)
            {
                gamestate1.teams[l3].teamId = (short)GameState.parseValue(gamestate1.nextToken());
                // the club in this place may have come up or gone down: its ground's level is its own
                gamestate1.teams[l3].level = (byte)Integer.parseInt(gamestate1.lookupValue(l3, 15));
                gamestate1.teams[l3].playerIds = gamestate1.readField(gamestate1.teams[l3].playerIds);
                gamestate1.teams[l3].playerFlags = gamestate1.readField(gamestate1.teams[l3].playerFlags);
                gamestate1.teams[l3].cashBalance = GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].packedFlags = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].tacticIndex = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].scoutRating = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].mode = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].playstyle = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].captainId = (short)GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].unusedCounter = (short)GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].moraleBase = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].squadOrder = gamestate1.readField(gamestate1.teams[l3].squadOrder);
                gamestate1.teams[l3].newsItems = gamestate1.readField(gamestate1.teams[l3].newsItems);
                gamestate1.teams[l3].newsBitsA = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].playerCount = (byte)GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].nextId = (short)GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].attributes = gamestate1.readField(gamestate1.teams[l3].attributes);
                gamestate1.teams[l3].maxRoster = GameState.parseValue(gamestate1.nextToken());
                gamestate1.teams[l3].lineup = gamestate1.readField(gamestate1.teams[l3].lineup);
                if(gamestate1.isManaged(l3))
                {
                    gamestate1.teams[l3].specialSlots = gamestate1.readField(gamestate1.teams[l3].specialSlots);
                    gamestate1.teams[l3].budgets = gamestate1.readCube(gamestate1.teams[l3].budgets);
                    gamestate1.teams[l3].maxSubs = (byte)Integer.parseInt(gamestate1.nextToken());
                }
                gamestate1.teams[l3].playerRatings = gamestate1.readField(gamestate1.teams[l3].playerRatings);
            }

            gamestate1.host.gameCanvas.setProgress(85, false);
            // Honours records on load: first a layer count, with -1 meaning null. Then one
            // row/column size pair per layer, then the values layer by layer.
            gamestate1.yearlyRecords = new int[2][2][2];
            int ai[][][] = gamestate1.yearlyRecords;
            int i4 = GameState.parseValue(gamestate1.nextToken());
            if(i4 == -1)
            {
                ai = null;
            } else
            {
                // All the size pairs are read before any values, because they come first in the
                // stream.
                int ai1[] = new int[i4];
                int ai2[] = new int[i4];
                for(int k = 0; k < i4; k++)
                {
                    ai1[k] = GameState.parseValue(gamestate1.nextToken());
                    ai2[k] = GameState.parseValue(gamestate1.nextToken());
                }

                // The array is allocated using the first layer's row and column sizes for every
                // layer. The fill loops below use each layer's own sizes.
                ai = new int[i4][ai1[0]][ai2[0]];
                for(int l = 0; l < i4; l++)
                {
                    for(int i1 = 0; i1 < ai1[l]; i1++)
                    {
                        for(int j2 = 0; j2 < ai2[l]; j2++)
                        {
                            String s3 = gamestate1.nextToken();
                            ai[l][i1][j2] = GameState.parseValue(s3);
                        }

                    }

                }

            }
            gamestate1.yearlyRecords = ai;
            gamestate1.host.gameCanvas.setProgress(86, false);
            String s4 = gamestate1.nextToken();
            if(s4.compareTo("true") == 0)
                gamestate1.reviewPending = true;
            else
                gamestate1.reviewPending = false;
            gamestate1.seasonYear = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.season = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.currentIndex = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.phase = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.currentDay = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.historyCount = GameState.parseValue(gamestate1.nextToken());
            // The canvas shows the user's team as soon as userTeamId has been read.
            gamestate1.host.gameCanvas.syncPlayerIndex();
            gamestate1.startupText = gamestate1.readField(gamestate1.startupText);
            gamestate1.selectedTeam = (byte)GameState.parseValue(gamestate1.nextToken());
            String s5 = gamestate1.nextToken();
            if(s5.compareTo("true") == 0)
                gamestate1.soundOn = true;
            else
                gamestate1.soundOn = false;
            gamestate1.menuText = gamestate1.readField(gamestate1.menuText);
            gamestate1.difficulty = GameState.parseValue(gamestate1.nextToken());
            gamestate1.injuries = gamestate1.readField(gamestate1.injuries);
            gamestate1.rulesText = gamestate1.readField(gamestate1.rulesText);
            // Like gridText, the career history is filled in place. The existing history must be at
            // least as large as the dimensions read from the stream.
            int ai3[][] = gamestate1.history;
            int j4 = GameState.parseValue(gamestate1.nextToken());
            int l4 = GameState.parseValue(gamestate1.nextToken());
            for(int j5 = 0; j5 < j4; j5++)
            {
                for(int j6 = 0; j6 < l4; j6++)
                    ai3[j5][j6] = GameState.parseValue(gamestate1.nextToken());

            }

            gamestate1.history = ai3;
            gamestate1.budgetA = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.yearlyResults = gamestate1.readField(gamestate1.yearlyResults);
            gamestate1.budgetB = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.playerRoles = gamestate1.readField(gamestate1.playerRoles);
            gamestate1.expectedResult = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.bans = gamestate1.readField(gamestate1.bans);
            gamestate1.rateB = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.rateC = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.statTable = gamestate1.readField(gamestate1.statTable);
            gamestate1.flagB = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.pendingEvents = gamestate1.readField(gamestate1.pendingEvents);
            gamestate1.flagC = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.labelE = gamestate1.readField(gamestate1.labelE);
            gamestate1.resetMode = GameState.parseValue(gamestate1.nextToken());
            gamestate1.scoreTable = gamestate1.readField(gamestate1.scoreTable);
            gamestate1.historyMonth = GameState.parseValue(gamestate1.nextToken());
            gamestate1.labelG = gamestate1.readField(gamestate1.labelG);
            gamestate1.labelH = gamestate1.readField(gamestate1.labelH);
            gamestate1.levelA = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.levelB = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.levelC = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.labelI = gamestate1.readField(gamestate1.labelI);
            gamestate1.levelD = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.fixedSlots = gamestate1.readField(gamestate1.fixedSlots);
            gamestate1.lineup = gamestate1.tacticOrder = gamestate1.readField(gamestate1.tacticOrder);
            gamestate1.host.gameCanvas.canvasRow = GameState.parseValue(gamestate1.nextToken());
            gamestate1.host.gameCanvas.canvasCol = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.leftList = gamestate1.captainOrder = gamestate1.readField(gamestate1.captainOrder);
            gamestate1.contrast = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.teamFlags = gamestate1.readField(gamestate1.teamFlags);
            gamestate1.qualities = gamestate1.readField(gamestate1.qualities);
            gamestate1.slotIds = gamestate1.readField(gamestate1.slotIds);
            String s6 = gamestate1.nextToken();
            if(s6.compareTo("true") == 0)
                gamestate1.vibrateOn = true;
            else
                gamestate1.vibrateOn = false;
            gamestate1.labelM = gamestate1.readField(gamestate1.labelM);
            gamestate1.turn = GameState.parseValue(gamestate1.nextToken());
            gamestate1.flagD = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.flagE = (byte)GameState.parseValue(gamestate1.nextToken());
            // Parsed as decimal to match the base-10 write, then narrowed to byte.
            gamestate1.dayA = (byte)Integer.parseInt(gamestate1.nextToken());
            gamestate1.dayB = (byte)Integer.parseInt(gamestate1.nextToken());
            gamestate1.dayC = (byte)Integer.parseInt(gamestate1.nextToken());
            gamestate1.labelN = gamestate1.readField(gamestate1.labelN);
            gamestate1.labelO = gamestate1.readField(gamestate1.labelO);
            gamestate1.host.gameCanvas.volume = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.host.gameCanvas.setProgress(90, false);
            gamestate1.rightList = gamestate1.takerOrder = gamestate1.readField(gamestate1.takerOrder);
            gamestate1.firstPick = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.secondPick = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.trainees = gamestate1.readField(gamestate1.trainees);
            gamestate1.scoutedPlayer = GameState.parseValue(gamestate1.nextToken());
            gamestate1.scoutedTeam = GameState.parseValue(gamestate1.nextToken());
            gamestate1.tacticsScore = GameState.parseValue(gamestate1.nextToken());
            gamestate1.score = GameState.parseValue(gamestate1.nextToken());
            gamestate1.pendingPlayer = GameState.parseValue(gamestate1.nextToken());
            gamestate1.pendingDeadline = GameState.parseValue(gamestate1.nextToken());
            gamestate1.dealList = gamestate1.tradeTargets = gamestate1.teamPercentages = gamestate1.readField(gamestate1.dealList);
            gamestate1.nextSlot = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.offers = gamestate1.readField(gamestate1.offers);
            gamestate1.requestCount = (short)GameState.parseValue(gamestate1.nextToken());
            gamestate1.flagF = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.dealCount = GameState.parseValue(gamestate1.nextToken());
            gamestate1.flagG = (byte)GameState.parseValue(gamestate1.nextToken());
            gamestate1.grid3 = gamestate1.readCube(gamestate1.grid3);
            gamestate1.activeDealTeam = GameState.parseValue(gamestate1.nextToken());
            gamestate1.activeDealPlayer = GameState.parseValue(gamestate1.nextToken());
            String s7 = gamestate1.nextToken();
            if(s7.compareTo("true") == 0)
                gamestate1.host.gameCanvas.canvasFlag = true;
            else
                gamestate1.host.gameCanvas.canvasFlag = false;
            gamestate1.memo = gamestate1.readField(gamestate1.memo);
            gamestate1.host.gameCanvas.setProgress(93, false);
            gamestate1.labelR = gamestate1.readField(gamestate1.labelR);
            gamestate1.attemptsLeft = GameState.parseValue(gamestate1.nextToken());
            gamestate1.matrix = gamestate1.readField(gamestate1.matrix);
            gamestate1.host.gameCanvas.setProgress(94, false);
            gamestate1.summary = gamestate1.readField(gamestate1.summary);
            gamestate1.slotLabel = gamestate1.nextToken();
            // The office screens head with the name, which newGame copied before it was read.
            gamestate1.headline = gamestate1.slotLabel;
            gamestate1.host.gameCanvas.setProgress(100, false);
            // After loading, each team's players are re-sorted by rating.
            for(int k6 = 0; k6 < gamestate1.teamCount; k6++)
                gamestate1.teams[k6].sortByRating();

            // Resets the buffer state again before readAll, so that call starts from a clean
            // position.
            gamestate1.saveIndex = 0;
            gamestate1.saveText = "";
            gamestate1.saveVersion = 1;
            gamestate1.loadText = "";
            gamestate1.readAll();
            canvas.pausedForTask = false;
            canvas.showVisibility = false;
            // After a load the game is not marked as in play. The canvas returns to screen 0 with
            // scrolling reset and no pending action.
            canvas.game.inGame = false;
            canvas.pendingAction = -1;
            canvas.state = 0;
            canvas.scrollOffset = 0;
            canvas.repaint();
            return;
        } else
        {
            // Any other mode starts a new game and resets the canvas navigation and input state.
            canvas.pausedForTask = true;
            canvas.isDirty = true;
            canvas.setProgress(10, false);
            canvas.game.newGame();
            canvas.selectedIndex = -1;
            canvas.state = 0;
            canvas.scrollOffset = 0;
            canvas.pageIndex = 0;
            GameCanvas.clearZFlag(canvas, false);
            canvas.cursor = 0;
            // All 15 key code entries are set to the same initial value.
            for(int j = 0; j < 15; j++)
                canvas.slotValues[j] = -33;

            canvas.cursor = 0;
            canvas.focusRow2 = -1;
            canvas.bottomRow = -1;
            // The first news item for the user's team is added after newGame, because it uses the
            // team's captainId.
            canvas.players[canvas.game.userTeam].addNews(5, 0, canvas.game.userTeam, canvas.game.userTeam, canvas.players[canvas.game.userTeam].captainId, canvas.players[canvas.game.userTeam].captainId);
            for(int k1 = 0; k1 < canvas.game.teamCount; k1++)
            {
                // Every team's budget is recalculated. Managed teams also get a weekly budget, and
                // attribute 11 is set to -100 on every team.
                canvas.players[k1].updateBudget();
                if(canvas.game.isManaged(k1))
                    canvas.players[k1].setWeeklyBudget();
                canvas.players[k1].attributes[11] = -100;
            }

            // The budget is reported divided by 10000 using integer division. For example,
            // 2,500,000 becomes 250, and anything below 10000 shows as 0.
            canvas.players[canvas.game.userTeam].addNews(5, 2, canvas.players[canvas.game.userTeam].budgets[0] / 10000, -1, -1, -1);
            canvas.players[canvas.game.userTeam].addNews(0, 13, -1, -1, -1, -1);
            // The season is started before play begins. The busy and resetting flags are cleared
            // only after both calls return.
            canvas.game.startSeason();
            canvas.game.beginPlay();
            canvas.setProgress(100, false);
            canvas.pausedForTask = false;
            canvas.isDirty = false;
            canvas.selectedIndex = -1;
            canvas.pendingAction = -1;
            canvas.dirty = false;
            canvas.repaint();
            return;
        }
    }

    private final int mode;
    private final GameCanvas canvas;
}
