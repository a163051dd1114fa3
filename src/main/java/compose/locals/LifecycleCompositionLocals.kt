package compose.locals

import androidx.compose.runtime.d0_2
import androidx.compose.runtime.h2_2
import androidx.lifecycle.LifecycleOwner
import sl0.e_2

object LifecycleCompositionLocals {
    // Reuses the UI module's local when it is available and not marked with e_2
    private val localLifecycleOwner: h2_2<LifecycleOwner> = run {
        // Any failure here, from a missing class or method to a failed invoke, falls back to a
        // local whose default throws when no owner is provided.
        runCatching {
            val classLoader = LifecycleOwner::class.java.classLoader!!
            val androidCompositionLocalsClass = classLoader
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val getter = androidCompositionLocalsClass.getMethod("getLocalLifecycleOwner")

            // A getter annotated with e_2 is not reused, so the fallback local is created instead.
            val isIbpRoot = getter.annotations.any { it is e_2 }
            if (isIbpRoot) {
                null
            } else {
                @Suppress("UNCHECKED_CAST")
                getter.invoke(null) as? h2_2<LifecycleOwner>
            }
        }.getOrNull() ?: d0_2.j { missingLifecycleOwner() }
    }

    fun missingLifecycleOwner(): LifecycleOwner {
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }

    fun getLocalLifecycleOwner(): h2_2<LifecycleOwner> {
        return localLifecycleOwner
    }
}
