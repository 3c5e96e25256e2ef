import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Saving, loading and deleting games in the record stores, and the save's tokens. */
public class SaveTest {

    /** The save slot the tests use; they empty it again. */
    static final int SLOT = 2;

    @Test
    public void savingFromTheGameMenuFillsTheSlotRowAndItsStores() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            int state = c.state;
            // This is the slot table from before the test, which empty puts back in finally.
            String[][] rows = game.getSaveSlots();
            try {
                save(c);
                assertEquals(3, c.state);
                String[] row = game.getSaveSlots()[SLOT];
                assertEquals(game.teamName(game.userTeam, 0), row[0]);
                // Column 1 is season/week, so the first season at day 14 shows "1/2".
                assertEquals((game.historyCount + 1) + "/" + game.currentDay / 7, row[1]);
                assertEquals("Jo", row[2]);
                // the first tokens: the user's club, then the number of leagues, in base 36
                c.state = 20;
                select(c);
                // Reading starts again at the slot's first record.
                game.saveIndex = 0;
                game.saveVersion = 1;
                assertEquals(Integer.toString(game.userTeam, 36), game.nextToken());
                assertEquals(game.singleRuleCount, GameState.parseValue(game.nextToken()));
                game.saveText = "";
                // Reading these tokens raised no errors.
                assertEquals(0, game.errorCount);
            } finally {
                empty(c, rows);
                c.state = state;
            }
        }
    }

    @Test
    public void aLoadFromTheTitleMenuBringsBackTheGameLastSavedInTheSlot() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            int state = c.state;
            boolean inGame = game.inGame;
            String[][] rows = game.getSaveSlots();
            Team club = game.teams[game.userTeam];
            CompRule league = game.compRules.singleRules[game.leagueIndex];
            byte subs = club.maxSubs;
            Team other = game.teams[(game.userTeam + 1) % game.teamCount];
            short target = other.playerIds[0];
            try {
                // The first save holds 1000 less cash than the game that is later saved over it.
                club.cashBalance -= 1000;
                save(c);
                // saving over the slot replaces the game in it
                club.cashBalance += 1000;
                // what the blank game a load builds first starts afresh: training, set pieces, office
                game.setTraining(0, 5);
                game.tacticOrder[0] = game.takerOrder[1] = club.playerIds[2];
                game.financeHistory[0][0] += 42;
                game.managerRecords[club.managerId][1] += 3;
                game.attemptsLeft--;
                game.firstPick = club.playerIds[3];
                game.secondPick = club.playerIds[4];
                club.maxSubs = 10;
                // the transfer business: a bid, a shortlist row, players for sale, on loan and
                // released, a deal of the season
                game.addOffer(game.userTeam, target, other.teamIndex, 500000, -1, 0, -1);
                game.addEntry(game.shortlistOwner, target, other.teamIndex, 9999, -1);
                for (short kind = 0; kind < 3; kind++) {
                    game.listPlayer(club.playerIds[5 + kind], kind);
                }
                game.seasonTransfers[game.transferCount++] = new int[] { target, game.userTeam, other.teamIndex, 50, 10 };
                save(c);
                // The model is taken right after the save that the load must bring back.
                String saved = model(game);
                // These changes are made after that save, and the load must undo them.
                game.currentDay++;
                club.cashBalance += 5000;
                club.budgets[4] += 5000;
                club.maxSubs = subs;
                club.newsItems[1][0] = 7;
                club.playerIds[0] = club.playerIds[1];
                league.slots[0][0][2] = 9;
                game.stats[club.playerIds[2]][8] = 3;
                // and what it keeps from before: the name, options, honours, the manager's qualities
                game.managerName = "Al";
                game.soundOn = !game.soundOn;
                c.matchSpeed = 0;
                game.yearlyRecords[0][0][1] = 9;
                game.qualities = new int[] { 9, 10, 11 };
                // the club the canvas showed last, as Club 1 when the program has just started
                c.activeTeam = 0;
                load(c);
                assertEquals(saved, model(game));
                // After a load, transfers and entries are the same array.
                assertTrue(game.transfers == game.entries);
                assertEquals(game.userTeam, c.userTeam);
                // home and the Club menu show the user's club from the first screen
                assertEquals(game.userTeam, c.activeTeam);
                // the training (10), the penalty takers (93) and the office headline read what was loaded
                assertEquals(5, game.trainingOf(0));
                assertEquals(club.playerIds[2], game.rightList[1]);
                assertEquals("Jo", game.headline);
                // A load leaves inGame false.
                assertFalse(game.inGame);
            } finally {
                game.setTraining(0, 0);
                game.tacticOrder[0] = game.takerOrder[1] = -1;
                game.financeHistory[0][0] -= 42;
                game.managerRecords[club.managerId][1] -= 3;
                game.attemptsLeft++;
                game.firstPick = game.secondPick = -1;
                // This removes the offer, shortlist entry, listings and deal added above.
                game.clearTransfers();
                // club is the Team held before the load. The Team the game holds now is set as
                // well.
                club.maxSubs = game.teams[game.userTeam].maxSubs = subs;
                game.inGame = inGame;
                empty(c, rows);
                c.state = state;
            }
        }
    }

    @Test
    public void deletingASavedGameEmptiesItsRowAndRemovesItsStores() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            int state = c.state;
            String[][] rows = game.getSaveSlots();
            try {
                save(c);
                c.state = 20;
                select(c);
                game.saveIndex = 1;
                // hasMoreSaves is true at index 1 while the slot holds a save, and false once the
                // save is deleted.
                assertTrue(game.hasMoreSaves());
                // FIRE on the slot asks to delete it (-11). The left soft key confirms and returns
                // to the game menu (3).
                Host.press(c, Host.FIRE);
                assertEquals(-11, c.state);
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(3, c.state);
                // The slot's row becomes three empty strings.
                assertEquals("[, , ]", Arrays.toString(game.getSaveSlots()[SLOT]));
                assertFalse(game.hasMoreSaves());
                game.saveIndex = 1;
                assertFalse(game.hasMoreSaves());
                // No task is left paused, and nothing is still saving.
                assertFalse(c.pausedForTask || c.isSaving);
            } finally {
                empty(c, rows);
                c.state = state;
            }
        }
    }

    @Test
    public void loadingAnEmptySlotStartsNothing() throws Exception {
        GameCanvas c = Host.canvas();
        synchronized (c) {
            Host.ready(c);
            int state = c.state;
            String[][] rows = c.game.getSaveSlots();
            try {
                String[][] emptied = c.game.getSaveSlots();
                // Only the table shows the slot as empty; its stores are not touched.
                emptied[SLOT] = new String[] { "", "", "" };
                c.game.setSaveSlots(emptied);
                c.state = -2;
                select(c);
                Host.press(c, Host.RIGHT_SOFT);
                // This gives a load thread, had one started, time to change the state.
                Thread.sleep(100);
                assertEquals(-2, c.state);
                assertFalse(c.pausedForTask || c.isLoading);
            } finally {
                c.game.setSaveSlots(rows);
                c.state = state;
            }
        }
    }

    @Test
    public void tokensKeepTheirValuesAndOrderThroughRecordsAndStores() throws Exception {
        GameCanvas c = Host.canvas();
        synchronized (c) {
            GameState game = c.game;
            int state = c.state;
            try {
                c.state = 20;
                select(c);
                game.saveIndex = 0;
                game.saveVersion = 1;
                game.saveText = "";
                game.writeToken(GameState.encodeValue(100));
                game.writeToken(GameState.encodeValue(-71));
                game.writeToken("");
                game.writeField(null, new byte[0], null, null);
                game.writeField(null, null, null, null);
                game.writeField(null, null, new short[][] { { -1, 35 }, {} }, null);
                game.writeField(new String[][] { { "Jo Bo", "" } }, null, null, null);
                game.writeIntArray(new int[] { 36, -36 });
                // 20000 tokens run past the first record, so saveIndex must have moved on by the
                // end.
                for (int i = 0; i < 20000; i++) {
                    game.writeToken(GameState.encodeValue(i));
                }
                game.pendingFlag = true;
                game.writeToken("end");
                game.pendingFlag = false;
                assertTrue(game.saveIndex >= 1);

                game.saveIndex = 0;
                game.saveVersion = 1;
                // 100 in base 36 is "2s": 2 × 36 + 28.
                assertEquals("2s", game.nextToken());
                assertEquals(-71, GameState.parseValue(game.nextToken()));
                assertEquals("", game.nextToken());
                assertEquals(0, game.readField((byte[]) null).length);
                // The field written with every argument null reads back as a null short[].
                assertNull(game.readField((short[]) null));
                short[][] rows = game.readField((short[][]) null);
                assertEquals("[[-1, 35], []]", Arrays.deepToString(rows));
                // a String[][] as its row and column counts, then the strings as they are
                String grid = game.nextToken() + game.nextToken() + "|" + game.nextToken();
                // The grid is one row and two columns ("1", "2"), then the strings "Jo Bo" and "".
                assertEquals("12|Jo Bo|", grid + "|" + game.nextToken());
                assertEquals(-36, game.readField((int[]) null)[1]);
                for (int i = 0; i < 20000; i++) {
                    assertEquals(i, GameState.parseValue(game.nextToken()));
                }
                assertEquals("end", game.nextToken());
            } finally {
                c.state = state;
                game.saveText = "";
                empty(c, game.getSaveSlots());
            }
        }
    }

    /** Game menu, Save, the slot, right soft key, confirm; waits for the saving thread. */
    static void save(GameCanvas c) throws Exception {
        Host.ready(c);
        c.state = 3;
        c.resetColors();
        // FIRE on the game menu (3) opens the save list (20). The right soft key then asks to
        // confirm (-12), and the left soft key confirms.
        Host.press(c, Host.FIRE);
        assertEquals(20, c.state);
        select(c);
        Host.press(c, Host.RIGHT_SOFT);
        assertEquals(-12, c.state);
        Host.press(c, Host.LEFT_SOFT);
        // Saving runs on its own thread; this waits until the state is back at the game menu.
        Host.waitFor(c, 3);
    }

    /** Loads the test slot from the title menu, as the user does, and waits for the home screen. */
    static void load(GameCanvas c) throws Exception {
        c.state = -1;
        c.resetColors();
        // Load is the second entry of the title menu, and it opens the load list (-2).
        Host.press(c, Host.DOWN);
        Host.press(c, Host.FIRE);
        assertEquals(-2, c.state);
        select(c);
        Host.press(c, Host.RIGHT_SOFT);
        // This waits for the home screen (0).
        Host.waitFor(c, 0);
    }

    /**
     * Picks the test slot on a slot list (or its confirm screen) and paints it, once the host has
     * painted what it still had to: painting the menus clears the selection, and the stores a
     * save or load uses are named after it.
     */
    static void select(GameCanvas c) {
        Host.paint(c);
        c.selectedIndex = SLOT;
        Host.paint(c);
    }

    /**
     * What a save keeps of the user's game: club, day, squads, money, news, competitions, training,
     * set pieces, options, honours, the office's records, the key teams and the transfer business.
     */
    static String model(GameState game) {
        // The club and day come first, then each team, each competition, the single values, the
        // flags and the tables.
        StringBuffer text = new StringBuffer(game.userTeam + " " + game.currentDay);
        text.append(game.managerName);
        for (int t = 0; t < game.teamCount; t++) {
            Team team = game.teams[t];
            // the substitutes of the clubs the user does not manage are not saved
            String subs = game.isManaged(t) ? "" + team.maxSubs : "";
            text.append(Arrays.toString(team.playerIds)).append(Arrays.toString(team.squadOrder));
            text.append(team.cashBalance).append(Arrays.toString(team.budgets)).append(subs);
            text.append(Arrays.deepToString(team.newsItems));
        }
        for (int i = 0; i < game.singleRuleCount + game.groupRuleCount; i++) {
            CompRule rule = game.getCompetition(i);
            text.append(rule.index).append(rule.step).append(Arrays.deepToString(rule.slots));
            text.append(Arrays.toString(rule.entrantIds));
        }
        // The tables go in as one deep hash code rather than as text.
        Object[] tables = { game.stats, game.playerRoles, game.tacticOrder, game.captainOrder, game.takerOrder,
                game.qualities, game.managerRecords, game.financeHistory, game.yearlyResults, game.yearlyRecords,
                game.pendingEvents, game.dealList, game.offers, game.bidTable, game.transferList, game.entries,
                game.seasonTransfers };
        int[] values = { game.historyMonth, game.dealCount, game.pendingPlayer, game.pendingDeadline,
                game.activeDealTeam, game.activeDealPlayer, game.weeklyRequest, game.attemptsLeft, game.requestCount,
                game.expectedResult, game.managerAge, game.host.gameCanvas.matchSpeed, game.firstPick, game.secondPick,
                game.bidCount, game.listedCount, game.entryCount, game.transferCount };
        text.append(Arrays.toString(values)).append(game.soundOn).append(game.vibrateOn).append(game.reviewPending);
        return text.append(Arrays.deepHashCode(tables)).toString();
    }

    /** Removes the test slot's stores and puts the slot table back. */
    static void empty(GameCanvas c, String[][] rows) throws Exception {
        String[] names = RecordStore.listRecordStores();
        // listRecordStores returns null when there are no stores at all.
        for (int i = 0; names != null && i < names.length; i++) {
            // The slot's stores are named by the slot number followed by "sv", such as "2sv" and
            // more.
            if (names[i].startsWith(SLOT + "sv")) {
                RecordStore.deleteRecordStore(names[i]);
            }
        }
        c.game.setSaveSlots(rows);
        // The next read or write starts again at the first record.
        c.game.saveIndex = 0;
    }
}
