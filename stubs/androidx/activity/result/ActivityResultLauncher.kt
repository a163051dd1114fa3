// Stand-in for androidx.activity.result.ActivityResultLauncher (androidx.activity, an AAR): starts
// the request of the contract it was registered with; d() is unregister() under the name the code
// calls.
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)

    /** unregister(): results that arrive afterwards reach no callback. */
    abstract fun d()
}
