/*
 * Ties PaymentsModuleBase to the React context it was built with. onCreate runs from the base
 * definition's OnCreate block and needs the holder's context to be set already.
 */
package app.payments

import android.app.Activity
import com.facebook.react.bridge.ReactContext

/**
 * PaymentsModule's base: the function table of [PaymentsModuleBase] over the React context the module
 * was made with, whose current activity the payment flows run in. On creation the module takes its
 * dependencies from the current [AppContext].
 */
abstract class AppContextModule(private val reactContext: ReactContext) : PaymentsModuleBase() {

    /** The activity in front, null when none is. */
    val currentActivity: Activity?
        get() = reactContext.currentActivity

    override fun onCreate() {
        // requiredAppContext is read first, so a missing context throws IllegalArgumentException.
        // After that, the cast throws ClassCastException for any subclass that is not
        // PaymentsModule.
        requiredAppContext.inject(this as PaymentsModule)
    }

    /** Called when the React instance that holds the module is torn down. */
    open fun onCatalystInstanceDestroy() {}
}
