/*
 * Helpers shared by the payment tests. They build a resumed activity and base64 client tokens, run
 * suspend flows with start and result, answer activities a flow launched for a result, and capture
 * tracked events. Event capture works on EventTracker's private publisher and pendingEvents fields
 * through reflection. TrackerIsolation saves and restores those fields around each test, and
 * trackedEvents reads what a block left in pendingEvents, so trackedEvents needs the rule to be in
 * place first.
 */
package app.payment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.fragment.app.FragmentActivity
import app.action.UserAction
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tracking.EventTracker

/**
 * Shared set-up for the payment tests: an activity, Braintree client tokens, driving a flow through
 * the activity-result path, and capturing what reaches the event tracker.
 */
object PaymentTestSupport {

    /**
     * setup() takes the activity through create, start and resume, so flows can launch activities
     * for a result at once.
     */
    fun activity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    fun installApp(activity: Activity, packageName: String) {
        // Adds the package to the shadow package manager, so package lookups on this activity find
        // it.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { this.packageName = packageName })
    }

    /** What the Google Pay sheet returns for a card, device-tokenized or not. */
    fun paymentData(networkTokenized: Boolean) = Intent().putExtra(
        "paymentData",
        JSONObject()
            .put("email", "ada@example.com")
            .put(
                "paymentMethodData",
                JSONObject()
                    .put("info", JSONObject().put("cardNetwork", "VISA").put("billingAddress", JSONObject().put("name", "Ada").put("postalCode", "94107")))
                    .put(
                        "tokenizationData",
                        JSONObject().put(
                            "token",
                            JSONObject().put(
                                "androidPayCards",
                                JSONArray().put(JSONObject().put("details", JSONObject().put("isNetworkTokenized", networkTokenized))),
                            ).toString(),
                        ),
                    ),
            ).toString(),
    )

    /** A client token as Braintree issues them: base64 JSON, here carrying the configuration too. */
    fun clientToken(
        paypal: Boolean = true,
        venmo: Boolean = true,
        googlePay: Boolean = true,
        threeDSecure: Boolean = true,
        customerId: String = "cust_42",
    ): String {
        // Each flag becomes a configuration field. Venmo is switched off by an empty access token
        // rather than a boolean, and the customer id is embedded as customer_id in the
        // authorization fingerprint.
        val json = JSONObject()
            .put("authorizationFingerprint", "fp_1a2b|created_at=2024-05-01&customer_id=$customerId&public_key=pub_9")
            .put("merchantId", "merchant_7")
            .put("environment", "sandbox")
            .put("paypalEnabled", paypal)
            .put("threeDSecureEnabled", threeDSecure)
            .put("payWithVenmo", JSONObject().put("accessToken", if (venmo) "venmo_access_1" else ""))
            .put("androidPay", JSONObject().put("enabled", googlePay))
        // The JSON text is encoded as UTF-8, Kotlin's default for toByteArray, and then as
        // standard padded base64.
        return Base64.getEncoder().encodeToString(json.toString().toByteArray())
    }

    /**
     * Each call makes a new scope on Dispatchers.Unconfined, so the block starts at once on the
     * calling thread and only its continuation after a suspension moves elsewhere.
     */
    fun <T> start(block: suspend () -> T): Deferred<T> = CoroutineScope(Dispatchers.Unconfined).async { block() }

    /**
     * Blocks the test thread until the Deferred completes and rethrows the block's exception,
     * which is why assertThrows wraps result().
     */
    fun <T> Deferred<T>.result(): T = runBlocking { await() }

    /** The intent the flow launched for a result; fails when it launched none. */
    fun launched(activity: Activity): Intent =
        requireNotNull(shadowOf(activity).nextStartedActivityForResult) { "no activity launched for a result" }.intent

    fun answer(activity: Activity, request: Intent, resultCode: Int, data: Intent? = null) {
        // Delivers the result to the activity for the given request intent, resuming the flow that
        // launched it.
        shadowOf(activity).receiveResult(request, resultCode, data)
    }

    /**
     * Looked up and made accessible once, then shared by every TrackerIsolation instance.
     */
    private val publisherField = EventTracker::class.java.getDeclaredField("publisher").apply { isAccessible = true }

    /**
     * Looked up again on each access and cast to a mutable list, so callers clear and refill the
     * tracker's own list rather than a copy.
     */
    @Suppress("UNCHECKED_CAST")
    private val pending: MutableList<Any>
        get() = EventTracker::class.java.getDeclaredField("pendingEvents").apply { isAccessible = true }.get(EventTracker) as MutableList<Any>

    /**
     * Gives each test a buffering tracker (no publisher, nothing pending) and puts the tracker's own
     * state back afterwards, so other tests see it as they left it.
     */
    class TrackerIsolation : ExternalResource() {
        private var savedPublisher: Any? = null
        // A copy taken in before(), since the live list is cleared right after.
        private var savedPending: List<Any> = emptyList()

        override fun before() {
            savedPublisher = publisherField.get(EventTracker)
            savedPending = pending.toList()
            publisherField.set(EventTracker, null)
            // With the publisher null and the list empty, tracked events stay in pendingEvents
            // where trackedEvents can read them.
            pending.clear()
        }

        override fun after() {
            pending.clear()
            // The saved events go back in their original order before the publisher is restored.
            pending.addAll(savedPending)
            publisherField.set(EventTracker, savedPublisher)
        }
    }

    /** The events [block] tracked; needs a [TrackerIsolation] rule on the test. */
    fun trackedEvents(block: () -> Unit): List<UserAction> {
        // Clearing first limits the result to events added while block runs.
        pending.clear()
        block()
        // Entries of any other type in the list are dropped, leaving only UserAction events.
        return pending.filterIsInstance<UserAction>()
    }
}
