// Stand-in for lifecycle-viewmodel's internal ViewModelProviders (served only as an AAR).
package androidx.lifecycle.viewmodel.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import viewmodel.Initializer
import viewmodel.ViewModelInitializerFactory

internal object ViewModelProviders {

    /** Runs the first initializer registered for [modelClass]; none registered throws. */
    fun <VM : ViewModel> createViewModelFromInitializers(
        modelClass: KClass<VM>,
        extras: CreationExtras,
        vararg initializers: Initializer<*>
    ): VM {
        @Suppress("UNCHECKED_CAST")
        val viewModel = initializers.firstOrNull { it.clazz == modelClass }?.initializer?.invoke(extras) as VM?
        return requireNotNull(viewModel) {
            "No initializer set for given class ${modelClass.canonicalName}"
        }
    }

    fun createInitializerFactory(initializers: Collection<Initializer<*>>): ViewModelProvider.Factory =
        ViewModelInitializerFactory(*initializers.toTypedArray())
}
