/*
 * Drives a new game through its screens with key presses and paints, and through direct calls on
 * Team and GameState, to check the matchday squad, the line-up, tactics and playstyle, the captain
 * and taker orders, pay ranking, recent form and training. Every test holds the canvas's monitor
 * for its whole run, so its presses, edits and checks form one block against any code that
 * synchronizes on the same canvas. Each test copies the fields it is about to change and writes
 * them back in a finally block, so its edits do not outlast it even when an assertion fails.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The squad, the line-up and tactics, team settings, captains and takers, and training. */
public class SquadTest {

    /**
     * Scans the whole squad order for the id, so true means the player holds any matchday place,
     * starter or bench.
     */
    private static boolean inSquad(Team team, int id) {
        for (int i = 0; i < team.squadOrder.length; i++) {
            if (team.squadOrder[i] == id) {
                return true;
            }
        }
        return false;
    }

    /** Opens the squad from home and selects its first row. */
    private static Team openSquad(GameCanvas c) {
        // Starts from home (state 0), where the left soft key opens the squad screen (state 8);
        // the first DOWN moves the cursor onto the first player row, which activePlayerSlot then
        // reports.
        c.state = 0;
        Host.press(c, Host.LEFT_SOFT);
        assertEquals(8, c.state);
        Host.paint(c);
        Host.press(c, Host.DOWN);
        Host.paint(c);
        return c.teams[c.game.userTeam];
    }

    @Test
    public void squadRowsMoveOutOfAndBackIntoTheMatchdaySquad() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            Team team = openSquad(c);
            // The presses below change squadOrder in place, so a clone is kept and put back in
            // finally.
            short[] order = (short[]) team.squadOrder.clone();
            try {
                // RIGHT toggles the selected row's player: the first press takes him out of the
                // matchday squad, the second brings him back. FIRE then opens the screen in state
                // 25.
                int id = team.getPlayerId(c.activePlayerSlot);
                assertTrue(inSquad(team, id));
                Host.press(c, Host.RIGHT);
                assertFalse(inSquad(team, id));
                Host.press(c, Host.RIGHT);
                assertTrue(inSquad(team, id));
                Host.press(c, Host.FIRE);
                assertEquals(25, c.state);
            } finally {
                team.squadOrder = order;
                c.state = 0;
            }
        }
    }

    @Test
    public void aFullMatchdaySquadTakesNoMorePlayers() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            Team team = openSquad(c);
            short[] order = (short[]) team.squadOrder.clone();
            try {
                // Looks for the first player who has no matchday place; that player then takes the
                // selected player's place, so the squad stays full while the selected row's player
                // is left outside it.
                int id = team.getPlayerId(c.activePlayerSlot);
                int outsider = -1;
                for (int i = 0; i < team.playerCount && outsider < 0; i++) {
                    if (!inSquad(team, team.getPlayerId(i))) {
                        outsider = team.getPlayerId(i);
                    }
                }
                for (int i = 0; i < team.squadOrder.length; i++) {
                    if (team.squadOrder[i] == id) {
                        team.squadOrder[i] = (short) outsider;
                    }
                }
                // With the squad full, RIGHT and then LEFT on the outside player must leave
                // squadOrder exactly as it was, element for element.
                short[] full = (short[]) team.squadOrder.clone();
                Host.press(c, Host.RIGHT);
                Host.press(c, Host.LEFT);
                assertTrue(java.util.Arrays.equals(full, team.squadOrder));
            } finally {
                team.squadOrder = order;
                c.state = 0;
            }
        }
    }

    @Test
    public void theLineUpIsClearedAutoPickedAndSwapped() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            Team team = openSquad(c);
            short[] order = (short[]) team.squadOrder.clone();
            try {
                // The right soft key opens the line-up screen (state 19). The first FIRE empties
                // the line-up, leaving -1 in place 0, and the second FIRE fills it again by
                // auto-pick.
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(19, c.state);
                Host.press(c, Host.FIRE);
                assertEquals(-1, team.squadOrder[0]);
                Host.press(c, Host.FIRE);
                assertTrue(team.squadOrder[0] > 0);
                short first = team.squadOrder[1];
                short second = team.squadOrder[2];
                // FIRE on one row and then FIRE on the row below swaps their players, so places 1
                // and 2 trade ids.
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.FIRE);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.FIRE);
                assertEquals(second, team.squadOrder[1]);
                assertEquals(first, team.squadOrder[2]);
            } finally {
                team.squadOrder = order;
                c.state = 0;
            }
        }
    }

    @Test
    public void theAutoPickLeavesOutInjuredAndBannedPlayers() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            Team team = game.teams[game.userTeam];
            short[] order = (short[]) team.squadOrder.clone();
            short hurt = team.squadOrder[0];
            short banned = team.squadOrder[5];
            try {
                // A positive count marks the first starter as injured and the sixth as banned;
                // finally writes -1 back to both.
                game.injuries[hurt] = 4;
                game.bans[banned] = 2;
                // The squad order is emptied before the pick, so the pick has to build the line-up
                // from nothing and cannot keep the two unfit players in their old places.
                team.clearSquadOrder();
                team.pickSquad(false);
                assertFalse(inSquad(team, hurt));
                assertFalse(inSquad(team, banned));
                assertTrue(team.squadOrder[0] > 0);
            } finally {
                game.injuries[hurt] = game.bans[banned] = -1;
                team.squadOrder = order;
            }
        }
    }

    @Test
    public void aPlayerFitOnlyAsASecondPositionScoresBelowATrueFit() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            // slotScore is private, so it is reached by reflection; each call passes the player's
            // bytes, an index and the slot.
            java.lang.reflect.Method score = Team.class.getDeclaredMethod("slotScore", byte[].class, int.class, int.class);
            score.setAccessible(true);
            Team team = game.teams[game.userTeam];
            // slot 17 plays role 14, where position 7 fits 40, position 1 fits 1 and 14 fits 100
            assertEquals(20, score.invoke(team, new byte[] { 70, 7, 1 }, 0, 17));
            // The same player and slot score 30 instead of 20 when the index is 1 rather than 0.
            // The third case, a level of 60 at a full fit of 100, scores its 60 unchanged.
            assertEquals(30, score.invoke(team, new byte[] { 70, 7, 1 }, 1, 17));
            assertEquals(60, score.invoke(team, new byte[] { 60, 14, -1 }, 0, 17));
        }
    }

    @Test
    public void payIsComparedWithinThePlayersRatingBand() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            Team team = game.teams[game.userTeam];
            // setPosition writes into playerPositions, so a clone of the starting ratings is kept
            // both for the restore after each pair and for the one in finally.
            short[] ratings = (short[]) team.playerPositions.clone();
            try {
                // the squad's ratings run 0 0 1 1 2 2 2 3 3 7 ... 12 14 14 14 15; the rows 7 and 8 and
                // 18 and 19 take a rating in turn, the first of each pair paid less than the second
                int[][] rows = { { 4, 7 }, { 6, 7 }, { 13, 18 } };
                for (int i = 0; i < rows.length; i++) {
                    // Each pair gives two neighbouring rows the same rating. For the pair {4, 7},
                    // rows 7 and 8 both get rating 4; only row 8 is then paid more than row 7, so
                    // row 7 counts one better-paid player and row 8 counts none.
                    int row = rows[i][1];
                    team.setPosition(row, rows[i][0]);
                    team.setPosition(row + 1, rows[i][0]);
                    assertEquals(1, team.countBetterPaid(team.getPlayerId(row)));
                    assertEquals(0, team.countBetterPaid(team.getPlayerId(row + 1)));
                    // The ratings are restored before the next pair, so each pair is tested
                    // against the original squad and not against the rows changed for an earlier
                    // pair.
                    System.arraycopy(ratings, 0, team.playerPositions, 0, ratings.length);
                }
                // a free place of a squad's block, with no age, is still valued
                PlayerSlot free = new PlayerSlot(game, team.getPlayerId(0) + team.playerCount);
                free.level = 60;
                // Detail 2 comes back empty for this free place, which is why its value is
                // estimated without an age.
                assertEquals("", game.getDetail(free.slot, 2));
                assertTrue(free.estimateValue(game.userTeam) >= free.estimateWage(game.userTeam));
            } finally {
                team.playerPositions = ratings;
            }
        }
    }

    @Test
    public void theLastPlayerOfAFullSquadLeavesIt() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            Team team = game.teams[game.userTeam];
            Team other = game.teams[game.userTeam + 1];
            short[] ids = (short[]) team.playerIds.clone();
            int count = team.playerCount;
            try {
                // Copies the next team's first players into the unused places of the id array, so
                // every place holds an id and playerCount equals the array's length.
                for (int i = count; i < ids.length; i++) {
                    team.playerIds[i] = other.playerIds[i - count];
                }
                team.playerCount = (byte) ids.length;
                short last = team.playerIds[ids.length - 1];
                assertTrue(last > 0);
                // Removing the player in the last place must lower the count by one and write 0
                // into that place, the value an empty place holds.
                team.removePlayer(last);
                assertEquals(ids.length - 1, team.playerCount);
                assertEquals(0, team.playerIds[ids.length - 1]);
            } finally {
                team.playerIds = ids;
                team.playerCount = (byte) count;
            }
        }
    }

    @Test
    public void theFormAveragesTheLastFiveResults() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            Team team = game.teams[game.userTeam];
            CompRule league = game.compRules.singleRules[game.leagueIndex];
            // The rows of league.slots are edited in place, so a clone of each row is stored in
            // this array and put back as the league's slots in finally.
            short[][][] slots = new short[league.slots.length][][];
            byte[] lineup = (byte[]) team.recentResults.clone();
            int played = 0;
            try {
                // eight draws played, the last five worth a point each
                for (int r = 0; r < slots.length; r++) {
                    slots[r] = new short[league.slots[r].length][];
                    for (int m = 0; m < slots[r].length; m++) {
                        slots[r][m] = (short[]) league.slots[r][m].clone();
                        short[] match = league.slots[r][m];
                        // Only the first eight league matches that include the user's team become
                        // 0-0 draws; every other row keeps its own values.
                        if (played < 8 && (match[0] == game.userTeam || match[1] == game.userTeam)) {
                            match[2] = match[3] = 0;
                            played++;
                        }
                    }
                }
                // All recent results are set to 1, so the last five results average 5 / 5 = 1
                // point, and the form level shows the same 1.
                java.util.Arrays.fill(team.recentResults, (byte) 1);
                assertEquals(8, team.countMatchesPlayed(league, 0));
                assertEquals(1, team.averageRecentPoints(league));
                assertEquals(1, game.formLevel(game.userTeam));
            } finally {
                league.slots = slots;
                team.recentResults = lineup;
            }
        }
    }

    @Test
    public void tacticPagesSetWhatTheNextMatchPlays() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            GameState game = c.game;
            Team team = c.teams[game.userTeam];
            // The tactic and playstyle bytes are saved, as the presses below change them on the
            // team.
            byte[] before = {team.tacticIndex, team.playstyle};
            try {
                c.state = 8;
                c.subMode = 0;
                c.nextState = 0;
                c.activeTeam = c.userTeam;
                // From the squad screen (state 8), the right soft key opens the tactics; UP steps
                // the tactic forward and wraps at 24, so 23 becomes 0.
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.UP);
                assertEquals((before[0] + 1) % 24, team.tacticIndex);
                for (int i = 0; i < 3; i++) {
                    Host.press(c, Host.RIGHT);
                }
                // After three RIGHT presses, DOWN steps the playstyle back one and wraps at 5,
                // which (before + 4) % 5 expresses: 0 becomes 4.
                Host.press(c, Host.DOWN);
                assertEquals((before[1] + 4) % 5, team.playstyle);
                // The match is set up with the user's team first and -1 for both scores, so index
                // 0 of formations and tempos belongs to the user's team and must show the values
                // just chosen.
                game.matchState.setup(new short[] {(short) game.userTeam, (short) (game.userTeam + 1), -1, -1});
                assertEquals(team.tacticIndex, game.matchState.formations[0]);
                assertEquals(team.playstyle, game.matchState.tempos[0]);
            } finally {
                team.tacticIndex = before[0];
                team.playstyle = before[1];
                c.state = 0;
            }
        }
    }

    @Test
    public void teamSettingsRowsTakeSquadPlayersAndSwap() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            GameState game = c.game;
            Team team = c.teams[game.userTeam];
            try {
                // The line-up screen is entered in sub-mode 1, and the right soft key then opens
                // team settings (state 24).
                c.state = 19;
                c.subMode = 1;
                c.afterState = 8;
                c.nextState = 0;
                c.activeTeam = c.userTeam;
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(24, c.state);
                // RIGHT sets the first row to the first player. On the second row, LEFT from
                // "none" goes round to the last player.
                Host.press(c, Host.RIGHT);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.LEFT);
                assertEquals(team.getPlayerId(0), game.tacticOrder[0]);
                assertEquals(team.getPlayerId(team.playerCount - 1), game.tacticOrder[1]);
                // FIRE on the second row and FIRE again after UP swaps the two rows' players.
                Host.press(c, Host.FIRE);
                Host.press(c, Host.UP);
                Host.press(c, Host.FIRE);
                assertEquals(team.getPlayerId(team.playerCount - 1), game.tacticOrder[0]);
                assertEquals(team.getPlayerId(0), game.tacticOrder[1]);
                // past the last player comes "none"
                Host.press(c, Host.RIGHT);
                assertEquals(-1, game.tacticOrder[0]);
            } finally {
                game.tacticOrder[0] = game.tacticOrder[1] = -1;
                c.dialogOpen = false;
                c.state = 0;
            }
        }
    }

    @Test
    public void captainsAndTakersLeadTheNextMatch() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            GameState game = c.game;
            Team team = c.teams[game.userTeam];
            try {
                // From team settings, the right soft key opens the captains and takers screen
                // (state 93). RIGHT on the second row names the first player as second captain;
                // LEFT two rows further down names the last player as first taker.
                c.state = 24;
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(93, c.state);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.RIGHT);
                for (int i = 0; i < 2; i++) {
                    Host.press(c, Host.DOWN);
                }
                Host.press(c, Host.LEFT);
                assertEquals(team.getPlayerId(0), game.captainOrder[1]);
                assertEquals(team.getPlayerId(team.playerCount - 1), game.takerOrder[0]);
                // The first captain is set to the squad's third player, and the match takes his
                // index in the squad order, 2, as its captain slot.
                game.captainOrder[0] = team.squadOrder[2];
                game.matchState.setup(new short[] {(short) game.userTeam, (short) (game.userTeam + 1), -1, -1});
                assertEquals(2, game.matchState.captainSlot[0]);
            } finally {
                game.captainOrder[0] = game.captainOrder[1] = game.takerOrder[0] = -1;
                c.state = 0;
            }
        }
    }

    @Test
    public void theTacticsPageNamesThePenaltyTakerPickedOnTheCaptainsScreen() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            GameState game = c.game;
            try {
                c.state = 24;
                // Three DOWN presses from the top reach the taker row, and RIGHT names a taker
                // there.
                Host.press(c, Host.RIGHT_SOFT);
                for (int i = 0; i < 3; i++) {
                    Host.press(c, Host.DOWN);
                }
                Host.press(c, Host.RIGHT);
                // the squad's tactics, on to the mentality page: its last line names the taker
                openSquad(c);
                // From the squad, the right soft key and two RIGHT presses reach the tactics'
                // third page, sub-mode 2.
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(19, c.state);
                Host.press(c, Host.RIGHT);
                Host.press(c, Host.RIGHT);
                assertEquals(2, c.subMode);
                // The screen is read again after the taker is cleared and after he is put back.
                // Only the cleared taker changes it, so the page reads takerOrder when it is
                // drawn.
                int[] shown = Host.screen(c);
                short taker = game.takerOrder[0];
                game.takerOrder[0] = -1;
                assertFalse(java.util.Arrays.equals(shown, Host.screen(c)));
                game.takerOrder[0] = taker;
                assertTrue(java.util.Arrays.equals(shown, Host.screen(c)));
            } finally {
                game.takerOrder[0] = -1;
                c.subMode = 0;
                c.state = 0;
            }
        }
    }

    @Test
    public void aPickedCaptainSwapsOnlyWithinTheCaptains() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            GameState game = c.game;
            Team team = c.teams[game.userTeam];
            try {
                // The first two squad players are made captains before the screen opens, so the
                // swap below is between two named captains.
                game.captainOrder[0] = team.squadOrder[0];
                game.captainOrder[1] = team.squadOrder[1];
                c.state = 24;
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.FIRE);
                // the cursor goes round the three captains, not on to the takers
                for (int i = 0; i < 3; i++) {
                    Host.press(c, Host.DOWN);
                }
                assertEquals(0, c.selectedIndex);
                // FIRE on the second captain swaps the two captains at once: no dialog opens and
                // the taker stays -1.
                Host.press(c, Host.DOWN);
                Host.press(c, Host.FIRE);
                assertFalse(c.dialogOpen);
                assertEquals(team.squadOrder[1], game.captainOrder[0]);
                assertEquals(team.squadOrder[0], game.captainOrder[1]);
                assertEquals(-1, game.takerOrder[0]);
            } finally {
                game.captainOrder[0] = game.captainOrder[1] = -1;
                c.dialogOpen = false;
                c.state = 0;
            }
        }
    }

    @Test
    public void trainingIsSetForASectionAndForOnePlayerWithinZeroToSix() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            GameState game = c.game;
            Team team = c.teams[game.userTeam];
            // Every player of the user's team starts with 3 as his role value. The finally block
            // sets them all back to 0.
            short[][] roles = game.playerRoles[game.userTeam];
            for (int i = 0; i < roles.length; i++) {
                roles[i][0] = 3;
            }
            try {
                c.state = 0;
                // The '#' key, two DOWN presses and FIRE open the training screen (state 10).
                Host.press(c, '#');
                Host.press(c, Host.DOWN);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.FIRE);
                assertEquals(10, c.state);
                Host.press(c, Host.RIGHT);
                Host.paint(c);
                Host.press(c, Host.DOWN);
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.FIRE);
                // optionValue is set to 6 directly, so one RIGHT on the defenders' section has to
                // wrap it round to 0.
                c.optionValue = 6;
                Host.press(c, Host.RIGHT);
                // the defenders' section wraps from 6 to 0, the others keep theirs
                for (int i = 0; i < team.playerCount; i++) {
                    assertEquals(GameState.positionGroup(team.getPosition(i)) == 1 ? 0 : 3, game.trainingOf(i));
                }
                // LEFT on the selected player goes round from 0 to 6, for him alone.
                Host.press(c, Host.LEFT);
                assertEquals(6, game.trainingOf(c.activePlayerSlot));
                Host.press(c, Host.FIRE);
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.DOWN);
                Host.paint(c);
                // The cursor has moved one row down, so LEFT now gives 5 to that player while the
                // row above keeps its 6.
                Host.press(c, Host.FIRE);
                Host.press(c, Host.LEFT);
                assertEquals(5, game.trainingOf(c.activePlayerSlot));
                assertEquals(6, game.trainingOf(c.activePlayerSlot - 1));
            } finally {
                for (int i = 0; i < roles.length; i++) {
                    roles[i][0] = 0;
                }
                c.dialogOpen = false;
                c.state = 0;
            }
        }
    }

    @Test
    public void weeksOfTrainingRaiseTheAttributesOfAPlayersRoleAlone() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            GameState game = c.game;
            Team team = c.teams[game.userTeam];
            // processDay runs on days set by hand, so the real day is saved and written back in
            // finally.
            int day = game.currentDay;
            try {
                c.state = 0;
                Host.press(c, '#');
                Host.press(c, Host.DOWN);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.FIRE);
                Host.press(c, Host.RIGHT);
                Host.paint(c);
                Host.press(c, Host.DOWN);
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.FIRE);
                // optionValue is set to 1, so one RIGHT gives the selected player training 2,
                // which the assertion confirms.
                c.optionValue = 1;
                Host.press(c, Host.RIGHT);
                Host.press(c, Host.FIRE);
                int index = c.activePlayerSlot;
                short id = team.getPlayerId(index);
                assertEquals(2, game.trainingOf(index));
                int start = game.playerStat(id, 34, game.userTeam, 2);
                boolean raised = false;
                // Each pass moves a week on and runs that day, at most 52 times. Every attribute
                // but 2 has to stay below a trend of 1, and the loop stops at the first week in
                // which attribute 2 reaches 1.
                for (int week = 1; week <= 52 && !raised; week++) {
                    game.currentDay = 7 * week;
                    game.processDay();
                    for (int a = 0; a < 8; a++) {
                        assertTrue(a == 2 || game.attributeTrends[index][a] < 1);
                    }
                    raised = game.attributeTrends[index][2] == 1;
                }
                assertTrue(raised);
                // Once its trend reaches 1, attribute 2's statistic has risen by exactly 5 from
                // its starting value.
                assertEquals(start + 5, game.playerStat(id, 34, game.userTeam, 2));
            } finally {
                game.currentDay = day;
                // Each player's training is set to 0 at the end, whatever it held before the test.
                for (int i = 0; i < team.playerCount; i++) {
                    game.setTraining(i, 0);
                }
                c.dialogOpen = false;
                c.state = 0;
            }
        }
    }
}
