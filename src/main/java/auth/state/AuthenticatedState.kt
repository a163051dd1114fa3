package auth

/** The current sign-in state, read from the session store each time. */
class AuthenticatedState(private val read: () -> AuthState) {
    val state: AuthState
        get() = read()
}
