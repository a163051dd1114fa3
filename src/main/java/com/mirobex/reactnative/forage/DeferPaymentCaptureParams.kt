/*
 * Carries only the payment reference string as a Source record keyed paymentRef.
 */
package com.mirobex.reactnative.forage

import records.Key
import records.Source

internal data class DeferPaymentCaptureParams(
    @Key("paymentRef") val paymentRef: String,
) : Source
