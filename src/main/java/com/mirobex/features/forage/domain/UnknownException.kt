package com.mirobex.features.forage.domain

/**
 * A Forage call that failed in a way Forage did not report, such as a response that does not decode.
 */
internal class UnknownException(message: String?) : Exception(message)
