import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The matchday: the round's fixtures, the live match with a substitution, and the results. */
public class MatchTest {

    @Test
    public void theUsersMatchIsPlayedWithASubstitutionAndTheRoundsResultsStand() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        MatchEngine match = game.matchState;
        short[] row;
        // These copies put the squad back at the end, since later tests share this game.
        short[] injuries = (short[]) game.injuries.clone();
        short[] bans = (short[]) game.bans.clone();
        synchronized (c) {
            Host.ready(c);
            // Cleared so that the reviewPending asserted at the end can only come from this round.
            game.reviewPending = false;
            c.state = 0;
        }
        // Continue up to the club's match day; a day of other clubs' matches is played through
        for (int day = 0; day < 100 && (c.state != 92 || game.matchType != 1); day++) {
            synchronized (c) {
                for (int i = 0; i < 16; i++) {
                    c.teams[game.userTeam].markSlot(i, true);
                }
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
            }
            if (c.state == 92 && game.matchType == 2) {
                Host.press(c, Host.RIGHT_SOFT);
                Thread.sleep(500);
                Host.press(c, Host.RIGHT_SOFT);
                Host.waitFor(c, 0);
            }
        }
        synchronized (c) {
            assertEquals(92, c.state);
            // The same array the match writes its score into: [0] home, [1] away, [2] and [3]
            // their goals, -1 until played.
            row = game.todaysRow(game.userTeam);
            assertEquals(-1, row[2]);
            Host.press(c, Host.RIGHT_SOFT);
        }
        // 50 is the live match screen.
        Host.waitFor(c, 50);
        Host.press(c, Host.RIGHT_SOFT);
        // a stop: the engine opens the substitutions at its next break
        Host.press(c, Host.LEFT_SOFT);
        Host.waitFor(c, 19);
        int side = match.humanSide;
        // The player in slot 1 goes off.
        int off = 1;
        synchronized (c) {
            int on = substitute(c, off);
            assertEquals(1, match.countSubstituted(side));
            assertEquals(3, match.playerStats[side][off][1]);
            assertEquals(0, match.playerStats[side][on][1]);
        }
        // At most 1500 presses of over 200 ms each, several minutes, before the finished check
        // fails.
        for (int i = 0; i < 1500 && match.finished == 0; i++) {
            if (c.state == 19) {
                // an injury stops the match until the user replaces the injured player
                substitute(c, match.injuredSlot);
            }
            Host.press(c, Host.RIGHT_SOFT);
            Thread.sleep(200);
        }
        synchronized (c) {
            assertEquals(1, match.finished);
            for (int s = 0; s < 2; s++) {
                int goals = 0;
                // 18 slots per side. Index 2 is a player's goals, whose sum must equal the score
                // in the row.
                for (int i = 0; i < 18; i++) {
                    goals += match.playerStats[s][i][2];
                }
                assertEquals(row[2 + s], goals);
                assertTrue(match.countSubstituted(s) <= 3);
            }
            // the match is in the players' season figures
            assertEquals(1, game.playerStat(match.playerIds[side][off], 16));
            // the status page (the loop's last key may have opened it), then the round's results
            for (int i = 0; i < 2 && c.state != 92; i++) {
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
            }
            assertEquals(92, c.state);
            // Every fixture of the league's round must have a result.
            for (short[] other : game.todaysRound(game.getCompetition(game.leagueIndex))) {
                assertTrue(other[2] >= 0 && other[3] >= 0);
            }
            Host.press(c, Host.RIGHT_SOFT);
        }
        Host.waitFor(c, 0);
        // the club's form holds the result's points
        int points = row[2] == row[3] ? 1 : (row[2] > row[3]) == (row[0] == game.userTeam) ? 3 : 0;
        assertEquals(points, game.teams[game.userTeam].recentResults[0]);
        // the round closed with the user's match: his press conference is due
        assertTrue(game.reviewPending);
        // Cleared with the squad restored below, so later tests start from the new game's squad.
        game.reviewPending = false;
        // the squad as it was before the match's injuries and sendings-off
        game.injuries = injuries;
        game.bans = bans;
    }

    @Test
    public void aBreaksTacticsPagesChangeWhatTheMatchPlaysOn() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        MatchEngine match = game.matchState;
        synchronized (c) {
            Host.ready(c);
            Team team = game.teams[game.userTeam];
            byte style = team.tacticIndex;
            byte mentality = team.mode;
            // The user's club is first in the row, so its figures are those of side 0.
            match.setup(new short[] {(short) game.userTeam, (short) (game.userTeam + 1), -1, -1});
            try {
                // the substitutions screen as the engine opens it at a break
                c.busyFlag = true;
                c.afterState = 50;
                c.nextState = 0;
                c.minIndex = -1;
                c.minCount = 4;
                c.subMode = -1;
                c.activePlayerSlot = -1;
                c.selectedIndex = -1;
                c.activeTeam = game.userTeam;
                c.state = 19;
                Host.paint(c);
                Host.press(c, Host.RIGHT);
                Host.press(c, Host.UP);
                // the page shows the next formation and the eleven play in its places
                int next = (style + 1) % 24;
                assertEquals(next, match.shownFormations[0]);
                for (int i = 0; i < 11; i++) {
                    // Each of the eleven takes the role the formation's table gives its place.
                    assertEquals(Integer.parseInt(game.lookupTable(3, next, i).trim()), match.playerStats[0][i][MatchEngine.ROLE]);
                }
                Host.press(c, Host.RIGHT);
                Host.press(c, Host.RIGHT);
                int attack = match.power[0][MatchEngine.GROUP_ATTACK];
                Host.press(c, Host.DOWN);
                // DOWN steps the mentality back one of five, so 0 becomes 4.
                assertEquals((mentality + 4) % 5, match.shownMentalities[0]);
                assertTrue(match.power[0][MatchEngine.GROUP_ATTACK] != attack);
                // the club's own tactics stay as they were before the match
                assertEquals(style, team.tacticIndex);
                assertEquals(mentality, team.mode);
            } finally {
                c.busyFlag = false;
                c.afterState = 0;
                c.state = 0;
            }
        }
    }

    @Test
    public void aTacticOfKeepingTheBallWinsMorePossessionThanTheLongBall() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        MatchEngine match = game.matchState;
        Team team = game.teams[game.userTeam + 1];
        byte tactic = team.tactic;
        java.util.Random random = game.random;
        // Kept to be restored in the finally.
        javax.microedition.lcdui.Graphics graphics = match.eventWorker.graphics;
        int[] territory = new int[2];
        synchronized (c) {
            try {
                // two other clubs play the same four matches, the home side keeping the ball (1)
                // or going long (3); one match's share varies by some points either way, four
                // matches' total less so; the incidents are not drawn
                match.eventWorker.graphics = null;
                stopPlayback(match);
                for (int k = 0; k < 2; k++) {
                    // k = 0 sets tactic 1, k = 1 sets tactic 3.
                    team.tactic = (byte) (1 + 2 * k);
                    for (int seed = 0; seed < 4; seed++) {
                        // Both tactics get the same four seeds, so only the tactic differs between
                        // them.
                        game.random = new java.util.Random(seed);
                        match.setup(new short[] {(short) (game.userTeam + 1), (short) (game.userTeam + 2), -1, -1});
                        match.manualMode = true;
                        match.tick();
                        territory[k] += match.territory;
                    }
                }
            } finally {
                team.tactic = tactic;
                game.random = random;
                match.eventWorker.graphics = graphics;
            }
        }
        // The comparison uses the four matches' total, which varies less than a single match.
        assertTrue(territory[0] > territory[1]);
    }

    @Test
    public void anInjuredPlayerWhoCameOnIsReplacedAndTheMatchPlaysOn() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        MatchEngine match = game.matchState;
        synchronized (c) {
            Host.ready(c);
            match.setup(new short[] {(short) game.userTeam, (short) (game.userTeam + 1), -1, -1});
            int side = match.humanSide;
            try {
                // at an earlier break slots 1 and 2 went off for the bench's first two (the
                // swap leaves them in their slots), and the second of them is now injured
                for (int i = 1; i <= 2; i++) {
                    byte[] off = match.playerStats[side][i];
                    // The bench's first two are slots 11 and 12. Each takes over the role and
                    // order of the slot it replaces.
                    byte[] on = match.playerStats[side][10 + i];
                    on[MatchEngine.ROLE] = off[MatchEngine.ROLE];
                    on[MatchEngine.ORDER] = off[MatchEngine.ORDER];
                    on[MatchEngine.STATUS] = MatchEngine.ON_PITCH;
                    off[MatchEngine.ROLE] = -1;
                    off[MatchEngine.STATUS] = MatchEngine.SUBSTITUTED;
                }
                match.forcedChange = match.lastEvent = match.eventType = MatchEngine.FORCED_CHANGE;
                match.injuredSide = match.eventSide = side;
                // Slot 12 is the second who came on.
                match.injuredSlot = match.eventPlayer = match.eventSlot = 12;
                match.substitutionPending = match.eventActive = true;
                // the substitutions screen as the engine opens it for the forced change
                c.busyFlag = true;
                c.fixedRows = 2;
                c.afterState = 50;
                c.nextState = 0;
                c.minIndex = -1;
                c.minCount = 4;
                c.subMode = -1;
                c.activePlayerSlot = -1;
                c.selectedIndex = -1;
                c.activeTeam = game.userTeam;
                c.state = 19;
                Host.paint(c);
                // RIGHT takes the cursor to the first who came on, DOWN to the injured one
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.RIGHT);
                Host.press(c, Host.DOWN);
                assertEquals(12, c.selectedIndex);
                // The first FIRE picks the injured player; the second takes the first bench player
                // offered.
                Host.press(c, Host.FIRE);
                Host.press(c, Host.FIRE);
                Host.press(c, Host.LEFT_SOFT);
                // 94 is the confirmation; the next LEFT_SOFT confirms it.
                assertEquals(94, c.state);
                Host.press(c, Host.LEFT_SOFT);
                // the last change is made: the match plays on
                assertEquals(50, c.state);
                assertEquals(0, match.forcedChange);
                assertEquals(MatchEngine.SUBSTITUTED, match.playerStats[side][12][MatchEngine.STATUS]);
                // Three changes: the two earlier and this one, the limit checked in the first
                // test.
                assertEquals(3, match.countSubstituted(side));
            } finally {
                c.busyFlag = false;
                c.afterState = 0;
                c.state = 0;
            }
        }
    }

    @Test
    public void afterAMatchsResultsAreClosedTheUsersCupTieIsPlayedLive() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        CompRule league = game.compRules.singleRules[game.leagueIndex];
        CompRule cup = game.competitionAt(5);
        int day = game.currentDay;
        byte leagueStep = league.step;
        byte cupStep = cup.step;
        synchronized (c) {
            // the results of the user's league match, as the match screen leaves them
            Host.ready(c);
            league.step = 1;
            for (short[] row : league.slots[0]) {
                // This plays every fixture of the league's first round, as if the matchday were
                // over.
                game.playResult(row);
            }
            game.currentDay = game.currentTurn = league.turnIds[0];
            c.pageIndex = game.leagueIndex;
            c.state = 92;
            Host.paint(c);
            c.keepSelectedEntry = true;
            Host.press(c, Host.RIGHT_SOFT);
        }
        Host.waitFor(c, 0);
        synchronized (c) {
            game.reviewPending = false;
            // the club's cup tie the next matchday
            game.currentDay = cup.turnIds[0] - 1;
            // Two continues, with the line-up marked before each.
            for (int i = 0; i < 2; i++) {
                for (int k = 0; k < 16; k++) {
                    c.teams[game.userTeam].markSlot(k, true);
                }
                Host.paint(c);
                Host.press(c, Host.RIGHT_SOFT);
            }
            assertEquals(92, c.state);
            Host.paint(c);
            Host.press(c, Host.RIGHT_SOFT);
        }
        Host.waitFor(c, 50);
        synchronized (c) {
            // contains compares short[] by identity, so the engine must be playing the very row
            // held in the cup's first round.
            assertTrue(java.util.Arrays.asList(cup.slots[0]).contains(game.matchState.row));
            c.state = 0;
            // The league round is unplayed again and the day and steps restored for later tests.
            for (short[] row : league.slots[0]) {
                row[2] = row[3] = -1;
            }
            league.step = leagueStep;
            cup.step = cupStep;
            game.currentDay = day;
            game.reviewPending = false;
        }
    }

    @Test
    public void aLineUpWithAnEmptyPlaceOrAnInjuredOrBannedPlayerIsNotPlayed() throws Exception {
        GameState game = Host.newGame().game;
        synchronized (Host.canvas()) {
            short[] order = game.teams[game.userTeam].squadOrder;
            short[] saved = (short[]) order.clone();
            short starter = order[3];
            order[3] = -1;
            // An empty place in the eleven gives 1, an injured player -1, a banned one -2.
            assertEquals(1, game.prepareMatch(game.userTeam, true));
            order[3] = starter;
            game.injuries[starter] = 2;
            assertEquals(-1, game.prepareMatch(game.userTeam, true));
            // -1 marks a player neither injured nor banned.
            game.injuries[starter] = -1;
            game.bans[starter] = 1;
            assertEquals(-2, game.prepareMatch(game.userTeam, true));
            game.bans[starter] = -1;
            // and so is an injured or banned player on the bench
            game.injuries[order[12]] = 2;
            assertEquals(-1, game.prepareMatch(game.userTeam, true));
            game.injuries[order[12]] = -1;
            game.bans[order[15]] = 1;
            assertEquals(-2, game.prepareMatch(game.userTeam, true));
            game.bans[order[15]] = -1;
            // an empty bench place is asked about once, then accepted
            order[15] = -1;
            // The first call with an empty bench place gives -4; passing false accepts it and
            // gives 0.
            assertEquals(-4, game.prepareMatch(game.userTeam, true));
            assertEquals(0, game.prepareMatch(game.userTeam, false));
            // This restores the whole order, including place 15.
            System.arraycopy(saved, 0, order, 0, order.length);
        }
    }

    @Test
    public void aPlayerInjuredOrSentOffIsLeftOutOfTheLineUpUntilHisDaysAreOver() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        MatchEngine match = game.matchState;
        Team[] clubs = { game.teams[game.userTeam + 1], game.teams[game.userTeam + 2] };
        short[][] orders = { clubs[0].squadOrder, clubs[1].squadOrder };
        short[] injuries = game.injuries;
        short[] bans = game.bans;
        java.util.Random random = game.random;
        javax.microedition.lcdui.Graphics graphics = match.eventWorker.graphics;
        int day = game.currentDay;
        // the side, id and days out of [0] a player injured, [1] another sent off
        int[][] out = { { -1, -1, -1 }, { -1, -1, -1 } };
        synchronized (c) {
            try {
                // two other clubs, all fit, play with the line-ups they pick until both have happened
                match.eventWorker.graphics = null;
                stopPlayback(match);
                // A fixed seed makes the run repeat the same matches.
                game.random = new java.util.Random(34);
                // Fresh arrays keep the real injuries and bans untouched; the finally puts them
                // back.
                game.injuries = new short[injuries.length];
                game.bans = new short[bans.length];
                // Copies, since pickSquad rewrites the order.
                clubs[0].squadOrder = (short[]) orders[0].clone();
                clubs[1].squadOrder = (short[]) orders[1].clone();
                // At most 50 matches, until a player has been injured and another sent off.
                for (int k = 0; k < 50 && (out[0][1] < 0 || out[1][1] < 0); k++) {
                    java.util.Arrays.fill(game.injuries, (short) -1);
                    java.util.Arrays.fill(game.bans, (short) -1);
                    clubs[0].pickSquad(true);
                    clubs[1].pickSquad(true);
                    match.setup(new short[] {(short) (game.userTeam + 1), (short) (game.userTeam + 2), -1, -1});
                    int[][][] figures = new int[2][18][3];
                    for (int s = 0; s < 2; s++) {
                        for (int i = 0; i < 18; i++) {
                            for (int f = 0; f < 3; f++) {
                                // Figures 17 to 19 before the match, so the asserts check only
                                // what it added.
                                figures[s][i][f] = game.playerStat(match.playerIds[s][i], 17 + f);
                            }
                        }
                    }
                    match.manualMode = true;
                    match.tick();
                    for (int s = 0; s < 2; s++) {
                        for (int i = 0; i < 18; i++) {
                            short id = (short) match.playerIds[s][i];
                            String moments = s == 0 ? match.homeMoments : match.awayMoments;
                            // the card's figures: man of the match (17), sent off (18), yellow cards (19)
                            int cards = match.playerStats[s][i][MatchEngine.CARDS];
                            // With limit -1 the split keeps trailing pieces, so the pieces less
                            // one count the entries: two entries give three pieces, so 2.
                            int yellows = id <= 0 ? 0 : moments.split("," + MatchEngine.ENTRY_YELLOW + game.playerName(id) + "\\|", -1).length - 1;
                            assertEquals(figures[s][i][0] + (id == match.starPlayer ? 1 : 0), game.playerStat(id, 17));
                            assertEquals(figures[s][i][1] + (cards >= 2 ? 1 : 0), game.playerStat(id, 18));
                            // A player with exactly 2 cards has one yellow more than his entries
                            // show.
                            assertEquals(figures[s][i][2] + yellows + (cards == 2 ? 1 : 0), game.playerStat(id, 19));
                            // The other found id is skipped so one player does not stand for both.
                            if (id > 0 && id != out[1][1] && moments.indexOf("," + MatchEngine.ENTRY_INJURY + game.playerName(id) + "|") >= 0) {
                                out[0] = new int[] { s, id, game.injuryDays(id) };
                            }
                            if (id > 0 && id != out[0][1] && match.playerStats[s][i][MatchEngine.CARDS] >= 2) {
                                out[1] = new int[] { s, id, game.bannedDays(id) };
                            }
                        }
                    }
                }
                java.util.Arrays.fill(game.injuries, (short) -1);
                java.util.Arrays.fill(game.bans, (short) -1);
                game.injuries[out[0][1]] = (short) out[0][2];
                game.bans[out[1][1]] = (short) out[1][2];
                // the next days' matches without the screen leave them out, until their days are over
                game.currentDay = 2; // a day without the week's business
                int[] days = { MatchEngine.INJURY_DAYS, MatchEngine.BAN_DAYS };
                for (int d = 0; d <= MatchEngine.INJURY_DAYS + 1; d++) {
                    int[] games = { game.playerStat(out[0][1], 16), game.playerStat(out[1][1], 16) };
                    game.playResult(new short[] {(short) (game.userTeam + 1), (short) (game.userTeam + 2), -1, -1});
                    for (int j = 0; j < 2; j++) {
                        boolean picked = false;
                        for (short id : clubs[out[j][0]].squadOrder) {
                            picked |= id == out[j][1];
                        }
                        // A player is left out while d is at most his days, and picked after.
                        assertEquals(d > days[j], picked);
                        if (!picked) {
                            // A player left out keeps his match count.
                            assertEquals(games[j], game.playerStat(out[j][1], 16));
                        }
                    }
                    // This moves to the next day, counting down injuries and bans.
                    game.processDay();
                }
            } finally {
                clubs[0].squadOrder = orders[0];
                clubs[1].squadOrder = orders[1];
                game.injuries = injuries;
                game.bans = bans;
                game.random = random;
                match.eventWorker.graphics = graphics;
                game.currentDay = day;
            }
        }
    }

    @Test
    public void anEventWithoutAPlayerAndALastEventThatCarriesTheBallOnArePlanned() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        MatchEngine match = game.matchState;
        javax.microedition.lcdui.Graphics graphics = match.eventWorker.graphics;
        synchronized (c) {
            try {
                match.eventWorker.graphics = null;
                stopPlayback(match);
                match.setup(new short[] {(short) (game.userTeam + 1), (short) (game.userTeam + 2), -1, -1});
                EventWorker w = match.eventWorker;
                // a kick-off without a player, then the home side's last event from the centre
                // (ball value 8: column 10, row 10), carried 8 columns on by code -2
                int[][] events = { { 0, -1, 0, 101 }, { 0, 9, 8, -2 } };
                for (int i = 0; i < events.length; i++) {
                    // Each event is added at the end of the worker's table.
                    int[] e = w.eventTable[w.eventCount++];
                    e[1] = events[i][0];
                    e[2] = events[i][1];
                    e[4] = e[5] = -1;
                    e[7] = events[i][2];
                    e[8] = events[i][3];
                }
                w.planAllEvents();
                // ballY is private, so it is read by reflection.
                java.lang.reflect.Field field = EventWorker.class.getDeclaredField("ballY");
                field.setAccessible(true);
                assertEquals(10, ((int[]) field.get(w))[1]);
            } finally {
                match.eventWorker.graphics = graphics;
            }
        }
    }

    /** Ends an earlier match's playback, whose thread draws on game.random, and waits for it. */
    private static void stopPlayback(MatchEngine match) throws InterruptedException {
        Thread playback = match.eventWorker.thread;
        // The field is cleared before the join; the join waits at most 5 s, then the test goes on.
        match.eventWorker.thread = null;
        if (playback != null) {
            playback.join(5000);
        }
    }

    /**
     * On the substitutions screen: picks the player in slot off (a key the loop pressed as the
     * screen opened may have picked one already), then the first bench player the screen offers,
     * swaps them, confirms and plays on. Returns the bench player's slot.
     */
    private static int substitute(GameCanvas c, int off) {
        if (c.selectedIndex == -1) {
            Host.press(c, Host.RIGHT_SOFT);
        }
        // Slots above 10 are the players who came on.
        if (off > 10) {
            // one who came on stands in the right column
            Host.press(c, Host.RIGHT);
        }
        // At most 11 DOWNs; the assert below fails if off is not reached.
        for (int i = 0; i < 11 && c.selectedIndex != off; i++) {
            Host.press(c, Host.DOWN);
        }
        assertEquals(off, c.selectedIndex);
        Host.press(c, Host.FIRE);
        // After the first FIRE, the cursor stands on the first bench player offered.
        int on = c.selectedIndex;
        Host.press(c, Host.FIRE);
        Host.press(c, Host.LEFT_SOFT);
        assertEquals(94, c.state);
        Host.press(c, Host.LEFT_SOFT);
        return on;
    }
}
