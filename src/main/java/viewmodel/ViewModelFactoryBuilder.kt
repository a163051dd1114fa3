package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.internal.ViewModelProviders
import androidx.lifecycle.viewmodel.internal.canonicalName
import kotlin.reflect.KClass

/**
 * Builder to create a custom [ViewModelProvider.Factory] which you can use with [CreationExtras]
 * to create [viewModel][ViewModel] instances for a particular application scope.
 */
class ViewModelFactoryBuilder internal constructor() {

    /**
     * Keyed by class, so each ViewModel type has at most one initializer; build hands over only
     * the values.
     */
    private val initializers: MutableMap<KClass<out ViewModel>, Initializer<*>> = mutableMapOf()

    /**
     * Function to add custom [Initializer] instances to the [ViewModelProvider.Factory].
     * Add calls of initialization lambdas for particular ViewModels.
     *
     * @param clazz The class of the [ViewModel] you want to add to [ViewModelProvider.Factory].
     * @param initializer A lambda to create the `viewModel` using provided [CreationExtras].
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (extras: CreationExtras) -> T
    ) {
        // Adding the same class twice throws IllegalArgumentException instead of replacing the
        // earlier initializer.
        require(clazz !in initializers) {
            "A `initializer` with the same `clazz` has already been added: ${clazz.canonicalName}."
        }
        initializers[clazz] = Initializer(clazz, initializer)
    }

    /**
     * To build and return the factory.
     * @see [ViewModelFactoryBuilder]
     */
    fun build(): ViewModelProvider.Factory = ViewModelProviders.createInitializerFactory(initializers.values)
}
