package app.console

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.facebook.react.ReactInstanceManager
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import localserver.LocalServer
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
    private lateinit var server: LocalServer

    @Test
    fun session() {
        server = LocalServer.start()
        server.handle("/status") { LocalServer.Response.text(200, "packager-status:running") }
        server.handle("/api/v1/capture") { LocalServer.Response.text(200, "{}") }
        server.handle("/graphql") { LocalServer.Response.json(200, """{"data":{}}""") }
        System.setProperty("mirobex.analytics.url", server.url(""))
        System.setProperty("mirobex.graphql.url", server.url("graphql"))
        model.SdkSettings.defaults.set(app.netinfo.ConfigKey.BASE_API_URL, server.url("").trimEnd('/'))
        System.setProperty("react.packager.host", "127.0.0.1:${server.port()}")
        ReactInstanceManager.mainLooperPump = { idle() }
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
        idle()
        val instanceManager = (application as LocationEvent).getReactNativeHost().c()
        val host = instanceManager.moduleHost()
        println("${activityClass.simpleName} ${(controller.get() as? LifecycleOwner)?.lifecycle?.currentState}; runApplication ${instanceManager.runningAppKey} ${props(instanceManager.initialProps)}")
        println("modules: ${host.moduleNames.joinToString(", ")}")
        printEvents(host)

        input().useLines { lines ->
            lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                callLine(host, line)
                idle()
                printEvents(host)
            }
        }

        controller.pause().stop().destroy()
        idle()
        printEvents(host)
    }

    private fun callLine(host: ModuleHost, line: String) {
        val match = LINE.matchEntire(line)
        if (match == null) {
            println("error: not a call (Module.function [arguments]): $line")
            return
        }
        val (module, function, arguments) = match.destructured
        val result = try {
            host.call(module, function, arguments.ifBlank { "[]" }.replace("\$SERVER", server.url("")))
        } catch (e: Exception) {
            println("error $module.$function: ${e.message}")
            return
        }
        when {
            result is CallResult.Rejected && result.code in NOT_FOUND -> println("error $module.$function: ${result.message}")
            else -> println("$module.$function $result")
        }
    }

    private fun printEvents(host: ModuleHost) {
        host.takeEvents().forEach { println(it) }
        host.takeLateResults().forEach { (call, result) -> println("$call $result") }
    }

    private fun input(): BufferedReader =
        System.getProperty(INPUT_PROPERTY)?.let { File(it).bufferedReader() }
            ?: BufferedReader(InputStreamReader(System.`in`))

    private fun props(bundle: Bundle?): String =
        bundle?.keySet()?.sorted()?.joinToString(", ", "{", "}") { "$it=${bundle.get(it)}" } ?: "{}"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        const val INPUT_PROPERTY = "start.console.input"
        private const val MAIN_ACTIVITY = "com.main.mirobex.MainActivity"
        private val LINE = Regex("""([A-Za-z_$][\w$]*)\.([A-Za-z_$][\w$]*)\s*(.*)""")
        private val NOT_FOUND = setOf("ERR_MODULE_NOT_FOUND", "ERR_METHOD_NOT_FOUND")
    }
}
