// Stand-in for androidx.core.view.WindowCompat (core, an AAR): whether the window's decor view fits
// the system windows (edge-to-edge when false), through the platform call on API 30 and later.
package androidx.core.view

import android.os.Build
import android.view.View
import android.view.Window

object WindowCompat {
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows)
        } else {
            val decorView = window.decorView
            val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = if (decorFitsSystemWindows) {
                decorView.systemUiVisibility and flags.inv()
            } else {
                decorView.systemUiVisibility or flags
            }
        }
    }
}
