// Runs a long game operation off the UI thread: mode 0 saves, mode 1 loads, any other mode starts a new game.
final class SaveLoadThread extends Thread
{
    /**
     * Only stores the canvas and the mode. Nothing runs until the caller starts the thread, and
     * then run does all the work on that thread. The canvas and its game are shared with the UI,
     * so their fields change while the UI may still read them.
     */
    SaveLoadThread(GameCanvas gameCanvas, int i)
    {
        canvas = gameCanvas;
        mode = i;
    }

    /**
     * Each of the three branches sets pausedForTask and its own busy flag (isSaving, isLoading or
     * isDirty) before doing any work. It clears them just before the final repaint, and the branch
     * sets canvas.state to pick the screen shown next. Progress goes up through setProgress as the
     * work moves along.
     */
    public final void run()
    {
        // Save path. The token order below is a contract with the load branch further down: every
        // writeToken and writeField here has a matching nextToken or readField there, in the same
        // position. Adding, removing or moving one value on either side breaks every value read
        // after it.
        if(mode == 0)
        {
            // Setting these flags first tells the canvas that a save is running before any game
            // data is touched.
            canvas.pausedForTask = true;
            canvas.isSaving = true;
            canvas.setProgress(10, false);
            // Updates the save-slot table row for the selected slot before writing, so the slot
            // list shows the current team, progress and label. selectedIndex must be a valid row
            // index here.
            String saveSlots[][] = canvas.game.getSaveSlots();
            saveSlots[canvas.selectedIndex][0] = new StringBuffer().append("").append(canvas.game.teamName(canvas.game.userTeam, 0)).toString();
            // Shown as "(historyCount + 1)/(currentDay / 7)", the season and the week. For example,
            // historyCount 4 and currentDay 70 give "5/10". The division truncates, so day 75 also
            // shows 10.
            saveSlots[canvas.selectedIndex][1] = new StringBuffer().append(canvas.game.historyCount + 1).append("/").append(canvas.game.currentDay / 7).toString();
            saveSlots[canvas.selectedIndex][2] = canvas.game.managerName;
            // The updated slot table is stored back before the game stream is written, so the slot
            // list is already updated when the writes below begin.
            canvas.game.setSaveSlots(saveSlots);
            canvas.setProgress(11, false);
            // The stream counters and buffers are reset before the first token, so each save
            // starts a fresh record whatever a previous save or load left in them.
            GameState game = canvas.game;
            game.saveVersion = 1;
            game.saveStage = 0;
            game.saveIndex = 0;
            game.saveText = "";
            game.loadText = "";
            game.errorCount = 0;
            game.pendingCount = 0;
            // userTeam must be the first token. Load reads it before calling newGame, and the
            // blank game it builds depends on that club. Integer values here are written in base
            // 36: for example 35 becomes "z" and 36 becomes "10".
            game.writeToken(Integer.toString(game.userTeam, 36));
            game.writeToken(Integer.toString(game.singleRuleCount, 36));
            game.writeToken(Integer.toString(game.groupRuleCount, 36));
            game.writeToken(Integer.toString(game.currentTurn, 36));
            // In each writeField call only one of the four arguments is non-null. Which position
            // it sits in decides how the value is written, and load passes the current field to
            // readField so the matching overload is chosen by its static type.
            game.writeField(null, game.titleText, null, null);
            game.writeField(null, game.subtitleText, null, null);
            game.writeField(null, game.introText, null, null);
            game.writeField(null, game.footerText, null, null);
            // todaysMatches is placed between the four text fields and stats, and load reads it at
            // the same point.
            game.writeToken(Integer.toString(game.todaysMatches, 36));
            game.writeField(null, null, null, game.stats);
            // Only the first singleRuleCount leagues are written. Load reads the count first and
            // loops the same number of times, so the count token must come before these records.
            for(int rule = 0; rule < game.singleRuleCount; rule++)
            {
                game.writeToken(game.compRules.singleRules[rule].name);
                game.writeField(null, game.compRules.singleRules[rule].codes, null, null);
                game.writeField(null, game.compRules.singleRules[rule].entryFlags, null, null);
                // Leagues write eight small tokens after the arrays. The cups and play-offs below
                // write only five, and load reads each group with the matching count.
                game.writeField(null, null, game.compRules.singleRules[rule].slots, null);
                game.writeField(null, null, game.compRules.singleRules[rule].turnIds, null);
                game.writeField(null, null, game.compRules.singleRules[rule].entrantIds, null);
                game.writeToken(Integer.toString(game.compRules.singleRules[rule].index, 36));
                game.writeToken(Integer.toString(game.compRules.singleRules[rule].step, 36));
                game.writeToken(Integer.toString(game.compRules.singleRules[rule].slotCount, 36));
                game.writeToken(Integer.toString(game.compRules.singleRules[rule].slotSetCount, 36));
                game.writeToken(Integer.toString(game.compRules.singleRules[rule].type, 36));
                game.writeToken(Integer.toString(game.compRules.singleRules[rule].promotionPlaces, 36));
                game.writeToken(Integer.toString(game.compRules.singleRules[rule].mode, 36));
                game.writeToken(Integer.toString(game.compRules.singleRules[rule].extra, 36));
            }

            // This progress call and the later ones go through game.host.gameCanvas, not canvas,
            // but the steps still rise in the same order as the load branch.
            game.host.gameCanvas.setProgress(20, false);
            // Group rule records stop after type, with no variant, mode or extra. Load mirrors
            // this, so the two loops are not interchangeable.
            for(int rule = 0; rule < game.groupRuleCount; rule++)
            {
                game.writeToken(game.compRules.groupRules[rule].name);
                game.writeField(null, game.compRules.groupRules[rule].codes, null, null);
                game.writeField(null, game.compRules.groupRules[rule].entryFlags, null, null);
                game.writeField(null, null, game.compRules.groupRules[rule].slots, null);
                game.writeField(null, null, game.compRules.groupRules[rule].turnIds, null);
                game.writeField(null, null, game.compRules.groupRules[rule].entrantIds, null);
                game.writeToken(Integer.toString(game.compRules.groupRules[rule].index, 36));
                game.writeToken(Integer.toString(game.compRules.groupRules[rule].step, 36));
                game.writeToken(Integer.toString(game.compRules.groupRules[rule].slotCount, 36));
                game.writeToken(Integer.toString(game.compRules.groupRules[rule].slotSetCount, 36));
                game.writeToken(Integer.toString(game.compRules.groupRules[rule].type, 36));
            }

            // Three progress steps are reported back to back, with no writes between them.
            game.host.gameCanvas.setProgress(25, false);
            game.host.gameCanvas.setProgress(30, false);
            game.host.gameCanvas.setProgress(35, false);
            // Every entry of the slot pool is written, including empty ones. A filled slot writes
            // 13 tokens plus its samples field; a null slot writes the single token "*". Load uses
            // the first token to tell the two apart, and Integer.toString never produces "*", so a
            // real slot value cannot be mistaken for an empty one.
            for(int i = 0; i < game.slots.length; i++)
                if(game.slots[i] != null)
                {
                    game.writeToken(Integer.toString(game.slots[i].slot, 36));
                    game.writeToken(Integer.toString(game.slots[i].level, 36));
                    game.writeToken(Integer.toString(game.slots[i].packedB, 36));
                    game.writeToken(Integer.toString(game.slots[i].packedC, 36));
                    game.writeToken(Integer.toString(game.slots[i].divisor, 36));
                    game.writeToken(Integer.toString(game.slots[i].packedF, 36));
                    game.writeToken(Integer.toString(game.slots[i].statusG, 36));
                    game.writeToken(Integer.toString(game.slots[i].statusH, 36));
                    game.writeField(null, null, game.slots[i].samples, null);
                    game.writeToken(Integer.toString(game.slots[i].trainingLow, 36));
                    game.writeToken(Integer.toString(game.slots[i].trainingHigh, 36));
                    game.writeToken(Integer.toString(game.slots[i].bitsK, 36));
                    game.writeToken(Integer.toString(game.slots[i].bitsL, 36));
                    game.writeToken(Integer.toString(game.slots[i].statusE, 36));
                } else
                {
                    game.writeToken("*");
                }

            // The reserve pool uses exactly the same record layout and "*" marker as the main
            // pool. Load reads the main pool first and this one second, so the two loops must keep
            // this order.
            for(int i = 0; i < game.reserveSlots.length; i++)
                if(game.reserveSlots[i] != null)
                {
                    game.writeToken(Integer.toString(game.reserveSlots[i].slot, 36));
                    game.writeToken(Integer.toString(game.reserveSlots[i].level, 36));
                    game.writeToken(Integer.toString(game.reserveSlots[i].packedB, 36));
                    game.writeToken(Integer.toString(game.reserveSlots[i].packedC, 36));
                    game.writeToken(Integer.toString(game.reserveSlots[i].divisor, 36));
                    game.writeToken(Integer.toString(game.reserveSlots[i].packedF, 36));
                    game.writeToken(Integer.toString(game.reserveSlots[i].statusG, 36));
                    game.writeToken(Integer.toString(game.reserveSlots[i].statusH, 36));
                    game.writeField(null, null, game.reserveSlots[i].samples, null);
                    game.writeToken(Integer.toString(game.reserveSlots[i].trainingLow, 36));
                    game.writeToken(Integer.toString(game.reserveSlots[i].trainingHigh, 36));
                    game.writeToken(Integer.toString(game.reserveSlots[i].bitsK, 36));
                    game.writeToken(Integer.toString(game.reserveSlots[i].bitsL, 36));
                    game.writeToken(Integer.toString(game.reserveSlots[i].statusE, 36));
                } else
                {
                    game.writeToken("*");
                }

            // gridText goes through the first argument position. On load it is read back inline as
            // a row count, a column count and then the cells row by row, written into the existing
            // grid.
            game.writeField(game.gridText, null, null, null);
            game.writeField(null, game.labelA, null, null);
            game.host.gameCanvas.setProgress(40, false);
            // This loop covers all of teams.length, not teamCount, and load reads the same number
            // of records. The stream therefore depends on the teams array having the same length
            // when the file is read.
            for(int team = 0; team < game.teams.length; team++)
            {
                // teamId opens each team record, and load reads it first as well.
                game.writeToken(Integer.toString(game.teams[team].teamId, 36));
                game.writeField(null, null, game.teams[team].playerIds, null);
                game.writeField(null, null, game.teams[team].playerFlags, null);
                game.writeToken(Integer.toString(game.teams[team].cashBalance, 36));
                game.writeToken(Integer.toString(game.teams[team].packedFlags, 36));
                game.writeToken(Integer.toString(game.teams[team].tacticIndex, 36));
                game.writeToken(Integer.toString(game.teams[team].tactic, 36));
                game.writeToken(Integer.toString(game.teams[team].mode, 36));
                game.writeToken(Integer.toString(game.teams[team].playstyle, 36));
                game.writeToken(Integer.toString(game.teams[team].managerId, 36));
                game.writeToken(Integer.toString(game.teams[team].unusedCounter, 36));
                game.writeToken(Integer.toString(game.teams[team].moraleBase, 36));
                game.writeField(null, null, game.teams[team].squadOrder, null);
                // newsItems and budgets use the fourth argument position, while the player arrays
                // use the third. Load picks its reader by the type of the field it is filling.
                game.writeField(null, null, null, game.teams[team].newsItems);
                game.writeToken(Integer.toString(game.teams[team].newsBitsA, 36));
                game.writeToken(Integer.toString(game.teams[team].playerCount, 36));
                game.writeToken(Integer.toString(game.teams[team].nextId, 36));
                game.writeField(null, game.teams[team].attributes, null, null);
                game.writeToken(Integer.toString(game.teams[team].maxRoster, 36));
                game.writeField(null, game.teams[team].recentResults, null, null);
                game.writeField(null, null, null, game.teams[team].budgets);
                // Managed teams carry two extra fields. Load checks isManaged with the same
                // index before reading them, so isManaged must give the same answer for that index
                // when the file is read.
                if(game.isManaged(team))
                {
                    game.writeField(null, null, game.teams[team].specialSlots, null);
                    // maxSubs is written as a decimal string, not base 36, and read back as one.
                    game.writeToken(new StringBuffer().append("").append(game.teams[team].maxSubs).toString());
                }
                // playerPositions comes after the optional managed-only fields. Its place in the
                // stream therefore shifts by two values for managed teams.
                game.writeField(null, null, game.teams[team].playerPositions, null);
            }

            // On load the writeCube layout is parsed inline rather than through a reader method: a
            // layer count (-1 for null), then a row and column count per layer, then every value.
            game.writeCube(game.yearlyRecords);
            // Booleans are written as "true" or "false" through string concatenation. Load treats
            // any token other than exactly "true" as false.
            game.writeToken(new StringBuffer().append("").append(game.reviewPending).toString());
            game.writeToken(Integer.toString(game.seasonYear, 36));
            game.writeToken(Integer.toString(game.season, 36));
            game.writeToken(Integer.toString(game.currentMonth, 36));
            game.writeToken(Integer.toString(game.phase, 36));
            game.writeToken(Integer.toString(game.currentDay, 36));
            // historyCount is written here as a plain field, separate from its use in the slot
            // label at the top of this branch.
            game.writeToken(Integer.toString(game.historyCount, 36));
            game.host.gameCanvas.setProgress(60, false);
            game.writeField(null, game.startupText, null, null);
            // From here many values go through GameState.encodeValue instead of Integer.toString.
            // Load reads both kinds with GameState.parseValue, so the writer used for a value can
            // be changed only if that reader still accepts its output.
            game.writeToken(GameState.encodeValue(game.selectedTeam));
            game.writeToken(new StringBuffer().append("").append(game.soundOn).toString());
            game.writeField(null, game.menuText, null, null);
            game.host.gameCanvas.setProgress(65, false);
            game.writeToken(GameState.encodeValue(game.difficulty));
            game.writeField(null, null, game.injuries, null);
            // This call passes true as the second argument, unlike the percentage steps around it.
            // The same call is made again a few writes later.
            game.host.gameCanvas.setProgress(1, true);
            game.writeField(null, game.rulesText, null, null);
            game.writeField(null, null, game.history, null);
            game.writeToken(GameState.encodeValue(game.budgetA));
            game.writeField(null, null, null, game.yearlyResults);
            game.writeToken(GameState.encodeValue(game.budgetB));
            game.writeField(null, null, null, game.playerRoles);
            game.writeToken(GameState.encodeValue(game.expectedResult));
            game.writeField(null, null, game.bans, null);
            game.writeToken(GameState.encodeValue(game.rateB));
            game.writeToken(GameState.encodeValue(game.rateC));
            game.writeField(null, null, null, game.managerRecords);
            game.writeToken(GameState.encodeValue(game.flagB));
            game.writeField(null, null, null, game.pendingEvents);
            game.writeToken(GameState.encodeValue(game.flagC));
            game.host.gameCanvas.setProgress(1, true);
            game.writeField(null, game.labelE, null, null);
            game.writeToken(GameState.encodeValue(game.weeklyRequest));
            game.writeField(null, null, null, game.financeHistory);
            game.writeToken(GameState.encodeValue(game.historyMonth));
            game.host.gameCanvas.setProgress(75, false);
            game.writeField(null, null, null, game.labelG);
            game.writeField(null, game.labelH, null, null);
            game.writeToken(GameState.encodeValue(game.levelA));
            game.writeToken(GameState.encodeValue(game.levelB));
            game.writeToken(GameState.encodeValue(game.levelC));
            game.writeField(null, null, null, game.labelI);
            game.writeToken(GameState.encodeValue(game.levelD));
            game.writeField(null, null, game.cupQualifiers, null);
            game.writeField(null, null, game.tacticOrder, null);
            // canvasRow and canvasCol are canvas fields, not game fields, so a load also restores
            // the canvas's position along with the game.
            game.writeToken(GameState.encodeValue(game.host.gameCanvas.canvasRow));
            game.writeToken(GameState.encodeValue(game.host.gameCanvas.canvasCol));
            game.writeField(null, null, game.captainOrder, null);
            game.writeToken(GameState.encodeValue(game.managerAge));
            // writeIntArray writes these three arrays, and load reads them back with readField on
            // the same fields.
            game.writeIntArray(game.teamFlags);
            game.writeIntArray(game.qualities);
            game.writeIntArray(game.qualityPoints);
            game.writeToken(new StringBuffer().append("").append(game.vibrateOn).toString());
            game.writeField(null, null, null, game.labelM);
            game.writeToken(GameState.encodeValue(game.turn));
            game.writeToken(GameState.encodeValue(game.flagD));
            game.writeToken(GameState.encodeValue(game.flagE));
            // dayA, dayB and dayC are written as decimal text, not through encodeValue. Load reads
            // them with Integer.parseInt for that reason.
            game.writeToken(new StringBuffer().append("").append(game.dayA).toString());
            game.writeToken(new StringBuffer().append("").append(game.dayB).toString());
            game.writeToken(new StringBuffer().append("").append(game.dayC).toString());
            game.writeField(null, game.labelN, null, null);
            game.writeField(null, null, null, game.labelO);
            // matchSpeed is another canvas setting stored in the game stream. Load casts it back
            // to a byte.
            game.writeToken(GameState.encodeValue(game.host.gameCanvas.matchSpeed));
            game.host.gameCanvas.setProgress(90, false);
            game.writeField(null, null, game.takerOrder, null);
            // firstPick and secondPick are read back on load as shorts.
            game.writeToken(GameState.encodeValue(game.firstPick));
            game.writeToken(GameState.encodeValue(game.secondPick));
            game.writeField(null, null, null, game.trainees);
            game.writeToken(GameState.encodeValue(game.scoutedPlayer));
            game.writeToken(GameState.encodeValue(game.scoutedTeam));
            game.writeToken(GameState.encodeValue(game.tacticsScore));
            game.writeToken(GameState.encodeValue(game.score));
            game.writeToken(GameState.encodeValue(game.pendingPlayer));
            game.writeToken(GameState.encodeValue(game.pendingDeadline));
            // On load, dealList is also assigned to tradeTargets and teamPercentages, so this
            // single write restores three fields.
            game.writeField(null, null, null, game.dealList);
            game.writeToken(GameState.encodeValue(game.nextSlot));
            game.writeField(null, null, null, game.offers);
            // The transfer business: the bids, the transfer list, the shortlists and the season's
            // transfers, each table with its row count.
            game.writeField(null, null, null, game.bidTable);
            game.writeToken(GameState.encodeValue(game.bidCount));
            game.writeField(null, null, null, game.transferList);
            game.writeToken(GameState.encodeValue(game.listedCount));
            game.writeField(null, null, null, game.entries);
            game.writeToken(GameState.encodeValue(game.entryCount));
            game.writeField(null, null, null, game.seasonTransfers);
            game.writeToken(GameState.encodeValue(game.transferCount));
            game.writeToken(GameState.encodeValue(game.requestCount));
            // flagF, dealCount and flagG sit between the transfer counts and grid3, and load reads
            // them in the same order.
            game.writeToken(GameState.encodeValue(game.flagF));
            game.writeToken(GameState.encodeValue(game.dealCount));
            game.writeToken(GameState.encodeValue(game.flagG));
            game.writeField(null, null, null, game.grid3);
            game.writeToken(GameState.encodeValue(game.activeDealTeam));
            game.writeToken(GameState.encodeValue(game.activeDealPlayer));
            // canvasFlag is another boolean written as "true" or "false" text.
            game.writeToken(new StringBuffer().append("").append(game.host.gameCanvas.canvasFlag).toString());
            game.writeField(null, null, null, game.memo);
            game.host.gameCanvas.setProgress(93, false);
            game.writeField(null, null, null, game.labelR);
            // attemptsLeft comes between labelR and matrix, and load reads it at the same point.
            game.writeToken(GameState.encodeValue(game.attemptsLeft));
            game.writeIntArray(game.matrix);
            game.host.gameCanvas.setProgress(94, false);
            // summary is the last field before the manager name and the end marker.
            game.writeField(null, game.summary, null, null);
            // managerName is written as a raw token and read back raw as the last value before the
            // end marker.
            game.writeToken(game.managerName);
            // "end" closes the record. Load reads up to managerName and does not consume this token.
            game.writeToken("end");
            // After the end marker, if saveText no longer refers to the "" literal set at the
            // start, pendingFlag is raised and one empty token is written. Both are reset again
            // just below.
            if(game.saveText != "")
            {
                game.pendingFlag = true;
                game.writeToken("");
            }
            // Once the last progress step is reported, the save buffers and flags go back to the
            // same values the start of this branch set, so the next save or load begins clean.
            game.host.gameCanvas.setProgress(100, false);
            canvas.game.saveText = "";
            canvas.game.saveVersion = 1;
            canvas.game.saveStage = 0;
            canvas.game.pendingFlag = false;
            canvas.pausedForTask = false;
            canvas.isSaving = false;
            // After a save the canvas moves to state 3. A load and a new game both use state 0.
            canvas.state = 3;
            canvas.repaint();
            return;
        }
        // Load path. It mirrors the save token for token. Values are parsed with
        // GameState.parseValue, except the plain decimal fields, which use Integer.parseInt.
        if(mode == 1)
        {
            canvas.pausedForTask = true;
            canvas.isLoading = true;
            canvas.setProgress(10, false);
            GameState game = canvas.game;
            // The game is cleared, saveIndex is reset to 0 and restoreClubs runs, all before the
            // first token is read, so reading starts from the beginning of the stored text.
            game.clear();
            game.saveText = "";
            game.saveVersion = 1;
            game.saveIndex = 0;
            game.restoreClubs();
            // Casting to short keeps only the low 16 bits. The same applies to every short cast
            // below.
            game.userTeam = (short)GameState.parseValue(game.nextToken());
            // A blank game for the saved club first: its group's squads, player tables and slot
            // pool, which the saved values below then fill.
            game.newGame();
            // These counts replace whatever newGame set, and they decide how many rule records the
            // two loops below read.
            game.singleRuleCount = GameState.parseValue(game.nextToken());
            game.groupRuleCount = GameState.parseValue(game.nextToken());
            game.currentTurn = GameState.parseValue(game.nextToken());
            game.titleText = game.readField(game.titleText);
            game.subtitleText = game.readField(game.subtitleText);
            game.introText = game.readField(game.introText);
            game.footerText = game.readField(game.footerText);
            game.todaysMatches = GameState.parseValue(game.nextToken());
            // stats is passed in only so that the readField overload matching its type is chosen.
            // The returned array replaces the field.
            game.stats = game.readField(game.stats);
            // singleRuleCount was just read from the stream. singleRules must already hold at
            // least that many entries, because this loop writes into existing objects and creates
            // none.
            for(int rule = 0; rule < game.singleRuleCount; rule++)
            {
                game.compRules.singleRules[rule].name = game.nextToken();
                game.compRules.singleRules[rule].codes = game.readField(game.compRules.singleRules[rule].codes);
                game.compRules.singleRules[rule].entryFlags = game.readField(game.compRules.singleRules[rule].entryFlags);
                game.compRules.singleRules[rule].slots = game.readField(game.compRules.singleRules[rule].slots);
                game.compRules.singleRules[rule].turnIds = game.readField(game.compRules.singleRules[rule].turnIds);
                game.compRules.singleRules[rule].entrantIds = game.readField(game.compRules.singleRules[rule].entrantIds);
                // Each byte cast keeps only the low 8 bits. A value outside -128 to 127 would come
                // back changed: for example, 200 would read as -56.
                game.compRules.singleRules[rule].index = (byte)GameState.parseValue(game.nextToken());
                game.compRules.singleRules[rule].step = (byte)GameState.parseValue(game.nextToken());
                game.compRules.singleRules[rule].slotCount = (byte)GameState.parseValue(game.nextToken());
                game.compRules.singleRules[rule].slotSetCount = (byte)GameState.parseValue(game.nextToken());
                game.compRules.singleRules[rule].type = (byte)GameState.parseValue(game.nextToken());
                game.compRules.singleRules[rule].promotionPlaces = (byte)GameState.parseValue(game.nextToken());
                game.compRules.singleRules[rule].mode = (byte)GameState.parseValue(game.nextToken());
                game.compRules.singleRules[rule].extra = (byte)GameState.parseValue(game.nextToken());
            }

            game.host.gameCanvas.setProgress(20, false);
            // Like the single rules, groupRules must already hold at least groupRuleCount entries.
            // Each record reads exactly the five tokens the save wrote after its arrays.
            for(int rule = 0; rule < game.groupRuleCount; rule++)
            {
                game.compRules.groupRules[rule].name = game.nextToken();
                game.compRules.groupRules[rule].codes = game.readField(game.compRules.groupRules[rule].codes);
                game.compRules.groupRules[rule].entryFlags = game.readField(game.compRules.groupRules[rule].entryFlags);
                game.compRules.groupRules[rule].slots = game.readField(game.compRules.groupRules[rule].slots);
                game.compRules.groupRules[rule].turnIds = game.readField(game.compRules.groupRules[rule].turnIds);
                game.compRules.groupRules[rule].entrantIds = game.readField(game.compRules.groupRules[rule].entrantIds);
                game.compRules.groupRules[rule].index = (byte)GameState.parseValue(game.nextToken());
                game.compRules.groupRules[rule].step = (byte)GameState.parseValue(game.nextToken());
                game.compRules.groupRules[rule].slotCount = (byte)GameState.parseValue(game.nextToken());
                game.compRules.groupRules[rule].slotSetCount = (byte)GameState.parseValue(game.nextToken());
                game.compRules.groupRules[rule].type = (byte)GameState.parseValue(game.nextToken());
            }

            // The progress values here do not match the save branch step for step. They are only
            // display steps.
            game.host.gameCanvas.setProgress(30, false);
            game.host.gameCanvas.setProgress(40, false);
            game.host.gameCanvas.setProgress(50, false);
            // slots must have the same length as when the file was saved, and each non-null entry
            // must already exist because its fields are set in place. A "*" token sets the entry
            // to null, so a slot emptied here has no object the next time a load reaches it.
            for(int i = 0; i < game.slots.length; i++)
            {
                // The first token does two jobs: it is either the "*" marker for an empty slot or
                // the slot value itself, which is why it is parsed from token instead of being
                // read with a new nextToken.
                String token = game.nextToken();
                if(token.compareTo("*") != 0)
                {
                    game.slots[i].slot = (short)GameState.parseValue(token);
                    game.slots[i].level = (byte)GameState.parseValue(game.nextToken());
                    game.slots[i].packedB = (byte)GameState.parseValue(game.nextToken());
                    game.slots[i].packedC = (byte)GameState.parseValue(game.nextToken());
                    game.slots[i].divisor = (byte)GameState.parseValue(game.nextToken());
                    game.slots[i].packedF = (byte)GameState.parseValue(game.nextToken());
                    game.slots[i].statusG = (byte)GameState.parseValue(game.nextToken());
                    game.slots[i].statusH = (byte)GameState.parseValue(game.nextToken());
                    game.slots[i].samples = game.readField(game.slots[i].samples);
                    game.slots[i].trainingLow = (byte)GameState.parseValue(game.nextToken());
                    game.slots[i].trainingHigh = (byte)GameState.parseValue(game.nextToken());
                    game.slots[i].bitsK = (byte)GameState.parseValue(game.nextToken());
                    game.slots[i].bitsL = (byte)GameState.parseValue(game.nextToken());
                    game.slots[i].statusE = (byte)GameState.parseValue(game.nextToken());
                } else
                {
                    game.slots[i] = null;
                }
            }

            // The reserve pool follows the same rules as the main pool: same length, existing
            // objects for filled entries, and null for "*".
            for(int i = 0; i < game.reserveSlots.length; i++)
            {
                String token = game.nextToken();
                if(token.compareTo("*") != 0)
                {
                    game.reserveSlots[i].slot = (short)GameState.parseValue(token);
                    game.reserveSlots[i].level = (byte)GameState.parseValue(game.nextToken());
                    game.reserveSlots[i].packedB = (byte)GameState.parseValue(game.nextToken());
                    game.reserveSlots[i].packedC = (byte)GameState.parseValue(game.nextToken());
                    game.reserveSlots[i].divisor = (byte)GameState.parseValue(game.nextToken());
                    game.reserveSlots[i].packedF = (byte)GameState.parseValue(game.nextToken());
                    game.reserveSlots[i].statusG = (byte)GameState.parseValue(game.nextToken());
                    game.reserveSlots[i].statusH = (byte)GameState.parseValue(game.nextToken());
                    game.reserveSlots[i].samples = game.readField(game.reserveSlots[i].samples);
                    game.reserveSlots[i].trainingLow = (byte)GameState.parseValue(game.nextToken());
                    game.reserveSlots[i].trainingHigh = (byte)GameState.parseValue(game.nextToken());
                    game.reserveSlots[i].bitsK = (byte)GameState.parseValue(game.nextToken());
                    game.reserveSlots[i].bitsL = (byte)GameState.parseValue(game.nextToken());
                    game.reserveSlots[i].statusE = (byte)GameState.parseValue(game.nextToken());
                } else
                {
                    game.reserveSlots[i] = null;
                }
            }

            String grid[][] = game.gridText;
            // gridText must already have at least gridRows rows of at least gridColumns cells. The
            // loop only assigns cells and never allocates new ones.
            int gridRows = GameState.parseValue(game.nextToken());
            int gridColumns = GameState.parseValue(game.nextToken());
            for(int row = 0; row < gridRows; row++)
            {
                for(int column = 0; column < gridColumns; column++)
                    grid[row][column] = game.nextToken();

            }

            // The same array is assigned back to the field, so the field's reference does not
            // change.
            game.gridText = grid;
            game.labelA = game.readField(game.labelA);
            // Before the saved team data is read, the squads are rebuilt with fresh teams.
            // nextPlayerId runs across all teams and nextManagedNumber counts players on managed
            // teams only. Both start at 1.
            int nextPlayerId = 1;
            int nextManagedNumber = 1;
            // For each of the first teamCount teams: reset, then choose the squad size
            // (maxSquadSize for managed teams, rosterLimit otherwise), then add that many players
            // with consecutive ids.
            for(int team = 0; team < game.teamCount; team++)
            {
                game.teams[team].reset(team);
                int squadSize;
                if(game.isManaged(team))
                {
                    squadSize = game.maxSquadSize;
                    game.teams[team].setAttribute(3, 20);
                    game.teams[team].setAttribute(4, 40);
                    // The remainder of nextInt() by 15 lies between -14 and 14, and Math.abs makes
                    // it 0 to 14, so each value is between 40 and 54. For example, -37 % 15 = -7,
                    // which becomes 7, giving 47.
                    game.teams[team].setFitness(Math.abs(game.random.nextInt() % 15) + 40);
                    game.teams[team].setMorale(Math.abs(game.random.nextInt() % 15) + 40);
                    game.teams[team].setStamina(Math.abs(game.random.nextInt() % 15) + 40);
                    game.teams[team].setForm(Math.abs(game.random.nextInt() % 15) + 40);
                    game.teams[team].tacticIndex = 6;
                    game.teams[team].tactic = 5;
                } else
                {
                    squadSize = game.rosterLimit;
                }
                // Ids only ever jump upward. If three managed teams of 30 players have taken ids 1
                // to 90, a junior team moves the counter to 3000. A team that is both junior and
                // foreign, met when the counter is already 3100, skips the first test and jumps to
                // 6000.
                if(game.isJunior(team) && nextPlayerId < 3000)
                    nextPlayerId = 3000;
                else
                if(game.isForeign(team) && nextPlayerId < 6000)
                    nextPlayerId = 6000;
                for(int index = 0; index < squadSize; index++)
                {
                    if(game.isManaged(team))
                    {
                        // Managed players also get nextManagedNumber as a sequential number that
                        // carries on across all managed teams.
                        game.teams[team].addPlayer((short)nextPlayerId, index, -1, nextManagedNumber, true);
                        nextManagedNumber++;
                    } else
                    {
                        game.teams[team].addPlayer((short)nextPlayerId, index, -1, -1, true);
                    }
                    // nextPlayerId goes up for every player, whether or not the team is managed.
                    nextPlayerId++;
                }

            }

            game.host.gameCanvas.setProgress(60, false);
            // This reads teams.length records, the same count the save wrote. The squads just
            // built supply the player objects that these saved fields then overwrite.
            for(int team = 0; team < game.teams.length; team++)
            {
                // teamId is the first token of each team record.
                game.teams[team].teamId = (short)GameState.parseValue(game.nextToken());
                // the club in this place may have come up or gone down: its ground's level is its own
                game.teams[team].level = (byte)Integer.parseInt(game.lookupValue(team, 15));
                // The level set on the line above comes from lookupValue, not from the stream, so
                // it consumes no token and the next read is still playerIds.
                game.teams[team].playerIds = game.readField(game.teams[team].playerIds);
                game.teams[team].playerFlags = game.readField(game.teams[team].playerFlags);
                game.teams[team].cashBalance = GameState.parseValue(game.nextToken());
                game.teams[team].packedFlags = (byte)GameState.parseValue(game.nextToken());
                game.teams[team].tacticIndex = (byte)GameState.parseValue(game.nextToken());
                game.teams[team].tactic = (byte)GameState.parseValue(game.nextToken());
                game.teams[team].mode = (byte)GameState.parseValue(game.nextToken());
                game.teams[team].playstyle = (byte)GameState.parseValue(game.nextToken());
                game.teams[team].managerId = (short)GameState.parseValue(game.nextToken());
                game.teams[team].unusedCounter = (short)GameState.parseValue(game.nextToken());
                game.teams[team].moraleBase = (byte)GameState.parseValue(game.nextToken());
                game.teams[team].squadOrder = game.readField(game.teams[team].squadOrder);
                game.teams[team].newsItems = game.readField(game.teams[team].newsItems);
                game.teams[team].newsBitsA = (byte)GameState.parseValue(game.nextToken());
                game.teams[team].playerCount = (byte)GameState.parseValue(game.nextToken());
                game.teams[team].nextId = (short)GameState.parseValue(game.nextToken());
                game.teams[team].attributes = game.readField(game.teams[team].attributes);
                game.teams[team].maxRoster = GameState.parseValue(game.nextToken());
                game.teams[team].recentResults = game.readField(game.teams[team].recentResults);
                // budgets is read with readCube here, and each team's budgets is written with the
                // fourth writeField argument during the save.
                game.teams[team].budgets = game.readCube(game.teams[team].budgets);
                // isManaged must give the same answer for this team as it did at save time. If it
                // does not, the two managed-only values are read or skipped wrongly and every
                // later token shifts.
                if(game.isManaged(team))
                {
                    game.teams[team].specialSlots = game.readField(game.teams[team].specialSlots);
                    game.teams[team].maxSubs = (byte)Integer.parseInt(game.nextToken());
                }
                // playerPositions closes each team record in both directions.
                game.teams[team].playerPositions = game.readField(game.teams[team].playerPositions);
            }

            game.host.gameCanvas.setProgress(85, false);
            // Honours records on load: first a layer count, with -1 meaning null. Then one
            // row/column size pair per layer, then the values layer by layer.
            game.yearlyRecords = new int[2][2][2];
            int records[][][] = game.yearlyRecords;
            int layers = GameState.parseValue(game.nextToken());
            if(layers == -1)
            {
                records = null;
            } else
            {
                int rowCounts[] = new int[layers];
                int columnCounts[] = new int[layers];
                for(int k = 0; k < layers; k++)
                {
                    rowCounts[k] = GameState.parseValue(game.nextToken());
                    columnCounts[k] = GameState.parseValue(game.nextToken());
                }

                // Every layer is allocated with the row and column counts read for layer 0. The
                // counts for later layers must therefore be no larger than those of layer 0.
                records = new int[layers][rowCounts[0]][columnCounts[0]];
                for(int layer = 0; layer < layers; layer++)
                {
                    for(int row = 0; row < rowCounts[layer]; row++)
                    {
                        for(int column = 0; column < columnCounts[layer]; column++)
                        {
                            String token = game.nextToken();
                            records[layer][row][column] = GameState.parseValue(token);
                        }

                    }

                }

            }
            game.yearlyRecords = records;
            game.host.gameCanvas.setProgress(86, false);
            // The reviewPending token is the one written right after the honours records, with
            // "true" meaning set.
            String reviewText = game.nextToken();
            if(reviewText.compareTo("true") == 0)
                game.reviewPending = true;
            else
                game.reviewPending = false;
            // seasonYear through historyCount come back in the same order they were written, with
            // short or byte casts.
            game.seasonYear = (short)GameState.parseValue(game.nextToken());
            game.season = (short)GameState.parseValue(game.nextToken());
            game.currentMonth = (short)GameState.parseValue(game.nextToken());
            game.phase = (byte)GameState.parseValue(game.nextToken());
            game.currentDay = (short)GameState.parseValue(game.nextToken());
            game.historyCount = GameState.parseValue(game.nextToken());
            // The canvas shows the user's team as soon as userTeam has been read.
            game.host.gameCanvas.syncUserTeam();
            game.startupText = game.readField(game.startupText);
            // selectedTeam was written with encodeValue and is read back here as a byte.
            game.selectedTeam = (byte)GameState.parseValue(game.nextToken());
            // soundOn is restored from text, and any token other than exactly "true" turns sound
            // off.
            String soundText = game.nextToken();
            if(soundText.compareTo("true") == 0)
                game.soundOn = true;
            else
                game.soundOn = false;
            game.menuText = game.readField(game.menuText);
            game.difficulty = GameState.parseValue(game.nextToken());
            game.injuries = game.readField(game.injuries);
            game.rulesText = game.readField(game.rulesText);
            // Like gridText, the career history is filled in place. The existing history must be at
            // least as large as the dimensions read from the stream.
            int history[][] = game.history;
            int historyRows = GameState.parseValue(game.nextToken());
            int historyColumns = GameState.parseValue(game.nextToken());
            for(int row = 0; row < historyRows; row++)
            {
                for(int column = 0; column < historyColumns; column++)
                    history[row][column] = GameState.parseValue(game.nextToken());

            }

            // As with the grid, the same array is assigned back to history.
            game.history = history;
            game.budgetA = (short)GameState.parseValue(game.nextToken());
            game.yearlyResults = game.readField(game.yearlyResults);
            game.budgetB = (short)GameState.parseValue(game.nextToken());
            game.playerRoles = game.readField(game.playerRoles);
            game.expectedResult = (short)GameState.parseValue(game.nextToken());
            game.bans = game.readField(game.bans);
            game.rateB = (short)GameState.parseValue(game.nextToken());
            game.rateC = (short)GameState.parseValue(game.nextToken());
            game.managerRecords = game.readField(game.managerRecords);
            game.flagB = (byte)GameState.parseValue(game.nextToken());
            game.pendingEvents = game.readField(game.pendingEvents);
            game.flagC = (byte)GameState.parseValue(game.nextToken());
            game.labelE = game.readField(game.labelE);
            game.weeklyRequest = GameState.parseValue(game.nextToken());
            game.financeHistory = game.readField(game.financeHistory);
            game.historyMonth = GameState.parseValue(game.nextToken());
            game.labelG = game.readField(game.labelG);
            game.labelH = game.readField(game.labelH);
            game.levelA = (byte)GameState.parseValue(game.nextToken());
            game.levelB = (byte)GameState.parseValue(game.nextToken());
            game.levelC = (byte)GameState.parseValue(game.nextToken());
            game.labelI = game.readField(game.labelI);
            game.levelD = (byte)GameState.parseValue(game.nextToken());
            game.cupQualifiers = game.readField(game.cupQualifiers);
            // lineup and tacticOrder now refer to the same array, so a change made through either
            // field is visible through the other.
            game.lineup = game.tacticOrder = game.readField(game.tacticOrder);
            // canvasRow is stored as an int, while canvasCol is cast to a byte.
            game.host.gameCanvas.canvasRow = GameState.parseValue(game.nextToken());
            game.host.gameCanvas.canvasCol = (byte)GameState.parseValue(game.nextToken());
            // leftList becomes the same array as captainOrder.
            game.leftList = game.captainOrder = game.readField(game.captainOrder);
            game.managerAge = (byte)GameState.parseValue(game.nextToken());
            // The three arrays written with writeIntArray come back through readField on their
            // current values.
            game.teamFlags = game.readField(game.teamFlags);
            game.qualities = game.readField(game.qualities);
            game.qualityPoints = game.readField(game.qualityPoints);
            String vibrateText = game.nextToken();
            if(vibrateText.compareTo("true") == 0)
                game.vibrateOn = true;
            else
                game.vibrateOn = false;
            game.labelM = game.readField(game.labelM);
            game.turn = GameState.parseValue(game.nextToken());
            game.flagD = (byte)GameState.parseValue(game.nextToken());
            game.flagE = (byte)GameState.parseValue(game.nextToken());
            // These three are decimal text, matching the concatenation used in the save, so
            // Integer.parseInt is used instead of parseValue.
            game.dayA = (byte)Integer.parseInt(game.nextToken());
            game.dayB = (byte)Integer.parseInt(game.nextToken());
            game.dayC = (byte)Integer.parseInt(game.nextToken());
            game.labelN = game.readField(game.labelN);
            game.labelO = game.readField(game.labelO);
            game.host.gameCanvas.matchSpeed = (byte)GameState.parseValue(game.nextToken());
            game.host.gameCanvas.setProgress(90, false);
            // rightList and takerOrder end up sharing a single array.
            game.rightList = game.takerOrder = game.readField(game.takerOrder);
            game.firstPick = (short)GameState.parseValue(game.nextToken());
            game.secondPick = (short)GameState.parseValue(game.nextToken());
            game.trainees = game.readField(game.trainees);
            game.scoutedPlayer = GameState.parseValue(game.nextToken());
            game.scoutedTeam = GameState.parseValue(game.nextToken());
            game.tacticsScore = GameState.parseValue(game.nextToken());
            game.score = GameState.parseValue(game.nextToken());
            game.pendingPlayer = GameState.parseValue(game.nextToken());
            game.pendingDeadline = GameState.parseValue(game.nextToken());
            // dealList, tradeTargets and teamPercentages all end up referring to the one array
            // that was read.
            game.dealList = game.tradeTargets = game.teamPercentages = game.readField(game.dealList);
            game.nextSlot = (short)GameState.parseValue(game.nextToken());
            game.offers = game.readField(game.offers);
            game.bidTable = game.readField(game.bidTable);
            game.bidCount = (short)GameState.parseValue(game.nextToken());
            game.transferList = game.readField(game.transferList);
            game.listedCount = GameState.parseValue(game.nextToken());
            // transfers and entries share one array after this line.
            game.transfers = game.entries = game.readField(game.entries);
            game.entryCount = GameState.parseValue(game.nextToken());
            game.seasonTransfers = game.readField(game.seasonTransfers);
            game.transferCount = (short)GameState.parseValue(game.nextToken());
            game.requestCount = (short)GameState.parseValue(game.nextToken());
            game.flagF = (byte)GameState.parseValue(game.nextToken());
            game.dealCount = GameState.parseValue(game.nextToken());
            game.flagG = (byte)GameState.parseValue(game.nextToken());
            // grid3 is read with readCube into a new value that replaces the field.
            game.grid3 = game.readCube(game.grid3);
            game.activeDealTeam = GameState.parseValue(game.nextToken());
            game.activeDealPlayer = GameState.parseValue(game.nextToken());
            // canvasFlag goes back onto the canvas, with "true" meaning set.
            String canvasFlagText = game.nextToken();
            if(canvasFlagText.compareTo("true") == 0)
                game.host.gameCanvas.canvasFlag = true;
            else
                game.host.gameCanvas.canvasFlag = false;
            game.memo = game.readField(game.memo);
            game.host.gameCanvas.setProgress(93, false);
            game.labelR = game.readField(game.labelR);
            game.attemptsLeft = GameState.parseValue(game.nextToken());
            game.matrix = game.readField(game.matrix);
            game.host.gameCanvas.setProgress(94, false);
            game.summary = game.readField(game.summary);
            // managerName is the last value read. The "end" marker that follows it in the stream
            // is left unread.
            game.managerName = game.nextToken();
            // The office screens head with the name, which newGame copied before it was read.
            game.headline = game.managerName;
            game.host.gameCanvas.setProgress(100, false);
            // Sorting runs only after every team record is in place, over the first teamCount
            // teams.
            for(int team = 0; team < game.teamCount; team++)
                game.teams[team].sortByPosition();

            // The stream counters and buffers are set back to the same starting values the save
            // uses, and then readAll is called.
            game.saveIndex = 0;
            game.saveText = "";
            game.saveVersion = 1;
            game.loadText = "";
            game.readAll();
            canvas.pausedForTask = false;
            canvas.isLoading = false;
            // After a load, inGame is false, no action is pending, and the canvas is at state 0
            // with the scroll position at the top.
            canvas.game.inGame = false;
            canvas.pendingAction = -1;
            canvas.state = 0;
            canvas.scrollOffset = 0;
            canvas.repaint();
            return;
        } else
        {
            // New-game path, taken for any mode other than 0 or 1.
            canvas.pausedForTask = true;
            canvas.isDirty = true;
            canvas.setProgress(10, false);
            // newGame rebuilds the game before the canvas selection and paging fields below are
            // reset.
            canvas.game.newGame();
            canvas.selectedIndex = -1;
            canvas.state = 0;
            canvas.scrollOffset = 0;
            canvas.pageIndex = 0;
            GameCanvas.clearWatcherRunning(canvas, false);
            canvas.cursor = 0;
            // Every one of the 15 entries of nameBuffer is filled with -33, and the multi-tap
            // state is reset along with it.
            for(int j = 0; j < 15; j++)
                canvas.nameBuffer[j] = -33;

            canvas.cursor = 0;
            canvas.multiTapKey = -1;
            canvas.multiTapIndex = -1;
            // The first news item for the user's team is added after newGame, because it uses the
            // team's manager id.
            canvas.teams[canvas.game.userTeam].addNews(5, 0, canvas.game.userTeam, canvas.game.userTeam, canvas.teams[canvas.game.userTeam].managerId, canvas.teams[canvas.game.userTeam].managerId);
            // Every team has its budget updated, managed teams also get a weekly budget, and
            // attribute 11 is set to -100 for all teams.
            for(int team = 0; team < canvas.game.teamCount; team++)
            {
                canvas.teams[team].updateBudget();
                if(canvas.game.isManaged(team))
                    canvas.teams[team].setWeeklyBudget();
                canvas.teams[team].attributes[11] = -100;
            }

            // The budget figure is divided by 10000 using integer division. For example, 2,500,000
            // becomes 250 and 1,234,567 becomes 123.
            canvas.teams[canvas.game.userTeam].addNews(5, 2, canvas.teams[canvas.game.userTeam].budgets[0] / 10000, -1, -1, -1);
            canvas.teams[canvas.game.userTeam].addNews(0, 13, -1, -1, -1, -1);
            // startSeason runs only after the budgets and opening news are in place, and beginPlay
            // comes after it.
            canvas.game.startSeason();
            canvas.game.beginPlay();
            canvas.setProgress(100, false);
            // The busy flags and selection are cleared only after setProgress reports 100, just
            // before the screen is repainted.
            canvas.pausedForTask = false;
            canvas.isDirty = false;
            canvas.selectedIndex = -1;
            canvas.pendingAction = -1;
            canvas.dirty = false;
            canvas.repaint();
            return;
        }
    }

    /**
     * Chooses the branch in run: 0 saves, 1 loads, and any other value starts a new game. It is
     * fixed when the thread is constructed.
     */
    private final int mode;
    /**
     * Shared with the UI. run reads the game through it and sets the canvas's progress, flags and
     * state.
     */
    private final GameCanvas canvas;
}
