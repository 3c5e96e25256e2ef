/**
 * Starts a new game off the UI thread, with loading raised for the duration.
 */
final class GameStartThread extends Thread {

    private final GameCanvas canvas;

    GameStartThread(GameCanvas gameCanvas) {
        canvas = gameCanvas;
    }

    public final void run() {
        canvas.loading = true;
        canvas.data.startNewGame();
        canvas.loading = false;
        canvas.startRequested = false;
        canvas.startConfirmed = false;
        canvas.gameActive = true;

        canvas.repaint();
        canvas.serviceRepaints();
    }
}
