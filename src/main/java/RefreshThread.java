final class RefreshThread extends Thread {

    private final GameCanvas owner;

    RefreshThread(GameCanvas c) { owner = c; }

    public final void run() {
        owner.busy = true;
        owner.session.clear();
        owner.busy = false;
        owner.waiting = false;
        owner.ready = false;
        owner.started = true;
        owner.repaint();
        owner.serviceRepaints();
    }
}
