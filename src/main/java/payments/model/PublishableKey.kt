/*
 * Gives a publishable key string its own type, separate from the client secret.
 */
package payments.model

import kotlin.jvm.JvmInline

@JvmInline
value class PublishableKey(val value: String)
