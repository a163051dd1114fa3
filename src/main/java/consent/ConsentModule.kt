package consent

import com.mirobex.reactnative.gdpr.ConsentParams
import com.mirobex.reactnative.gdpr.ConsentResponse
import com.mirobex.reactnative.shared.ModuleError
import privacy.ConsentArea
import privacy.ConsentManager

/**
 * Native module for updating consent settings in the React Native application.
 * Each consent area present in the params is stored in [repository].
 */
class ConsentModule : BaseConsentModule() {
    /**
     * Must be assigned before the first updateConsent call, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: ConsentManager

    override suspend fun updateConsent(params: ConsentParams): ConsentResponse {
        // Only areas present in params are written; a null leaves that area's stored choice
        // untouched.
        params.functional?.let { repository.setConsent(ConsentArea.Functional, it) }
        params.advertising?.let { repository.setConsent(ConsentArea.Advertising, it) }
        params.marketing?.let { repository.setConsent(ConsentArea.Marketing, it) }
        return ConsentResponse
    }

    override fun register() {
        getConsentRegistry().register(this)
    }

    override fun createModuleError(exception: Exception): ModuleError<*> {
        // Every failure maps to this one code; the message may be null.
        return ModuleError<Nothing>("E_CONSENT_UNKNOWN_ERROR", exception.message)
    }

    companion object
}
