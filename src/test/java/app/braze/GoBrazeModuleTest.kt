/*
 * Exercises GoBrazeModule through a ModuleHost against Braze's real BrazeInAppMessageManager
 * singleton and a Robolectric activity. Messages are built from JSON by Braze's deserializer and
 * queued on the manager. requestDisplayInAppMessage asks the manager to show the next message, and
 * the module reports each display step to JavaScript as an event; the event body carries the
 * message as JSON and, before display, the chosen operation. The module registers through the
 * static BrazeRegistrarHolder, which has to be set before register. The manager and Braze's
 * disabled flag are process-wide, so tearDown stops the module, clears the listener, unregisters
 * the activity and re-enables the SDK.
 */
package app.braze

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import com.braze.Braze
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

/** The Braze module as JavaScript calls it, with Braze's in-app message manager behind it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoBrazeModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })
    /**
     * The activity is fully set up so the manager has a live window to add message views to.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val manager = BrazeInAppMessageManager.getInstance()
    /**
     * Collects every BrazeModule the registrar is given; start is expected to add exactly one.
     */
    private val registered = mutableListOf<BrazeModule>()

    @Before
    fun setUp() {
        // The registrar must be set before register; the last test shows register failing without
        // it.
        BrazeRegistrarHolder.registrar = BrazeRegistrar { registered += it }
        host.setCurrentActivity(activity)
        host.register(GoBrazeModule())
    }

    @After
    fun tearDown() {
        host.call("GoBrazeModule", "stop", "[]")
        host.destroy()
        manager.setCustomInAppMessageManagerListener(null)
        manager.unregisterInAppMessageManager(activity)
        // stop leaves Braze disabled, as the third test shows, and that flag outlives the test.
        Braze.enableSdk(context)
        BrazeRegistrarHolder.registrar = null
    }

    private fun call(function: String, arguments: String = "[]") = host.call("GoBrazeModule", function, arguments)

    /**
     * Builds a message with the given text and one button whose id is 0, then queues it; the !!
     * fails fast if the string did not deserialize.
     */
    private fun addMessage(text: String) = manager.addInAppMessage(
        Braze.getInstance(context).deserializeInAppMessageString("""{"message":"$text","btns":[{"id":0,"text":"OK"}]}""")!!,
    )

    /** What the module sent since last asked, as (event, message text, operation). */
    private fun events(): List<Triple<String, String, Any?>> {
        // Idles first so events posted to the main thread are sent before takeEvents hands them
        // over.
        shadowOf(Looper.getMainLooper()).idle()
        return host.takeEvents().map {
            val body = it.body as Map<*, *>
            // The inAppMessage field is the message serialized as JSON text, and only its message
            // text is read back.
            Triple(it.eventName, JSONObject(body["inAppMessage"] as String).getString("message"), body["inAppMessageOperation"])
        }
    }

    private fun messageView(): ViewGroup {
        // The message view is taken as the last child added to the content frame; the tests click
        // its child 0 for the message and child 1 for the button.
        val content = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
        return content.getChildAt(content.childCount - 1) as ViewGroup
    }

    @Test
    fun inAppMessagesWaitUntilEnabledThenShowAndTellJavaScriptWhatHappens() {
        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), call("start"))
        assertEquals(1, registered.size)
        addMessage("Welcome")

        // The request runs, but while display is not enabled the before-display event carries
        // DISPLAY_LATER and nothing is shown.
        assertEquals(CallResult.Resolved(mapOf("executed" to true)), call("requestDisplayInAppMessage"))
        assertEquals(listOf(Triple("beforeInAppMessageDisplayed", "Welcome", "DISPLAY_LATER")), events())
        assertEquals(CallResult.Resolved(false), call("isInAppMessageDisplayed"))

        // Once display is enabled, the same queued message is shown with DISPLAY_NOW and both
        // opening events follow.
        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), call("setDisplayInAppMessageEnabled", """[{"enabled":true}]"""))
        call("requestDisplayInAppMessage")
        assertEquals(
            listOf(
                Triple("beforeInAppMessageDisplayed", "Welcome", "DISPLAY_NOW"),
                Triple("beforeInAppMessageViewOpened", "Welcome", null),
                Triple("afterInAppMessageViewOpened", "Welcome", null),
            ),
            events(),
        )
        assertEquals(CallResult.Resolved(true), call("isInAppMessageDisplayed"))

        // The button click reports the button first, then the message closes.
        messageView().getChildAt(1).performClick()
        assertEquals(
            listOf("onInAppMessageButtonClicked", "beforeInAppMessageViewClosed", "afterInAppMessageViewClosed"),
            events().map { it.first },
        )
        assertEquals(CallResult.Resolved(false), call("isInAppMessageDisplayed"))
    }

    @Test
    fun aClickedMessageClosesAndADismissedOneSaysSo() {
        call("start")
        call("setDisplayInAppMessageEnabled", """[{"enabled":true}]""")
        addMessage("Tap me")
        call("requestDisplayInAppMessage")
        events()

        // Clicking the message body reports onInAppMessageClicked, not a button click, before the
        // close events.
        messageView().getChildAt(0).performClick()
        assertEquals(
            listOf("onInAppMessageClicked", "beforeInAppMessageViewClosed", "afterInAppMessageViewClosed"),
            events().map { it.first },
        )

        addMessage("Swipe me")
        call("requestDisplayInAppMessage")
        events()
        // Passing true hides the message as a dismissal, so onInAppMessageDismissed comes after
        // the two close events.
        manager.hideCurrentlyDisplayingInAppMessage(true)
        assertEquals(
            listOf("beforeInAppMessageViewClosed", "afterInAppMessageViewClosed", "onInAppMessageDismissed"),
            events().map { it.first },
        )
    }

    @Test
    fun afterStopNothingShowsAndNothingIsSentUntilStartedAgain() {
        call("start")
        call("setDisplayInAppMessageEnabled", """[{"enabled":true}]""")
        addMessage("Later")

        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), call("stop"))
        // After stop, the request reports executed false, and the queued message is not shown.
        assertEquals(CallResult.Resolved(mapOf("executed" to false)), call("requestDisplayInAppMessage"))
        assertTrue(events().isEmpty())
        // stop also disables the Braze SDK itself.
        assertTrue(Braze.isDisabled())

        // Starting again enables Braze and gives the manager the activity in front again.
        call("start")
        // No message is added again: the one queued before stop is still waiting and is shown
        // after the restart.
        assertEquals(CallResult.Resolved(mapOf("executed" to true)), call("requestDisplayInAppMessage"))
        assertEquals("afterInAppMessageViewOpened", events().last().first)
    }

    @Test
    fun theModuleCannotBeCreatedBeforeTheProgramCanRegisterIt() {
        BrazeRegistrarHolder.registrar = null
        // A separate host leaves the shared host's existing registration untouched, and it is
        // destroyed afterwards.
        val other = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })

        assertThrows(IllegalArgumentException::class.java) { other.register(GoBrazeModule()) }
        other.destroy()
    }
}
