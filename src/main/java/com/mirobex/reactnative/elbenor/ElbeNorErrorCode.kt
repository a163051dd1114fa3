/*
 * Expo enumerable of error codes, each constant pairing its Kotlin name with a fixed string key.
 */
package com.mirobex.reactnative.elbenor

import expo.modules.kotlin.types.Enumerable

enum class ElbeNorErrorCode(val key: String) : Enumerable {
	InvalidNonce("E_INTEGRITY_INVALID_NONCE"),
	NetworkError("E_INTEGRITY_NETWORK"),
	NotPrepared("E_INTEGRITY_NOT_PREPARED"),
	TooManyRequests("E_INTEGRITY_TOO_MANY_REQUESTS"),
	Unavailable("E_INTEGRITY_UNAVAILABLE"),
	Unknown("E_INTEGRITY_UNKNOWN"),
}
