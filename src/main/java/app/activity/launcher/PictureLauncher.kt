package app.activity.launcher

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.mirobex.shared.resourceprovider.TakePictureUri

/**
 * Wraps TakePicture in TakePictureUri; input is a Uri, result a Boolean.
 */
internal class PictureLauncher(
    activity: ComponentActivity
) : ActivityLauncher<Uri, Boolean>(activity, TakePictureUri(ActivityResultContracts.TakePicture()))
