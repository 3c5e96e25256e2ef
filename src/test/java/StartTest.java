/*
 * Checks start-up through Host.canvas(): the midlet's init state and name, the title's first entry
 * text and the loaded club table. The other tests press keys on the canvas while holding its lock.
 * They check where the title carousel and a list selection land. Each of these tests leaves the
 * canvas in title state -1 after resetColors.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    /**
     * Aliases for Host's key codes, so that each press reads as the key it stands for.
     */
    static final int UP = Host.UP, DOWN = Host.DOWN, FIRE = Host.FIRE, LEFT_SOFT = Host.LEFT_SOFT, RIGHT_SOFT = Host.RIGHT_SOFT;

    @Test
    public void startReachesTheTitleMenuWithItsEntries() throws Exception {
        GameCanvas c = Host.canvas();
        CMMIDlet midlet = Host.midlet;
        assertEquals(1, midlet.initState);
        assertEquals("Football Manager", midlet.appName);
        assertEquals("New game", c.game.getText(0, 20, 0));
        assertEquals(141, c.teams.length);
        assertEquals("Club 1", c.game.teamName(0, 0));
        // the host group's clubs take their countries range by range
        assertEquals(2, c.teams[103].country);
        assertEquals(6, c.teams[104].country);
        assertEquals(5, c.teams[109].country);
    }

    @Test
    public void titleKeysMoveTheCarouselAndOpenEntries() throws Exception {
        GameCanvas c = Host.canvas();
        // Holding the canvas's monitor keeps any other code that synchronizes on the canvas from
        // running between these state changes and presses.
        synchronized (c) {
            Host.ready(c);
            c.state = -1;
            c.resetColors();
            // From the position that resetColors gives, UP lands on entry 3, and two DOWNs from
            // there land on entry 1, as read back through highlightedEntry.
            Host.press(c, UP);
            assertEquals(3, selected(c));
            Host.press(c, DOWN);
            Host.press(c, DOWN);
            assertEquals(1, selected(c));
            Host.press(c, FIRE);
            assertEquals(-2, c.state);
            Host.press(c, LEFT_SOFT);
            assertEquals(-1, c.state);
            // the help page opens from the title while no game is loaded
            int club = c.userTeam;
            // The club is saved and put back once the help page closes, so later tests still see a
            // loaded game.
            c.userTeam = -1;
            Host.press(c, RIGHT_SOFT);
            assertEquals(74, c.state);
            Host.press(c, LEFT_SOFT);
            c.userTeam = club;
            assertEquals(-1, c.state);
        }
    }

    @Test
    public void listKeysWrapTheSelection() throws Exception {
        GameCanvas c = Host.canvas();
        synchronized (c) {
            Host.ready(c);
            // UP from row 0 wraps to index 2, and DOWN from there wraps back to 0.
            c.state = -2;
            c.selectedIndex = 0;
            Host.press(c, UP);
            assertEquals(2, c.selectedIndex);
            Host.press(c, DOWN);
            assertEquals(0, c.selectedIndex);
            // Leaves the canvas on the title, as the other tests expect.
            c.state = -1;
            c.resetColors();
        }
    }

    /**
     * highlightedEntry is not reachable from the test, so it is called by reflection after
     * setAccessible, and the boxed Integer it returns is unwrapped.
     */
    private static int selected(GameCanvas c) throws Exception {
        java.lang.reflect.Method m = GameCanvas.class.getDeclaredMethod("highlightedEntry");
        m.setAccessible(true);
        return ((Integer) m.invoke(c)).intValue();
    }
}
