// Stand-in for androidx.core.os.BundleCompat (androidx.core, an AAR): a typed getParcelable that
// answers null when the value is missing or of another class.
package androidx.core.os

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

object BundleCompat {
    @JvmStatic
    fun <T> getParcelable(bundle: Bundle, key: String?, clazz: Class<T>): T? {
        if (Build.VERSION.SDK_INT >= 34) return bundle.getParcelable(key, clazz)
        @Suppress("DEPRECATION")
        val value = bundle.getParcelable<Parcelable>(key)
        return if (clazz.isInstance(value)) clazz.cast(value) else null
    }
}
