/*
 * Gates Firebase and uninstall tracking on the user's marketing consent. initialize collects the
 * marketing consent flow in the app scope and sends each emitted status to onStatusUpdate. Granted
 * initializes Firebase and passes the messaging token to AppsFlyer. Denied or Unknown hands off to
 * FirebaseUninitializer.
 */
package app.init

import android.content.Context
import app.scope.AppScope
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import consent.ConsentArea
import consent.ConsentRepository
import consent.ConsentState
import consent.ConsentStatus
import com.main.mirobex.MiroBexApplication
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ConsentFirebaseInitializer(
    private val context: Context,
    private val firebaseInitializer: FirebaseInitializer,
    private val uninitializeFirebase: FirebaseUninitializer,
    private val consentRepository: ConsentRepository,
) : MiroBexApplication.ApplicationInitializer {
    override fun initialize(context: Context) {
        // collect() suspends for as long as the flow stays active, so it runs in its own launched
        // coroutine and does not hold up initialize.
        AppScope.of(context).launch {
            consentRepository.observe(ConsentArea.Marketing)
                .onEach { consent ->
                    onStatusUpdate(consent)
                }.collect()
        }
    }

    private fun onStatusUpdate(consentStatus: ConsentStatus) {
        when (consentStatus.state()) {
            ConsentState.Granted -> {
                // This runs on every Granted emission, so repeated grants initialize Firebase and
                // fetch the token again.
                firebaseInitializer.initialize(context)
                registerUninstallToken()
            }

            ConsentState.Denied, ConsentState.Unknown ->
                uninitializeFirebase.disableTrackingIfDenied()
        }
    }

    private fun registerUninstallToken() {
        Firebase.messaging.token.addOnCompleteListener { task ->
            updateUninstallToken(task)
        }
    }

    private fun updateUninstallToken(task: Task<String>) {
        // A failed fetch is dropped without logging. Reading task.result on a failed task would
        // throw.
        if (!task.isSuccessful) return
        val token = task.result
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
    }
}
