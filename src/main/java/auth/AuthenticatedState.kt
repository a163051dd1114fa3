/*
 * Wraps a reading function so the state is looked up afresh at each access.
 */
package auth

/** The current sign-in state, read from the session store each time. */
class AuthenticatedState(private val read: () -> AuthState) {
    /** The state the repository reports at each read. */
    constructor(repository: AuthRepository) : this(repository::authState)

    /**
     * Calls the read function on every access with nothing cached, so two reads in a row may
     * differ.
     */
    val state: AuthState
        get() = read()
}
