package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.internal.ViewModelProviders
import kotlin.jvm.kotlin

/**
 * The factory to use the provided [initializers] for default [ViewModelProvider.Factory] and
 * custom [CreationExtras] objects.
 */
class ViewModelInitializerFactory internal constructor(
    internal vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {

    /**
     * The Java class is converted to KClass, the type Initializer.clazz uses, before all
     * initializers go to ViewModelProviders.
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T = ViewModelProviders.createViewModelFromInitializers(
        modelClass.kotlin,
        extras,
        *initializers
    )
}
