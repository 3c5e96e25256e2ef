import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

/** The press conference after the user's match: reporters, answers, the club's values, the news. */
public class PressConferenceTest {

    /** Form, stamina, fitness and morale, the values answers move (Team.applyTraining's order). */
    private static final int[] VALUES = {12, 6, 0, 5};

    @Test
    public void eachAnswerMovesAClubValueAndTheEndPostsTheNews() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Team club = game.teams[game.userTeam];
            Hashtable tables = game.tables;
            // keep saves the club's news and values, then starts from an empty news list and
            // values 40, 50, 60, 70. restore in finally puts them back.
            Object[] kept = keep(c);
            try {
                // every situation reads outcome row 0: answer 1 costs 10, 2 costs 5 or 0, 3 gains 10
                game.tables = (Hashtable) tables.clone();
                for (int i = 0; i < 120; i++) {
                    // The keys run from "5.0.0" to "5.29.3": 30 situations of four entries each,
                    // all set to "0".
                    game.tables.put("5." + i / 4 + "." + i % 4, "0");
                }
                game.tables.put("6.0.1", "0");
                game.tables.put("6.0.2", "1");
                game.tables.put("6.0.3", "3");
                open(c);
                int[] start = values(club);
                // The three reporters are answered with 1, 2 and 3 in turn.
                for (int answer = 1; answer <= 3; answer++) {
                    int before = sum(values(club));
                    // The left soft key picks the next reporter (state 35), and the right soft key
                    // then shows the answers.
                    Host.press(c, Host.LEFT_SOFT);
                    assertEquals(35, c.state);
                    Host.paint(c);
                    Host.press(c, Host.RIGHT_SOFT);
                    // RIGHT steps answerChoice until it reaches the wanted answer, and each press
                    // comes after a paint.
                    while (c.answerChoice != answer) {
                        Host.paint(c);
                        Host.press(c, Host.RIGHT);
                    }
                    // the answer counts as confirmed with R, not as last drawn
                    Host.press(c, Host.RIGHT_SOFT);
                    Host.paint(c);
                    int change = sum(values(club)) - before;
                    assertTrue(change == new int[] {-10, -5, 10}[answer - 1] || answer == 2 && change == 0);
                }
                // Once all three are answered, no reporter is selected.
                assertEquals(-1, c.selectedReporter);
                int[] end = values(club);
                int total = sum(end) - sum(start);
                // With an expected result of 0, a total of at least -1 posts news 9 with code 2
                // (otherwise 4). A total of at least 0 posts 14/22 (otherwise 21) and moves form
                // by +10 (otherwise -10).
                game.expectedResult = 0;
                finish(c);
                assertEquals(total >= -1 ? 2 : 4, news(club, 9, 5)[1]);
                assertEquals(total >= 0 ? 22 : 21, news(club, 14, 22)[1]);
                assertEquals(end[0] + (total >= 0 ? 10 : -10), club.getForm());
                // one 9/6 item per value that rose: its index and its gain
                int rose = 0;
                for (int i = 0; i < 4; i++) {
                    rose += end[i] > start[i] ? 1 : 0;
                }
                // The news list has 16 rows.
                for (int i = 0; i < 16; i++) {
                    short[] item = club.newsItems[i];
                    if (item[0] == 9 && item[1] == 6) {
                        assertEquals(end[item[2]] - start[item[2]], item[3]);
                        rose--;
                    }
                }
                assertEquals(0, rose);
            } finally {
                game.tables = tables;
                restore(c, kept);
            }
        }
    }

    @Test
    public void unansweredReportersCostMoraleAndAMissedExpectationCostsForm() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            GameState game = c.game;
            Team club = game.teams[game.userTeam];
            Object[] kept = keep(c);
            try {
                // the last conference ended with every reporter answered: a new one starts on the first
                c.selectedReporter = -1;
                open(c);
                // The new conference starts on reporter 0.
                assertEquals(0, c.selectedReporter);
                int[] start = values(club);
                game.expectedResult = 0;
                finish(c);
                // three unanswered count as a change of -4, below the expected 0
                assertEquals(5, news(club, 9, 5)[1]);
                assertEquals(21, news(club, 14, 22)[1]);
                // Missing the expectation costs 10 form, and the unanswered reporters cost 5
                // morale.
                assertEquals(start[0] - 10, club.getForm());
                assertEquals(start[3] - 5, club.getMorale());
                assertEquals(-1, game.expectedResult);
            } finally {
                restore(c, kept);
            }
        }
    }

    /** Raises the conference as the round of the user's match closes, and opens it with Continue. */
    private static void open(GameCanvas c) {
        GameState game = c.game;
        Host.ready(c);
        c.state = 0;
        game.currentTurn = -1;
        // With two of today's matches left, closing a round does not raise the review. With the
        // last one left, it does.
        game.todaysMatches = 2;
        game.closeRound();
        assertFalse(game.reviewPending);
        game.todaysMatches = 1;
        game.closeRound();
        assertTrue(game.reviewPending);
        // Continue opens the conference (state 34) of type 4.
        Host.press(c, Host.RIGHT_SOFT);
        assertEquals(34, c.state);
        assertEquals(4, c.conferenceType);
        // the first frame is the waiting strip of the tick, the next one sets the conference up
        Host.paint(c);
        Host.paint(c);
    }

    /** Ends the conference with Done and waits for ResetThread. */
    private static void finish(GameCanvas c) throws Exception {
        Host.press(c, Host.RIGHT_SOFT);
        // The reset runs on its own thread, so the state and the review flag are read only after
        // it ends.
        Host.join(ResetThread.class);
        assertEquals(0, c.state);
        assertFalse(c.game.reviewPending);
    }

    /** The user's club's news rows and values, then an empty news list and values 40, 50, 60, 70. */
    private static Object[] keep(GameCanvas c) {
        Team club = c.game.teams[c.game.userTeam];
        short[][] news = new short[16][];
        for (int i = 0; i < 16; i++) {
            // Each row is copied before being blanked with -1, so that restore can put the
            // originals back.
            news[i] = (short[]) club.newsItems[i].clone();
            java.util.Arrays.fill(club.newsItems[i], (short) -1);
        }
        int[] values = values(club);
        for (int i = 0; i < 4; i++) {
            // These are known starting values: 40, 50, 60 and 70, in VALUES order.
            club.setAttribute(VALUES[i], 40 + 10 * i);
        }
        return new Object[] {news, values, Integer.valueOf(c.game.expectedResult), Integer.valueOf(c.game.todaysMatches)};
    }

    private static void restore(GameCanvas c, Object[] kept) {
        Team club = c.game.teams[c.game.userTeam];
        for (int i = 0; i < 16; i++) {
            // The saved copies go back in place of the rows.
            club.newsItems[i] = ((short[][]) kept[0])[i];
        }
        for (int i = 0; i < 4; i++) {
            club.setAttribute(VALUES[i], ((int[]) kept[1])[i]);
        }
        c.game.expectedResult = ((Integer) kept[2]).intValue();
        c.game.todaysMatches = ((Integer) kept[3]).intValue();
        // The conference raised by open is not left pending.
        c.game.reviewPending = false;
    }

    private static int[] values(Team club) {
        int[] values = new int[4];
        for (int i = 0; i < 4; i++) {
            values[i] = club.getAttribute(VALUES[i]);
        }
        return values;
    }

    private static int sum(int[] values) {
        return values[0] + values[1] + values[2] + values[3];
    }

    /** The first news item of kind with a code up to last, or null. */
    private static short[] news(Team club, int kind, int last) {
        for (int i = 0; i < 16; i++) {
            short[] item = club.newsItems[i];
            // This matches the kind and any code up to last. It returns null when no item matches.
            if (item[0] == kind && item[1] <= last) {
                return item;
            }
        }
        return null;
    }
}
