/*
 * Handles console lines that are neither @ lines nor module calls. handle returns false for an
 * unknown first word, so the session falls through to a module call, and true once it has acted.
 * screen lines only queue answers. answerScreens, called from the main looper pump, delivers at
 * most one answer per call. Exceptions thrown here are caught and printed by the caller.
 */
package app.console

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.ViewGroup
import android.widget.EditText
import app.forage.payment2.ForageHelpers
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import reacthost.ModuleHost

/**
 * The console's lines for what the user and the device do beside the JS calls:
 * `view Module {props}` builds a module's view through [ModuleHost.createView] and shows it;
 * `type tag [fieldId] text` types into the view's (or its field's) text input;
 * `screen resultCode {"data": uri, extra: value}` answers the next screen launched for a result;
 * `install package` installs an app on the device;
 * `payment merchant methodRef amount fundingType` records a Forage payment as a merchant's backend does.
 */
class DeviceLines(private val host: ModuleHost, private val activity: Activity) {
    /**
     * Holds the queued result code and JSON for each screen line, used first in, first out.
     */
    private val answers = ArrayDeque<Pair<Int, JSONObject>>()

    fun handle(line: String): Boolean {
        // rest is empty when the line is a single word.
        val (word, rest) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
        when (word) {
            "view" -> {
                // Props default to an empty JSON object; each key maps to its JSON value as it is,
                // so nested objects stay JSONObject.
                val (module, props) = rest.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "{}" } }
                val tag = host.createView(module, JSONObject(props).let { json -> json.keys().asSequence().associateWith { json.get(it) } })
                // The view is added to the activity's content at full width and wrap-content
                // height.
                activity.addContentView(host.findView(tag), ViewGroup.LayoutParams(-1, -2))
                println("view $tag ${host.findView(tag)!!.javaClass.simpleName}")
            }
            "type" -> {
                val parts = rest.split(" ", limit = 3)
                val view = requireNotNull(host.findView(parts[0].toInt())) { "No view with tag ${parts[0]}" }
                // getIdentifier returns 0 when the second word is not an id resource name; for
                // example, "type 5 hello world" types "hello world" into the input that
                // ForageHelpers finds in view 5.
                val id = activity.resources.getIdentifier(parts.getOrElse(1) { "" }, "id", activity.packageName)
                // A field id is used only when there are three parts; otherwise the whole text
                // after the tag is typed.
                val input = if (id != 0 && parts.size == 3) view.findViewById<EditText>(id) else ForageHelpers.findInputView(view)
                requireNotNull(input).setText(if (id != 0 && parts.size == 3) parts[2] else rest.substringAfter(' '))
            }
            "screen" -> answers += rest.substringBefore(' ').toInt() to JSONObject(rest.substringAfter(' ', "{}"))
            "install" -> shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = rest })
            "payment" -> println("payment " + rest.split(" ").let { forageserver.ForageLedger.createPayment(it[0], it[1], it[2], it[3]) })
            else -> return false
        }
        return true
    }

    /** Answers a screen launched for a result with the next queued answer (run while calls wait). */
    fun answerScreens() {
        if (answers.isEmpty()) return
        // Answers only a launch with a request code of 0 or more; when there is none, the queued
        // answer stays in the queue.
        val launched = shadowOf(activity).nextStartedActivityForResult?.takeIf { it.requestCode >= 0 } ?: return
        val (code, json) = answers.removeFirst()
        val data = Intent().also { intent ->
            json.keys().forEach { key ->
                if (key == "data") intent.data = Uri.parse(json.getString(key)) else intent.putExtra(key, json.get(key).toString())
            }
        }
        println("screen ${launched.intent} -> $code $json")
        shadowOf(activity).receiveResult(launched.intent, code, data)
    }
}
