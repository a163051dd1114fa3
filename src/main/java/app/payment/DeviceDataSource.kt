/*
 * Declares one suspending call that returns the device data for a payment.
 */
package app.payment

import payments.model.DeviceData

/**
 * Supplies the fraud device data sent with each payment.
 */
interface DeviceDataSource {
    suspend fun collectDeviceData(): DeviceData
}
