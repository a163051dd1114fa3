package com.mirobex.reactnative.shared

import expo.modules.kotlin.exception.CodedException
import records.Field

data class ModuleError<T>(
    @Field val code: T,
    @Field val message: String? = null,
    @Field val details: Map<String, Any>? = null,
    // cause has no @Field; it is only used by `toCodedException`
    val cause: Exception? = null
) : IModuleError {

    /**
     * The code is converted with toString(), so any type T works; message and cause may be null.
     */
    override fun toCodedException(): CodedException = CodedException(code.toString(), message, cause)
}
