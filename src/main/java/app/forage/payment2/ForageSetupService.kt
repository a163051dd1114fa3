/*
 * Contract the payment module calls: setup suspends until it has a result of any type, or null.
 */
package app.forage.payment2

import com.mirobex.reactnative.forage.ForageSetupParams

/**
 * Suspending setup: the result is delivered through the continuation; register() runs when the
 * module is created.
 */
interface ForageSetupService {
   suspend fun setup(params: ForageSetupParams): Any?

   fun register()
}
