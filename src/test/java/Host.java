import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts CMMIDlet once per test run the way the host does: MicroEmulator headless, with the
 * system class loader so the tests can reach the canvas and the model.
 */
final class Host {
    private static GameCanvas canvas;

    static synchronized GameCanvas canvas() throws Exception {
        if (canvas == null) {
            String jad = Host.class.getResource("/test.jad").getPath();
            Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", jad, "CMMIDlet"});
            canvas = (GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
        return canvas;
    }

    /** Presses and releases a key on the canvas, as the host's key events do. */
    static void press(GameCanvas c, int keyCode) {
        c.keyPressed(keyCode);
    }
}
