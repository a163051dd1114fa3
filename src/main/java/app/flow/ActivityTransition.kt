/*
 * Sets the TransitionAnimation enter and exit animations for closing an activity, choosing the API
 * by platform version.
 */
package app.flow

import android.app.Activity
import android.os.Build

fun Activity.overrideTransition() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_CLOSE,
            TransitionAnimation.enter(),
            TransitionAnimation.exit()
        )
    } else {
        // Releases before Android 14 only have this deprecated call.
        @Suppress("DEPRECATION")
        overridePendingTransition(TransitionAnimation.enter(), TransitionAnimation.exit())
    }
}
