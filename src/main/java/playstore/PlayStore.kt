/*
 * Tests for the app by looking up its package: a NameNotFoundException means it is not installed.
 */
package playstore

import android.content.Context
import android.content.pm.PackageManager

private const val PLAY_STORE_PACKAGE = "com.android.vending"

/** Whether the Play Store app is installed; in-app reviews go through it. */
fun isAvailable(context: Context): Boolean =
  try {
    // Flags of 0 ask for no extra package details.
    context.packageManager.getPackageInfo(PLAY_STORE_PACKAGE, 0)
    true
  } catch (e: PackageManager.NameNotFoundException) {
    false
  }
