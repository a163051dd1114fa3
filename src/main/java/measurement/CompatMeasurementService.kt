/*
 * A MeasurementService whose manager comes from MeasurementManager.get(context); the factory
 * builds it through BackCompatManager.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context

internal class CompatMeasurementService(
    context: Context,
) : BaseMeasurementService(MeasurementManager.get(context))
