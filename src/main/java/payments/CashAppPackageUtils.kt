/*
 * Detects whether the Cash App package is on the device and can open its Play Store listing when
 * it is not. The installed check goes through a version-aware package lookup, and a
 * NameNotFoundException from that lookup counts as not installed.
 */
package payments

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity

fun ComponentActivity.isCashAppInstalled(): Boolean {
    val packageManager = packageManager
    return packageManager.isPackageInstalled("com.squareup.cash")
}

fun getPackageInfoCompat(manager: PackageManager, packageName: String): PackageInfo {
    // Android 13 (TIRAMISU) and later take a PackageInfoFlags object, while older releases only
    // offer the int-flag overload, which is deprecated on newer SDKs.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        manager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        manager.getPackageInfo(packageName, 0)
    }
}

fun PackageManager.isPackageInstalled(packageName: String): Boolean {
    return try {
        getPackageInfoCompat(this, packageName)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun ComponentActivity.openCashAppStorePage() {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.squareup.cash"))
    startActivity(intent)
}
