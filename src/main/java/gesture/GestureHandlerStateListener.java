/*
 * Declares a single callback, setGestureHandlerState, that receives two int values.
 */
package gesture;

public interface GestureHandlerStateListener {
    void setGestureHandlerState(int i, int j);
}
