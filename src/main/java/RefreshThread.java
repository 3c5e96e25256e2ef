/**
 * Clears the game data while pausedForTask is set, then marks the canvas loaded, leaves online
 * mode, drops the kept selection and repaints.
 */
final class RefreshThread extends Thread {

    private final GameCanvas owner;

    RefreshThread(GameCanvas c) { owner = c; }

    public final void run() {
        owner.pausedForTask = true;
        owner.game.clear();
        owner.pausedForTask = false;
        owner.keepSelectedEntry = false;
        owner.onlineMode = false;
        owner.loaded = true;
        owner.repaint();
        owner.serviceRepaints();
    }
}
