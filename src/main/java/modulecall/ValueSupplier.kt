/*
 * A result supplier that supplyValueOrPromise unwraps before JavaScript receives the value.
 */
package modulecall

/**
 * What a module function may return instead of a plain value: the module definition hands
 * JavaScript the result of [get]. If [get] throws, the call fails instead (see [Either]).
 */
interface ValueSupplier {
    fun get(): Any?
}
