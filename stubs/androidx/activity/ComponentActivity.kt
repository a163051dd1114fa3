// Stand-in for androidx.activity.ComponentActivity (androidx.activity, an AAR): an Activity that is
// a LifecycleOwner (its lifecycle follows the activity's own callbacks: ON_CREATE after onCreate
// has returned, ON_DESTROY before onDestroy, as androidx reports them) and hosts an
// ActivityResultRegistry. A launch answers at once when the contract can (a permission already
// held), asks for permissions through requestPermissions, starts an IntentSenderRequest through
// startIntentSenderForResult and any other intent through startActivityForResult; the answers that
// come back in onRequestPermissionsResult / onActivityResult go through the registry.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.util.concurrent.atomic.AtomicInteger

open class ComponentActivity : Activity(), LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val nextLocalRequestCode = AtomicInteger()

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    val activityResultRegistry: ActivityResultRegistry = object : ActivityResultRegistry() {
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I) {
            val activity = this@ComponentActivity
            val synchronousResult = contract.getSynchronousResult(activity, input)
            if (synchronousResult != null) {
                Handler(Looper.getMainLooper()).post { dispatchResult(requestCode, synchronousResult.value) }
                return
            }
            val intent = contract.createIntent(activity, input)
            when (intent.action) {
                RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS -> {
                    val permissions = intent.getStringArrayExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS) ?: emptyArray()
                    activity.requestPermissions(permissions, requestCode)
                }
                StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST -> {
                    @Suppress("DEPRECATION")
                    val request = intent.getParcelableExtra<IntentSenderRequest>(StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST)!!
                    try {
                        activity.startIntentSenderForResult(
                            request.intentSender, requestCode, request.fillInIntent,
                            request.flagsMask, request.flagsValues, 0, null,
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        Handler(Looper.getMainLooper()).post {
                            dispatchResult(
                                requestCode, RESULT_CANCELED,
                                Intent(StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST)
                                    .putExtra(StartIntentSenderForResult.EXTRA_SEND_INTENT_EXCEPTION, e),
                            )
                        }
                    }
                }
                else -> activity.startActivityForResult(intent, requestCode, null)
            }
        }
    }

    init {
        registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPostStarted(activity: Activity) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPostResumed(activity: Activity) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            override fun onActivityPrePaused(activity: Activity) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityPreStopped(activity: Activity) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityPreDestroyed(activity: Activity) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> =
        activityResultRegistry.register("activity_rq#" + nextLocalRequestCode.getAndIncrement(), contract, callback)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val data = Intent()
            .putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
            .putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, grantResults)
        if (!activityResultRegistry.dispatchResult(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
