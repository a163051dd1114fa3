// Stand-in for androidx.activity.result.ActivityResult (androidx.activity, an AAR): a result code
// with its data intent.
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?) {
    /**
     * The code prints as a bare number here, where androidx writes RESULT_OK or RESULT_CANCELED by
     * name.
     */
    override fun toString(): String = "ActivityResult{resultCode=$resultCode, data=$data}"
}
