// Stand-in for androidx core-splashscreen's SplashScreen (under the name the app uses: from =
// installSplashScreen, setOnResultListener = setOnExitAnimationListener, complete = the view
// provider's remove): the launch screen covers the activity's content until the app's content has
// been laid out; then the listener is handed the splash, and completing it takes the splash away.
package activityresult

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

class PaymentNonce private constructor(private val activity: Activity) {
    /** The launch screen in front of the content; complete() removes it. */
    class Result internal constructor(private val splash: View) {
        var isComplete: Boolean = false
            private set

        fun complete() {
            if (isComplete) return
            isComplete = true
            (splash.parent as? ViewGroup)?.removeView(splash)
        }
    }

    fun interface OnResultListener {
        fun onResult(result: Result)
    }

    fun setOnResultListener(listener: OnResultListener) {
        val decor = activity.window.decorView as ViewGroup
        val splash = View(activity).apply { setBackgroundColor(0xFFFFFFFF.toInt()) }
        decor.addView(splash, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        decor.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
                if (content.childCount == 0) return
                decor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                listener.onResult(Result(splash))
            }
        })
    }

    companion object {
        @JvmStatic
        fun from(activity: Activity): PaymentNonce = PaymentNonce(activity)
    }
}
