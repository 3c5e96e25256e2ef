import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The squad, the line-up and tactics, team settings, captains and takers, and training. */
public class SquadTest {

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
        c.state = 0;
        Host.press(c, Host.LEFT_SOFT);
        assertEquals(8, c.state);
        Host.paint(c);
        Host.press(c, Host.DOWN);
        Host.paint(c);
        return c.players[c.game.userTeam];
    }

    @Test
    public void squadRowsMoveOutOfAndBackIntoTheMatchdaySquad() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            Team team = openSquad(c);
            short[] order = (short[]) team.squadOrder.clone();
            try {
                int id = team.getLineupSlot(c.animStep);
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
                int id = team.getLineupSlot(c.animStep);
                int outsider = -1;
                for (int i = 0; i < team.playerCount && outsider < 0; i++) {
                    if (!inSquad(team, team.getLineupSlot(i))) {
                        outsider = team.getLineupSlot(i);
                    }
                }
                for (int i = 0; i < team.squadOrder.length; i++) {
                    if (team.squadOrder[i] == id) {
                        team.squadOrder[i] = (short) outsider;
                    }
                }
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
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(19, c.state);
                Host.press(c, Host.FIRE);
                assertEquals(-1, team.squadOrder[0]);
                Host.press(c, Host.FIRE);
                assertTrue(team.squadOrder[0] > 0);
                short first = team.squadOrder[1];
                short second = team.squadOrder[2];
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
                game.injuries[hurt] = 4;
                game.bans[banned] = 2;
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
    public void tacticPagesSetWhatTheNextMatchPlays() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            GameState game = c.game;
            Team team = c.players[game.userTeam];
            byte[] before = {team.tacticIndex, team.playstyle};
            try {
                c.state = 8;
                c.subMode = 0;
                c.nextState = 0;
                c.activeTeam = c.playerIndex;
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.UP);
                assertEquals((before[0] + 1) % 24, team.tacticIndex);
                for (int i = 0; i < 3; i++) {
                    Host.press(c, Host.RIGHT);
                }
                Host.press(c, Host.DOWN);
                assertEquals((before[1] + 4) % 5, team.playstyle);
                game.matchState.setup(new short[] {(short) game.userTeam, (short) (game.userTeam + 1), -1, -1});
                assertEquals(team.tacticIndex, game.matchState.styles[0]);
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
            Team team = c.players[game.userTeam];
            try {
                c.state = 19;
                c.subMode = 1;
                c.afterState = 8;
                c.nextState = 0;
                c.activeTeam = c.playerIndex;
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(24, c.state);
                Host.press(c, Host.RIGHT);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.LEFT);
                assertEquals(team.getLineupSlot(0), game.tacticOrder[0]);
                assertEquals(team.getLineupSlot(team.playerCount - 1), game.tacticOrder[1]);
                Host.press(c, Host.FIRE);
                Host.press(c, Host.UP);
                Host.press(c, Host.FIRE);
                assertEquals(team.getLineupSlot(team.playerCount - 1), game.tacticOrder[0]);
                assertEquals(team.getLineupSlot(0), game.tacticOrder[1]);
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
            Team team = c.players[game.userTeam];
            try {
                c.state = 24;
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(93, c.state);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.RIGHT);
                for (int i = 0; i < 2; i++) {
                    Host.press(c, Host.DOWN);
                }
                Host.press(c, Host.LEFT);
                assertEquals(team.getLineupSlot(0), game.captainOrder[1]);
                assertEquals(team.getLineupSlot(team.playerCount - 1), game.takerOrder[0]);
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
                Host.press(c, Host.RIGHT_SOFT);
                for (int i = 0; i < 3; i++) {
                    Host.press(c, Host.DOWN);
                }
                Host.press(c, Host.RIGHT);
                // the squad's tactics, on to the mentality page: its last line names the taker
                openSquad(c);
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(19, c.state);
                Host.press(c, Host.RIGHT);
                Host.press(c, Host.RIGHT);
                assertEquals(2, c.subMode);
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
            Team team = c.players[game.userTeam];
            try {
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
            Team team = c.players[game.userTeam];
            short[][] roles = game.playerRoles[game.userTeam];
            for (int i = 0; i < roles.length; i++) {
                roles[i][0] = 3;
            }
            try {
                c.state = 0;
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
                c.optionValue = 6;
                Host.press(c, Host.RIGHT);
                // the defenders' section wraps from 6 to 0, the others keep theirs
                for (int i = 0; i < team.playerCount; i++) {
                    assertEquals(GameState.positionGroup(team.getRating(i)) == 1 ? 0 : 3, game.roleIndex(i));
                }
                Host.press(c, Host.LEFT);
                assertEquals(6, game.roleIndex(c.animStep));
                Host.press(c, Host.FIRE);
                Host.press(c, Host.RIGHT_SOFT);
                Host.press(c, Host.DOWN);
                Host.paint(c);
                Host.press(c, Host.FIRE);
                Host.press(c, Host.LEFT);
                assertEquals(5, game.roleIndex(c.animStep));
                assertEquals(6, game.roleIndex(c.animStep - 1));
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
            Team team = c.players[game.userTeam];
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
                c.optionValue = 1;
                Host.press(c, Host.RIGHT);
                Host.press(c, Host.FIRE);
                int index = c.animStep;
                short id = team.getLineupSlot(index);
                assertEquals(2, game.roleIndex(index));
                int start = game.playerStat(id, 34, game.userTeam, 2);
                boolean raised = false;
                for (int week = 1; week <= 52 && !raised; week++) {
                    game.currentDay = 7 * week;
                    game.processDay();
                    for (int a = 0; a < 8; a++) {
                        assertTrue(a == 2 || game.attributeTrends[index][a] < 1);
                    }
                    raised = game.attributeTrends[index][2] == 1;
                }
                assertTrue(raised);
                assertEquals(start + 5, game.playerStat(id, 34, game.userTeam, 2));
            } finally {
                game.currentDay = day;
                for (int i = 0; i < team.playerCount; i++) {
                    game.setItemValue(i, 0);
                }
                c.dialogOpen = false;
                c.state = 0;
            }
        }
    }
}
