import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts CMMIDlet once per test run the way the host does: MicroEmulator headless, with the
 * system class loader so the tests can reach the canvas and the model.
 */
final class Host {
    /**
     * Set once and never cleared, so every later call returns the same canvas and the host is
     * started only once per run.
     */
    private static GameCanvas canvas;

    /** The running MIDlet, taken when the host started it. */
    static CMMIDlet midlet;

    /** The screen the new-game path ended on. */
    static int newGameEndState;

    /**
     * Synchronized so that two callers cannot both see null and start the host twice.
     */
    static synchronized GameCanvas canvas() throws Exception {
        if (canvas == null) {
            String jad = Host.class.getResource("/test.jad").getPath();
            // With the system class loader, CMMIDlet and GameCanvas are the same classes the tests
            // see, so the casts below hold instead of throwing ClassCastException.
            Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", jad, "CMMIDlet"});
            midlet = (CMMIDlet) MIDletBridge.getCurrentMIDlet();
            // The MIDlet's first displayable must be the GameCanvas, or this cast fails.
            canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
        }
        return canvas;
    }

    /** UP, DOWN, LEFT, RIGHT, FIRE and the soft keys as MicroEmulator's device sends them. */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /**
     * Set only after the whole path has run, so a failure part-way leaves it false.
     */
    private static boolean gameStarted;

    /**
     * Plays the new-game path once per run, as a user does from the title menu: New game, the
     * name "Jo", the value and colour screens, the next club of division 1, confirm; then waits
     * until the new game is set up on the home screen.
     */
    static synchronized GameCanvas newGame() throws Exception {
        GameCanvas c = canvas();
        if (!gameStarted) {
            ready(c);
            c.state = -1;
            c.resetColors();
            press(c, FIRE);
            press(c, '5');
            for (int i = 0; i < 3; i++) {
                press(c, '6');
            }
            press(c, RIGHT_SOFT);
            press(c, RIGHT_SOFT);
            press(c, RIGHT_SOFT);
            press(c, DOWN);
            press(c, RIGHT);
            press(c, RIGHT_SOFT);
            // SaveLoadThread shows screen 0 before it has finished the new game (news, budgets,
            // the season's start, then the flags and selection it clears); its last paint, the
            // home screen's first, takes the user's club (playerIndex)
            join(SaveLoadThread.class);
            newGameEndState = c.state;
            gameStarted = true;
        }
        return c;
    }

    /**
     * Clears what an earlier test may have left that makes keyPressed drop keys (a task, the
     * shortcut menu, an open dialog), as the screens do when the user moves on.
     */
    static void ready(GameCanvas c) {
        c.pausedForTask = false;
        c.exitRequested = false;
        c.dialogOpen = false;
        c.matchdayOpen = false;
    }

    /**
     * Presses a key as the host's device does: the key goes into the host's event queue, which
     * also paints the canvas, and the call returns once the key has been handled and the screen
     * it asked for painted. That paint is queued behind the first wait, so a second one waits
     * for it: a paint still running would race the test's own writes (a menu's paint clears
     * selectedIndex).
     */
    static void press(GameCanvas c, int keyCode) {
        // The key goes through the host's display, not straight to canvas.keyPressed, so it is
        // handled on the event thread as a device key would be.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
        settle();
        settle();
    }

    /** The home screen with its menu on the first entry, painted as the user sees it. */
    static void home(GameCanvas c) {
        ready(c);
        c.state = 0;
        c.activeTeam = c.game.userTeam;
        c.resetColors();
        paint(c);
    }

    /** Waits until the worker threads have moved the canvas on to state and its task is done. */
    static void waitFor(GameCanvas c, int state) throws InterruptedException {
        // The wait is at most 400 × 50 ms = 20 s, then the assert reports the state reached. It
        // goes on waiting while a task is paused, even on the right state.
        for (int i = 0; i < 400 && (c.state != state || c.pausedForTask); i++) {
            Thread.sleep(50);
        }
        assertEquals(state, c.state);
    }

    /** Waits until the worker threads of this class a key started have ended, and their paints. */
    static void join(Class<?> worker) throws InterruptedException {
        // This is a snapshot: a worker started after it is not joined. Each join gives up after 20
        // s.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (worker.isInstance(t)) {
                t.join(20000);
            }
        }
        settle();
    }

    /** Asks the host to paint the canvas and waits until it has. */
    static void paint(GameCanvas c) {
        // repaint only queues the paint; callSerially runs after pending repaints are serviced, so
        // settle returns once it is painted.
        c.repaint();
        settle();
    }

    /** The screen's pixels as the canvas paints it. */
    static int[] screen(GameCanvas c) {
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(240, 400);
        // This paints on the test's thread into an off-screen image, not through the host's queue.
        c.paint(image.getGraphics());
        int[] pixels = new int[240 * 400];
        // Scanlength 240 puts pixel (x, y) at y * 240 + x, so (10, 2) is index 490.
        image.getRGB(pixels, 0, 240, 0, 0, 240, 400);
        return pixels;
    }

    /** The host's event thread, which runs keys, paints and callSerially. */
    private static Thread eventThread;

    /**
     * Waits until the host's event queue has handled what is in it now, paints included. A key
     * that throws ends the event thread: that fails the test at once, as does a queue still
     * busy after a minute, instead of waiting for ever.
     */
    private static void settle() {
        final boolean[] done = new boolean[1];
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                synchronized (done) {
                    // This records the event thread so later waits can notice when it has died.
                    eventThread = Thread.currentThread();
                    done[0] = true;
                    done.notify();
                }
            }
        });
        long end = System.currentTimeMillis() + 60000;
        synchronized (done) {
            while (!done[0]) {
                // && binds tighter than ||. Before the first run of the Runnable, eventThread is
                // null and only the one-minute deadline applies.
                if (eventThread != null && !eventThread.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the host's event thread has died or hangs");
                }
                try {
                    // This wakes every 500 ms to check the thread and the deadline even if no
                    // notify comes.
                    done.wait(500);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
