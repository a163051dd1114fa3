/*
 * Supplies one ProvidableCompositionLocal for LifecycleOwner, chosen once when the object is first
 * used. It looks up the Compose UI module's getter by reflection and reuses that local only if the
 * getter exists, carries no Deprecated annotation and returns a ProvidableCompositionLocal.
 * Otherwise it creates a static local whose default throws when no owner is provided.
 */
package compose.locals

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LifecycleCompositionLocals {
    // Reuses the UI module's local when it is available and not deprecated
    private val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = run {
        // Any exception here, such as a missing class, a missing method or a null class loader,
        // becomes null through getOrNull, so the fallback local is used.
        runCatching {
            val classLoader = LifecycleOwner::class.java.classLoader!!
            val androidCompositionLocalsClass = classLoader
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val getter = androidCompositionLocalsClass.getMethod("getLocalLifecycleOwner")

            // A deprecated getter is not reused, so the fallback local is created instead.
            val deprecated = getter.annotations.any { it is Deprecated }
            if (deprecated) {
                null
            } else {
                @Suppress("UNCHECKED_CAST")
                getter.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
            }
        }.getOrNull() ?: staticCompositionLocalOf { missingLifecycleOwner() }
    }

    fun missingLifecycleOwner(): LifecycleOwner {
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }

    fun getLocalLifecycleOwner(): ProvidableCompositionLocal<LifecycleOwner> {
        return localLifecycleOwner
    }
}
