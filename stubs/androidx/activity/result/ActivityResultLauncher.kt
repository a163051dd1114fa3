// Stand-in for androidx.activity.result.ActivityResultLauncher (androidx.activity, an AAR).
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)

    abstract fun unregister()
}
