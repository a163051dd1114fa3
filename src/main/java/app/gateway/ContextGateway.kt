package app.gateway

import android.content.Context
import config.PaymentConfig

/**
 * The payment return URL of the app that [context] belongs to.
 */
class ContextGateway(context: Context) : PaymentConfig(context.packageName)
