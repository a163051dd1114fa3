/*
 * Exception raised when 3DS authorization was attempted and failed, with a fixed message.
 */
package com.mirobex.features.payments.domain.exceptions

class ThreeDSecureAuthorizationException : Exception("3DS was attempted but failed authorization")
