/*
 * Turns the Braintree data collector's one-shot callback into a suspending call that gives
 * DeviceDataSource callers a DeviceData value.
 */
package app.payment

import android.content.Context
import logging.AppLogger
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.DataCollector
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import payments.model.DeviceData

class DeviceDataProvider(
    private val context: Context,
    braintreeClient: BraintreeClient
) : DeviceDataSource {

    private val dataCollector = DataCollector(braintreeClient)

    // Wraps the callback-based collector; on failure empty device data is returned.
    override suspend fun collectDeviceData(): DeviceData {
        return callbackFlow {
            // Both branches send exactly one value, and first() takes it.
            dataCollector.collectDeviceData(context) { deviceData, error ->
                if (deviceData != null) {
                    trySend(DeviceData(deviceData))
                } else {
                    AppLogger.error("device_data_provider", "Error collecting device data", error)
                    trySend(DeviceData(""))
                }
            }

            // callbackFlow needs awaitClose to keep its channel open until the callback sends.
            // first() then cancels the flow.
            awaitClose { }
        }.first()
    }
}
