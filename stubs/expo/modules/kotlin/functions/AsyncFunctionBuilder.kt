// Stand-in for Expo modules core's expo.modules.kotlin.functions.AsyncFunctionBuilder: what
// `AsyncFunction(name)` returns; `Coroutine { ... }` gives it a suspending body. Callers read its
// name(), b() (the converters, under its minified name) and set the body with setComponent().
@file:Suppress("FunctionName", "UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER")

package expo.modules.kotlin.functions

import expo.modules.kotlin.types.TypeConverterProvider
import expo.modules.kotlin.types.toAnyType

class AsyncFunctionBuilder(
    name: String,
    converters: TypeConverterProvider? = null,
) {
    @PublishedApi
    internal val definedName: String = name

    @PublishedApi
    internal val definedConverters: TypeConverterProvider? = converters

    @PublishedApi
    internal var definedComponent: SuspendFunctionComponent? = null

    fun name(): String = definedName

    fun b(): TypeConverterProvider? = definedConverters

    fun setComponent(component: SuspendFunctionComponent) {
        definedComponent = component
    }

    // name() and setComponent() under the names of a further spelling.
    fun functionName(): String = definedName

    fun attach(component: SuspendFunctionComponent) = setComponent(component)

    /** A body without parameters, written without an arrow. */
    @JvmName("SuspendBodyWithoutArgs")
    inline fun SuspendBody(crossinline block: suspend () -> Any?): SuspendFunctionComponent =
        SuspendFunctionComponent(definedName, arrayOf()) { block() }.also { setComponent(it) }

    inline fun <reified R> SuspendBody(crossinline block: suspend () -> R): SuspendFunctionComponent =
        SuspendFunctionComponent(definedName, arrayOf()) { block() }.also { setComponent(it) }

    inline fun <reified R, reified P0> SuspendBody(crossinline block: suspend (P0) -> R): SuspendFunctionComponent =
        SuspendFunctionComponent(definedName, arrayOf(toAnyType<P0>(definedConverters))) { block(it[0] as P0) }.also { setComponent(it) }

    inline fun <reified R, reified P0, reified P1> SuspendBody(crossinline block: suspend (P0, P1) -> R): SuspendFunctionComponent =
        SuspendFunctionComponent(definedName, arrayOf(toAnyType<P0>(definedConverters), toAnyType<P1>(definedConverters))) {
            block(it[0] as P0, it[1] as P1)
        }.also { setComponent(it) }

    inline fun <reified R, reified P0, reified P1, reified P2> SuspendBody(
        crossinline block: suspend (P0, P1, P2) -> R,
    ): SuspendFunctionComponent =
        SuspendFunctionComponent(definedName, arrayOf(toAnyType<P0>(definedConverters), toAnyType<P1>(definedConverters), toAnyType<P2>(definedConverters))) {
            block(it[0] as P0, it[1] as P1, it[2] as P2)
        }.also { setComponent(it) }

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3> SuspendBody(
        crossinline block: suspend (P0, P1, P2, P3) -> R,
    ): SuspendFunctionComponent =
        SuspendFunctionComponent(
            definedName,
            arrayOf(toAnyType<P0>(definedConverters), toAnyType<P1>(definedConverters), toAnyType<P2>(definedConverters), toAnyType<P3>(definedConverters)),
        ) { block(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3) }.also { setComponent(it) }

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4> SuspendBody(
        crossinline block: suspend (P0, P1, P2, P3, P4) -> R,
    ): SuspendFunctionComponent =
        SuspendFunctionComponent(
            definedName,
            arrayOf(
                toAnyType<P0>(definedConverters), toAnyType<P1>(definedConverters), toAnyType<P2>(definedConverters),
                toAnyType<P3>(definedConverters), toAnyType<P4>(definedConverters),
            ),
        ) { block(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3, it[4] as P4) }.also { setComponent(it) }

    // Coroutine { ... } is also a member, for the callers that use it without importing the
    // top-level form below.
    @JvmName("CoroutineWithoutArgs")
    inline infix fun Coroutine(crossinline block: suspend () -> Any?): SuspendFunctionComponent = SuspendBody(block)

    inline infix fun <reified R> Coroutine(crossinline block: suspend () -> R): SuspendFunctionComponent = SuspendBody(block)

    inline infix fun <reified R, reified P0> Coroutine(crossinline block: suspend (P0) -> R): SuspendFunctionComponent = SuspendBody(block)

    inline infix fun <reified R, reified P0, reified P1> Coroutine(crossinline block: suspend (P0, P1) -> R): SuspendFunctionComponent =
        SuspendBody(block)

    inline infix fun <reified R, reified P0, reified P1, reified P2> Coroutine(
        crossinline block: suspend (P0, P1, P2) -> R,
    ): SuspendFunctionComponent = SuspendBody(block)

    inline infix fun <reified R, reified P0, reified P1, reified P2, reified P3> Coroutine(
        crossinline block: suspend (P0, P1, P2, P3) -> R,
    ): SuspendFunctionComponent = SuspendBody(block)

    inline infix fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4> Coroutine(
        crossinline block: suspend (P0, P1, P2, P3, P4) -> R,
    ): SuspendFunctionComponent = SuspendBody(block)

    @PublishedApi
    internal fun build(): AnyFunction =
        requireNotNull(definedComponent) { "The async function '$definedName' has no body." }
}

@JvmName("CoroutineWithoutArgs")
inline infix fun AsyncFunctionBuilder.Coroutine(crossinline block: suspend () -> Any?) = SuspendBody(block)

inline infix fun <reified R> AsyncFunctionBuilder.Coroutine(crossinline block: suspend () -> R) = SuspendBody(block)

inline infix fun <reified R, reified P0> AsyncFunctionBuilder.Coroutine(crossinline block: suspend (P0) -> R) =
    SuspendBody(block)

inline infix fun <reified R, reified P0, reified P1> AsyncFunctionBuilder.Coroutine(
    crossinline block: suspend (P0, P1) -> R,
) = SuspendBody(block)

inline infix fun <reified R, reified P0, reified P1, reified P2> AsyncFunctionBuilder.Coroutine(
    crossinline block: suspend (P0, P1, P2) -> R,
) = SuspendBody(block)

inline infix fun <reified R, reified P0, reified P1, reified P2, reified P3> AsyncFunctionBuilder.Coroutine(
    crossinline block: suspend (P0, P1, P2, P3) -> R,
) = SuspendBody(block)

inline infix fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4> AsyncFunctionBuilder.Coroutine(
    crossinline block: suspend (P0, P1, P2, P3, P4) -> R,
) = SuspendBody(block)
