/**
 * Starts a new game off the UI thread, with loading raised for the duration.
 */
final class GameStartThread extends Thread {

    private final GameCanvas canvas;

    GameStartThread(GameCanvas gameCanvas) {
        canvas = gameCanvas;
    }

    public final void run() {
        canvas.showVisibility = true;
        canvas.game.clear();
        canvas.showVisibility = false;
        canvas.keepSelectedEntry = false;
        canvas.onlineMode = false;
        canvas.matchdayOpen = true;

        canvas.repaint();
        canvas.serviceRepaints();
    }
}
