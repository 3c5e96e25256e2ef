/**
 * Clears the game review under pausedForTask, then zeroes progress, cursor and frame, clears
 * dirty, syncs the user team and requests a repaint.
 */
final class ResetThread extends Thread {

    private final GameCanvas owner;

    ResetThread(GameCanvas c) { owner = c; }

    public final void run() {
        owner.pausedForTask = true;
        owner.game.clearReview();
        owner.pausedForTask = false;
        owner.progress = 0;
        owner.cursor = 0;
        owner.dirty = false;
        owner.syncUserTeam();
        owner.frame = 0;
        owner.repaint();
    }
}
