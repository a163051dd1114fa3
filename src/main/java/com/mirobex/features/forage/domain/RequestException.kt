package com.mirobex.features.forage.domain

/**
 * Exception thrown when a request fails
 * @property httpStatusCode HTTP status code of the failed request
 * @param message Human-readable error message
 */
internal class RequestException(
    val httpStatusCode: Int,
    message: String?
) : Exception(message)
