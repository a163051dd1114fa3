// Stand-in for androidx.activity.ComponentActivity (androidx.activity, served only as an AAR): an
// Activity that owns an ActivityResultRegistry and routes onActivityResult into it, which is how
// registerForActivityResult launchers get their results.
package androidx.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import java.util.concurrent.atomic.AtomicInteger

open class ComponentActivity : Activity() {
    private val nextLocalRequestCode = AtomicInteger()

    val activityResultRegistry: ActivityResultRegistry = object : ActivityResultRegistry() {
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I) {
            @Suppress("DEPRECATION")
            startActivityForResult(contract.createIntent(this@ComponentActivity, input), requestCode)
        }
    }

    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> =
        activityResultRegistry.register("activity_rq#" + nextLocalRequestCode.getAndIncrement(), contract, callback)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
