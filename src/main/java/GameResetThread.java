/**
 * Resets the game off the UI thread, then returns the canvas to screen 0 with menu, scroll and
 * dialog cleared.
 */
final class GameResetThread extends Thread {

    private final GameCanvas canvas;

    GameResetThread(GameCanvas gameCanvas) {
        canvas = gameCanvas;
    }

    public final void run() {
        canvas.loading = true;
        canvas.data.resetGame();
        canvas.resetRequested = false;
        canvas.loading = false;
        canvas.menuIndex = 0;
        canvas.currentScreen = 0;
        canvas.returnScreen = canvas.homeScreen;
        canvas.scrollOffset = 0;
        canvas.dialogOpen = false;
        canvas.gameActive = false;

        canvas.repaint();
        canvas.serviceRepaints();
    }
}
