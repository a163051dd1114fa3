package com.mirobex.features.payments.domain.exceptions

/**
 * The payment method is not offered for the requested flow.
 */
class UnsupportedPaymentException(message: String) : Exception(message)
