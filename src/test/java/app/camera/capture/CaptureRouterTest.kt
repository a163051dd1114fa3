/*
 * Drives a Scanner made by ScannerProvider through Robolectric, with the test playing both the
 * permission dialog and the camera app. The provider is attached to the activity before
 * controller.setup(), and the scanner is created after it. Each scan runs in a coroutine on the
 * main dispatcher. The test answers the camera permission request, then for each picture writes a
 * JPEG to the capture intent's MediaStore.EXTRA_OUTPUT Uri and returns a result. Successful scans
 * yield Base64 images whose decoded sizes show any downscaling; failures are checked by exception
 * type.
 */
package app.camera.capture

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
import com.mirobex.features.lanvetec.domain.NoCameraAccessException
import com.mirobex.features.lanvetec.domain.NoCameraAvailableException
import com.mirobex.features.lanvetec.domain.UserCancelledException
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import scan.ScanResult
import scan.ScanType
import scan.Scanner
import scan.ScannerProvider

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CaptureRouterTest {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)
    private val activity: ComponentActivity = controller.get()
    private lateinit var scanner: Scanner

    @Before
    fun setUp() {
        val provider = ScannerProvider()
        provider.attach(activity)
        controller.setup()
        scanner = provider.create(activity)
        val cameraManager = activity.getSystemService(CameraManager::class.java)
        // A single camera with id 0 is registered so one is available; the fourth test removes it
        // to get NoCameraAvailableException.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * One idle lets the scan issue its toast, permission request or capture intent before the test
     * answers.
     */
    private fun scan(type: ScanType): Deferred<ScanResult> =
        CoroutineScope(Dispatchers.Main).async { scanner.scan(type) }.also { idle() }

    private fun answerPermission(granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        val dialog = shadowOf(activity).nextStartedActivityForResult
        // Every request asks for the camera permission and nothing else.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Granting on the application as well means later permission checks see the grant, not
        // only this callback.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val answer = Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result))
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, answer)
        idle()
    }

    /** Acts as the camera app: writes a width x height JPEG to the requested Uri, or cancels. */
    private fun answerPicture(width: Int, height: Int, taken: Boolean = true) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        // The single-argument getParcelableExtra is deprecated, hence the suppression; the Uri is
        // where the scanner expects the picture to be written.
        @Suppress("DEPRECATION")
        val uri = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        if (taken) {
            activity.contentResolver.openOutputStream(uri)!!.use {
                // A blank RGB image of the given size is written as JPEG; only its dimensions are
                // checked later.
                ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", it)
            }
        }
        // A cancelled capture writes nothing and returns RESULT_CANCELED with no data.
        shadowOf(activity).receiveResult(started.intent, if (taken) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        idle()
    }

    private fun sizeOf(base64: String): Pair<Int, Int> {
        // Decodes the Base64 text and reads it back as an image to get its width and height.
        val image = ImageIO.read(ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)))
        return image.width to image.height
    }

    private fun failureOf(result: Deferred<*>): Throwable? = result.getCompletionExceptionOrNull()

    @Test
    fun oneSidedScanAsksPermissionTakesPictureAndReturnsItDownscaled() {
        val result = scan(ScanType.Document1Sided)
        answerPermission(granted = true)
        answerPicture(4000, 3000)

        val document = result.getCompleted() as ScanResult.Document1Sided
        // 4000x3000 comes back as 1000x750, a quarter each way, keeping the 4:3 ratio.
        assertEquals(1000 to 750, sizeOf(document.front))
    }

    @Test
    fun deniedPermissionFailsWithNoCameraAccessAndTakesNoPicture() {
        val result = scan(ScanType.Barcode)
        answerPermission(granted = false)

        assertTrue(failureOf(result) is NoCameraAccessException)
        // After the denial no capture intent was started.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun grantedPermissionIsNotAskedAgainAndBarcodeScanReturnsBarcode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val result = scan(ScanType.Barcode)
        // With the permission already held, no request is made and the capture starts at once.
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
        answerPicture(800, 600)

        val barcode = result.getCompleted() as ScanResult.Barcode
        // The barcode image comes back at the 800x600 it was written.
        assertEquals(800 to 600, sizeOf(barcode.barcode))
    }

    @Test
    fun cancelledPictureAndMissingCameraFail() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val cancelled = scan(ScanType.Document1Sided)
        answerPicture(0, 0, taken = false)
        // Cancelling the camera app fails the scan with UserCancelledException.
        assertTrue(failureOf(cancelled) is UserCancelledException)

        shadowOf(activity.getSystemService(CameraManager::class.java)).removeCamera("0")
        val noCamera = scan(ScanType.Document1Sided)
        // With no camera left, the scan fails without any intent needing an answer.
        assertTrue(failureOf(noCamera) is NoCameraAvailableException)
    }

    @Test
    fun twoSidedScanShowsFrontThenBackToastAndReturnsBothSides() {
        val result = scan(ScanType.Document2Sided)
        // The front toast is shown as soon as the scan starts, before permission is answered.
        assertEquals(activity.getString(R.string.msg_scan_front), ShadowToast.getTextOfLatestToast())
        answerPermission(granted = true)
        answerPicture(3000, 2000)
        // The back toast appears only after the front picture has been returned.
        assertEquals(activity.getString(R.string.msg_scan_back), ShadowToast.getTextOfLatestToast())
        answerPicture(1200, 900)

        val document = result.getCompleted() as ScanResult.Document2Sided
        // The 3000x2000 front becomes 1000x666, because 2000 x 1000/3000 = 666.67 is cut to 666,
        // while the 1200x900 back keeps its size.
        assertEquals(1000 to 666, sizeOf(document.front))
        assertEquals(1200 to 900, sizeOf(document.back))
    }
}
