/*
 * Wraps any plain string value; toValueHolder builds one from a string unchanged.
 */
package payments.model

import kotlin.jvm.JvmInline

@JvmInline
value class ValueHolder(val value: String)
