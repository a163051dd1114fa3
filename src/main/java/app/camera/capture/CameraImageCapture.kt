/*
 * Captures one photo with the system camera and returns it as a Base64 image, turning each failure
 * into a domain exception. captureImage asks for the camera permission only when it is missing,
 * checks it again, and then checks that at least one camera exists. It then creates a temporary
 * file URI, launches the picture activity into it, and on success shrinks that file in place
 * before reading it back. The camera manager is fetched on the first hasCameras call.
 */
package app.camera.capture

import android.Manifest
import android.content.Context
import android.hardware.camera2.CameraManager
import app.activity.launcher.PermissionLauncher
import app.activity.launcher.PictureLauncher
import com.mirobex.features.lanvetec.domain.NoCameraAccessException
import com.mirobex.features.lanvetec.domain.NoCameraAvailableException
import com.mirobex.features.lanvetec.domain.UnknownException
import com.mirobex.features.lanvetec.domain.UserCancelledException
import com.mirobex.shared.resourceprovider.ResourceResult
import scan.Base64Image

internal class CameraImageCapture(
    private val context: Context,
    private val permissionProvider: PermissionLauncher,
    private val pictureProvider: PictureLauncher,
) {
    private val cameraManager: CameraManager by lazy { systemCameraManager() }

    private fun systemCameraManager(): CameraManager =
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    fun hasCameras(): Boolean =
        cameraManager.cameraIdList.isNotEmpty()

    fun hasCameraPermission(): Boolean =
        context.isPermissionGranted(Manifest.permission.CAMERA)

    suspend fun captureImage(): Base64Image {
        if (!hasCameraPermission())
            permissionProvider.launch(Manifest.permission.CAMERA)
        // The permission is checked again after the launcher returns, because a refused or
        // dismissed request leaves it ungranted.
        if (!hasCameraPermission()) throw NoCameraAccessException()
        if (!hasCameras()) throw NoCameraAvailableException()

        val fileUri = getImageUri(context)
        // On success downscaleImageUri rewrites the same file and returns that URI, so readBase64
        // reads the smaller JPEG. Any result other than Success or Cancelled becomes
        // UnknownException.
        return when (val state = pictureProvider.launch(fileUri)) {
            is ResourceResult.Success -> Base64Image(state.data.downscaleImageUri(context).readBase64(context))
            ResourceResult.Cancelled ->
                throw UserCancelledException()
            else ->
                throw UnknownException()
        }
    }

}
