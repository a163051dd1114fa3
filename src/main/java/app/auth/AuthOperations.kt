/*
 * Declares a registration hook plus suspending login and logout, each returning an untyped,
 * possibly null result.
 */
package app.auth

import com.mirobex.reactnative.auth.AuthParams

/** What AuthModule's definition calls. */
internal interface AuthOperations {
    fun registerModule()

    suspend fun login(params: AuthParams): Any?

    suspend fun logout(): Any?
}
