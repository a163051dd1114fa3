/*
 * Implementers expose one scope through scope; its dispatcher and job are theirs to choose.
 */
package concurrency

import kotlinx.coroutines.CoroutineScope

/**
 * An application that owns one coroutine scope for work that lives as long as the process.
 */
interface ApplicationScopeProvider {
    val scope: CoroutineScope
}
