/**
 * Runs a one-off reset of the shared GameCanvas. With exitRequested raised, it processes and
 * clears the user team's news, pauses the match thread and zeroes list and selection state, then
 * repaints.
 */
final class CanvasThread extends Thread {
	private final GameCanvas canvas;

	CanvasThread(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.exitRequested = true;
		canvas.state = 0;
		canvas.activeTeam = canvas.userTeam;
		canvas.nextState = 0;
		canvas.teams[canvas.userTeam].processNews();
		canvas.teams[canvas.userTeam].resetNews();
		canvas.game.pauseMatchThread();
		canvas.filtered = false;
		canvas.newsIndex = 0;
		canvas.selectedIndex = -1;
		canvas.highlightIndex = 0;
		canvas.listEnded = false;
		canvas.resetColors();
		canvas.exitRequested = false;
		canvas.repaint();
		canvas.serviceRepaints();

	}
}
