// Stand-in for androidx.privacysandbox.ads.adservices' internal AdServicesInfo (served only as an
// AAR).
package androidx.privacysandbox.ads.adservices.internal

import android.os.Build
import android.os.ext.SdkExtensions

object AdServicesInfo {
    /** The AdServices SDK extension version, 0 below Android 11. */
    fun adServicesVersion(): Int =
        if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES) else 0

    /** The ExtServices (Android S extension) version, 0 below Android 12. */
    fun extServicesVersion(): Int =
        if (Build.VERSION.SDK_INT >= 31) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) else 0
}
