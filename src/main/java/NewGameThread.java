final class NewGameThread extends Thread {

    private final GameCanvas owner;

    NewGameThread(GameCanvas c) { owner = c; }

    public final void run() {
        owner.busy = true;
        owner.progress = 0;
        owner.menuIndex = 0;
        owner.currentTeam = owner.selectedTeam;
        owner.cursor = 0;
        owner.pages[owner.selectedTeam].reset();
        owner.pages[owner.selectedTeam].sortByRating();
        owner.session.reset();
        owner.dirty = false;
        owner.lastKey = 0;
        owner.selectedSlot = -1;
        owner.scrollY = 0;
        owner.needsRedraw = false;
        owner.refreshState();
        owner.busy = false;
        owner.repaint();
        owner.serviceRepaints();
    }
}
