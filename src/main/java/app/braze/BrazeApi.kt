/*
 * Every call except initializeModule suspends and returns an untyped result; the display toggle
 * takes a request object rather than a plain flag.
 */
package app.braze

import com.mirobex.reactnative.gobraze.DisplayInAppMessageEnabledRequest

/** What BrazeModule's definition calls. */
interface BrazeApi {
    fun initializeModule()

    suspend fun start(): Any

    suspend fun stop(): Any

    suspend fun isDisplayingInAppMessage(): Any

    suspend fun requestDisplayInAppMessage(): Any

    suspend fun setDisplayInAppMessageEnabled(params: DisplayInAppMessageEnabledRequest): Any
}
