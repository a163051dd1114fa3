/*
 * Provides the module's error mapping and its two async functions on top of PelsaNexModuleBase.
 * onCreate must inject identifierRepository before getVisitorIdentifier can run. novusIsReady sets
 * a flag shared by all instances and notifies the callbacks registered through the companion
 * object. A callback registered after that point is not stored; it runs at once only when the
 * caller asks for it.
 */
package pelsanex

import com.mirobex.reactnative.pelsanex.PelsaNexErrorCode
import com.mirobex.reactnative.pelsanex.NovusReadyResponse
import com.mirobex.reactnative.pelsanex.VisitorIdentifierData
import com.mirobex.reactnative.shared.IModuleError
import com.mirobex.reactnative.shared.ModuleError
import identity.IdentifierRepository
import java.lang.ref.WeakReference
import javax.inject.Inject
import modulecall.Either

class PelsaNexModule : PelsaNexModuleBase() {

    @Inject
    lateinit var identifierRepository : IdentifierRepository

    override fun toModuleError(exception: Exception) : ModuleError {
        return when (exception) {
            is NoVisitorIdException ->
                ModuleError(PelsaNexErrorCode.NoVisitorId, exception.message, cause = exception)
            else ->
                ModuleError(PelsaNexErrorCode.Unknown, exception.message, cause = exception)
        }
    }
    
    override fun onCreate() {
        // Runs on MODULE_CREATE through the base definition; if the component holder is unset,
        // component() throws and identifierRepository stays uninitialized.
        component().inject(this)
    }


    override suspend fun getVisitorIdentifier() = try {
        val id = identifierRepository.visitorId()
        Either.success<VisitorIdentifierData, IModuleError>(VisitorIdentifierData(id))
    } catch(e: Exception) {
        // Any repository exception yields this same failure, with a fixed message and a new
        // NoVisitorIdException as its cause instead of the caught exception.
        Either.failure<VisitorIdentifierData, IModuleError>(toModuleError(NoVisitorIdException("Failed to get visitorId")))
    }

    override suspend fun novusIsReady(): NovusReadyResponse {
        isReady = true
        // Callbacks whose WeakReference has been cleared drop out through mapNotNull. The map
        // itself is not cleared, so entries stay until unregister is called.
        callbacks.values.mapNotNull { it.get() }.forEach { it.onReady() }
        return NovusReadyResponse
    }

    companion object {
        /**
         * Lives in the companion object, so every module instance shares it. Once isReady turns
         * true, nothing here sets it back.
         */
        private val callbacks = mutableMapOf<String, WeakReference<ModuleCallback>>()
        private var isReady = false

        /**
         * Before readiness the callback is stored under key, replacing any earlier callback with
         * that key. After readiness it is never stored and runs only if runImmediately is true.
         */
        fun register(key: String, callback: ModuleCallback, runImmediately: Boolean = false) {
            if (isReady) {
                if (runImmediately) {
                    callback.onReady()
                }
            } else {
                callbacks[key] = WeakReference<ModuleCallback>(callback)
            }
        }

        fun unregister(key: String) {
            callbacks.remove(key)
        }
    }
}
