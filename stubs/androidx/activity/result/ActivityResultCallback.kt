// Stand-in for androidx.activity.result.ActivityResultCallback (androidx.activity, an AAR).
package androidx.activity.result

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}
