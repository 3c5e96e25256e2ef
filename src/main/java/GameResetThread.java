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
        canvas.isLoading = true;
        canvas.pausedForTask = true;
        // a frame of the round still being drawn ends before the rounds move on
        canvas.repaint();
        canvas.serviceRepaints();
        canvas.game.closeRound();
        // the results are closed: the next matchday shows its own round
        canvas.keepSelectedEntry = false;
        canvas.isLoading = false;
        canvas.menuCursor = 0;
        canvas.state = 0;
        canvas.nextState = canvas.homeScreen;
        canvas.scrollOffset = 0;
        canvas.dialogOpen = false;
        canvas.matchdayOpen = false;
        canvas.pausedForTask = false;

        canvas.repaint();
        canvas.serviceRepaints();
    }
}
