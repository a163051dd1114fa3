/*
 * Exception raised when 3DS was required but could not be attempted, with a fixed message.
 */
package com.mirobex.features.payments.domain.exceptions

class ThreeDSecureNotPossibleException : Exception("3DS was required but could not be attempted")
