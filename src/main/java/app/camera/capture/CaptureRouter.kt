/*
 * Implements Scanner by turning each ScanType into one or two camera captures, all made through a
 * single CameraImageCapture built from the given launchers. Barcodes and one-sided documents take
 * one image. Two-sided documents take the front and then the back, and a toast names the side
 * before each capture. Any exception from a capture propagates out of scan unchanged, so a failed
 * back capture also discards the front image.
 */
package app.camera.capture

import android.content.Context
import android.widget.Toast
import app.activity.launcher.PermissionLauncher
import app.activity.launcher.PictureLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import scan.Base64Image
import scan.ScanResult
import scan.ScanType
import scan.Scanner

class CaptureRouter(
    private val context: Context,
    permissionProvider: PermissionLauncher,
    pictureProvider: PictureLauncher
) : Scanner {
    private val captureSource = CameraImageCapture(context, permissionProvider, pictureProvider)
    override suspend fun scan(type: ScanType): ScanResult =
        when(type) {
            ScanType.Barcode -> captureBarcode()
            ScanType.Document1Sided -> captureOneSided()
            ScanType.Document2Sided -> captureTwoSided()
        }

    private suspend fun captureBarcode(): ScanResult =
        ScanResult.Barcode(captureImage().value)

    /**
     * Unlike the private helpers, this is public and returns the Base64Image itself rather than a
     * ScanResult.
     */
    suspend fun captureImage(): Base64Image =
         captureSource.captureImage()

    private suspend fun captureTwoSided(): ScanResult {
        showToast(R.string.msg_scan_front)
        // The order matters: Document2Sided receives the front first, then the back, matching the
        // two prompts.
        val front = captureImage().value
        showToast(R.string.msg_scan_back)
        val back = captureImage().value
        return ScanResult.Document2Sided(front, back)
    }

    private suspend fun captureOneSided(): ScanResult =
        ScanResult.Document1Sided(captureImage().value)

    // On the main thread: a toast needs a Looper, which a module's call thread does not have.
    private suspend fun showToast(messageId: Int) = withContext(Dispatchers.Main) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }
}
