/*
 * Drives the game canvas with simulated key presses and paints, then checks the club menu and
 * office screens through the canvas's state number and the GameState and Team fields those screens
 * change. Each test takes the canvas from Host.newGame, holds its monitor throughout and starts
 * from Host.home. Its finally block writes back the model fields and the state it changed. The
 * helper open jumps straight to a carousel state and picks an entry the way a user would. takeLast
 * reads and blanks the user's newest news item, so each report the office files can be checked by
 * its code columns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The club menu's screens (honours and team options, finances and their history, details and
 * profile) and the office (assistant reports, player requests, the weekly request, the squad
 * report and the key players).
 */
public class ClubOfficeTest {

    /** The user's newest news item, which the test then takes out of the inbox again. */
    private static short[] takeLast(GameState game) {
        // Reads the user's club through game.userTeam; the newest item sits at index countNews() -
        // 1, so an empty inbox would give index -1 and an ArrayIndexOutOfBoundsException.
        Team club = game.teams[game.userTeam];
        short[] item = club.newsItems[club.countNews() - 1];
        // The copy must be taken before the loop below, which overwrites the stored array in
        // place; callers read the codes from the copy, as in takeLast(game)[1].
        short[] copy = (short[]) item.clone();
        // The array object stays in newsItems with every slot set to -1; only the returned copy
        // keeps the item's values.
        for (int i = 0; i < item.length; i++) {
            item[i] = -1;
        }
        return copy;
    }

    /** Opens entry `entry` of carousel `state` as the user does: UP or DOWN, then FIRE. */
    private static void open(GameCanvas c, int state, int entry) {
        // The state is written directly instead of being navigated to, and activeTeam is pointed
        // at the user's club so the opened screen works on it rather than on the club viewed last.
        c.state = state;
        c.activeTeam = c.userTeam;
        c.resetColors();
        // Entry n takes n DOWN presses from where the cursor sits after resetColors, so open(c,
        // 75, 2) presses DOWN twice and then FIRE; entry 0 is FIRE alone.
        for (int i = 0; i < entry; i++) {
            Host.press(c, Host.DOWN);
        }
        Host.press(c, Host.FIRE);
    }

    @Test
    public void aTeamOptionFromTheHonoursScreenMovesTheTeamsValues() throws Exception {
        GameCanvas c = Host.newGame();
        // Holding the canvas's monitor keeps other code that synchronizes on the canvas from
        // running between the presses and paints below.
        synchronized (c) {
            Host.home(c);
            Team club = c.teams[c.game.userTeam];
            // The starting values are kept both to compute the expected change and to put them
            // back in the finally block.
            int form = club.getForm();
            int morale = club.getMorale();
            try {
                c.nextState = 0;
                // Entry 1 of carousel 1 is expected to open state 12, the screen the team options
                // are taken from.
                open(c, 1, 1);
                assertEquals(12, c.state);
                // RIGHT_SOFT opens the option list and DOWN moves to the second option; the paint
                // comes between moving and confirming, as it would for a user.
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.DOWN);
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
                // the second option, criticise, raises form and lowers morale
                assertEquals(12, c.state);
                // Criticising changes each value by exactly 5, so form 50 and morale 60 would
                // become 55 and 55.
                assertEquals(form + 5, club.getForm());
                assertEquals(morale - 5, club.getMorale());
            } finally {
                // setForm and setMorale put back the saved values, and state 0 returns the canvas
                // to its starting screen even when an assertion failed.
                club.setForm(form);
                club.setMorale(morale);
                c.state = 0;
            }
        }
    }

    @Test
    public void theFinanceHistoryHoldsTheWeeksIncomeAndSpending() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.home(c);
            GameState game = c.game;
            Team club = game.teams[game.userTeam];
            // The current day is kept for the finally block.
            int day = game.currentDay;
            try {
                // Day 6 is set before beginDay and processDay run one day; afterwards row 3 of
                // financeHistory holds the figures checked below.
                game.currentDay = 6;
                game.beginDay();
                game.processDay();
                int[] month = game.financeHistory[3];
                // History cells hold amounts divided by 10000 with integer truncation, so a
                // budgets[4] of 123456 is stored as 12; the first check makes sure that column is
                // not simply zero.
                assertTrue(month[6] > 0);
                assertEquals(club.budgets[4] / 10000, month[6]);
                assertEquals(club.budgets[3] / 10000, month[3]);
                // Column 10 holds the cash balance on the same scale, while columns 6 and 3 take
                // budgets[4] and budgets[3].
                assertEquals(club.cashBalance / 10000, month[10]);
                // Entry 2 of carousel 1 opens state 13, FIRE goes on to state 79, and RIGHT
                // followed by a paint switches that screen to subMode 1.
                open(c, 1, 2);
                assertEquals(13, c.state);
                Host.paint(c);
                Host.press(c, Host.FIRE);
                assertEquals(79, c.state);
                Host.press(c, Host.RIGHT);
                Host.paint(c);
                assertEquals(1, c.subMode);
            } finally {
                game.currentDay = day;
                c.state = 0;
            }
        }
    }

    @Test
    public void theProfilesEditorStepsThroughTheManagersQualities() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.home(c);
            try {
                // Entry 3 opens state 14; RIGHT_SOFT goes to state 70, where a second RIGHT_SOFT
                // and an UP move the selection that actionType records.
                open(c, 1, 3);
                assertEquals(14, c.state);
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(70, c.state);
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.UP);
                Host.paint(c);
                // actionType is private, so it is read by reflection: getDeclaredField finds it on
                // GameCanvas itself and setAccessible lifts the access check.
                java.lang.reflect.Field selection = GameCanvas.class.getDeclaredField("actionType");
                selection.setAccessible(true);
                assertEquals(11, selection.getInt(c));
                // the user's manager holds the three qualities picked as the game started
                int held = 0;
                // Twelve quality codes, 0 to 11, are checked on the user's manager and each one
                // held counts once, so exactly three must be found.
                for (int q = 0; q < 12; q++) {
                    held += c.game.hasQuality(c.teams[c.userTeam].managerId, q) ? 1 : 0;
                }
                assertEquals(3, held);
                // LEFT_SOFT from the editor returns to state 14.
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(14, c.state);
            } finally {
                c.state = 0;
            }
        }
    }

    @Test
    public void theProfileFeaturesThePlayerItsFiguresRankFirst() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.home(c);
            GameState game = c.game;
            Team club = game.teams[game.userTeam];
            // Every player's figures are copied row by row, so the finally block can put them all
            // back whatever setPlayerAttr changes.
            short[][] stats = new short[game.stats.length][];
            for (int i = 0; i < stats.length; i++) {
                stats[i] = (short[]) game.stats[i].clone();
            }
            try {
                short first = club.getPlayerId(3);
                short second = club.getPlayerId(5);
                // Every squad player gets 10 on code 13, so only the players raised to 12 below
                // can lead on it.
                for (int i = 0; i < club.playerCount; i++) {
                    game.setPlayerAttr(club.getPlayerId(i), 13, 10, -1);
                }
                // Only first has 12 on code 13, and he has 0 on code 22, so painting the profile
                // must put first into slotOverride[1][0].
                game.setPlayerAttr(first, 13, 12, -1);
                game.setPlayerAttr(first, 22, 0, -1);
                open(c, 1, 3);
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(70, c.state);
                Host.paint(c);
                assertEquals(first, game.slotOverride[1][0]);
                // level on code 13, the average rating (22) decides
                game.setPlayerAttr(second, 13, 12, -1);
                // second now ties first at 12 on code 13 and has 70 against first's 0 on code 22,
                // so the next paint must feature second.
                game.setPlayerAttr(second, 22, 70, -1);
                Host.paint(c);
                assertEquals(second, game.slotOverride[1][0]);
            } finally {
                game.stats = stats;
                c.state = 0;
            }
        }
    }

    @Test
    public void theAssistantsReportsFollowTheClub() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.home(c);
            GameState game = c.game;
            Team club = game.teams[game.userTeam];
            // The cash balance and the first line-up entry are kept because both are overwritten
            // to bring about particular reports.
            int cash = club.cashBalance;
            short first = club.squadOrder[0];
            try {
                // With the cash balance at -250000, the report filed after the presses below is
                // expected to be a REPORT_NEWS item with codes 23 and 25.
                club.cashBalance = -250000;
                open(c, 75, 2);
                assertEquals(76, c.state);
                // Five DOWN presses move the list cursor, RIGHT_SOFT opens report screen 102 and
                // LEFT_SOFT leaves it for 75; the report is read only after that.
                for (int i = 0; i < 5; i++) {
                    Host.press(c, Host.DOWN);
                }
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(102, c.state);
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(75, c.state);
                short[] report = takeLast(game);
                assertEquals(GameState.REPORT_NEWS, report[0]);
                assertEquals(23, report[1]);
                assertEquals(25, report[2]);
                club.cashBalance = cash;
                // adviseBudget files the budget report directly; its code is 21 when scoreFor
                // minus totalValue for the user's club is zero or more and 22 otherwise, so 500 -
                // 700 = -200 would give 22.
                game.adviseBudget();
                int profit = club.scoreFor(game.leagueRuleOf(game.userTeam), game.userTeam) - club.totalValue(game.userTeam);
                assertEquals(profit >= 0 ? 21 : 22, takeLast(game)[1]);
                // the line-up report: 3 for an empty place, else here 2 naming a starter who
                // plays out of position
                club.squadOrder[0] = -1;
                // Setting state 102 directly and pressing LEFT_SOFT files the line-up report again
                // without going through the list.
                c.state = 102;
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(3, takeLast(game)[1]);
                club.squadOrder[0] = first;
                c.state = 102;
                Host.press(c, Host.LEFT_SOFT);
                short[] lineup = takeLast(game);
                assertEquals(2, lineup[1]);
                boolean starter = false;
                // Only the first 11 entries of squadOrder count as starters, and the named player
                // must be one of them.
                for (int i = 0; i < 11; i++) {
                    starter |= club.squadOrder[i] == lineup[2];
                }
                assertTrue(starter);
            } finally {
                club.cashBalance = cash;
                club.squadOrder[0] = first;
                c.state = 0;
            }
        }
    }

    @Test
    public void theTacticsReportJudgesTheMentalityAndTheScoutingReportTheScoutedPlayer() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.home(c);
            GameState game = c.game;
            Team club = game.teams[game.userTeam];
            byte mode = club.mode;
            try {
                // the last match's mentality: balanced (2) neither helps nor hurts, the two
                // extremes move strength opposite ways
                int[] scores = new int[5];
                // m takes only 0, 2 and 4, so scores[1] and scores[3] are never filled.
                for (int m = 0; m < 5; m += 2) {
                    club.mode = (byte) m;
                    // setup gets the user's club and the next club by index, with -1 in the last
                    // two cells, and leaves its judgement in game.tacticsScore.
                    game.matchState.setup(new short[] {(short) game.userTeam, (short) (game.userTeam + 1), -1, -1});
                    scores[m] = game.tacticsScore;
                    open(c, 75, 2);
                    Host.press(c, Host.DOWN);
                    Host.press(c, Host.RIGHT_SOFT);
                    Host.press(c, Host.LEFT_SOFT);
                    int code = takeLast(game)[1];
                    // A score above 10 must give code 4, a score below -10 code 5, and anything
                    // between code 6; 0 gives 6 and -12 gives 5.
                    assertEquals(scores[m] > 10 ? 4 : scores[m] < -10 ? 5 : 6, code);
                }
                assertEquals(0, scores[2]);
                // A negative product means the two extremes have opposite signs and neither is
                // zero.
                assertTrue(scores[0] * scores[4] < 0);
                // the scouts sent from another club's player card (action 5, confirmed on 100)
                c.state = 0;
                c.resetColors();
                // Starting from state 0, these presses, each followed by a paint, walk to another
                // club's player card and its confirmation screen 100.
                int[] keys = { Host.DOWN, Host.FIRE, Host.DOWN, Host.FIRE, Host.RIGHT_SOFT, Host.DOWN, Host.FIRE,
                        Host.RIGHT_SOFT, Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.RIGHT_SOFT };
                for (int i = 0; i < keys.length; i++) {
                    Host.press(c, keys[i]);
                    Host.paint(c);
                }
                assertEquals(100, c.state);
                // LEFT_SOFT on 100 sends the scouts; the scouted player's id is then read from
                // searchResults[0][1].
                Host.press(c, Host.LEFT_SOFT);
                short id = (short) game.searchResults[0][1];
                assertEquals(23, takeLast(game)[1]);
                // the assistant's list keeps its cursor on the action row last used (5)
                open(c, 75, 2);
                java.lang.reflect.Field row = GameCanvas.class.getDeclaredField("actionType");
                row.setAccessible(true);
                // DOWN is pressed until actionType reads 3, at most six times, so a row that is
                // never reached ends the loop and the asserts below fail instead of the loop
                // hanging.
                for (int i = 0; i < 6 && row.getInt(c) != 3; i++) {
                    Host.press(c, Host.DOWN);
                }
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.LEFT_SOFT);
                short[] report = takeLast(game);
                // The scouting report carries 10 plus the category of the player's code-3 figure,
                // then his club, then his id.
                assertEquals(10 + GameState.category(game.playerStat(id, 3)), report[1]);
                assertEquals(game.teamOfPlayer(id), report[2]);
                assertEquals(id, report[3]);
            } finally {
                club.mode = mode;
                // scoutedPlayer goes back to -1 as well as the mentality, since sending the scouts
                // above set it.
                game.scoutedPlayer = -1;
                c.state = 0;
            }
        }
    }

    @Test
    public void aPlayerRequestIsAnsweredAndSignedOrWithdrawn() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.home(c);
            GameState game = c.game;
            Team club = game.teams[game.userTeam];
            int day = game.currentDay;
            byte level = club.level;
            // The game's Random is kept so the seeded one used for the answer can be swapped back
            // out.
            java.util.Random random = game.random;
            try {
                // buildDeals fills offers and dealList, whose first entries give the player and
                // the club the request goes to.
                game.buildDeals();
                open(c, 75, 0);
                assertEquals(77, c.state);
                Host.paint(c);
                // From the request list (77), RIGHT_SOFT opens 82 and LEFT_SOFT makes the request:
                // the player becomes pendingPlayer with a deadline 21 days on (day 40 would give
                // 61), and news code 26 is filed.
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(82, c.state);
                Host.press(c, Host.LEFT_SOFT);
                short player = game.offers[0][0];
                int from = game.dealList[0][0];
                assertEquals(player, game.pendingPlayer);
                assertEquals(day + 21, game.pendingDeadline);
                assertEquals(26, takeLast(game)[1]);
                // on the deadline the club agrees (chance 95, the seeded draw is 76)
                club.level = 127;
                game.random = new java.util.Random(0);
                game.currentDay = day + 21;
                game.answerRequest();
                assertEquals(from, game.activeDealTeam);
                assertEquals(28, takeLast(game)[1]);
                // while the club's yes stands, its row withdraws and the others are closed
                c.state = 77;
                c.selectedIndex = 1;
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(77, c.state);
                c.selectedIndex = 0;
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(84, c.state);
                Host.press(c, Host.RIGHT_SOFT);
                // State 83 is set directly and the squad player at index 0 is removed; after
                // LEFT_SOFT the signed player is in the club and the squad count equals the count
                // from before that removal.
                c.state = 83;
                int players = club.playerCount;
                short out = club.playerIds[0];
                short outSlot = club.playerFlags[0];
                club.removePlayer(out);
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(game.userTeam, game.teamOfPlayer(player));
                assertEquals(players, club.playerCount);
                assertEquals(-1, game.pendingPlayer);
                assertEquals(-1, game.activeDealTeam);
                // both players go back where they were
                game.playerSlotOf(player).slot = 0;
                club.removePlayer(player);
                game.teams[from].addPlayer(player, game.teams[from].playerCount, game.playerStat(player, 3), -1, true);
                club.addPlayer(out, club.playerCount, -1, outSlot, true);
            } finally {
                game.currentDay = day;
                club.level = level;
                game.random = random;
                // The chained assignment sets all four request and deal fields to -1.
                game.pendingPlayer = game.pendingDeadline = game.activeDealTeam = game.activeDealPlayer = -1;
                c.state = 0;
            }
        }
    }

    @Test
    public void aWithdrawnRequestClosesOnTheNextDay() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.home(c);
            GameState game = c.game;
            try {
                game.buildDeals();
                // The state of an accepted deal is built directly: the offered player is both
                // pending and active, and the offering club is the deal's team.
                game.pendingPlayer = game.activeDealPlayer = game.offers[0][0];
                game.activeDealTeam = game.dealList[0][0];
                c.state = 77;
                c.selectedIndex = 0;
                Host.paint(c);
                // On row 0, RIGHT_SOFT opens 84 and LEFT_SOFT withdraws the request, going back to
                // 77 and filing news code 17.
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(84, c.state);
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(77, c.state);
                assertEquals(17, takeLast(game)[1]);
                // The withdrawal takes effect when the next answer is processed, which sets
                // activeDealTeam to -1.
                game.answerRequest();
                assertEquals(-1, game.activeDealTeam);
            } finally {
                game.pendingPlayer = game.pendingDeadline = game.activeDealTeam = game.activeDealPlayer = -1;
                c.state = 0;
            }
        }
    }

    @Test
    public void theWeeklyRequestOpensOnlyOnTheFirstDayOfAWeekInTheSeason() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.home(c);
            GameState game = c.game;
            int day = game.currentDay;
            // attemptsLeft is kept because a successful request spends one attempt.
            int left = game.attemptsLeft;
            try {
                game.buildDeals();
                // On days 22, 28 and 30, RIGHT_SOFT must leave the screen on 68; day 29 is the one
                // that opens 67.
                int[] closed = { 22, 28, 30 };
                for (int i = 0; i < closed.length; i++) {
                    game.currentDay = closed[i];
                    c.state = 68;
                    Host.press(c, Host.RIGHT_SOFT);
                    assertEquals(68, c.state);
                }
                game.currentDay = 29;
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(67, c.state);
                // Confirming with LEFT_SOFT returns to 75, records request 1 as this week's and
                // costs one attempt, so 3 left would become 2.
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(75, c.state);
                assertEquals(1, game.weeklyRequest);
                assertEquals(left - 1, game.attemptsLeft);
                // one request a week: the made one waits for tomorrow's answer
                c.state = 68;
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(68, c.state);
                // Running the next day answers the request and sets weeklyRequest to -1; either
                // code 28 or 29 is accepted, because nothing here seeds the outcome.
                game.beginDay();
                game.processDay();
                assertEquals(-1, game.weeklyRequest);
                short code = takeLast(game)[1];
                assertTrue(code == 28 || code == 29);
            } finally {
                game.currentDay = day;
                game.attemptsLeft = left;
                game.weeklyRequest = -1;
                game.pendingPlayer = game.pendingDeadline = game.activeDealTeam = game.activeDealPlayer = -1;
                c.state = 0;
            }
        }
    }

    @Test
    public void theSquadReportAndTheKeyPlayersOpenFromTheOffice() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.home(c);
            GameState game = c.game;
            Team club = c.teams[c.userTeam];
            // The clone of playerIds serves both as the reference for the expected ids and as the
            // array the finally block installs.
            short[] ids = (short[]) club.playerIds.clone();
            try {
                // Entry 3 of the office opens state 78, and LEFT_SOFT returns to 75.
                open(c, 75, 3);
                assertEquals(78, c.state);
                Host.paint(c);
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(75, c.state);
                // Both screen cursors and both saved picks are reset so the outcome depends only
                // on the presses below.
                c.firstPick = 0;
                c.secondPick = 1;
                game.firstPick = game.secondPick = -1;
                open(c, 75, 4);
                // Entry 4 opens a screen whose state number is -10.
                assertEquals(-10, c.state);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.RIGHT);
                Host.paint(c);
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(75, c.state);
                // Leaving with LEFT_SOFT stores player ids, not squad positions, in game.firstPick
                // and game.secondPick, here the ids of the players at positions 0 and 2.
                assertEquals(club.getPlayerId(0), game.firstPick);
                assertEquals(club.getPlayerId(2), game.secondPick);
                // the squad's order changes (a signing re-sorts it) and another screen moves the
                // cursors: the screen opens on the saved picks again
                club.playerIds[0] = ids[3];
                club.playerIds[3] = ids[0];
                c.firstPick = 0;
                c.secondPick = 1;
                open(c, 75, 4);
                Host.paint(c);
                assertEquals(ids[0], club.getPlayerId(c.firstPick));
                assertEquals(ids[2], club.getPlayerId(c.secondPick));
            } finally {
                club.playerIds = ids;
                game.firstPick = game.secondPick = -1;
                c.state = 0;
            }
        }
    }
}
