package app.camera.capture

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.annotation.CheckResult
import androidx.core.content.FileProvider
import app.compat.PermissionCompat
import app.io.ByteStreams
import com.mirobex.features.lanvetec.domain.ImageResolveFailedException
import java.io.File

private const val MAX_IMAGE_HEIGHT_WIDTH = 1000

private fun Int.computeSampleSize(height: Int): Int {
    // The longer side sets the factor, e.g. 4000x3000 gives 4 and 2500x2500 gives 2. Sides under
    // 1000 give 0, which BitmapFactory treats as 1.
    return if (this.toFloat() / height > 1.0f) this / MAX_IMAGE_HEIGHT_WIDTH else height / MAX_IMAGE_HEIGHT_WIDTH
}

/**
 * Throws ImageResolveFailedException when the stream cannot be opened, no bytes are read or the
 * image does not decode.
 */
internal fun Uri.downscaleImageUri(context: Context): Uri =
     context.contentResolver.openInputStream(this)?.use { stream ->
        ByteStreams.readBytes(stream)?.let { imageBytes ->
            writeDownscaledImage(context, imageBytes)
            this
        }
    } ?: throw ImageResolveFailedException()

@Suppress("DEPRECATION")
private fun Uri.writeDownscaledImage(context: Context, imageBytes: ByteArray) {
    // Read only the image bounds first
    var options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    // With inJustDecodeBounds, no bitmap is returned; only outWidth and outHeight are filled.
    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)

    // Compute how much to scale the image down relative to MAX_IMAGE_HEIGHT_WIDTH
    options.inSampleSize = options.outWidth.computeSampleSize(options.outHeight)
    options.inJustDecodeBounds = false
    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
        ?: throw ImageResolveFailedException()

    // Write the downscaled bitmap to the file
    context.contentResolver.openOutputStream(this)?.use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
    }
}

/**
 * The image's bytes as Base64 without line breaks; throws ImageResolveFailedException when the
 * stream cannot be opened.
 */
internal fun Uri.readBase64(context: Context): String =
    context.contentResolver.openInputStream(this)?.use {
        Base64.encodeToString(ByteStreams.readBytes(it), Base64.NO_WRAP)
    } ?: throw ImageResolveFailedException()

private fun Context.createTempImageFile(): File {
    // Stored in app-specific external storage under the pictures directory.
    val storageDir: File? = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    return File.createTempFile(
        "tmp_image_file", /* prefix */
        ".jpg", /* suffix */
        storageDir /* directory */
    ).apply {
        createNewFile()
        deleteOnExit()
    }
}

internal fun getImageUri(context: Context): Uri = FileProvider.getUriForFile(
    context,
    context.packageName + ".provider",
    context.createTempImageFile()
)

@CheckResult
internal fun Context.isPermissionGranted(permission: String): Boolean {
    val state = PermissionCompat.checkSelfPermission(this, permission)
    return state == PackageManager.PERMISSION_GRANTED
}
