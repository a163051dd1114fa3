/*
 * Holds one static helper; the class is abstract, so it is not instantiated.
 */
package app.netinfo;

public abstract class ActivityEventType {
    /**
     * Compares an activity event type (1 to 7, see listener.Callbacks) with the one a branch is for;
     * 3 is "resumed".
     */
    public static boolean matches(int eventType, int expected) {
        return eventType == expected;
    }
}
