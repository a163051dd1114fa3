/*
 * Operations behind the sign-in module: a creation hook and four suspending calls, each answering
 * a ValueSupplier or null.
 */
package app.googlesignin

import com.mirobex.reactnative.googlesignin.ConfigureParams
import modulecall.ValueSupplier

/** What GoogleSignInModule's definition calls. */
interface GoogleSignInOperations {
    fun onModuleCreate()

    suspend fun configure(options: ConfigureParams): ValueSupplier?

    suspend fun signIn(): ValueSupplier?

    suspend fun signInSilently(): ValueSupplier?

    suspend fun signOut(): ValueSupplier?
}
