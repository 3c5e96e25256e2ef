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
        canvas.showVisibility = true;
        canvas.game.resetGame();
        canvas.alert = false;
        canvas.showVisibility = false;
        canvas.menuCursor = 0;
        canvas.state = 0;
        canvas.nextState = canvas.homeScreen;
        canvas.scrollOffset = 0;
        canvas.dialogOpen = false;
        canvas.dirty3 = false;

        canvas.repaint();
        canvas.serviceRepaints();
    }
}
