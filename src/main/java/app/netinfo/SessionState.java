package app.netinfo;

/**
 * The state is active while overridden or within 10 seconds of the last change. Example: a change
 * at t=1000 ms stays active until t=11000 ms. The initial -1 makes it inactive until the first
 * change.
 */
public final class SessionState {
    public static final SessionState INSTANCE = new SessionState();
    public boolean overridden = false;
    public long lastChangeTime = -1;

    public static synchronized void reset() {
        synchronized (INSTANCE) {
            INSTANCE.overridden = false;
            INSTANCE.lastChangeTime = -1;
        }
    }

    public synchronized void setOverride(boolean b) {
        overridden = b;
        lastChangeTime = System.currentTimeMillis();
    }

    public synchronized boolean isNotExpired() {
        // True exactly when isActive is false.
        return !isActive();
    }

    public synchronized boolean isActive() {
        return overridden || lastChangeTime + 10000 >= System.currentTimeMillis();
    }

    public synchronized boolean canSend() {
        CoreHolder holder = CoreHolder.instance;
        // Sending needs a ready holder with enabled settings and an inactive session.
        return holder.isReady() && holder.getSettings().isEnabled() && !isActive();
    }
}
