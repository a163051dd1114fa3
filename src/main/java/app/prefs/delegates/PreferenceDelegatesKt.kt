/*
 * Extension that wraps these SharedPreferences in a new PreferenceDelegates.
 */
package app.prefs.delegates

import android.content.SharedPreferences

fun SharedPreferences.toPreferenceDelegates(): PreferenceDelegates {
    return PreferenceDelegates(this)
}
