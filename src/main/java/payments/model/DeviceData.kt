/*
 * Gives a device data string its own type, kept apart from other payment strings.
 */
package payments.model

import kotlin.jvm.JvmInline

@JvmInline
value class DeviceData(val value: String)
