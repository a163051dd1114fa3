package com.mirobex.features.otp.domain

/**
 * Thrown when no SMS arrived before the retriever stopped waiting.
 */
internal class OtpTimeoutException : Exception("Timed out waiting for the SMS")
