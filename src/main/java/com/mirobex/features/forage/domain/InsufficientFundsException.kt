package com.mirobex.features.forage.domain

import com.joinforage.forage.android.core.services.forageapi.network.ForageErrorDetails

/**
 * Exception thrown when the account has insufficient funds
 * @property errorDetails Detailed information about the insufficient funds error, if available
 */
internal class InsufficientFundsException(
    code: String,
    message: String,
    val errorDetails: ForageErrorDetails?
) : ForageException(code, message)
