// Stand-in for androidx.activity.OnBackPressedCallback (androidx.activity, an AAR): a back handler
// that the dispatcher calls while it is enabled.
package androidx.activity

abstract class OnBackPressedCallback(enabled: Boolean) {
    /**
     * Unlike androidx, this callback has no remove().
     */
    var isEnabled: Boolean = enabled

    abstract fun handleOnBackPressed()
}
