package com.mirobex.reactnative.shared

import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.types.JSTypeConverter
import expo.modules.kotlin.records.Field

data class ModuleError(
    @Field val code: Any,
    @Field val message: String? = null,
    @Field val details: Map<String, Any>? = null,
    // cause has no @Field; it is only used by `toCodedException`
    val cause: Exception? = null
) : IModuleError {

    /** The names some callers give: `msg` (the message), `map` (the details), `exception` (the cause). */
    constructor(
        code: Any,
        msg: CharSequence? = null,
        map: Map<String, Any>? = null,
        exception: Exception? = null,
        message: String? = msg?.toString(),
    ) : this(code, message, map, exception)

    /**
     * The code goes out as JavaScript sees it (an Enumerable code as its key string), so any code
     * type works; message and cause may be null. A cause that is already coded (a module error
     * that Either.get() threw, which the module base maps again) goes out as it is, keeping its code.
     */
    override fun toCodedException(): CodedException =
        cause as? CodedException ?: CodedException(JSTypeConverter.convertToJSValue(code).toString(), message, cause)
}
