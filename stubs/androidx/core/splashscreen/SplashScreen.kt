// Stand-in for androidx core-splashscreen's SplashScreen (androidx.core.splashscreen, an AAR): the
// launch screen covers the activity's content until the app's content has been laid out; then the
// exit listener is handed the splash (SplashScreenViewProvider), and remove() takes it away.
package androidx.core.splashscreen

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

class SplashScreen private constructor(private val activity: Activity) {
    fun interface OnExitAnimationListener {
        fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider)
    }

    fun setOnExitAnimationListener(listener: OnExitAnimationListener) {
        val decor = activity.window.decorView as ViewGroup
        val splash = View(activity).apply { setBackgroundColor(0xFFFFFFFF.toInt()) }
        decor.addView(splash, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        decor.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
                if (content.childCount == 0) return
                decor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                listener.onSplashScreenExit(SplashScreenViewProvider(splash))
            }
        })
    }

    companion object {
        @JvmStatic
        fun installSplashScreen(activity: Activity): SplashScreen = SplashScreen(activity)
    }
}

/** The launch screen in front of the content; remove() takes it away. */
class SplashScreenViewProvider internal constructor(val view: View) {
    private var isRemoved = false

    fun remove() {
        if (isRemoved) return
        isRemoved = true
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
