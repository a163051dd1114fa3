/*
 * Binds the shared launcher to RequestPermission: permission name in, granted flag out.
 */
package app.activity.launcher

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

class PermissionLauncher(activity: ComponentActivity) :
    ActivityLauncher<String, Boolean>(
        activity,
        ActivityResultContracts.RequestPermission()
    )
