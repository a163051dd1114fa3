package app.payment

import payments.model.DeviceData
import payments.model.Nonce

/**
 * The nonce a payment produced, with the device data of the request that produced it.
 */
data class PaymentResult(val details: Nonce, val deviceData: DeviceData)
