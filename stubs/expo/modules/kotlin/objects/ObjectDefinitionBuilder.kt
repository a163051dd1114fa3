// Stand-in for Expo modules core's expo.modules.kotlin.objects.ObjectDefinitionBuilder: what a
// module and a view definition share, Events, Function (synchronous) and AsyncFunction.
@file:Suppress("FunctionName", "UNCHECKED_CAST")

package expo.modules.kotlin.objects

import expo.modules.kotlin.functions.AnyFunction
import expo.modules.kotlin.functions.AsyncFunctionBuilder
import expo.modules.kotlin.functions.AsyncFunctionComponent
import expo.modules.kotlin.types.TypeConverterProvider
import expo.modules.kotlin.types.toAnyType
import expo.modules.kotlin.types.toReturnType
import expo.modules.kotlin.functions.SyncFunctionComponent
import expo.modules.kotlin.functions.UntypedAsyncFunctionComponent

open class ObjectDefinitionBuilder {
    @PublishedApi
    internal var definedConverters: TypeConverterProvider? = null

    @PublishedApi
    internal val definedEventNames = mutableListOf<String>()

    @PublishedApi
    internal val definedSyncFunctions = mutableMapOf<String, SyncFunctionComponent>()

    @PublishedApi
    internal val definedAsyncFunctions = mutableMapOf<String, AsyncFunctionComponent>()

    @PublishedApi
    internal val definedAsyncFunctionBuilders = mutableMapOf<String, AsyncFunctionBuilder>()

    fun Events(vararg events: String) {
        definedEventNames.addAll(events)
    }

    @JvmName("EventsWithArray")
    fun Events(events: Array<String>) {
        definedEventNames.addAll(events)
    }

    /** A body without parameters, written without an arrow. */
    @JvmName("FunctionWithoutArgs")
    inline fun Function(name: String, crossinline body: () -> Any?): SyncFunctionComponent =
        SyncFunctionComponent(name, arrayOf(), toReturnType<Any>()) { body() }.also { definedSyncFunctions[name] = it }

    inline fun <reified R> Function(name: String, crossinline body: () -> R): SyncFunctionComponent =
        SyncFunctionComponent(name, arrayOf(), toReturnType<R>()) { body() }.also { definedSyncFunctions[name] = it }

    inline fun <reified R, reified P0> Function(name: String, crossinline body: (P0) -> R): SyncFunctionComponent =
        SyncFunctionComponent(name, arrayOf(toAnyType<P0>(definedConverters)), toReturnType<R>()) { body(it[0] as P0) }
            .also { definedSyncFunctions[name] = it }

    inline fun <reified R, reified P0, reified P1> Function(name: String, crossinline body: (P0, P1) -> R): SyncFunctionComponent =
        SyncFunctionComponent(name, arrayOf(toAnyType<P0>(definedConverters), toAnyType<P1>(definedConverters)), toReturnType<R>()) {
            body(it[0] as P0, it[1] as P1)
        }.also { definedSyncFunctions[name] = it }

    inline fun <reified R, reified P0, reified P1, reified P2> Function(
        name: String,
        crossinline body: (P0, P1, P2) -> R,
    ): SyncFunctionComponent =
        SyncFunctionComponent(
            name,
            arrayOf(toAnyType<P0>(definedConverters), toAnyType<P1>(definedConverters), toAnyType<P2>(definedConverters)),
            toReturnType<R>(),
        ) { body(it[0] as P0, it[1] as P1, it[2] as P2) }.also { definedSyncFunctions[name] = it }

    fun AsyncFunction(name: String): AsyncFunctionBuilder =
        AsyncFunctionBuilder(name, definedConverters).also { definedAsyncFunctionBuilders[name] = it }

    /** A body without parameters, written without an arrow. */
    @JvmName("AsyncFunctionWithoutArgs")
    inline fun AsyncFunction(name: String, crossinline body: () -> Any?): AsyncFunctionComponent =
        UntypedAsyncFunctionComponent(name, arrayOf()) { body() }.also { definedAsyncFunctions[name] = it }

    /**
     * Always untyped here, whatever R is; Expo picks the Int, Bool, Double, Float or String
     * component from R.
     */
    inline fun <reified R> AsyncFunction(name: String, crossinline body: () -> R): AsyncFunctionComponent =
        UntypedAsyncFunctionComponent(name, arrayOf()) { body() }.also { definedAsyncFunctions[name] = it }

    inline fun <reified R, reified P0> AsyncFunction(name: String, crossinline body: (P0) -> R): AsyncFunctionComponent =
        UntypedAsyncFunctionComponent(name, arrayOf(toAnyType<P0>(definedConverters))) { body(it[0] as P0) }.also { definedAsyncFunctions[name] = it }

    inline fun <reified R, reified P0, reified P1> AsyncFunction(
        name: String,
        crossinline body: (P0, P1) -> R,
    ): AsyncFunctionComponent =
        UntypedAsyncFunctionComponent(name, arrayOf(toAnyType<P0>(definedConverters), toAnyType<P1>(definedConverters))) {
            body(it[0] as P0, it[1] as P1)
        }.also { definedAsyncFunctions[name] = it }

    inline fun <reified R, reified P0, reified P1, reified P2> AsyncFunction(
        name: String,
        crossinline body: (P0, P1, P2) -> R,
    ): AsyncFunctionComponent =
        UntypedAsyncFunctionComponent(name, arrayOf(toAnyType<P0>(definedConverters), toAnyType<P1>(definedConverters), toAnyType<P2>(definedConverters))) {
            body(it[0] as P0, it[1] as P1, it[2] as P2)
        }.also { definedAsyncFunctions[name] = it }

    /** The asynchronous functions, plain and coroutine ones, by name. */
    @PublishedApi
    internal fun buildAsyncFunctions(): Map<String, AnyFunction> =
        definedAsyncFunctions + definedAsyncFunctionBuilders.mapValues { it.value.build() }
}
