/**
 * Watches the canvas twice a second on its own thread, started by the constructor. While the
 * canvas state is below 14 and a stall is reported, it counts ticks; on the third such tick it
 * asks the canvas to recover and clears the report. resetTicks lets the canvas restart the count.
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
        GameCanvas.clearStallReported(canvas, false);
    }

    public final void run() {
        while (GameCanvas.isWatcherRunning(canvas)) {
            if (canvas.state < 14
                    && GameCanvas.isStallReported(canvas)) {
                ticks++;
                if (ticks > 2) {
                    GameCanvas.recoverFromStall(canvas);
                    ticks = 0;
                    GameCanvas.clearStallReported(canvas, false);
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
