package com.mirobex.features.forage.domain

/**
 * An error Forage reported, with its code (such as "ebt_error_51") and message.
 */
internal open class ForageException(
    val code: String,
    message: String
) : Exception(message)
