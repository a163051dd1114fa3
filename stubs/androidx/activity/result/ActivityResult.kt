// Stand-in for androidx.activity.result.ActivityResult (androidx.activity, an AAR): the result code
// and data Intent an activity returned.
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?)
