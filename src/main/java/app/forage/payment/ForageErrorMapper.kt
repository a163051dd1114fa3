/*
 * Chooses the exception class only by whether the ForageError has details; the code and message
 * are copied unchanged either way.
 */
package app.forage.payment

import com.mirobex.features.forage.domain.ForageException
import com.mirobex.features.forage.domain.InsufficientFundsException
import com.joinforage.forage.android.core.services.forageapi.network.ForageError

/**
 * Turns a Forage error into the app's exception: an error that carries balance details (EBT error
 * 51, insufficient funds) becomes InsufficientFundsException, any other a ForageException with its
 * code and message.
 */
internal object ForageErrorMapper {
    fun map(error: ForageError): ForageException =
        when (val details = error.details) {
            null -> ForageException(error.code, error.message)
            else -> InsufficientFundsException(error.code, error.message, details)
        }
}
