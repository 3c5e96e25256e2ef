/**
 * Background watcher that checks every half second and calls recoverFromStall once a stall has
 * lasted over two ticks on screens below 14.
 */
final class StallWatcher implements Runnable {

    // half-second ticks counted while the canvas reports a stall
    private short ticks;
    private final GameCanvas canvas;

    public StallWatcher(GameCanvas gameCanvas) {
        canvas = gameCanvas;
        ticks = 0;
        new Thread(this).start();
    }

    public final void resetTicks() {
        ticks = 0;
        GameCanvas.clearYFlag(canvas, false);
    }

    public final void run() {
        while (GameCanvas.isZFlag(canvas)) {
            if (canvas.state < 14
                    && GameCanvas.isYFlag(canvas)) {
                ticks++;
                if (ticks > 2) {
                    GameCanvas.updateBoard(canvas);
                    ticks = 0;
                    GameCanvas.clearYFlag(canvas, false);
                }
            }
            try {
                Thread.currentThread();
                Thread.sleep(500);
            } catch (Exception ie) {
            }
        }
    }
}
