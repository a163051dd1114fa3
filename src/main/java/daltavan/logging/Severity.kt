/*
 * Four log severities whose toString gives the lowercase name, so WARN prints as "warn", with
 * Locale.ROOT keeping the casing the same in every locale.
 */
package daltavan.logging

import java.util.Locale
import kotlinx.serialization.SerialName

@SerialName("com.mirobex.features.logging.daltavan.Severity")
enum class Severity {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    ;

    override fun toString(): String = super.toString().lowercase(Locale.ROOT)
}
