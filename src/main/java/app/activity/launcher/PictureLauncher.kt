package app.activity.launcher

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.mirobex.shared.resourceprovider.ResourceResult
import com.mirobex.shared.resourceprovider.TakePictureUri

/**
 * Wraps TakePicture in TakePictureUri; input is a Uri, result a ResourceResult of that Uri.
 */
class PictureLauncher(
    activity: ComponentActivity
) : ActivityLauncher<Uri, ResourceResult<Uri>>(activity, TakePictureUri(ActivityResultContracts.TakePicture()))
