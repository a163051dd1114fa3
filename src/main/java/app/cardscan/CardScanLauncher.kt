/*
 * Binds ActivityLauncher to CardScanContract for CardScanRequest in and CardScanResponse out; the
 * internal constructor keeps creation inside the module.
 */
package app.cardscan

import androidx.activity.ComponentActivity
import com.mirobex.reactnative.cardscan.CardScanContract
import com.mirobex.reactnative.cardscan.CardScanResponse
import app.activity.launcher.ActivityLauncher

class CardScanLauncher internal constructor(
    activity: ComponentActivity,
) : ActivityLauncher<CardScanRequest, CardScanResponse>(
    activity,
    CardScanContract(),
)
