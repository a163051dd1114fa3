/*
 * Wraps one non-null deviceData string, the only field of this record.
 */
package com.mirobex.reactnative.payments

import records.Key
import records.Source

data class DeviceDataResponse(
  @Key(key = "deviceData") val deviceData: String
) : Source
