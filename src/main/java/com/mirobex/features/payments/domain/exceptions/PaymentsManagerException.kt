package com.mirobex.features.payments.domain.exceptions

/**
 * A payment or tokenization failure as the gateway reports it; the original failure is the cause
 * and gives the message.
 */
class PaymentsManagerException(cause: Exception) : Exception(cause.message, cause)
