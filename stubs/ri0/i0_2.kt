// Stand-in for Expo modules core's LazyKType (expo.modules.kotlin.types.LazyKType) under its
// minified name: a KType whose full form is only worked out (by kTypeProvider) when first needed.
package ri0

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

class i0_2(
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
