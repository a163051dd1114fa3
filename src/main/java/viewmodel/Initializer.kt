package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Initializer for a [ViewModel] which executes [initializer] function to create the `viewModel` for
 * the given [clazz].
 */
class Initializer<out VM : ViewModel>(
    internal val clazz: KClass<out ViewModel>,
    internal val initializer: (extras: CreationExtras) -> @UnsafeVariance VM
)
