final class StartThread extends Thread {

    private final GameCanvas owner;

    StartThread(GameCanvas c) { owner = c; }

    public final void run() {
        owner.pausedForTask = true;
        owner.game.clear();
        owner.selectedIndex = -1;
        owner.activePlayerSlot = -1;
        owner.setupDefaults();
        owner.state = 50;
        owner.keepSelectedEntry = false;
        owner.showVisibility = false;
        owner.pausedForTask = false;
        owner.repaint();
        owner.serviceRepaints();
    }
}
