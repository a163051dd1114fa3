/*
 * Boots the app and the simulated device, then feeds input lines to them one at a time. session
 * starts a LocalServer with canned replies for the packager status, capture, GraphQL and SDK
 * paths, and points the app's properties and settings at it. It also installs a main looper pump
 * that lets ConsoleDevice and DeviceLines answer screens while a call waits. run sets up the main
 * activity and prints the React instance's state and modules. After each line, it idles the
 * looper, prints events, late results and new server requests; the server is stopped even if run
 * throws.
 */
package app.console

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.facebook.react.ReactInstanceManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import localserver.LocalServer
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reacthost.CallResult
import reacthost.LocationEvent
import reacthost.ModuleHost

/**
 * One run of the app under Robolectric (run by [StartConsole]; not a test, its name does not end in
 * Test). The application is the manifest's; the local server stands in for the app's own servers
 * and the settings point the app's endpoints at it. Each input line `Module.function [args]` is
 * called through the React Native host; what it resolves or rejects with and each event sent is
 * printed, one line each. An unknown module or function prints an error and the console goes on.
 */
@RunWith(RobolectricTestRunner::class)
class ConsoleSession {
    private var deviceLines: DeviceLines? = null
    private lateinit var device: ConsoleDevice
    /**
     * Stands in for $SERVER in input lines; it stays empty until the server has started.
     */
    private var serverUrl = ""

    @Test
    fun session() {
        val server = LocalServer.start()
        server.handle("/status") { LocalServer.Response.text(200, "packager-status:running") }
        server.handle("/api/v1/capture") { LocalServer.Response.text(200, "{}") }
        server.handle("/graphql") {
            // An integrityNonce query gets a fresh random nonce each time; any other query is
            // answered with success under the field named first in its query text.
            if ("integrityNonce" in it.body) LocalServer.Response.json(200, """{"data":{"integrityNonce":{"nonce":"${java.util.UUID.randomUUID()}"}}}""")
            else LocalServer.Response.json(200, """{"data":{"${GRAPHQL_FIELD.find(org.json.JSONObject(it.body).getString("query"))?.groupValues?.get(1)}":{"errors":null,"isSuccess":true}}}""")
        }
        serverUrl = server.url("")
        System.setProperty("mirobex.analytics.url", server.url(""))
        server.handle("/sdk/") { LocalServer.Response.json(200, "{}") }
        System.setProperty("mirobex.graphql.url", server.url(""))
        model.SdkSettings.defaults.set(app.netinfo.ConfigKey.BASE_API_URL, server.url("/sdk"))
        System.setProperty("react.packager.host", "127.0.0.1:${server.port()}")
        device = ConsoleDevice(RuntimeEnvironment.getApplication(), server)
        // Runs whenever the host waits on the main looper: it idles the looper, then lets the
        // device and DeviceLines deliver queued answers. deviceLines is null until run creates it.
        ReactInstanceManager.mainLooperPump = { idle(); device.answerStarted(); deviceLines?.answerScreens() }
        try {
            run()
        } finally {
            server.stop()
        }
    }

    private fun run() {
        val application = RuntimeEnvironment.getApplication()
        idle()
        println("started ${application.javaClass.name}")

        val activityClass = Class.forName(MAIN_ACTIVITY).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(activityClass).setup()
        device.activity = controller.get()
        idle()
        val instanceManager = (application as LocationEvent).getReactNativeHost().c()
        val host = instanceManager.moduleHost()
        // Prints the activity's lifecycle state (null if the activity is not a LifecycleOwner),
        // along with the app key and initial props the React instance was started with.
        println("${activityClass.simpleName} ${(controller.get() as? LifecycleOwner)?.lifecycle?.currentState}; runApplication ${instanceManager.runningAppKey} ${props(instanceManager.initialProps)}")
        println("modules: ${host.moduleNames.joinToString(", ")}")
        printEvents(host)
        // Created only after the activity is up, because it adds views to that activity and
        // answers its screens.
        deviceLines = DeviceLines(host, controller.get())

        input().useLines { lines ->
            lines.map { it.trim().replace("\$SERVER", serverUrl) }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                val rest = line.substringAfter(' ')
                // The first word picks the handler; rest is the text after the first space, or the
                // whole line if there is no space.
                when (line.substringBefore(' ')) {
                    "sms" -> sms(application, rest)
                    "user" -> user(controller.get() as androidx.activity.ComponentActivity, rest)
                    "account" -> AccountManager.get(application).addAccountExplicitly(Account(rest.substringBefore(' '), "com.google"), null,
                        Bundle().apply { JSONObject(rest.substringAfter(' ', "{}")).let { o -> o.keys().forEach { putString(it, o.getString(it)) } } })
                    "push" -> Robolectric.setupService(com.main.mirobex.data.source.manager.MiroBexFirebaseMessagingService::class.java).onMessageReceived(
                        com.google.firebase.messaging.RemoteMessage(Bundle().apply {
                            // Each push gets a unique message id, and the JSON's keys are added to
                            // the message bundle as strings.
                            putString("google.message_id", "m-${System.nanoTime()}")
                            JSONObject(rest).let { o -> o.keys().forEach { putString(it, o.getString(it)) } }
                        }))
                    else -> if (line.startsWith("@")) device.run(host, line) else callLine(host, line)
                }
                idle()
                printEvents(host)
                // Waits for server requests to settle before the next line is read.
                device.printRequests()
            }
        }

        // Takes the activity through pause, stop and destroy, then prints whatever that sends.
        controller.pause().stop().destroy()
        idle()
        printEvents(host)
    }

    private fun callLine(host: ModuleHost, line: String) {
        try {
            // DeviceLines handles its own words; a failure there prints the error and skips the
            // line rather than ending the console.
            if (deviceLines!!.handle(line)) return
        } catch (e: Exception) {
            return println("error: $line: $e")
        }
        val match = LINE.matchEntire(line)
        if (match == null) {
            println("error: not a call (Module.function [arguments]): $line")
            return
        }
        val (module, function, arguments) = match.destructured
        val result = try {
            // A call with no arguments is sent as an empty JSON array.
            host.call(module, function, arguments.ifBlank { "[]" })
        } catch (e: Exception) {
            println("error $module.$function: ${e.message}")
            return
        }
        when {
            // A missing module or function prints as an error line; any other rejection prints as
            // the call's result.
            result is CallResult.Rejected && result.code in NOT_FOUND -> println("error $module.$function: ${result.message}")
            else -> println("$module.$function $result")
        }
    }

    /** An SMS reaching the phone, handed to Play services' SMS retriever (which holds its send permission). */
    private fun sms(application: android.app.Application, message: String) {
        shadowOf(application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        SmsRetriever.onSmsReceived(application, "+15550100", message)
        // settle keeps idling for a while so the retriever's delivery can reach the app before the
        // next line.
        settle()
    }

    /** The user answers the screen a module opened: the SMS consent prompt (allow / deny) or the phone-number picker (a number / deny). */
    private fun user(activity: androidx.activity.ComponentActivity, answer: String) {
        val ok = if (answer == "deny") Activity.RESULT_CANCELED else Activity.RESULT_OK
        // The SMS consent prompt is recognised by its message extra; anything else is treated as
        // the phone-number picker launched through an IntentSender.
        val prompt = shadowOf(activity).nextStartedActivityForResult?.intent
        if (prompt?.hasExtra(SmsRetriever.EXTRA_SMS_MESSAGE) == true) {
            val message = prompt.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            shadowOf(activity).receiveResult(prompt, ok, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message))
        } else {
            val picker = shadowOf(activity).lastIntentSenderRequest ?: return println("error user: no screen is waiting for an answer")
            // A picked number is returned with a success status and the answer as the hint result;
            // deny returns a canceled status.
            val picked = if (ok == Activity.RESULT_OK) Intent().putExtra("status", Status.RESULT_SUCCESS).putExtra("phone_number_hint_result", answer)
                else Intent().putExtra("status", Status.RESULT_CANCELED)
            // The picker was launched through an IntentSender rather than started as an activity,
            // so its result is dispatched through the activity result registry by request code.
            activity.activityResultRegistry.dispatchResult(picker.requestCode, ok, picked)
        }
        settle()
    }

    /**
     * Idles the looper 50 times, 10 ms apart (about half a second), so work finishing on other
     * threads gets its main-thread callbacks run.
     */
    private fun settle() = repeat(50) { idle(); Thread.sleep(10) }

    private fun printEvents(host: ModuleHost) {
        host.takeEvents().forEach { println(it) }
        // Results of calls that finished after the call returned are printed next to the call they
        // belong to.
        host.takeLateResults().forEach { (call, result) -> println("$call $result") }
    }

    /**
     * Reads the file named by the start.console.input property when it is set, otherwise standard
     * input.
     */
    private fun input(): BufferedReader =
        System.getProperty(INPUT_PROPERTY)?.let { File(it).bufferedReader() }
            ?: BufferedReader(InputStreamReader(System.`in`))

    private fun props(bundle: Bundle?): String =
        bundle?.keySet()?.sorted()?.joinToString(", ", "{", "}") { "$it=${bundle.get(it)}" } ?: "{}"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        const val INPUT_PROPERTY = "start.console.input"
        private const val MAIN_ACTIVITY = "com.main.mirobex.MainActivity"
        // Matches Module.function followed by optional arguments; both names are identifiers that
        // may contain $ and underscores, and the arguments part may be empty.
        private val LINE = Regex("""([A-Za-z_$][\w$]*)\.([A-Za-z_$][\w$]*)\s*(.*)""")
        private val GRAPHQL_FIELD = Regex("""\{\s*(\w+)""")
        private val NOT_FOUND = setOf("ERR_MODULE_NOT_FOUND", "ERR_METHOD_NOT_FOUND")
    }
}
