/*
 * Exception with a fixed message reporting that the current activity is null.
 */
package com.mirobex.features.otp.domain

internal class NullActivityException : Exception("Current activity is null")
