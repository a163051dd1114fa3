/*
 * Calls CardScanModule's scan through a ModuleHost, with the test acting as the card-scan screen.
 * The host's idle lambda drains the main looper and then passes any started-for-result intent to
 * the current answer, so a scan finishes within host.call. CardScanProvider is attached before
 * controller.setup(), and the module reaches it through the static CardScanRegistrarHolder. The
 * global CardScan API key is set for each test and restored by reflection afterwards. A resolved
 * scan is a map with action, payload, canceledReason and scanId.
 */
package app.cardscan

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import cardscan.CardScan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

/** CardScanModule called by name; the card-scan screen's result is the one each test gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardScanModuleTest {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)
    private val activity: ComponentActivity = controller.get()
    /**
     * The key is process-wide, so its value is saved for tearDown to put back.
     */
    private val keyBefore = CardScan.apiKey
    /**
     * Each test replaces this; while it is null, a started screen goes unanswered.
     */
    private var answer: ((Intent) -> Unit)? = null
    private val host = ModuleHost(activity.application, {
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivityForResult removes the intent it returns, so each started screen is
        // answered once.
        shadowOf(activity).nextStartedActivityForResult?.let { answer?.invoke(it.intent) }
    })

    @Before
    fun setUp() {
        val launchers = CardScanProvider()
        launchers.attach(activity)
        controller.setup()
        CardScan.setApiKey("cs-key-1")
        CardScanRegistrarHolder.registrar = CardScanRegistrar { it.cardScanProvider = launchers }
        host.setCurrentActivity(activity)
        host.register(CardScanModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        CardScanRegistrarHolder.registrar = null
        // set with a null receiver writes the static field directly, restoring whatever value it
        // held before setUp.
        CardScan::class.java.getDeclaredField("apiKey").apply { isAccessible = true }.set(null, keyBefore)
    }

    private fun scan(resultCode: Int, extras: Map<String, String>?): Map<*, *> {
        // A null extras map gives a null data Intent, like a screen closed without returning
        // anything.
        answer = { started ->
            val data = extras?.let { Intent().apply { it.forEach { (key, value) -> putExtra(key, value) } } }
            shadowOf(activity).receiveResult(started, resultCode, data)
        }
        // The cast fails the test if the call rejected instead of resolving.
        return (host.call("CardScanModule", "scan", "[]") as CallResult.Resolved).value as Map<*, *>
    }

    @Test
    fun scanOpensTheScanScreenWithTheKeyAndReturnsTheScannedCard() {
        var started: Intent? = null
        val card = mapOf("pan" to "4242424242424242", "expiryMonth" to "07", "expiryYear" to "2031", "networkName" to "Visa", "legalName" to "Ada Lovelace")
        // The result holds the card fields plus scanId, and started keeps the launch intent for
        // checking.
        answer = { started = it; shadowOf(activity).receiveResult(it, Activity.RESULT_OK, Intent().apply { (card + ("scanId" to "s-1")).forEach { (k, v) -> putExtra(k, v) } }) }
        val result = (host.call("CardScanModule", "scan", "[]") as CallResult.Resolved).value

        // The key set in setUp is passed to the scan screen as the apiKey extra.
        assertEquals("cs-key-1", started?.getStringExtra("apiKey"))
        // pan maps to number, networkName to issuer and legalName to cardholderName; fields the
        // screen did not return, such as cvc and expiryDay, are null.
        assertEquals(
            mapOf(
                "action" to "scanned", "canceledReason" to null, "scanId" to "s-1",
                "payload" to mapOf(
                    "number" to "4242424242424242", "expiryDay" to null, "expiryMonth" to "07", "expiryYear" to "2031",
                    "issuer" to "Visa", "cvc" to null, "cardholderName" to "Ada Lovelace", "error" to null,
                ),
            ),
            result,
        )
    }

    @Test
    fun cancelsCarryTheirReasonAndNoPayload() {
        // A cancel with no data reads as user_canceled, with a null payload and scanId.
        assertEquals(
            mapOf("action" to "canceled", "payload" to null, "canceledReason" to "user_canceled", "scanId" to null),
            scan(Activity.RESULT_CANCELED, null),
        )
        // When the cancel result carries extras, its reason and scanId are passed through.
        val manual = scan(Activity.RESULT_CANCELED, mapOf("canceledReason" to "enter_card_manually", "scanId" to "s-2"))
        assertEquals(listOf("canceled", "enter_card_manually", "s-2"), listOf(manual["action"], manual["canceledReason"], manual["scanId"]))
    }

    @Test
    fun scanWithoutACurrentActivityRejectsWithTheModulesCode() {
        // With no current activity, the scan rejects with the E_CARDSCAN_UNKNOWN code instead of
        // starting a screen.
        host.setCurrentActivity(null)
        assertEquals(
            CallResult.Rejected("E_CARDSCAN_UNKNOWN", "CardscanModule requires a current Activity to function"),
            host.call("CardScanModule", "scan", "[]"),
        )
    }
}
