/*
 * decode returns its argument unchanged, since the stored form and the live form are the same.
 */
package authapi

/** The user id from its stored form: the store keeps it as it is. */
object UserIdCodec {
    fun decode(stored: String): String = stored
}
