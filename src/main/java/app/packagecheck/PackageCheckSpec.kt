/*
 * The contract for the package check module: a creation hook plus a suspending availability query
 * that returns a value supplier.
 */
package app.packagecheck

import com.mirobex.reactnative.packagecheck.PackageAvailabilityRequest
import modulecall.ValueSupplier

/** What PackageCheckModule's definition calls. */
interface PackageCheckSpec {
    fun onModuleCreate()

    suspend fun isPackageAvailable(params: PackageAvailabilityRequest): ValueSupplier
}
