/**
 * Advances the owner's match state by one tick on a separate thread.
 */
final class ServiceThread extends Thread {

    private final GameCanvas owner;

    ServiceThread(GameCanvas c) { owner = c; }

    public final void run() { owner.matchState.tick(); }
}
