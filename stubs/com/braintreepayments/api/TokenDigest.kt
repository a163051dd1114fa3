// Part of the Braintree SDK stand-in (com.braintreepayments.api, an AAR): the stand-in gateway makes
// each nonce, token and id from what it was given, as a SHA-256 digest of those values.
package com.braintreepayments.api

import java.security.MessageDigest

internal object TokenDigest {
    fun of(vararg parts: String?): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(parts.joinToString("|") { it.orEmpty() }.toByteArray())
        return bytes.joinToString("") { "%02x".format(it) }
    }

    fun nonce(prefix: String, vararg parts: String?): String = prefix + "_" + of(*parts).take(32)
}
