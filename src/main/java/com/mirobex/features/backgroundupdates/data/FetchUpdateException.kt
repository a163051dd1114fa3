package com.mirobex.features.backgroundupdates.data

/** The updates controller could not fetch an update. */
class FetchUpdateException(message: String?, cause: Throwable? = null) : Exception(message, cause)
