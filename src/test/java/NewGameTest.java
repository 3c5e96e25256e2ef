/*
 * Checks what a new game leaves behind and the pieces that build it: the name typed into the key
 * buffer, the colour picker, the player id blocks each group of clubs draws from, the PlayerSlot
 * of each managed player, and budgets derived from cash. Host.newGame runs the whole new-game
 * path; the other tests set a few canvas or game fields directly, press keys, and restore those
 * fields in a finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest {

    @Test
    public void theNewGamePathEndsOnTheHomeScreenOfTheChosenClub() throws Exception {
        GameCanvas c = Host.newGame();
        GameState game = c.game;
        // The path must end in state 0, with club 1 taken and the manager name Jo.
        assertEquals(0, Host.newGameEndState);
        assertEquals(1, game.userTeam);
        assertEquals("Jo", game.managerName);
        Team club = game.teams[1];
        // the data's 22 players of a club of the manager's division, with 3 places free
        assertEquals(game.maxSquadSize - 3, club.playerCount);
        // The club's first budget is at least 500000 and its first news item carries codes 5 and
        // 0.
        assertTrue(club.budgets[0] >= 500000);
        assertEquals(5, club.newsItems[0][0]);
        assertEquals(0, club.newsItems[0][1]);
        // the welcome names the typed name, and Details' age row shows the age picked (25)
        assertTrue(game.getEventText(1, 0).indexOf(" Jo ") > 0);
        assertEquals("25", game.formatRange(club.managerId, 2, 1));
        // the club's league has its first round drawn, with the club in it
        CompRule league = game.compRules.singleRules[0];
        assertTrue(league.hasSlotWith(league.turnIds[0], 1));
    }

    @Test
    public void aNameIsBuiltFromTheKeyBuffer() throws Exception {
        GameCanvas c = Host.canvas();
        int[] saved = (int[]) c.nameBuffer.clone();
        try {
            // A buffer of only -33 builds no name (null); below, positions 0 and 3 stay at -33
            // while letters are stored as their code minus 65, giving "Al B" with no leading gap.
            java.util.Arrays.fill(c.nameBuffer, -33);
            assertNull(c.game.buildName());
            c.nameBuffer[1] = 'A' - 65;
            c.nameBuffer[2] = 'l' - 65;
            c.nameBuffer[4] = 'B' - 65;
            assertEquals("Al B", c.game.buildName());
        } finally {
            System.arraycopy(saved, 0, c.nameBuffer, 0, saved.length);
        }
    }

    @Test
    public void theNameScreenDoesNotGoOnWhileNothingIsTyped() throws Exception {
        GameCanvas c = Host.canvas();
        synchronized (c) {
            Host.ready(c);
            int state = c.state;
            int[] saved = (int[]) c.nameBuffer.clone();
            String label = c.game.managerName;
            try {
                // On state -3 with an all -33 buffer, RIGHT_SOFT neither moves on nor sets
                // managerName.
                c.state = -3;
                java.util.Arrays.fill(c.nameBuffer, -33);
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(-3, c.state);
                assertEquals(label, c.game.managerName);
            } finally {
                c.state = state;
                c.game.managerName = label;
                System.arraycopy(saved, 0, c.nameBuffer, 0, saved.length);
            }
        }
    }

    @Test
    public void colourChoicesSkipTheOtherSlotsColours() throws Exception {
        GameCanvas c = Host.canvas();
        synchronized (c) {
            Host.ready(c);
            int state = c.state;
            int selected = c.selectedIndex;
            int[] colours = (int[]) c.colorSlots.clone();
            try {
                c.state = -8;
                c.selectedIndex = 0;
                // Slots 1 and 2 hold colours 1 and 2, so RIGHT on slot 0 steps from 0 past both to
                // 3.
                c.colorSlots[0] = 0;
                c.colorSlots[1] = 1;
                c.colorSlots[2] = 2;
                Host.press(c, Host.RIGHT);
                assertEquals(3, c.colorSlots[0]);
                // from 11 the choice wraps to 0, then skips the colours of slots 1 and 2
                c.colorSlots[0] = 11;
                c.colorSlots[1] = 0;
                c.colorSlots[2] = 1;
                Host.press(c, Host.RIGHT);
                assertEquals(2, c.colorSlots[0]);
            } finally {
                c.state = state;
                c.selectedIndex = selected;
                System.arraycopy(colours, 0, c.colorSlots, 0, 3);
            }
        }
    }

    @Test
    public void squadsTakeConsecutiveIdsFromTheirGroupsBlock() throws Exception {
        GameState game = Host.newGame().game;
        // The first player of club 0 must have a positive id.
        assertEquals(1, game.teams[0].getPlayerId(0) > 0 ? 1 : 0);
        // division 1 is the user's group: 25 players from id 1; the other domestic clubs from
        // 3000 and the foreign clubs from 6000, 20 each
        assertEquals(1, game.idStart[0]);
        assertEquals(3000, game.idStart[20]);
        assertEquals(6000, game.idStart[92]);
        // Club 100 lies past index 92, in the foreign block, so each of its 20 ids must fall
        // between idStart[100] and idStart[100] + 19.
        Team foreign = game.teams[100];
        assertEquals(20, foreign.playerCount);
        for (int i = 0; i < foreign.playerCount; i++) {
            int id = foreign.playerIds[i];
            assertTrue(id >= game.idStart[100] && id < game.idStart[100] + 20);
        }
        // each managed player holds a PlayerSlot loaded with his level
        Team managed = game.teams[5];
        PlayerSlot slot = game.slots[managed.playerFlags[0]];
        // The slot holds the player's id and, as level, that player's field 5 parsed as a number.
        assertEquals(managed.playerIds[0], slot.slot);
        assertEquals(Integer.parseInt(game.getPlayerField(slot.slot, 5)), slot.level);
    }

    @Test
    public void theUsersBudgetIsFourFifthsOfCashAndOthersTwoThirds() throws Exception {
        GameState game = Host.newGame().game;
        Team user = game.teams[game.userTeam];
        Team other = game.teams[30];
        int userCash = user.cashBalance;
        int otherCash = other.cashBalance;
        try {
            // With 3000000 cash the user's budget is 3000000 * 4 / 5 = 2400000, another club's
            // 3000000 * 2 / 3 = 2000000.
            user.cashBalance = 3000000;
            user.updateBudget();
            assertEquals(2400000, user.budgets[0]);
            other.cashBalance = 3000000;
            other.updateBudget();
            assertEquals(2000000, other.budgets[0]);
        } finally {
            // Putting back the cash alone would leave budgets worked out from 3000000, so
            // updateBudget runs again for both.
            user.cashBalance = userCash;
            other.cashBalance = otherCash;
            user.updateBudget();
            other.updateBudget();
        }
    }
}
