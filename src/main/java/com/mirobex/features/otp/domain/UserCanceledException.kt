package com.mirobex.features.otp.domain

/**
 * Thrown when the user dismisses a prompt (SMS consent or phone number hint).
 */
internal class UserCanceledException(message: String) : Exception(message)
