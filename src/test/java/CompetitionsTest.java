/*
 * Checks the competition screens and the model behind them: league tables and their tie rules,
 * statistics rankings, the best eleven, the club's fixtures, cup and continental draws, two-legged
 * ties, average ratings, category lists and honours. Screen tests reach their page from the home
 * screen through toCompetitions or toLeague and key presses, then assert on canvas fields and on
 * GameState arrays such as tableOrder and rankings. Model tests call playDay, advanceTurn or
 * sortTable directly. Each test holds the canvas's monitor and builds a Saved snapshot before
 * changing anything; its finally block calls restore, and some tests also put back fields Saved
 * does not cover.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Competitions (60): league tables, statistics, best eleven and honours of a league, the cups and
 * their draws, the club's own fixtures, players by category; and the table and tie rules.
 */
public class CompetitionsTest {

    @Test
    public void theLeagueTableListsTheClubsByPointsAndOpensAClubsSquad() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Saved saved = new Saved(c.game);
            try {
                GameState game = c.game;
                // Days 13 and 20 are played so the table has results to sort; three FIRE presses
                // from Competitions then open the table, state 64.
                playDay(game, 13);
                playDay(game, 20);
                toCompetitions(c);
                keys(c, Host.FIRE, Host.FIRE, Host.FIRE);
                Host.paint(c);
                assertEquals(64, c.state);
                CompRule league = game.competitionAt(0);
                // Comparing each of the first 19 positions with the next covers the first 20
                // places, and points must never rise down the table.
                for (int i = 0; i < 19; i++) {
                    assertTrue(game.teams[game.tableOrder[i]].leaguePoints(league, 0) >= game.teams[game.tableOrder[i + 1]].leaguePoints(league, 0));
                }
                // RIGHT turns to page 1, whose tableOrder holds 24 clubs, all of league 1.
                keys(c, Host.RIGHT);
                Host.paint(c);
                assertEquals(1, c.pageIndex);
                for (int i = 0; i < 24; i++) {
                    assertEquals(1, game.leagueOf(game.tableOrder[i]));
                }
                // After going back to the first page, RIGHT_SOFT, DOWN and FIRE open the squad
                // screen, state 8, for the club at tableOrder[10].
                keys(c, Host.LEFT, Host.RIGHT_SOFT, Host.DOWN);
                Host.paint(c);
                keys(c, Host.FIRE);
                assertEquals(8, c.state);
                assertEquals(game.tableOrder[10], c.activeTeam);
                // leaving the table turns it back to its first half
                c.state = 64;
                keys(c, Host.LEFT_SOFT);
                assertEquals(61, c.state);
            } finally {
                saved.restore(c);
            }
        }
    }

    @Test
    public void eachStatisticsCategoryRanksItsOwnFigure() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Saved saved = new Saved(c.game);
            try {
                GameState game = c.game;
                // After day 13, two DOWN presses and FIRE from the division menu open the
                // statistics; rankings[3] holds each row's club and rankings[0] its figure.
                playDay(game, 13);
                toLeague(c);
                keys(c, Host.DOWN, Host.DOWN, Host.FIRE);
                Host.paint(c);
                // the last five results rank by their points
                assertEquals(game.teams[game.rankings[3][0]].recentPoints(game.competitionAt(0)), game.rankings[0][0]);
                // RIGHT goes to state 17, whose 20 rows rank the clubs by league points.
                keys(c, Host.RIGHT);
                Host.paint(c);
                assertEquals(17, c.state);
                assertEquals(20, game.records.items[0].value);
                assertEquals(game.teams[game.rankings[3][0]].leaguePoints(game.competitionAt(0), 0), game.rankings[0][0]);
                // The next category ranks the figure lookupValue gives under code 7; the two are
                // compared as text because lookupValue returns a string, and the figures must not
                // rise from one row to the next.
                keys(c, Host.RIGHT);
                Host.paint(c);
                for (int i = 0; i < 20; i++) {
                    assertEquals(game.lookupValue(game.rankings[3][i], 7), "" + game.rankings[0][i]);
                    assertTrue(i == 0 || game.rankings[0][i] <= game.rankings[0][i - 1]);
                }
                // DOWN and FIRE open state 8 for the club in the first row.
                keys(c, Host.DOWN, Host.FIRE);
                assertEquals(8, c.state);
                assertEquals(game.rankings[3][0], c.activeTeam);
                // a club opened from Other stats goes back there
                keys(c, Host.LEFT_SOFT, Host.LEFT_SOFT, Host.DOWN, Host.FIRE, Host.DOWN, Host.FIRE);
                assertEquals(14, c.state);
                keys(c, Host.LEFT_SOFT);
                assertEquals(18, c.state);
            } finally {
                saved.restore(c);
            }
        }
    }

    @Test
    public void aRoundPlayedWithoutTheUsersMatchGoesIntoEveryOtherClubsPlayersFigures() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Saved saved = new Saved(game);
            try {
                // The round is closed without playResult, so the user's match stays unplayed while
                // the day's other matches are played.
                game.currentDay = 13;
                game.tick();
                game.clear();
                game.closeRound();
                int goals = 0;
                int opponent = -1;
                short[][] round = game.competitionAt(0).slots[0];
                // Goals of the other matches are summed; in the user's row the opponent is the sum
                // of both club ids minus the user's, so clubs 4 and 7 with the user at 7 give 4.
                for (int r = 0; r < round.length; r++) {
                    if (round[r][0] != game.userTeam && round[r][1] != game.userTeam) {
                        goals += round[r][2] + round[r][3];
                    } else {
                        opponent = round[r][0] + round[r][1] - game.userTeam;
                    }
                }
                // Each of the 20 clubs must show 11 appearances in total, except the user's club
                // and its opponent, which show none; goals credited to players must cancel the
                // summed match goals exactly.
                for (int t = 0; t < 20; t++) {
                    int games = 0;
                    for (int i = 0; i < game.teams[t].playerCount; i++) {
                        short id = game.teams[t].playerIds[i];
                        games += game.playerStat(id, 16);
                        goals -= game.playerStat(id, 20);
                        // After a single game, a player's average rating (22) must equal his
                        // newest rating (23).
                        assertTrue(game.playerStat(id, 16) == 0 || game.playerStat(id, 22) == game.playerStat(id, 23));
                    }
                    assertEquals(t == game.userTeam || t == opponent ? 0 : 11, games);
                }
                assertEquals(0, goals);
                toLeague(c);
                // DOWN, FIRE and RIGHT open the scorers list, state 16; records.items[0].value is
                // the number of rows, rankings[4] holds each row's player and rankings[3] his
                // club.
                keys(c, Host.DOWN, Host.FIRE, Host.RIGHT);
                Host.paint(c);
                assertEquals(16, c.state);
                assertTrue(game.rankings[0][0] > 0);
                for (int i = 0; i < game.records.items[0].value; i++) {
                    assertEquals(game.playerStat(game.rankings[4][i], 20), game.rankings[0][i]);
                    // Any row with goals must belong to another club, because the user's club
                    // played no match.
                    assertTrue(game.rankings[0][i] == 0 || game.rankings[3][i] != game.userTeam);
                }
            } finally {
                saved.restore(c);
            }
        }
    }

    @Test
    public void theBestElevenTakesTheBestRatedOfEachPositionGroupOnceMatchesArePlayed() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Saved saved = new Saved(game);
            try {
                toLeague(c);
                keys(c, Host.UP, Host.FIRE);
                Host.paint(c);
                assertEquals(19, c.state);
                // Before any match is played, the first slot of the best eleven is empty (-1).
                assertEquals(-1, c.bestElevens[0][0][0]);
                // Every player of the 20 league clubs gets one game and an average of id % 97, so
                // id 200 gets 6, which makes every rating known in advance.
                for (int t = 0; t < 20; t++) {
                    for (int i = 0; i < game.teams[t].playerCount; i++) {
                        short id = game.teams[t].playerIds[i];
                        game.setPlayerAttr(id, 16, 1, t);
                        game.setPlayerAttr(id, 22, id % 97, t);
                    }
                }
                toLeague(c);
                keys(c, Host.UP, Host.FIRE);
                Host.paint(c);
                short[][] eleven = c.bestElevens[0];
                // Each of the 11 slots takes its position from lookupTable(3, 9, s); its player
                // must be in that position group, the stored club must be his, and no player may
                // fill two slots.
                for (int s = 0; s < 11; s++) {
                    int group = GameState.positionGroup((short) Integer.parseInt(game.lookupTable(3, 9, s)));
                    assertEquals(group, GameState.positionGroup((short) game.playerStat(eleven[s][0], 3)));
                    assertEquals(eleven[s][1], game.teamOfPlayer(eleven[s][0]));
                    for (int p = 0; p < s; p++) {
                        assertTrue(eleven[p][0] != eleven[s][0]);
                    }
                }
                // No player in position group 0 may be rated above the one in slot 0, so slot 0
                // holds the best of its group.
                for (int t = 0; t < 20; t++) {
                    for (int i = 0; i < game.teams[t].playerCount; i++) {
                        short id = game.teams[t].playerIds[i];
                        assertTrue(GameState.positionGroup((short) game.playerStat(id, 3)) != 0 || id % 97 <= eleven[0][0] % 97);
                    }
                }
                // The user's squadOrder is cloned so it can be shown that opening the chosen
                // player's club (state 31) leaves the user's line-up untouched.
                short[] lineUp = (short[]) game.teams[game.userTeam].squadOrder.clone();
                keys(c, Host.FIRE);
                assertEquals(31, c.state);
                assertEquals(eleven[0][1], c.activeTeam);
                assertArrayEquals(lineUp, game.teams[game.userTeam].squadOrder);
            } finally {
                saved.restore(c);
            }
        }
    }

    @Test
    public void theClubsFixturesStepMatchByMatch() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Saved saved = new Saved(game);
            try {
                playDay(game, 13);
                // With day 13 played and day 14 current, findMatch returns the competition, slot
                // set, row and day of the user's previous match (false) or next match (true).
                game.currentDay = 14;
                int[] last = game.findMatch(14, game.userTeam, false);
                int[] next = game.findMatch(14, game.userTeam, true);
                assertEquals(13, last[3]);
                // A played row has a score of 0 or more in column 2, and an unplayed one holds -1.
                assertTrue(game.getCompetition(last[0]).slots[last[1]][last[2]][2] >= 0);
                assertEquals(20, next[3]);
                assertEquals(-1, game.getCompetition(next[0]).slots[next[1]][next[2]][2]);
                // Searching forward from day 21 finds day 23, and searching back from day 0 finds
                // nothing, marked by -1 in the first cell.
                assertEquals(23, game.findMatch(21, game.userTeam, true)[3]);
                assertEquals(-1, game.findMatch(0, game.userTeam, false)[0]);
                Host.home(c);
                keys(c, Host.FIRE, Host.FIRE);
                // The fixtures are paged with one LEFT and then two RIGHT presses, with a paint
                // before each, and must stay on state 11.
                for (int i = 0; i < 3; i++) {
                    Host.paint(c);
                    keys(c, i == 0 ? Host.LEFT : Host.RIGHT);
                }
                Host.paint(c);
                assertEquals(11, c.state);
            } finally {
                saved.restore(c);
            }
        }
    }

    @Test
    public void theTacticsKeyOnAFixtureOpensItsOpponentsFormation() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Saved saved = new Saved(game);
            try {
                Host.home(c);
                // Back and in again, so the fixtures open on the next match, whatever page was left
                keys(c, Host.FIRE, Host.FIRE, Host.LEFT_SOFT, Host.FIRE);
                // The next match is found from today, and each later one from the day after the
                // previous match, match[3] + 1.
                int[] match = game.findMatch(game.currentDay, game.userTeam, true);
                int[] opponents = new int[2];
                for (int i = 0; i < 2; i++) {
                    short[] row = game.getCompetition(match[0]).slots[match[1]][match[2]];
                    // The opponent is whichever side of the row is not the user's club.
                    opponents[i] = row[0] == game.userTeam ? row[1] : row[0];
                    // RIGHT_SOFT opens state 19 for the opponent; LEFT_SOFT returns, and RIGHT
                    // moves the fixtures on to the next match, back on state 11 for the user's
                    // club.
                    keys(c, Host.RIGHT_SOFT);
                    assertEquals(19, c.state);
                    assertEquals(opponents[i], c.activeTeam);
                    keys(c, Host.LEFT_SOFT, Host.RIGHT);
                    assertEquals(11, c.state);
                    assertEquals(game.userTeam, c.activeTeam);
                    match = game.findMatch(match[3] + 1, game.userTeam, true);
                }
                assertTrue(opponents[0] != opponents[1]);
            } finally {
                saved.restore(c);
            }
        }
    }

    @Test
    public void aCupDrawsItsNextRoundFromTheWinnersOfTheLast() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Saved saved = new Saved(game);
            try {
                // The cup is looked up as rule 5; after day 23 its page opens on state 65 with
                // pendingAction 5, subMode 1 and the cup's index at 1.
                CompRule cup = game.getRule(5);
                playDay(game, 23);
                toCompetitions(c);
                keys(c, Host.DOWN, Host.FIRE, Host.RIGHT);
                Host.paint(c);
                assertEquals(65, c.state);
                assertEquals(5, c.pendingAction);
                assertEquals(1, c.subMode);
                assertEquals(1, cup.index);
                short[] winners = new short[16];
                for (int r = 0; r < 16; r++) {
                    short[] row = cup.slots[0][r];
                    // A tie goes to the home side when it scored more, or when the score is level
                    // and column 4 is lower than column 5; 1-1 with -4 and -3 sends the home side
                    // through.
                    boolean home = row[2] > row[3] || row[2] == row[3] && row[4] < row[5];
                    winners[r] = row[home ? 0 : 1];
                }
                // Each of the 16 winners must appear exactly once on either side among the 8 rows
                // of the next round.
                for (int w = 0; w < 16; w++) {
                    int found = 0;
                    for (int r = 0; r < 8; r++) {
                        found += (cup.slots[1][r][0] == winners[w] ? 1 : 0) + (cup.slots[1][r][1] == winners[w] ? 1 : 0);
                    }
                    assertEquals(1, found);
                }
            } finally {
                saved.restore(c);
            }
        }
    }

    @Test
    public void theContinentalGroupsHoldFourClubsWhoEachMeetTwice() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Saved saved = new Saved(game);
            try {
                CompRule cup = game.competitionAt(7);
                toCompetitions(c);
                // UP, two FIRE presses and RIGHT open state 15 on the second group, so the first
                // four table places must hold entrants 4 to 7.
                keys(c, Host.UP, Host.FIRE, Host.FIRE, Host.RIGHT);
                assertEquals(15, c.state);
                Host.paint(c);
                for (int i = 0; i < 4; i++) {
                    boolean inTable = false;
                    for (int j = 0; j < 4; j++) {
                        inTable |= game.tableOrder[j] == cup.entrantIds[4 + i];
                    }
                    assertTrue(inTable);
                }
                // For each of the 8 groups of four, every ordered pair of different clubs must
                // meet exactly once with the first club at home, across 6 slot sets of 16 rows, so
                // each pair meets twice, once at each ground, and no club meets itself.
                for (int g = 0; g < 8; g++) {
                    for (int a = 0; a < 4; a++) {
                        for (int b = 0; b < 4; b++) {
                            int meetings = 0;
                            for (int set = 0; set < 6; set++) {
                                for (int r = 0; r < 16; r++) {
                                    meetings += cup.slots[set][r][0] == cup.entrantIds[4 * g + a] && cup.slots[set][r][1] == cup.entrantIds[4 * g + b] ? 1 : 0;
                                }
                            }
                            assertEquals(a == b ? 0 : 1, meetings);
                        }
                    }
                }
                // No club may be drawn twice among the 32 entrants.
                for (int i = 0; i < 32; i++) {
                    for (int j = 0; j < i; j++) {
                        assertTrue(cup.entrantIds[i] != cup.entrantIds[j]);
                    }
                }
            } finally {
                saved.restore(c);
            }
        }
    }

    @Test
    public void theGroupsPageKeepsEachGroupsClubsOnceTheKnockOutRoundIsDrawn() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Saved saved = new Saved(game);
            Team club = game.teams[game.userTeam];
            // Cash and budgets[1] are kept apart from the snapshot, since Saved covers neither and
            // the finally block puts them back.
            int cash = club.cashBalance;
            int prize = club.budgets[1];
            try {
                toCompetitions(c);
                keys(c, Host.UP, Host.FIRE, Host.FIRE, Host.RIGHT);
                Host.paint(c);
                short[] group = new short[4];
                // The four clubs of the displayed group are copied before the competition is
                // advanced.
                System.arraycopy(game.tableOrder, 0, group, 0, 4);
                // the group stage is over: entrantIds now holds the round of 16
                game.competitionAt(7).advanceTurn();
                // After a paint, the displayed group must list the same four clubs in the same
                // order.
                Host.paint(c);
                for (int i = 0; i < 4; i++) {
                    assertEquals(group[i], game.tableOrder[i]);
                }
            } finally {
                club.cashBalance = cash;
                club.budgets[1] = prize;
                saved.restore(c);
            }
        }
    }

    @Test
    public void aPlayersAverageRatingIsTheMeanOfHisRatings() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Saved saved = new Saved(game);
            try {
                CompRule league = game.competitionAt(0);
                int[] sums = new int[game.stats.length];
                // Eight league rounds are played, each on the day the league's turnIds give at its
                // current step; before each round, every player's games count is taken, from id 1
                // up.
                for (int round = 0; round < 8; round++) {
                    short[] games = new short[game.stats.length];
                    for (int id = 1; id < games.length; id++) {
                        games[id] = (short) game.playerStat(id, 16);
                    }
                    playDay(game, league.turnIds[league.step]);
                    for (int id = 1; id < games.length; id++) {
                        // A player whose games count went up played that round, so his newest
                        // rating (23) is added to his sum.
                        sums[id] += game.playerStat(id, 16) > games[id] ? game.playerStat(id, 23) : 0;
                    }
                }
                for (int id = 1; id < sums.length; id++) {
                    if (game.playerStat(id, 16) > 0) {
                        // The average must be the integer mean: ratings 7 and 8 over 2 games give
                        // 15 / 2 = 7.
                        assertEquals(sums[id] / game.playerStat(id, 16), game.playerStat(id, 22));
                    }
                }
            } finally {
                saved.restore(c);
            }
        }
    }

    @Test
    public void playersByCategoryListTheBestRatedOfTheCategory() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Saved saved = new Saved(c.game);
            try {
                GameState game = c.game;
                toCompetitions(c);
                // RIGHT_SOFT, two DOWN presses and FIRE open the list for category 2, state 91.
                keys(c, Host.RIGHT_SOFT, Host.DOWN, Host.DOWN, Host.FIRE);
                Host.paint(c);
                assertEquals(91, c.state);
                assertEquals(GameState.PLAYERS_BY_CATEGORY, game.listByCategory(2));
                short[] list = game.playerLists[2];
                // Every player in category 2's list has field 9 equal to the text 2, and code 11
                // must not rise down the list.
                for (int i = 0; i < list.length; i++) {
                    assertEquals("2", game.getPlayerField(list[i], 9));
                    assertTrue(i == 0 || game.playerStat(list[i], 11) <= game.playerStat(list[i - 1], 11));
                }
                // Category 8 lists only players whose code-2 figure is below 21, so 20 passes and
                // 21 does not.
                game.listByCategory(8);
                for (int i = 0; i < list.length; i++) {
                    assertTrue(game.playerStat(game.playerLists[8][i], 2) < 21);
                }
                keys(c, Host.RIGHT);
                assertEquals(1, c.subMode);
                // free agents: the players of the clubs that play no match, as Transfers > Free
                // agents lists them
                toCompetitions(c);
                keys(c, Host.RIGHT_SOFT);
                // Eleven DOWN presses select category 11, whose players must all belong to the
                // last extraTeamCount clubs; teamCount 100 with extraTeamCount 4 would allow clubs
                // 96 to 99.
                for (int i = 0; i < 11; i++) {
                    keys(c, Host.DOWN);
                }
                keys(c, Host.FIRE);
                Host.paint(c);
                assertEquals(91, c.state);
                assertEquals(GameState.PLAYERS_BY_CATEGORY, game.listByCategory(11));
                for (int i = 0; i < list.length; i++) {
                    assertTrue(game.teamOfPlayer(game.playerLists[11][i]) >= game.teamCount - game.extraTeamCount);
                }
            } finally {
                saved.restore(c);
            }
        }
    }

    @Test
    public void theHonoursListTheSeasonsWinnersAndTopScorer() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Saved saved = new Saved(game);
            try {
                playDay(game, 13);
                // Player 3 of club 5 is given 7 goals before recordSeason, so the season's records
                // must name him as top scorer with 7.
                game.setPlayerAttr(game.teams[5].playerIds[3], 20, 7, 5);
                game.recordSeason();
                toLeague(c);
                // RIGHT_SOFT from the division menu opens the honours, state 72, whose nextState
                // is 61.
                keys(c, Host.RIGHT_SOFT);
                Host.paint(c);
                assertEquals(72, c.state);
                assertEquals(61, c.nextState);
                // sortTable(0, 0) rebuilds tableOrder for the league so the recorded first and
                // second places can be compared with it.
                game.sortTable(0, 0);
                assertEquals(game.tableOrder[0], game.clubOfPlayer(game.yearlyResults[0][0][0]));
                assertEquals(game.tableOrder[1], game.clubOfPlayer(game.yearlyResults[0][0][1]));
                assertEquals(game.teams[5].playerIds[3], game.yearlyRecords[0][0][0]);
                assertEquals(7, game.yearlyRecords[0][0][1]);
                // Only one season has been recorded, so the second entry is still -1.
                assertEquals(-1, game.yearlyResults[0][1][0]);
                keys(c, Host.RIGHT);
                Host.paint(c);
                assertEquals(1, c.subMode);
            } finally {
                // Saved does not cover the honours, so the first entry of each of the 8 sets is
                // cleared by hand.
                for (int set = 0; set < 8; set++) {
                    game.yearlyResults[set][0][0] = game.yearlyResults[set][0][1] = -1;
                    game.yearlyRecords[set][0][0] = game.yearlyRecords[set][0][1] = -1;
                }
                saved.restore(c);
            }
        }
    }

    @Test
    public void clubsLevelOnPointsAreOrderedByGoalDifferenceThenGoalsScored() throws Exception {
        GameState game = Host.newGame().game;
        // This test uses only the model, but it still locks the canvas Host returns, because
        // restore writes that canvas's fields back.
        synchronized (Host.canvas()) {
            Saved saved = new Saved(game);
            try {
                short[][] rows = game.competitionAt(3).slots[0];
                // Rows 0 to 3 get 2-0, 3-1, 1-0 and 1-1 with the home side's goals first, and
                // every other row gets 0-0.
                int[][] scores = { { 2, 0 }, { 3, 1 }, { 1, 0 }, { 1, 1 } };
                for (int r = 0; r < rows.length; r++) {
                    rows[r][2] = (short) (r < 4 ? scores[r][0] : 0);
                    rows[r][3] = (short) (r < 4 ? scores[r][1] : 0);
                }
                // The three home winners lead: 3-1 and 2-0 both give +2, so 3 goals scored put row
                // 1 above row 0, then 1-0 at +1; the 1-1 sides tie on everything, so either is
                // fourth; at the foot the 0-1 loser (-1) sits above the 1-3 loser (-2, 1 scored),
                // and the 0-2 loser (-2, 0 scored) is last.
                game.sortTable(0, 3);
                short[] order = game.tableOrder;
                assertEquals(rows[1][0], order[0]);
                assertEquals(rows[0][0], order[1]);
                assertEquals(rows[2][0], order[2]);
                assertTrue(order[3] == rows[3][0] || order[3] == rows[3][1]);
                assertEquals(rows[2][1], order[21]);
                assertEquals(rows[1][1], order[22]);
                assertEquals(rows[0][1], order[23]);
            } finally {
                saved.restore(Host.canvas());
            }
        }
    }

    @Test
    public void aTwoLeggedTieGoesToTheSecondLegOrItsPenalties() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            Saved saved = new Saved(game);
            try {
                CompRule playOffs = game.competitionAt(4);
                // The first advanceTurn draws the slot sets; second-leg results are then written
                // into set 1 before the next advance.
                playOffs.advanceTurn();
                short[][] second = playOffs.slots[1];
                second[0][2] = 2;
                second[0][3] = 1;
                second[1][2] = 1;
                second[1][3] = 1;
                // Row 1 ends level at 1-1, so columns 4 and 5 decide: -4 against -3 sends its home
                // side through, as row 0's 2-1 does.
                second[1][4] = -4;
                second[1][5] = -3;
                playOffs.advanceTurn();
                assertEquals(second[0][0], playOffs.slots[2][0][0]);
                assertEquals(second[1][0], playOffs.slots[2][0][1]);
            } finally {
                saved.restore(Host.canvas());
            }
        }
    }

    @Test
    public void aLaterStageOfLeagueOrGroupsIsDrawnIntoItsOwnSlotSets() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            Saved saved = new Saved(game);
            try {
                // a round of eight without a tiebreak (a level tie goes to column 1), then a league
                // of the four who go through
                CompRule rule = new CompRule(game, game.compRules, new byte[] {8, -4}, new byte[] {0, 0}, 5, "", -1, -1, -1);
                rule.advanceTurn();
                short[][] first = rule.slots[0];
                for (int r = 0; r < 4; r++) {
                    // Row 0 ends level at 1-1 and the other three rows 2-1, so through holds row
                    // 0's away side and the home sides of rows 1 to 3.
                    first[r][2] = (short) (r == 0 ? 1 : 2);
                    first[r][3] = 1;
                }
                short[] tie = (short[]) first[0].clone();
                short[] through = { first[0][1], first[1][0], first[2][0], first[3][0] };
                rule.advanceTurn();
                // Drawing the later stage must leave the first round's set 0 untouched.
                assertArrayEquals(tie, rule.slots[0][0]);
                // Each side of both rows in slot sets 1 to 6 must hold one of the four clubs that
                // went through.
                for (int set = 1; set <= 6; set++) {
                    for (int r = 0; r < 2; r++) {
                        for (int side = 0; side < 2; side++) {
                            int found = 0;
                            for (int i = 0; i < 4; i++) {
                                found += rule.slots[set][r][side] == through[i] ? 1 : 0;
                            }
                            assertEquals(1, found);
                        }
                    }
                }
                // a round of sixteen, then two groups of four (flag 0 on the second entry only)
                rule = new CompRule(game, game.compRules, new byte[] {16, -8}, new byte[] {0, (byte) 0x80}, 5, "", -1, -1, -1);
                // All sixteen ties are made 1-0 home wins before the competition is advanced.
                rule.advanceTurn();
                for (short[] row : rule.slots[0]) {
                    row[2] = 1;
                    row[3] = 0;
                }
                rule.advanceTurn();
                for (int set = 1; set <= 6; set++) {
                    for (int r = 0; r < 4; r++) {
                        int found = 0;
                        for (int i = 0; i < 4; i++) {
                            // Via 4 * (r / 2), rows 0 and 1 belong to the group of entrants 0 to 3
                            // and rows 2 and 3 to entrants 4 to 7; r = 3 gives entrants 4 to 7,
                            // and both sides of the row must come from that group.
                            short club = rule.entrantIds[4 * (r / 2) + i];
                            found += (rule.slots[set][r][0] == club ? 1 : 0) + (rule.slots[set][r][1] == club ? 1 : 0);
                        }
                        assertEquals(2, found);
                    }
                }
            } finally {
                saved.restore(Host.canvas());
            }
        }
    }

    @Test
    public void theGroupsAndTheCupDaysMatchdayScrollARowAtATimeWithinTheirRows() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Saved saved = new Saved(game);
            try {
                // the continental groups: six matchdays, three to a page
                toCompetitions(c);
                keys(c, Host.UP, Host.FIRE, Host.FIRE);
                assertEquals(15, c.state);
                // Four DOWN presses reach the largest scroll allowed, 3, and UP takes it back to
                // 2.
                keys(c, Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN);
                assertEquals(3, c.fixtureScroll);
                keys(c, Host.UP);
                assertEquals(2, c.fixtureScroll);
                // the cup day's matchday: sixteen ties, nine to a page, the last one reached
                CompRule cup = game.competitionAt(5);
                // The day is moved to the cup's first turn and ticked; LEFT_SOFT leaves the
                // groups, and the matchday screen, 92, is then set up on the current league page.
                game.currentDay = cup.turnIds[0];
                game.tick();
                keys(c, Host.LEFT_SOFT);
                c.pageIndex = game.leagueIndex;
                c.state = 92;
                Host.paint(c);
                assertEquals(0, c.fixtureScroll);
                // Nine DOWN presses stop at scroll 7, and UP brings it to 6.
                for (int i = 0; i < 9; i++) {
                    keys(c, Host.DOWN);
                }
                assertEquals(7, c.fixtureScroll);
                keys(c, Host.UP);
                assertEquals(6, c.fixtureScroll);
            } finally {
                // fixtureScroll is not in the snapshot, so it is reset here.
                c.fixtureScroll = 0;
                saved.restore(c);
            }
        }
    }

    @Test
    public void aSecondLegsRowHoldsTheAggregateAndOnlyALevelOneGoesToPenalties() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            Saved saved = new Saved(game);
            try {
                CompRule playOffs = game.competitionAt(4);
                playOffs.advanceTurn();
                // the first legs, played without the screen: a level one has no penalties
                game.currentDay = playOffs.turnIds[0];
                // tick and clear without closeRound produce the first legs' results, and a level
                // leg still holds -99 in column 4.
                game.tick();
                game.clear();
                short[][] first = playOffs.slots[0];
                assertEquals(-99, first[0][4]);
                assertEquals(-99, first[1][4]);
                // The first legs are set to 12-0 and 0-0 before the second legs are played on the
                // next turn day.
                first[0][2] = 12;
                first[0][3] = 0;
                first[1][2] = first[1][3] = 0;
                game.currentDay = playOffs.turnIds[1];
                game.tick();
                game.clear();
                short[][] second = playOffs.slots[1];
                // the second leg's away side won the first 12-0: its row holds the aggregate
                assertTrue(second[0][3] >= 12 && second[0][2] < 12);
                assertEquals(-99, second[0][4]);
                // Column 4 of row 1 moves off -99 exactly when that row's aggregate is level.
                assertEquals(second[1][2] == second[1][3], second[1][4] != -99);
                playOffs.advanceTurn();
                // Row 0's first-leg home side, the aggregate winner, must lead the next stage.
                assertEquals(first[0][0], playOffs.slots[2][0][0]);
            } finally {
                saved.restore(Host.canvas());
            }
        }
    }

    /** From the home screen to Competitions (60). */
    private static void toCompetitions(GameCanvas c) {
        Host.home(c);
        keys(c, Host.DOWN, Host.DOWN, Host.FIRE);
        // Each helper asserts the state it reaches, so navigation that goes astray fails at the
        // helper rather than at a later assertion.
        assertEquals(60, c.state);
    }

    /** From the home screen to the menu of division 1 (61). */
    private static void toLeague(GameCanvas c) {
        toCompetitions(c);
        // Two more FIRE presses from Competitions open the first division's menu.
        keys(c, Host.FIRE, Host.FIRE);
        assertEquals(61, c.state);
    }

    private static void keys(GameCanvas c, int... codes) {
        // Presses are sent in order with no paint between them.
        for (int i = 0; i < codes.length; i++) {
            Host.press(c, codes[i]);
        }
    }

    /** Plays a day as the day engine does, the user's own match included. */
    private static void playDay(GameState game, int day) {
        // tick and clear bring the day's matches to results, the user's row is played only if
        // todaysRow finds one, and closeRound ends the round; leaving out playResult, as one test
        // does, leaves the user's match unplayed.
        game.currentDay = day;
        game.tick();
        game.clear();
        short[] row = game.todaysRow(game.userTeam);
        // todaysRow returns null on a day when the user's club has no match.
        if (row != null) {
            game.playResult(row);
        }
        game.closeRound();
    }

    /** What these tests change in the model and the canvas, put back by restore. */
    private static final class Saved {
        /**
         * Each array field holds copies taken in the constructor, which restore installs as the
         * live arrays.
         */
        final GameState game;
        final int day;
        final int level;
        final int state;
        final short[][][][] slots;
        final byte[][] steps;
        final short[][] selected;
        final short[][] news;
        final short[][] stats;

        Saved(GameState game) throws Exception {
            this.game = game;
            day = game.currentDay;
            // level holds todaysMatches, not a club's level.
            level = game.todaysMatches;
            // The canvas state is read from Host.canvas(), not from a parameter.
            state = Host.canvas().state;
            // count covers every single and group rule, indexed from 0 by getCompetition.
            int count = game.singleRuleCount + game.groupRuleCount;
            slots = new short[count][][][];
            steps = new byte[count][];
            selected = new short[count][];
            for (int i = 0; i < count; i++) {
                CompRule rule = game.getCompetition(i);
                slots[i] = new short[rule.slots.length][][];
                for (int j = 0; j < rule.slots.length; j++) {
                    // Each slot set is copied row by row, so scores written into live rows cannot
                    // reach the snapshot.
                    slots[i][j] = copy(rule.slots[j]);
                }
                // step and index are kept together as a two-byte array.
                steps[i] = new byte[] { rule.step, rule.index };
                selected[i] = (short[]) rule.entrantIds.clone();
            }
            news = copy(game.teams[game.userTeam].newsItems);
            stats = copy(game.stats);
        }

        void restore(GameCanvas c) {
            for (int i = 0; i < slots.length; i++) {
                CompRule rule = game.getCompetition(i);
                // The saved arrays themselves become the rule's slots and entrants again.
                rule.slots = slots[i];
                rule.step = steps[i][0];
                rule.index = steps[i][1];
                rule.entrantIds = selected[i];
            }
            game.teams[game.userTeam].newsItems = news;
            game.stats = stats;
            game.currentDay = day;
            // tick runs for the restored day before todaysMatches is written, so the saved value
            // is the one that remains.
            game.tick();
            game.todaysMatches = level;
            c.state = state;
            // Apart from the state, the canvas fields go back to fixed starting values rather than
            // to saved ones.
            c.nextState = 0;
            c.pageIndex = 0;
            c.subMode = 0;
            c.selectedIndex = -1;
            c.activeTeam = game.userTeam;
        }

        private static short[][] copy(short[][] from) {
            short[][] to = new short[from.length][];
            for (int i = 0; i < from.length; i++) {
                // Each row is cloned one level deep, and a null row would throw
                // NullPointerException.
                to[i] = (short[]) from[i].clone();
            }
            return to;
        }
    }
}
