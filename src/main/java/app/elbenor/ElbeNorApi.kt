/*
 * The operations ElbeNorModule calls: a hook on module creation and two suspending integrity
 * requests, each returning a ValueSupplier or null.
 */
package app.elbenor

import com.mirobex.reactnative.elbenor.FullIntegrityCheckRequest
import com.mirobex.reactnative.elbenor.IntegrityTokenRequest
import modulecall.ValueSupplier

/** What ElbeNorModule's definition calls. */
interface ElbeNorApi {
    fun onModuleCreate()

    suspend fun requestIntegrityToken(params: IntegrityTokenRequest): ValueSupplier?

    suspend fun runFullIntegrityCheck(params: FullIntegrityCheckRequest): ValueSupplier?
}
