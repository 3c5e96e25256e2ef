final class NewGameThread extends Thread {

    private final GameCanvas owner;

    NewGameThread(GameCanvas c) { owner = c; }

    public final void run() {
        owner.pausedForTask = true;
        owner.progress = 0;
        owner.menuCursor = 0;
        owner.activeTeam = owner.activeSlot2;
        owner.cursor = 0;
        owner.players[owner.activeSlot2].clearSquadOrder();
        owner.players[owner.activeSlot2].sortByPosition();
        owner.game.reset();
        owner.dirty = false;
        owner.lastKey = 0;
        owner.selectedIndex = -1;
        owner.animCount = 0;
        owner.rightPanelShown = false;
        owner.syncPlayerIndex();
        owner.pausedForTask = false;
        owner.repaint();
        owner.serviceRepaints();
    }
}
