/**
 * With pausedForTask set, resets the owner canvas for a new game: it makes cardTeam the active
 * team, clears and re-sorts that team's squad, clears the review, zeroes cursors and selection,
 * and syncs the user team. It then unpauses and calls repaint and serviceRepaints.
 */
final class NewGameThread extends Thread {

    private final GameCanvas owner;

    NewGameThread(GameCanvas c) { owner = c; }

    public final void run() {
        owner.pausedForTask = true;
        owner.progress = 0;
        owner.menuCursor = 0;
        owner.activeTeam = owner.cardTeam;
        owner.cursor = 0;
        owner.teams[owner.cardTeam].clearSquadOrder();
        owner.teams[owner.cardTeam].sortByPosition();
        owner.game.clearReview();
        owner.dirty = false;
        owner.lastKey = 0;
        owner.selectedIndex = -1;
        owner.offersListed = 0;
        owner.isSaving = false;
        owner.syncUserTeam();
        owner.pausedForTask = false;
        owner.repaint();
        owner.serviceRepaints();
    }
}
