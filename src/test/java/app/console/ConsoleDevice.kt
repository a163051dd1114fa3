/*
 * Drives the simulated device through Robolectric shadows. Each `@` line either changes device
 * state at once (permissions, location, camera, text inputs) or queues an answer for the next
 * screen an activity starts for a result. The session sets activity once the main activity is up
 * and calls answerStarted from its main looper pump, so queued answers are delivered while a
 * module call waits. printRequests runs after every input line.
 */
package app.console

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.MediaStore
import com.facebook.react.views.textinput.ReactEditText
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import localserver.LocalServer
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import reacthost.ModuleHost

/**
 * What the device and its user do in a console run, on `@` lines: `@grant|deny PERMISSION...`,
 * `@location LAT LNG ACCURACY`, `@camera` (adds a camera), `@answer OK|CANCELED {extras}` (the next
 * screen started for a result answers so), `@permission granted|denied` (the next permission
 * dialog), `@picture WIDTH` (the camera app shoots a JPEG that wide), `@textinput` (a text input
 * rendered by JS; prints its tag), `@type TAG TEXT` (types into it; prints what it holds). The local
 * server's requests are printed as they arrive.
 */
class ConsoleDevice(private val app: Application, private val server: LocalServer) {
    /**
     * Answers are kept in the order their lines were read; each one takes the activity and the
     * intent it started, then delivers a result.
     */
    private val answers = ArrayDeque<(Activity, Intent) -> Unit>()
    /**
     * Counts the server requests already printed, so that each request is printed only once across
     * lines.
     */
    private var printed = 0
    var activity: Activity? = null

    /** Answers the screens started while a call waits, one queued answer each. */
    fun answerStarted() {
        // Until the activity is set, nothing is answered and the queue stays as it is.
        val current = activity ?: return
        while (answers.isNotEmpty()) {
            // Stops when no screen is pending and leaves the remaining answers for a later pump;
            // an answer is taken from the queue only when a screen is there to receive it.
            val started = shadowOf(current).nextStartedActivityForResult ?: return
            answers.removeFirst()(current, started.intent)
        }
    }

    fun printRequests() {
        var requests = server.requests()
        // Waits until the request count stays the same over three checks in a row, 100 ms apart,
        // so requests still arriving after a line are caught; any change resets the count to zero.
        var quiet = 0
        while (quiet < 3) {
            Thread.sleep(100)
            quiet = if (server.requests().size == requests.size) quiet + 1 else 0
            requests = server.requests()
        }
        // Prints only the requests after the last one printed, adding the query after a question
        // mark when there is one and cutting the body to 400 characters.
        requests.drop(printed).forEach { println("server: ${it.method} ${it.path}${it.query?.let { q -> "?$q" } ?: ""} ${it.body.take(400)}") }
        printed = requests.size
    }

    fun run(host: ModuleHost, line: String) {
        // Splits into at most three words, so the third keeps its spaces, as the JSON extras of
        // @answer and the text of @type need.
        val words = line.removePrefix("@").split(Regex("\\s+"), 3)
        when (words[0]) {
            "grant", "deny" -> words.drop(1).joinToString(" ").split(" ").map { "android.permission.$it" }.toTypedArray().let {
                if (words[0] == "grant") shadowOf(app).grantPermissions(*it) else shadowOf(app).denyPermissions(*it)
            }
            "location" -> shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
                // Exactly three numbers are destructured, so a missing or non-numeric value
                // throws.
                val (lat, lng, accuracy) = words.drop(1).joinToString(" ").split(" ").map(String::toDouble)
                latitude = lat
                longitude = lng
                this.accuracy = accuracy.toFloat()
                time = System.currentTimeMillis()
            })
            "camera" -> shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
            "answer" -> answers.addLast { activity, started ->
                val extras = words.getOrNull(2)?.let(::JSONObject)
                // Each JSON key becomes a string extra; without an extras word, the result carries
                // no data intent.
                val data = extras?.let { json -> Intent().apply { json.keys().forEach { putExtra(it, json.getString(it)) } } }
                shadowOf(activity).receiveResult(started, if (words[1] == "OK") Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
            }
            "permission" -> answers.addLast { activity, started ->
                val names = shadowOf(activity).lastRequestedPermission.requestedPermissions
                val granted = words[1] == "granted"
                if (granted) shadowOf(app).grantPermissions(*names)
                val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                // The result carries the names, plus one result code per name, in the extras that
                // androidx's permission request contract reads, and it is RESULT_OK even when the
                // permissions are denied.
                shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
            }
            "picture" -> answers.addLast { activity, started ->
                val width = words[1].toInt()
                @Suppress("DEPRECATION")
                val uri = started.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                // Writes a black JPEG with a 4:3 shape (width 640 gives height 480) to the URI the
                // camera intent asked for, then answers RESULT_OK with no data.
                activity.contentResolver.openOutputStream(uri)!!.use { ImageIO.write(BufferedImage(width, width * 3 / 4, BufferedImage.TYPE_INT_RGB), "jpg", it) }
                shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
            }
            "textinput" -> println("textinput ${host.addView(ReactEditText(activity ?: app))}")
            "type" -> (host.findView(words[1].toInt()) as ReactEditText).run {
                // Without text, the input is set to the empty string; the printed value is what
                // the view holds after setText.
                setText(words.getOrElse(2) { "" })
                println("textinput ${words[1]} holds \"$text\"")
            }
            else -> println("error: unknown device action: $line")
        }
    }
}
