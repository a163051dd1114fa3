package consent

import com.mirobex.reactnative.gdpr.ConsentParams
import com.mirobex.reactnative.gdpr.ConsentResponse
import com.mirobex.reactnative.shared.ModuleError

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
        params.functional?.let { repository.setState(ConsentArea.Functional, ConsentStateMapper.fromBoolean(it)) }
        params.advertising?.let { repository.setState(ConsentArea.Advertising, ConsentStateMapper.fromBoolean(it)) }
        params.marketing?.let { repository.setState(ConsentArea.Marketing, ConsentStateMapper.fromBoolean(it)) }
        return ConsentResponse
    }

    override fun register() {
        getConsentRegistrar().register(this)
    }

    override fun createModuleError(exception: Exception): ModuleError {
        // Every failure maps to this one code; the message may be null.
        return ModuleError("E_CONSENT_UNKNOWN_ERROR", exception.message)
    }

    companion object
}
