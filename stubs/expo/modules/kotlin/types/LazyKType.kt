// Stand-in for Expo modules core's expo.modules.kotlin.types.LazyKType: a KType whose full form is
// only worked out (by kTypeProvider) when first needed.
package expo.modules.kotlin.types

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

class LazyKType(
    override val classifier: KClass<*>,
    override val isMarkedNullable: Boolean = false,
    private val kTypeProvider: () -> KType,
) : KType {
    private val kType: KType by lazy(kTypeProvider)

    override val arguments: List<KTypeProjection>
        get() = kType.arguments

    override val annotations: List<Annotation>
        get() = kType.annotations

    override fun toString(): String = kType.toString()
}
