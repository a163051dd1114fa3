package com.mirobex.features.backgroundupdates.data

/** The updates controller could not check for an update. */
class CheckForUpdateException(message: String?, cause: Throwable? = null) : Exception(message, cause)
