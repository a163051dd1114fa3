package com.mirobex.features.payments.domain.exceptions

/**
 * The payment system's own app is needed for the flow but is not installed.
 */
class ClientAppNotInstalledException(message: String) : Exception(message)
