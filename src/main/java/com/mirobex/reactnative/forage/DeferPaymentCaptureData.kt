/*
 * A Source with no fields, declared as an object so every reference shares one instance.
 */
package com.mirobex.reactnative.forage

import records.Source

internal object DeferPaymentCaptureData : Source
