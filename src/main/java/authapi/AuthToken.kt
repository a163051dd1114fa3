/*
 * An inline value class around the token string; both of and decode pass the string through
 * unchanged.
 */
package authapi

/** The session's auth token. */
@JvmInline
value class AuthToken(val value: String) {
    companion object {
        fun of(value: String): AuthToken = AuthToken(value)

        /** The token from its stored form: the store keeps it as it is. */
        fun decode(stored: String): String = stored
    }
}
