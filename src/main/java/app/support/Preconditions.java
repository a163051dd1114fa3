/*
 * Static failure helper; callers use it without any instance of the abstract class.
 */
package app.support;

public abstract class Preconditions {
    /**
     * Never returns: throws IllegalStateException with the message. The Void result lets callers
     * write it as an expression.
     */
    public static final Void fail(String message) {
        throw new IllegalStateException(message);
    }
}
