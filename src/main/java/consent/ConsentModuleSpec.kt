/*
 * updateConsent suspends and returns Any, leaving the result's type to the implementation.
 */
package consent

import com.mirobex.reactnative.gdpr.ConsentParams

/** What ConsentModule's definition calls. */
interface ConsentModuleSpec {
    fun register()

    suspend fun updateConsent(params: ConsentParams): Any
}
