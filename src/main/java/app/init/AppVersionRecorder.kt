/*
 * Stores the installed package's version name and long version code in the injected
 * SharedPreferences when the initializer runs. initialize looks up PackageInfo through a private
 * extension that picks the overload suited to the running API level. It then writes both values
 * under "version" and "build" in one edit.
 */
package app.init

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.main.mirobex.MiroBexApplication

class AppVersionRecorder(
    private val application: Application,
    private val prefs: SharedPreferences,
) : MiroBexApplication.ApplicationInitializer {
    @SuppressLint("CommitPrefEdits")
    override fun initialize(context: Context) {
        val pm = application.packageManager
        val name = application.packageName
        val packageInfo = pm.getPackageInfoCompat(name, 0)

        with(prefs.edit()) {
            putString("version", packageInfo.versionName)
            // getLongVersionCode returns a Long, which is stored as its decimal text, so version
            // code 42 is saved as "42" rather than as a number.
            putString("build", PackageInfoCompat.getLongVersionCode(packageInfo).toString())
            apply()
        }
    }

    private fun PackageManager.getPackageInfoCompat(
        packageName: String,
        flags: Int,
    ): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(flags.toLong()),
            )
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, flags)
        }
}
