package com.mirobex.features.forage.domain

import payment.ErrorDetails

/**
 * Exception thrown when the account has insufficient funds
 * @property errorDetails Detailed information about the insufficient funds error, if available
 */
internal class InsufficientFundsException(
    code: String,
    message: String,
    val errorDetails: ErrorDetails?
) : ForageException(code, message)
