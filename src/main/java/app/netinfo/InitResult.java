/*
 * The two outcomes an initialization can report through EventDispatcher.
 */
package app.netinfo;

/**
 * Outcome of an initialization, handed to the client's notifyResult.
 */
public enum InitResult {
    INIT_SUCCESS,
    INIT_FAILURE
}
