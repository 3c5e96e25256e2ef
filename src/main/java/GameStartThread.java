/**
 * Runs the game's clear step off the event thread with the loading flag set, then opens the
 * matchday screen in offline mode and repaints.
 */
final class GameStartThread extends Thread {

    private final GameCanvas canvas;

    GameStartThread(GameCanvas gameCanvas) {
        canvas = gameCanvas;
    }

    public final void run() {
        canvas.isLoading = true;
        canvas.game.clear();
        canvas.isLoading = false;
        canvas.keepSelectedEntry = false;
        canvas.onlineMode = false;
        canvas.matchdayOpen = true;

        canvas.repaint();
        canvas.serviceRepaints();
    }
}
