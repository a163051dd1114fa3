/*
 * Runs LanvetecModule scans through ModuleHost on a ComponentActivity, with the test answering
 * every result request itself. Whenever the host's wait callback runs, it drains the main looper
 * and answers any activity the module started for a result. A camera capture gets a JPEG of the
 * next queued width written to its output URI, and anything else is answered as the
 * camera-permission request, granted or denied by the grant flag. setUp attaches the
 * ScannerProvider to the activity before controller.setup() drives its lifecycle, adds one camera,
 * and installs a registry that hands the provider to the module.
 */
package app.lanvetec

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import androidx.activity.ComponentActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import reacthost.CallResult
import reacthost.ModuleHost
import scan.ScannerProvider

/**
 * LanvetecModule called by name; while a scan waits, the permission dialog and the camera app
 * answer each request in turn as the test says.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanvetecModuleTest {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)
    private val activity: ComponentActivity = controller.get()
    private var grant = true
    /**
     * Picture widths in the order the camera requests will take them. A two-sided scan consumes
     * two.
     */
    private val pictures = ArrayDeque<Int>()
    private val host = ModuleHost(activity.application, {
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivityForResult removes what it returns, so each started request is
        // answered exactly once.
        shadowOf(activity).nextStartedActivityForResult?.let { answer(it.intent) }
    })

    @Before
    fun setUp() {
        val provider = ScannerProvider()
        provider.attach(activity)
        controller.setup()
        shadowOf(activity.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        ModuleRegistryHolder.instance.registry = ModuleRegistry { it.scannerProvider = provider }
        host.setCurrentActivity(activity)
        host.register(LanvetecModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        ModuleRegistryHolder.instance.registry = null
    }

    private fun answer(started: Intent) {
        if (started.action == MediaStore.ACTION_IMAGE_CAPTURE) {
            // removeFirst throws if the module asks for more pictures than the test queued.
            val width = pictures.removeFirst()
            @Suppress("DEPRECATION")
            val uri = started.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            activity.contentResolver.openOutputStream(uri)!!.use {
                // Writes a 4:3 image, so a width of 4000 gives a height of 3000.
                ImageIO.write(BufferedImage(width, width * 3 / 4, BufferedImage.TYPE_INT_RGB), "jpg", it)
            }
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
            return
        }
        // This path assumes the request was for permissions. The two extras carry the names and
        // results that the permission result contract reads.
        val request = shadowOf(activity).lastRequestedPermission
        // The permission is also granted in the shadow application, so a later permission check
        // agrees with the reported result.
        if (grant) shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val answer = Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, answer)
    }

    private fun scan(function: String, vararg widths: Int): CallResult {
        // The widths are queued before the call, because the answers are given while the call is
        // still waiting.
        pictures.addAll(widths.toList())
        return host.call("LanvetecModule", function, "[]")
    }

    /**
     * Decodes the Base64 string and reads the image's pixel width.
     */
    private fun widthOf(base64: Any?) = ImageIO.read(ByteArrayInputStream(Base64.decode(base64 as String, Base64.DEFAULT))).width

    @Test
    fun oneSidedScanReturnsTheDownscaledPictureAsBase64() {
        val document = (scan("scanOneSidedDocument", 4000) as CallResult.Resolved).value as Map<*, *>
        // A 4000-wide picture comes back 1000 wide under the single key "front".
        assertEquals(listOf(1000), document.values.map(::widthOf))
        assertEquals(setOf("front"), document.keys)
    }

    @Test
    fun twoSidedScanReturnsBothSidesAndBarcodeScanReturnsItsPicture() {
        val document = (scan("scanTwoSidedDocument", 3000, 800) as CallResult.Resolved).value as Map<*, *>
        // 3000 is scaled down to 1000, while 800 is returned at its own width.
        assertEquals(1000 to 800, widthOf(document["front"]) to widthOf(document["back"]))

        val barcode = (scan("scanBarcodeDocument", 600) as CallResult.Resolved).value as Map<*, *>
        assertEquals(600, widthOf(barcode["barcode"]))
    }

    @Test
    fun deniedCameraPermissionRejectsWithNoCameraAccess() {
        grant = false
        // No widths are queued, since a denied permission means no capture is ever started.
        assertEquals("E_NO_CAMERA_ACCESS_AVAILABLE", (scan("scanBarcodeDocument") as CallResult.Rejected).code)
    }
}
