import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A season played as a user plays it: Continue day after day, the club's matches live. */
public class SeasonTest {

    @Test
    public void continueDayAfterDayPlaysEveryRoundIntoTheNextSeason() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        c.matchSpeed = 0;
        String[] names = new String[game.teamCount];
        for (int t = 0; t < game.teamCount; t++) {
            names[game.teams[t].teamId] = game.teamName(t, 0);
        }
        short club = game.teams[game.userTeam].teamId;
        boolean checked = false;
        int[] clubOf = null;
        // 8000 steps cap the run if the season never turns. The loop ends as soon as seasonYear
        // moves on.
        for (int i = 0; i < 8000 && game.seasonYear == GameState.FIRST_SEASON; i++) {
            // This runs on every home screen of the last days. clearTransfers empties the tables
            // first, so only the last Continue's tables survive into the next season.
            if (c.state == 0 && game.currentDay > game.endDate - 3) {
                // the last Continue of the season may run up to three days
                synchronized (c) {
                    clubOf = fillTransferTables(game);
                }
            }
            if (!checked && game.currentDay > 300) {
                // the last rounds (the play-off finals) are over: every round drawn has its result
                for (int k = 0; k < game.singleRuleCount + game.groupRuleCount; k++) {
                    for (short[][] round : game.getCompetition(k).slots) {
                        for (short[] row : round) {
                            // A row with a negative club on either side is skipped. Any other row
                            // needs both scores set.
                            assertTrue(row[0] < 0 || row[1] < 0 || row[2] >= 0 && row[3] >= 0);
                        }
                    }
                }
                checked = true;
            }
            step(c);
        }
        // Proves the round check ran before the season changed.
        assertTrue(checked);
        assertEquals(GameState.FIRST_SEASON + 1, game.seasonYear);
        // the season's league and cup winners are in the honours, and the new season's rounds
        // are still to be played
        for (int set : new int[] {0, 1, 2, 3, 5, 6, 7}) {
            assertTrue(game.yearlyResults[set][0][0] >= GameState.MANAGER_IDS);
        }
        CompRule league = game.compRules.singleRules[game.leagueIndex];
        assertEquals(-1, league.slots[league.turnIds.length - 1][0][2]);
        // the clubs of the tables' coloured zones change divisions: the top places and the
        // play-off winner of the league below go up, as many go down; each keeps its name
        for (int d = 1; d < 4; d++) {
            // The promotion places plus the play-off winner. For example, two promotion places
            // move three clubs up and three down.
            int count = game.compRules.singleRules[d].promotionPlaces + 1;
            // Clubs of division d now in d - 1 are promoted, and clubs of d - 1 now in d are
            // relegated.
            assertEquals(count, from(game, d, d - 1));
            assertEquals(count, from(game, d - 1, d));
        }
        for (int t = 0; t < game.teamCount; t++) {
            assertEquals(names[game.teams[t].teamId], game.teamName(t, 0));
            // the user's division is managed in full
            assertEquals(game.leagueOf(t) == game.leagueIndex, game.teams[t].budgets.length == 8);
        }
        assertEquals(club, game.teams[game.userTeam].teamId);
        assertEquals(game.leagueOf(game.userTeam), game.leagueIndex);
        // the transfer list, the user's shortlist and the bids follow the clubs that changed
        // places: each row names its player's club, the club it named before
        int held = 0;
        for (int i = 0; i < game.listedCount; i++) {
            // holds returns 1 per row, so held counts the rows checked. Over 80 shows the tables
            // were not emptied at the season's change.
            held += holds(game, clubOf, game.transferList[i][0], game.transferList[i][1]);
        }
        for (int i = 0; i < game.entryCount; i++) {
            assertEquals(game.userTeam, game.entries[i][0]);
            held += holds(game, clubOf, game.entries[i][2], game.entries[i][1]);
        }
        for (int i = 0; i < game.bidCount; i++) {
            // his bids, and the bids of clubs for his listed player
            assertTrue(game.bidTable[i][0] == game.userTeam || game.bidTable[i][2] == game.userTeam);
            held += holds(game, clubOf, game.bidTable[i][2], game.bidTable[i][1]);
        }
        assertTrue(held > 80);
        // the bid made on the last day is answered on the first day of the next season
        assertEquals(-1, game.bidIndex(lastDayBid, game.userTeam));
        synchronized (c) {
            // FIRE on the transfer list's first row, the user's own player, opens his card
            c.state = 0;
            c.resetColors();
            for (int key : new int[] { Host.DOWN, Host.FIRE, Host.FIRE, Host.DOWN, Host.FIRE }) {
                Host.press(c, key);
                Host.paint(c);
            }
            // The key presses end on the card of the first listed player, whose id the cursor then
            // holds.
            assertEquals(game.transferList[0][1], c.cursor);
        }
        // a save and a load keep every club in its new place
        synchronized (c) {
            // The save slots are read first and put back in finally, so the test leaves them as it
            // found them.
            String[][] rows = game.getSaveSlots();
            try {
                SaveTest.save(c);
                // The model is compared together with every club's place, name and level, and the
                // user's squad names.
                String saved = SaveTest.model(game) + places(game);
                SaveTest.load(c);
                assertEquals(saved, SaveTest.model(game) + places(game));
            } finally {
                SaveTest.empty(c, rows);
            }
        }
    }

    /** The player of the user's bid made on the season's last day. */
    private static short lastDayBid;

    /**
     * The transfer tables on one of the season's last days: the first player of the user's club
     * and of each of the first clubs on the transfer list, and each other club's on the user's
     * shortlist and bid for, the bids due on or after the season's change. Returns each
     * player's club (teamId) by his id.
     */
    private static int[] fillTransferTables(GameState game) {
        game.clearTransfers();
        lastDayBid = -1;
        // Indexed by player id, so it needs room for any non-negative short id.
        int[] clubOf = new int[Short.MAX_VALUE];
        for (int t = -1; t < GameState.OFFER_ROWS - 1; t++) {
            int club = t == -1 ? game.userTeam : t;
            Team team = game.teams[club];
            short id = team.getPlayerId(0);
            clubOf[id] = team.teamId;
            game.listPlayer(id);
            // The user's own player gets neither a shortlist entry nor a bid.
            if (club != game.userTeam) {
                game.addEntry(game.shortlistOwner, id, club, 9999, -1);
                // the first bid, for nothing, is made on the season's last day; the others fall
                // due on the next season's second day
                boolean last = lastDayBid == -1;
                lastDayBid = last ? id : lastDayBid;
                game.addOffer(game.userTeam, id, club, last ? 0 : 1000000, -1, 0, -1);
                game.bidTable[game.bidCount - 1][7] = game.endDate + (last ? 1 : 2);
            }
        }
        return clubOf;
    }

    /** Club holds player id, and is the club (teamId) clubOf gave him before. */
    private static int holds(GameState game, int[] clubOf, int club, int id) {
        // The player's present club is the one the row names.
        assertEquals(club, game.teamOfPlayer(id));
        // The club at that place is the one clubOf recorded before the move, so the row followed
        // the club.
        assertEquals(clubOf[id], game.teams[club].teamId);
        return 1;
    }

    /** Clubs of division from that play in division in now. */
    private static int from(GameState game, int from, int in) {
        int count = 0;
        // Places of division in are counted by the division leagueOf gives for each club's teamId.
        for (int t = game.firstTeamIndex(in); t < game.firstTeamIndex(in + 1); t++) {
            count += game.leagueOf(game.teams[t].teamId) == from ? 1 : 0;
        }
        return count;
    }

    /** Each place's club and its name and ground, and the name of each player of the user's squad. */
    private static String places(GameState game) {
        StringBuffer text = new StringBuffer();
        for (int t = 0; t < game.teamCount; t++) {
            text.append(game.teams[t].teamId).append(game.teamName(t, 0)).append(game.teams[t].level);
        }
        Team team = game.teams[game.userTeam];
        for (int i = 0; i < team.playerCount; i++) {
            text.append(game.getDetail(team.playerIds[i], 1));
        }
        return text.toString();
    }

    /** One thing a user does on the screen that is showing, then waits for what it started. */
    private static void step(GameCanvas c) throws InterruptedException {
        GameState game = c.game;
        synchronized (c) {
            if (c.state == 0) {
                for (int i = 0; i < 16; i++) {
                    c.teams[game.userTeam].markSlot(i, true);
                }
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
            } else if (c.state == 92) {
                Host.paint(c);
                short[][] round = game.todaysRound(game.getCompetition(game.competitionIndexAt(game.currentDay, game.leagueIndex)));
                short[] first = round == null ? null : round[0];
                boolean others = game.matchType == 2 && first != null && first[2] == -1;
                Host.press(c, Host.RIGHT_SOFT);
                // other clubs' matches are played on this screen, the user's on the match screen
                for (int i = 0; i < 200 && (others ? first[2] == -1 : c.state == 92); i++) {
                    // wait releases the canvas lock while it waits, so the game can go on with the
                    // round; 200 waits of 20 ms cap each step at about four seconds.
                    c.wait(20);
                }
            } else if (c.state == 19) {
                // an injury stops the match until the user replaces the injured player
                substitute(c, game.matchState.injuredSlot);
            } else {
                boolean problem = c.state == 95;
                // an empty bench place, as too few players are fit to fill it, leaves the screen's
                // Play, which the user takes
                boolean repick = problem && game.lineupProblem(game.userTeam, true) != -4;
                if (repick) {
                    // a player injured or banned in an earlier match keeps the team-problem screen:
                    // the user picks the squad again, goes back and plays on
                    c.teams[game.userTeam].pickSquad(true);
                }
                // Any other screen fails the test, and the message names it.
                assertTrue("screen " + c.state, c.state == 50 || c.state == 34 || problem);
                Host.paint(c);
                Host.press(c, repick ? Host.LEFT_SOFT : Host.RIGHT_SOFT);
            }
        }
        Thread.sleep(c.state == 50 ? 100 : 10);
        // Sleeps outside the lock, then waits up to 200 × 20 ms while a task pauses the canvas.
        for (int i = 0; i < 200 && c.pausedForTask; i++) {
            Thread.sleep(20);
        }
    }

    /** Picks the player in slot off, the first bench player the screen offers, and plays on. */
    private static void substitute(GameCanvas c, int off) {
        if (c.selectedIndex == -1) {
            Host.press(c, Host.RIGHT_SOFT);
        }
        if (off > 10) {
            // one who came on stands in the right column
            Host.press(c, Host.RIGHT);
        }
        // At most 18 DOWN presses, stopping when the injured player's slot is selected.
        for (int i = 0; i < 18 && c.selectedIndex != off; i++) {
            Host.press(c, Host.DOWN);
        }
        Host.press(c, Host.FIRE);
        Host.press(c, Host.FIRE);
        Host.press(c, Host.LEFT_SOFT);
        // A second LEFT_SOFT leaves screen 94 when it follows.
        if (c.state == 94) {
            Host.press(c, Host.LEFT_SOFT);
        }
    }
}
