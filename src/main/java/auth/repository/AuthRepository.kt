package auth

/**
 * The signed-in session's auth token, or null when nobody is signed in.
 */
interface AuthRepository {
    fun getAuthToken(): String?
}
