/*
 * createIntent records the target Uri in the instance and delegates, and parseResult later pairs
 * the delegate's boolean with that remembered Uri. The two calls must happen on the same instance,
 * in that order, one request at a time: a second createIntent before the result arrives replaces
 * the target.
 */
package com.mirobex.shared.resourceprovider

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Wraps a take-picture contract so that its result carries the Uri the picture was written to:
 * Success with that Uri when the picture was saved, Cancelled otherwise.
 */
class TakePictureUri(
    private val takePicture: ActivityResultContract<Uri, Boolean>
) : ActivityResultContract<Uri, ResourceResult<Uri>>() {
    private var target: Uri? = null

    override fun createIntent(context: Context, input: Uri): Intent {
        target = input
        return takePicture.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ResourceResult<Uri> {
        val uri = target
        // Both must hold: a saved picture with no recorded target, as on an instance that never
        // built the intent, still gives Cancelled.
        return if (takePicture.parseResult(resultCode, intent) && uri != null) {
            ResourceResult.Success(uri)
        } else {
            ResourceResult.Cancelled
        }
    }
}
