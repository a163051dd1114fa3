/*
 * Answers whether an Android package with a given identifier is installed by asking PackageManager
 * for its info. A found package yields an available response carrying the package name the system
 * reports. NameNotFoundException yields an unavailable response carrying the requested identifier.
 * Other exceptions propagate to the base class, which maps them through toModuleError.
 */
package app.packagecheck

import android.content.Context
import android.content.pm.PackageManager
import com.mirobex.reactnative.packagecheck.PackageAvailabilityRequest
import com.mirobex.reactnative.packagecheck.PackageAvailabilityResponse
import com.mirobex.reactnative.shared.IModuleError
import com.mirobex.reactnative.shared.ModuleError
import javax.inject.Inject
import modulecall.Either

class PackageCheckModule : PackageCheckModuleBase() {
    
    @Inject
    lateinit var context: Context
    
    companion object {}
    
    override fun onModuleCreate() {
        registry.bind(this)
    }
    
    override suspend fun isPackageAvailable(params: PackageAvailabilityRequest): Either<IModuleError, PackageAvailabilityResponse> =
        try {
            // GET_ACTIVITIES makes the lookup also load the package's activities, though only
            // packageName is read from the result.
            val packageInfo = context.packageManager.getPackageInfo(
                params.identifier, 
                PackageManager.GET_ACTIVITIES
            )
            
            Either.left(
                PackageAvailabilityResponse(
                    isAvailable = true,
                    identifier = packageInfo.packageName
                )
            )
        } catch (e: PackageManager.NameNotFoundException) {
            Either.left(
                PackageAvailabilityResponse(
                    isAvailable = false,
                    identifier = params.identifier
                )
            )
        }

    /**
     * Receives only exceptions other than NameNotFoundException, which isPackageAvailable catches
     * itself; the exception message is passed through unchanged and may be null.
     */
    override fun toModuleError(exception: Exception): IModuleError =
        ModuleError(
            "E_PACKAGE_CHECK_UNKNOWN_ERROR",
            exception.message,
        )
}
