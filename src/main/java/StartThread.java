/**
 * Clears the game under pausedForTask, drops the selection and active player, and resets the match
 * screen. It then switches the canvas to state 50 with loading cleared, unpauses and repaints.
 */
final class StartThread extends Thread {

    private final GameCanvas owner;

    StartThread(GameCanvas c) { owner = c; }

    public final void run() {
        owner.pausedForTask = true;
        owner.game.clear();
        owner.selectedIndex = -1;
        owner.activePlayerSlot = -1;
        owner.resetMatchScreen();
        owner.state = 50;
        owner.keepSelectedEntry = false;
        owner.isLoading = false;
        owner.pausedForTask = false;
        owner.repaint();
        owner.serviceRepaints();
    }
}
