// Stand-in for androidx.activity.result.ActivityResultCallback (androidx.activity, an AAR): where a
// registered launcher's parsed result is handed.
package androidx.activity.result

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}
