/*
 * Gives a client secret string its own type so it cannot be mixed up with other payment strings.
 */
package payments.model

import kotlin.jvm.JvmInline

@JvmInline
value class ClientSecret(val value: String)
