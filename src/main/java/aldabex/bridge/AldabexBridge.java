package aldabex.bridge;

/**
 * Both accessors read and write one static slot, shared by every caller.
 */
public final class AldabexBridge {
    /**
     * Null until setListener is called.
     */
    public static AldabexEventListener listener;

    public static final AldabexBridge INSTANCE = new AldabexBridge();

    public final AldabexEventListener getListener() {
        return listener;
    }

    public final void setListener(AldabexEventListener aldabexEventListener) {
        listener = aldabexEventListener;
    }
}
