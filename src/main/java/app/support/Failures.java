package app.support;

public abstract class Failures {
    /**
     * Forwards the message to Preconditions.fail and returns its result unchanged.
     */
    public static final Void fail(String message) {
        return Preconditions.fail(message);
    }
}
