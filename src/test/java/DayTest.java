/*
 * JUnit tests of the game's day loop, run against a game from Host.newGame. Some tests paint the
 * GameCanvas and press keys through Host, as a player would; others call GameState's tick,
 * beginDay, processDay and closeRound directly. Each test holds the canvas lock while it reads or
 * changes game state, so its steps cannot interleave with other code that synchronizes on the same
 * object. Tests that move the calendar, play results or fill the inbox put those values back
 * afterwards with the helpers at the bottom, so the next test starts from the same calendar.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The day engine: Continue, the calendar, the round's results and the weekly money. */
public class DayTest {

    @Test
    public void continueAdvancesQuietDaysUpToTheNextMatch() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            GameState game = c.game;
            // State 0 is the home screen, the state later tests wait for after closing other
            // screens.
            c.state = 0;
            // Marks all 16 news slots of the user's club, the same step continueOn takes, so the
            // inbox counts as read when Continue is pressed.
            for (int i = 0; i < 16; i++) {
                c.teams[game.userTeam].markSlot(i, true);
            }
            int day = game.currentDay;
            // Has no bound, so it would never end if no later day had matches; each pass paints
            // first and then presses Continue.
            while (game.todaysMatches == 0) {
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
            }
            assertTrue(game.currentDay > day);
            // it stops on the next day with matches, level 1 when the user's club plays in them
            boolean matches = false;
            boolean users = false;
            // Competition indices run over the single rules and then the group rules, the same
            // range steps() walks.
            for (int i = 0; i < game.singleRuleCount + game.groupRuleCount; i++) {
                matches |= game.getCompetition(i).containsTurn(game.currentDay);
                users |= game.getCompetition(i).hasSlotWith(game.currentDay, game.userTeam);
            }
            assertTrue(matches);
            assertEquals(users ? 1 : 2, game.todaysMatches);
        }
    }

    @Test
    public void aRoundsResultsGoIntoItsRowsAndTheRoundCloses() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            CompRule league = game.compRules.singleRules[1];
            int day = game.currentDay;
            int step = league.step;
            // With null, steps() only reads; the saved array is handed back at the end to restore
            // every competition's step.
            byte[] steps = steps(game, null);
            // Jumps straight to the day of the league's current round, so tick has that round to
            // play.
            game.currentDay = league.turnIds[step];
            game.tick();
            // the matchday screen shows the round before step: today's
            assertEquals(step + 1, league.step);
            short[][] rows = game.todaysRound(league);
            // Checks identity, not equal contents: todaysRound hands back the calendar's own row
            // array, so the scores read below are the stored ones.
            assertTrue(rows == league.slots[step]);
            game.clear();
            for (int r = 0; r < rows.length; r++) {
                // Columns 2 and 3 hold the two scores, and -1 means not yet played (see unplay),
                // so every row of the round must have a result.
                assertTrue(rows[r][2] >= 0 && rows[r][3] >= 0);
            }
            // A second tick and closeRound must leave the step at step + 1, so the round is not
            // counted twice.
            game.tick();
            game.closeRound();
            assertEquals(step + 1, league.step);
            // Clears the scores and puts the day and steps back, so this round is still to come
            // for later tests.
            unplay(rows);
            game.currentDay = day;
            game.reviewPending = false;
            steps(game, steps);
        }
    }

    @Test
    public void theInboxPagesItsNewsActsOnOneAndGoesHomeWhenAllAreRead() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            Team club = c.teams[c.game.userTeam];
            // Queues an item of kind 0 and code 13, the one the loop below pages to.
            club.addNews(0, 13, -1, -1, -1, -1);
            club.newsBitsA = club.newsBitsB = 0;
            // State 9 is the inbox; paging starts at its first item.
            c.state = 9;
            c.newsIndex = 0;
            // Each Continue press must move strictly forward, so the loop ends or fails instead of
            // spinning on one item.
            while (club.newsItems[c.newsIndex][0] != 0 || club.newsItems[c.newsIndex][1] != 13) {
                int index = c.newsIndex;
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
                assertTrue(c.newsIndex > index);
            }
            // the key players item opens their choice and is done with then
            Host.paint(c);
            // FIRE on the item opens state -10, and LEFT_SOFT returns to the inbox; column 2 of
            // the item is then 99.
            Host.press(c, Host.FIRE);
            assertEquals(-10, c.state);
            Host.press(c, Host.LEFT_SOFT);
            assertEquals(9, c.state);
            assertEquals(99, club.newsItems[c.newsIndex][2]);
            // Marks every news slot read, so Continue may leave the inbox.
            for (int i = 0; i < 16; i++) {
                club.markSlot(i, true);
            }
        }
        // news still queued for the list is announced once before the key goes home
        for (int i = 0; i < 100 && c.state != 0; i++) {
            if (i % 20 == 0) {
                synchronized (c) {
                    Host.paint(c);
                    Host.press(c, Host.LEFT_SOFT);
                }
            }
            Thread.sleep(50);
        }
        assertEquals(0, c.state);
    }

    @Test
    public void aPlayerTheReplyLetsGoLeavesForAClubOfTheLastDivisionWithRoom() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            Team club = game.teams[game.userTeam];
            // The sixth club of division 3, the club meant to take the released player.
            Team room = game.teams[game.firstTeamIndex(3) + 5];
            // The arrays processNews may change are cloned; newsItems is kept by reference because
            // it is replaced wholesale below.
            Object[] saved = { club.newsItems, club.playerIds.clone(), club.playerFlags.clone(), club.playerPositions.clone(),
                    club.squadOrder.clone(), room.playerIds.clone(), room.playerPositions.clone() };
            int count = club.playerCount;
            int full = room.playerCount;
            // A fresh inbox of 16 rows by 9 columns, each filled with -1, so it starts empty.
            club.newsItems = new short[16][9];
            for (int i = 0; i < 16; i++) {
                java.util.Arrays.fill(club.newsItems[i], (short) -1);
            }
            // The last player is the one released; the one before him must stay.
            short id = club.getPlayerId(count - 1);
            short stays = club.getPlayerId(count - 2);
            PlayerSlot slot = game.playerSlotOf(id);
            // Lowering the count by one gives the destination club a free place; the finally block
            // restores the count.
            room.playerCount--;
            try {
                // the first reply lets him go (data table 6, row 5), the second keeps him
                club.addNews(5, 25, id, -1, -1, -1);
                club.addNews(5, 25, stays, -1, -1, -1);
                // Column 6 holds the reply chosen for each item: 1 for the first, 2 for the
                // second.
                club.newsItems[0][6] = 1;
                club.newsItems[1][6] = 2;
                club.newsItems[0][8] = club.newsItems[1][8] = 0;
                club.processNews();
                assertEquals(game.firstTeamIndex(3) + 5, game.teamOfPlayer(id));
                assertEquals(game.userTeam, game.teamOfPlayer(stays));
                // The move also queues a pending event whose first two columns are 11 and 19.
                assertEquals(11, game.pendingEvents[0][0]);
                assertEquals(19, game.pendingEvents[0][1]);
            } finally {
                // Runs even when an assertion fails, so the two squads, the player's slot and the
                // pending events always go back.
                club.newsItems = (short[][]) saved[0];
                club.playerIds = (short[]) saved[1];
                club.playerFlags = (short[]) saved[2];
                club.playerPositions = (short[]) saved[3];
                club.squadOrder = (short[]) saved[4];
                club.playerCount = (byte) count;
                room.playerIds = (short[]) saved[5];
                room.playerPositions = (short[]) saved[6];
                room.playerCount = (byte) full;
                slot.slot = id;
                // Only the rows that were used are reset to -1 before the count returns to 0.
                for (int i = 0; i < game.pendingCount; i++) {
                    java.util.Arrays.fill(game.pendingEvents[i], -1);
                }
                game.pendingCount = 0;
            }
        }
    }

    @Test
    public void aTrainingReportJoinsTheNewsAfterTheItemsThere() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            Team club = game.teams[game.userTeam];
            short[][] news = club.newsItems;
            // Replaces the inbox with an empty one, so the three items added below are the only
            // ones.
            club.newsItems = new short[16][9];
            for (int i = 0; i < 16; i++) {
                java.util.Arrays.fill(club.newsItems[i], (short) -1);
            }
            try {
                club.addNews(14, 8, -1, -1, -1, -1);
                club.addNews(14, 9, -1, -1, -1, -1);
                // the report processNews posts for a reply (category 6, type below 6)
                club.addNews(6, 1, 0, 22, 0, 3);
                // The report lands in row 2, after the two items already there, not at the front
                // of the list.
                assertEquals(3, club.countNews());
                assertEquals(8, club.newsItems[0][1]);
                assertEquals(9, club.newsItems[1][1]);
                assertEquals(6, club.newsItems[2][0]);
            } finally {
                club.newsItems = news;
            }
        }
    }

    @Test
    public void theShortcutMenuOpensTheLeagueTableAndTheFixtures() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            c.state = 0;
            Host.paint(c);
            // Key code 35 opens the shortcut menu named in the test; the menu keys below then pick
            // entries by moving down from the top.
            Host.press(c, 35);
            Host.press(c, Host.DOWN);
            Host.press(c, Host.FIRE);
            // One step down opens state 64 on the user's own league page.
            assertEquals(64, c.state);
            assertEquals(c.game.leagueIndex, c.pageIndex);
            Host.paint(c);
            Host.press(c, 35);
            Host.press(c, Host.DOWN);
            Host.press(c, Host.DOWN);
            Host.press(c, Host.DOWN);
            Host.press(c, Host.FIRE);
            // Three steps down open state 11.
            assertEquals(11, c.state);
            Host.paint(c);
            // Returns to the home screen, so later tests start there.
            c.state = 0;
        }
    }

    @Test
    public void theSeasonRollsOverAfterItsLastDay() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            int year = game.seasonYear;
            int seasons = game.historyCount;
            // Setting the day to endDate makes the next beginDay roll the season over.
            game.currentDay = game.endDate;
            game.beginDay();
            assertEquals(0, game.currentDay);
            assertEquals(year + 1, game.seasonYear);
            // the season that ended is in the career history, and the competitions start anew
            assertEquals(seasons + 1, game.historyCount);
            CompRule league = game.compRules.singleRules[game.leagueIndex];
            assertEquals(0, league.step);
            // The league's step is back to 0, and its first round again includes the user's club.
            assertTrue(league.hasSlotWith(league.turnIds[0], game.userTeam));
        }
    }

    @Test
    public void aDayOfOtherDivisionsMatchesIsPlayedAndTheCalendarGoesOn() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        CompRule own = game.compRules.singleRules[game.leagueIndex];
        // The other division is 2 when the user plays in division 1, and 1 otherwise.
        CompRule other = game.compRules.singleRules[game.leagueIndex == 1 ? 2 : 1];
        byte[] steps = steps(game, null);
        int day = game.currentDay;
        // the first day another division plays and the user's does not, the rounds before it played
        int next = 0;
        // Finds the first round of the other division whose day the user's league does not share;
        // the loop has no bound if every such day is shared.
        while (own.containsTurn(other.turnIds[next])) {
            next++;
        }
        int today = other.turnIds[next];
        // Puts the first four single rules, one per division, at that round, as if every earlier
        // round had been played.
        for (int i = 0; i < 4; i++) {
            game.compRules.singleRules[i].step = (byte) next;
        }
        // Gives the user's league results for its earlier rounds; the other divisions' earlier
        // rows are left unplayed.
        for (int r = 0; r < next; r++) {
            for (short[] row : own.slots[r]) {
                game.playResult(row);
            }
        }
        synchronized (c) {
            Host.home(c);
            // From the day before, the first Continue moves the calendar to today, and the second
            // opens state 92, the matchday screen.
            game.currentDay = today - 1;
            continueOn(c);
            assertEquals(today, game.currentDay);
            continueOn(c);
            assertEquals(92, c.state);
            // the screen shows today's round: its key plays it, and the next closes it
            Host.paint(c);
            Host.press(c, Host.RIGHT_SOFT);
        }
        short[] row = other.slots[next][0];
        // Waits outside the lock, up to 200 × 20 ms, until the first row has a score and the
        // canvas is not paused for a task.
        for (int i = 0; i < 200 && (row[2] == -1 || c.pausedForTask); i++) {
            Thread.sleep(20);
        }
        assertTrue(row[2] >= 0);
        synchronized (c) {
            Host.paint(c);
            Host.press(c, Host.RIGHT_SOFT);
        }
        // Waits until the canvas is back on the home screen, state 0.
        Host.waitFor(c, 0);
        synchronized (c) {
            continueOn(c);
            assertTrue(game.currentDay > today);
            // Clears rounds 0 to next of all four divisions, the rounds this test set up or
            // played.
            for (int i = 0; i < 4; i++) {
                for (int r = 0; r <= next; r++) {
                    unplay(game.compRules.singleRules[i].slots[r]);
                }
            }
            game.currentDay = day;
            game.reviewPending = false;
            steps(game, steps);
        }
    }

    /** Continue on the home screen with the inbox read. */
    private static void continueOn(GameCanvas c) {
        // Marks all 16 news slots, so Continue is not held back by unread news.
        for (int i = 0; i < 16; i++) {
            c.teams[c.game.userTeam].markSlot(i, true);
        }
        Host.paint(c);
        Host.press(c, Host.RIGHT_SOFT);
    }

    @Test
    public void theBoardsVerdictAFinancialCollapseAndTheLastSeasonEndTheCareer() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        synchronized (c) {
            Host.ready(c);
            Team club = game.teams[game.userTeam];
            // The club's own band is kept so the test can restore it at the end.
            int band = club.getStatureBand();
            clearNews(club);
            // a season ended last: below what a club of band 0 is expected to reach, ending the
            // career, but not below a band 4 club's expectation
            club.setStatureBand(0);
            lastAndSeasonEnds(game);
            // With band 0 the finished season falls short, and the item of kind 5 and code 16
            // carries 99 in column 2.
            assertEquals(99, news(club, 5, 16)[2]);
            c.state = 9;
            c.newsIndex = 0;
            Host.paint(c);
            // FIRE on the first inbox item opens state 98, the career summary.
            Host.press(c, Host.FIRE);
            assertEquals(98, c.state);
            // the summary's Seasons and Points follow the seasons finished and the manager's
            // record, a win worth three points and a draw one
            int[] shown = Host.screen(c);
            game.historyCount++;
            assertFalse(java.util.Arrays.equals(shown, Host.screen(c)));
            game.historyCount--;
            int[] record = game.managerRecords[club.managerId];
            // record[0] is the win count and record[1] the draws: one more win adds 3 points, and
            // so do three more draws, so both captures match.
            record[0]++;
            int[] win = Host.screen(c);
            assertFalse(java.util.Arrays.equals(shown, win));
            record[0]--;
            record[1] += 3;
            assertTrue(java.util.Arrays.equals(win, Host.screen(c)));
            record[1] -= 3;
            c.state = 0;
            clearNews(club);
            club.setStatureBand(4);
            // the honours lists have room for one more season: after it the user's time is over
            for (int row = 0; row < GameState.HONOURS_ROWS - 1; row++) {
                game.yearlyResults[0][row][0] = GameState.MANAGER_IDS;
            }
            lastAndSeasonEnds(game);
            // With band 4 the same season is good enough (5 in column 2), but the full honours
            // list adds item 11/28, which ends the career.
            assertEquals(5, news(club, 5, 16)[2]);
            assertTrue(news(club, 11, 28) != null);
            for (int row = 0; row < GameState.HONOURS_ROWS; row++) {
                game.yearlyResults[0][row][0] = -1;
            }
            // the week's accounts leave a club without gate money (band 15) deep in debt: the
            // board dismisses the user
            int cash = club.cashBalance;
            // Sets cash to -30,000,000, and band 15 gives the club no gate money.
            club.cashBalance = -30000000;
            club.setStatureBand(15);
            // Day 7 is a multiple of 7, so processDay settles the week's accounts.
            game.currentDay = 7;
            game.processDay();
            assertTrue(news(club, 11, 0) != null);
            club.setStatureBand(band);
            club.cashBalance = cash;
            game.currentDay = 0;
            clearNews(club);
        }
    }

    @Test
    public void theUsersClubGoesDownWithItsSquadAndItsNewDivisionIsManaged() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        synchronized (c) {
            Host.ready(c);
            Team club = game.teams[game.userTeam];
            // The name, the division and every player's name are recorded before the season ends,
            // to be compared after it.
            String name = game.teamName(game.userTeam, 0);
            int division = game.leagueOf(game.userTeam);
            String[] players = new String[club.playerCount];
            for (int i = 0; i < club.playerCount; i++) {
                players[i] = game.getDetail(club.playerIds[i], 1);
            }
            lastAndSeasonEnds(game);
            assertSame(club, game.teams[game.userTeam]);
            // The user's lost match leaves the club a division lower, while game.teams keeps the
            // same Team object.
            assertEquals(division + 1, game.leagueOf(game.userTeam));
            assertEquals(name, game.teamName(game.userTeam, 0));
            assertEquals(game.userTeam, c.userTeam);
            // his players keep their names and their PlayerSlots
            for (int i = 0; i < club.playerCount; i++) {
                assertEquals(players[i], game.getDetail(club.playerIds[i], 1));
                // playerFlags[i] indexes game.slots, and that PlayerSlot must still hold the
                // player's id.
                assertEquals(club.playerIds[i], game.slots[club.playerFlags[i]].slot);
            }
            // A club counts as managed exactly when it has 8 budget entries.
            for (int t = 0; t < game.teamCount; t++) {
                assertEquals(game.isManaged(t), game.teams[t].budgets.length == 8);
            }
            clearNews(club);
        }
    }

    /** The user's club loses its first league match, every other one is drawn, and the season ends. */
    private static void lastAndSeasonEnds(GameState game) {
        // Only round 0 gets results: the user's side scores 0 and the opponent 9, e.g. a home
        // user's row becomes 0–9 and an away user's row 9–0, and every other match ends 0–0.
        for (short[] row : game.compRules.singleRules[game.leagueIndex].slots[0]) {
            boolean own = row[0] == game.userTeam || row[1] == game.userTeam;
            row[2] = (short) (own && row[0] == game.userTeam ? 0 : own ? 9 : 0);
            row[3] = (short) (own && row[1] == game.userTeam ? 0 : own ? 9 : 0);
        }
        // beginDay on endDate then rolls the season over.
        game.currentDay = game.endDate;
        game.beginDay();
    }

    private static void clearNews(Team club) {
        // Each of the 16 rows filled with -1 counts as an empty slot.
        for (int i = 0; i < 16; i++) {
            java.util.Arrays.fill(club.newsItems[i], (short) -1);
        }
    }

    /** The user's club's first news item of kind and code, or null. */
    private static short[] news(Team club, int kind, int code) {
        // Scans all 16 rows in order, so the first matching item is returned.
        for (int i = 0; i < 16; i++) {
            if (club.newsItems[i][0] == kind && club.newsItems[i][1] == code) {
                return club.newsItems[i];
            }
        }
        return null;
    }

    /** Takes a round's results out again, so the calendar's matches are still to come. */
    private static void unplay(short[][] rows) {
        for (int r = 0; r < rows.length; r++) {
            // -1 in both score columns is what marks a row as not yet played.
            rows[r][2] = rows[r][3] = -1;
        }
    }

    /** The competitions' steps, put back from saved when it is given, so the calendar stays. */
    private static byte[] steps(GameState game, byte[] saved) {
        // Each step is read before it is overwritten, so one call both returns the current steps
        // and restores the saved ones.
        byte[] steps = new byte[game.singleRuleCount + game.groupRuleCount];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = game.getCompetition(i).step;
            if (saved != null) {
                game.getCompetition(i).step = saved[i];
            }
        }
        return steps;
    }

    @Test
    public void theUsersOwnMatchIsLeftForTheMatchScreen() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            CompRule league = game.compRules.singleRules[0];
            int day = game.currentDay;
            byte[] steps = steps(game, null);
            // The day of the league's current round, so tick plays that round.
            game.currentDay = league.turnIds[league.step];
            game.tick();
            short[] row = game.todaysRow(game.userTeam);
            game.clear();
            // Column 2 still -1 shows the user's own row was not played by tick.
            assertEquals(-1, row[2]);
            // todaysRound returns the calendar rows, so clearing them clears the stored results
            // too.
            unplay(game.todaysRound(league));
            game.currentDay = day;
            steps(game, steps);
        }
    }

    @Test
    public void aWeeksCashChangeIsTheWeeklyProfitTheFinancesShow() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            Team club = game.teams[game.userTeam];
            int day = game.currentDay;
            int cash = club.cashBalance;
            // budgets[4] tallies wages paid and budgets[3] income, both compared before and after
            // the week.
            int wages = club.budgets[4];
            int income = club.budgets[3];
            game.currentDay = 6;
            game.beginDay();
            // Both amounts are read after beginDay and before processDay, so they are what
            // processDay books; e.g. income 500 and wages 300 change cash by +200.
            int weeklyIncome = club.scoreFor(game.leagueRuleOf(game.userTeam), game.userTeam);
            int wageBill = club.totalValue(game.userTeam);
            game.processDay();
            assertTrue(wageBill > 0 && weeklyIncome > 0);
            assertEquals(wages + wageBill, club.budgets[4]);
            assertEquals(income + weeklyIncome, club.budgets[3]);
            assertEquals(cash + weeklyIncome - wageBill, club.cashBalance);
            // the season's last day, a multiple of 7 too, leaves its week to the next one's day 0
            game.currentDay = game.endDate;
            game.processDay();
            assertEquals(wages + wageBill, club.budgets[4]);
            game.currentDay = day;
        }
    }

    @Test
    public void injuriesAndBansCountDownDaily() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            // Takes the first player of team 40.
            short id = game.teams[40].playerIds[0];
            game.injuries[id] = 1;
            game.bans[id] = 0;
            // One day turns an injury of 1 into 0 and a ban of 0 into -1; the next day the injury
            // reaches -1 too.
            game.processDay();
            assertEquals(0, game.injuryDays(id));
            assertEquals(-1, game.bannedDays(id));
            game.processDay();
            assertEquals(-1, game.injuryDays(id));
        }
    }

    @Test
    public void theLeaguesListOfTopPlayersArrivesOnTheFirstDayOfAMonthItPlaysIn() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            GameState game = c.game;
            Team club = c.teams[game.userTeam];
            short[][] news = club.newsItems;
            int day = game.currentDay;
            int month = game.currentMonth;
            try {
                // 1 Aug, a month of league matches, brings the item and FIRE on it opens the Best XI
                assertEquals(1, topPlayersItems(game, 30));
                c.state = 9;
                c.newsIndex = 0;
                Host.paint(c);
                Host.press(c, Host.FIRE);
                // State 19 is the Best XI for the user's league, and nextState 9 returns there to
                // the inbox.
                assertEquals(19, c.state);
                assertEquals(9, c.nextState);
                assertEquals(game.leagueIndex, c.pageIndex);
                // 2 Aug brings none, nor does 1 Apr: the league's last matchday is 30 Mar
                assertEquals(0, topPlayersItems(game, 31));
                assertEquals(0, topPlayersItems(game, 273));
            } finally {
                // The finally block puts the inbox, the day, the month and the home screen back
                // even if an assertion fails.
                club.newsItems = news;
                game.currentDay = day;
                game.currentMonth = month;
                c.state = 0;
            }
        }
    }

    /** Empties the user's inbox, moves on from day as Continue does and counts the news 5/9 it brings. */
    private static int topPlayersItems(GameState game, int day) {
        Team club = game.teams[game.userTeam];
        // A fresh empty inbox, so only items brought by this day are counted.
        club.newsItems = new short[16][9];
        for (int i = 0; i < 16; i++) {
            java.util.Arrays.fill(club.newsItems[i], (short) -1);
        }
        game.currentDay = day;
        // beginDay and then processDay, the order Continue uses, so the month check runs as it
        // does in play.
        game.beginDay();
        game.processDay();
        int count = 0;
        for (int i = 0; i < 16; i++) {
            // Counts items of kind 5 and code 9, the top players list.
            count += club.newsItems[i][0] == 5 && club.newsItems[i][1] == 9 ? 1 : 0;
        }
        return count;
    }
}
