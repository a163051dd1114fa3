/*
 * Returns platform animation resource ids from android.R, suitable for overridePendingTransition.
 */
package app.flow

/** The animations an activity plays when it closes: the one below fades in, the closing one fades out. */
object TransitionAnimation {
    fun enter(): Int = android.R.anim.fade_in

    fun exit(): Int = android.R.anim.fade_out
}
