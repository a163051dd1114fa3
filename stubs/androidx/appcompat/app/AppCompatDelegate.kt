// Stand-in for androidx.appcompat.app.AppCompatDelegate (appcompat, an AAR): the process-wide
// default night mode. Setting it writes the night bits of each live AppCompatActivity's
// configuration (FOLLOW_SYSTEM takes the system's), as appcompat's day/night handling does.
package androidx.appcompat.app

import android.content.res.Configuration
import android.content.res.Resources
import java.lang.ref.WeakReference

abstract class AppCompatDelegate private constructor() {
    companion object {
        const val MODE_NIGHT_FOLLOW_SYSTEM = -1
        const val MODE_NIGHT_UNSPECIFIED = -100
        const val MODE_NIGHT_NO = 1
        const val MODE_NIGHT_YES = 2

        private var defaultNightMode = MODE_NIGHT_UNSPECIFIED
        private val activities = mutableListOf<WeakReference<AppCompatActivity>>()

        @JvmStatic
        fun getDefaultNightMode(): Int = defaultNightMode

        @JvmStatic
        fun setDefaultNightMode(mode: Int) {
            // A mode outside these four throws here, MODE_NIGHT_AUTO_BATTERY included; appcompat
            // accepts that mode and only logs an unknown one.
            require(mode in listOf(MODE_NIGHT_FOLLOW_SYSTEM, MODE_NIGHT_NO, MODE_NIGHT_YES, MODE_NIGHT_UNSPECIFIED)) {
                "setDefaultNightMode() called with an unknown mode"
            }
            if (defaultNightMode == mode) return
            defaultNightMode = mode
            synchronized(activities) { activities.mapNotNull { it.get() } }.forEach { applyDayNight(it) }
        }

        internal fun attach(activity: AppCompatActivity) {
            synchronized(activities) {
                activities.removeAll { it.get() == null }
                activities += WeakReference(activity)
            }
            applyDayNight(activity)
        }

        internal fun detach(activity: AppCompatActivity) {
            synchronized(activities) { activities.removeAll { it.get() == null || it.get() === activity } }
        }

        private fun applyDayNight(activity: AppCompatActivity) {
            val night = when (defaultNightMode) {
                MODE_NIGHT_YES -> Configuration.UI_MODE_NIGHT_YES
                MODE_NIGHT_NO -> Configuration.UI_MODE_NIGHT_NO
                else -> Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            }
            val resources = activity.resources
            val configuration = Configuration(resources.configuration)
            if (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == night) return
            configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or night
            // The configuration is rewritten in place; appcompat by default recreates the activity
            // instead.
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
