/*
 * Drives a GameCanvas with key presses and checks the fields its menus change: the option rows,
 * where the soft keys lead depending on whether a club is set, the about page's history rows, and
 * the link level a CMMIDlet reads from its descriptor. Each canvas test holds the canvas's
 * monitor, reads the fields it will touch and puts them back in a finally block. midletWith builds
 * a throwaway CMMIDlet with one descriptor attribute set, then restores the running MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Options, help, about, exit and the link entry of the title and game menus. */
public class MenusTest {

    @Test
    public void optionRowsChangeTheValuesTheyShow() throws Exception {
        GameCanvas c = Host.canvas();
        // Holding the canvas's monitor keeps other code that synchronizes on the canvas from
        // running between the presses and the checks.
        synchronized (c) {
            Host.ready(c);
            int state = c.state;
            boolean sound = c.game.soundOn;
            boolean vibrate = c.game.vibrateOn;
            try {
                c.state = 5;
                c.selectedIndex = 0;
                c.matchSpeed = 0;
                // On row 0, RIGHT moves matchSpeed from 0 to 3 and LEFT takes it back to 0.
                Host.press(c, Host.RIGHT);
                assertEquals(3, c.matchSpeed);
                Host.press(c, Host.LEFT);
                assertEquals(0, c.matchSpeed);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.RIGHT);
                // Row 1 flips soundOn only; vibrateOn must stay as read.
                assertEquals(!sound, c.game.soundOn);
                assertEquals(vibrate, c.game.vibrateOn);
                Host.press(c, Host.DOWN);
                Host.press(c, Host.RIGHT);
                assertEquals(!vibrate, c.game.vibrateOn);
                // From row 2 a further DOWN wraps the selection back to row 0.
                Host.press(c, Host.DOWN);
                assertEquals(0, c.selectedIndex);
            } finally {
                c.game.soundOn = sound;
                c.game.vibrateOn = vibrate;
                c.state = state;
            }
        }
    }

    @Test
    public void pagesReturnToTheMenuTheyCameFrom() throws Exception {
        GameCanvas c = Host.canvas();
        synchronized (c) {
            Host.ready(c);
            int state = c.state;
            int player = c.userTeam;
            try {
                // With userTeam -1 both soft keys lead to state -1; with userTeam 1, LEFT_SOFT
                // from 5 leads to 3, RIGHT_SOFT from 3 to 74, and LEFT_SOFT from 74 back to 3.
                c.userTeam = -1;
                c.state = 5;
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(-1, c.state);
                c.state = 7;
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(-1, c.state);
                c.userTeam = 1;
                c.state = 5;
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(3, c.state);
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(74, c.state);
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(3, c.state);
            } finally {
                c.userTeam = player;
                c.state = state;
            }
        }
    }

    @Test
    public void aboutListsTheCareerHistoryWithoutResettingTheGame() throws Exception {
        GameCanvas c = Host.newGame();
        synchronized (c) {
            Host.ready(c);
            GameState game = c.game;
            int day = game.currentDay;
            try {
                // One history row for 2026 and the user's club, shown as "2026/27", with
                // historyTeams[1] left at -1 after it.
                game.addHistory(2026, game.userTeam, 4);
                c.state = 6;
                Host.press(c, Host.RIGHT_SOFT);
                assertEquals(73, c.state);
                Host.paint(c);
                assertEquals(game.userTeam, game.historyTeams[0]);
                assertEquals(-1, game.historyTeams[1]);
                assertEquals("2026/27", game.historyRow(0)[0]);
                // Opening and painting the page must leave currentDay unchanged.
                assertEquals(day, game.currentDay);
                Host.press(c, Host.LEFT_SOFT);
                assertEquals(6, c.state);
            } finally {
                game.historyCount = 0;
                c.state = 0;
            }
        }
    }

    @Test
    public void theLinkLevelComesFromTheFirstLinkPropertyThatIsSet() throws Exception {
        // Called before midletWith, which reads the emulator's descriptor and the current MIDlet.
        Host.canvas();
        assertEquals(-1, midletWith(null, null).linkLevel);
        assertEquals(1, midletWith("GMG-Link-Address-LO", "http://localhost/lo").linkLevel);
        assertEquals(2, midletWith("GMG-Link-Address", "http://localhost/games").linkLevel);
        CMMIDlet text = midletWith("GMG-Text-Display", "More games soon");
        assertEquals(3, text.linkLevel);
        assertEquals("More games soon", text.linkText);
        // values of two characters or fewer do not count
        assertEquals(-1, midletWith("GMG-Link-Address", "ab").linkLevel);
    }

    /** A second CMMIDlet made with one link property set, the running MIDlet left current. */
    private static CMMIDlet midletWith(String property, String value) throws Exception {
        // The descriptor's Manifest sits in Common's declared field jad; setAccessible lets the
        // test read it whatever its access.
        java.lang.reflect.Field field = org.microemu.app.Common.class.getDeclaredField("jad");
        field.setAccessible(true);
        Attributes attributes = ((Manifest) field.get(MIDletBridge.getMicroEmulator())).getMainAttributes();
        // The running MIDlet and its access are read before the new one is built, for the finally
        // block to put back.
        MIDlet running = MIDletBridge.getCurrentMIDlet();
        MIDletAccess access = MIDletBridge.getMIDletAccess(running);
        try {
            if (property != null) {
                // The attribute is set before the constructor runs, so the new CMMIDlet sees it.
                attributes.putValue(property, value);
            }
            return new CMMIDlet();
        } finally {
            if (property != null) {
                // Removed in finally, so the next call sees only its own property.
                attributes.remove(new Attributes.Name(property));
            }
            // the new MIDlet took over this thread's host context, by which the host paints the
            // running MIDlet: it goes back to the running one
            MIDletBridge.registerMIDletAccess(access);
            MIDletBridge.setCurrentMIDlet(running);
        }
    }
}
