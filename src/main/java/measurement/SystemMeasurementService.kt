/*
 * A MeasurementService backed by the system service; the !! throws NullPointerException at
 * construction if the context returns no MeasurementManager.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context

internal class SystemMeasurementService(
    context: Context,
) : BaseMeasurementService(context.getSystemService(MeasurementManager::class.java)!!)
