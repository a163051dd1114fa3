package app.elbenor

import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider
import kotlinx.coroutines.CompletableDeferred

/**
 * Holds a single shared integrity token provider with a 60-second request cooldown.
 */
internal object IntegrityTokenProvider {
  private val lock = Any()
  private var lastRequestTimeMs = 0L
  private var tokenDeferred = CompletableDeferred<StandardIntegrityTokenProvider>()

  fun tryStartRequest(now: Long = System.currentTimeMillis()): Boolean = synchronized(lock) {
    // 0 means nothing has been started. A request at 10_000 blocks calls until 70_000; a call at
    // 69_999 returns false.
    if (lastRequestTimeMs == 0L || now - lastRequestTimeMs >= 60_000L) {
      lastRequestTimeMs = now
      true
    } else {
      false
    }
  }

  fun completeWithError(error: Exception) {
    synchronized(lock) {
      // Clear lastRequestTimeMs to allow immediate retry on error
      lastRequestTimeMs = 0L
      // Has no effect if the deferred already holds a provider. A failed deferred keeps rethrowing
      // to `awaitToken` until `clearFailedToken` or `reset` replaces it.
      tokenDeferred.completeExceptionally(error)
    }
  }

  /**
   * Reads `tokenDeferred` outside the lock, so callers wait on whichever deferred is current when
   * they call.
   */
  suspend fun awaitToken(): StandardIntegrityTokenProvider = tokenDeferred.await()

  /**
   * While the provider is not yet delivered, returns false only if a request was started
   * within the last 60 seconds. Once delivered, returns true only if it failed or was cancelled.
   */
  fun hasPendingOrRecentToken(now: Long = System.currentTimeMillis()): Boolean = synchronized(lock) {
    if (!tokenDeferred.isCompleted) {
      val recentlyRequested = lastRequestTimeMs != 0L && now - lastRequestTimeMs < 60_000L
      return@synchronized !recentlyRequested
    }

    // Check if there was an error
    tokenDeferred.getCompletionExceptionOrNull() != null || tokenDeferred.isCancelled
  }

  /**
   * Updates the last request time to reset the cooldown timer.
   * Does nothing while no request time is recorded (lastRequestTimeMs is 0).
   */
  fun updateLastRequestTime(now: Long = System.currentTimeMillis()) {
    synchronized(lock) {
      if (lastRequestTimeMs != 0L) {
        lastRequestTimeMs = now
      }
    }
  }

  fun reset() {
    synchronized(lock) {
      lastRequestTimeMs = 0L
      if (tokenDeferred.isCompleted) {
        // A pending deferred is kept, so coroutines already awaiting still get the next `prepare`
        // or error.
        tokenDeferred = CompletableDeferred()
      }
    }
  }

  /**
   * Clears a failed token attempt so a new one can be requested.
   */
  fun clearFailedToken() {
    synchronized(lock) {
      if (!tokenDeferred.isCompleted) return@synchronized
      val hasError = tokenDeferred.getCompletionExceptionOrNull() != null || tokenDeferred.isCancelled
      if (hasError) {
        tokenDeferred = CompletableDeferred()
        lastRequestTimeMs = 0L // Clear rate limit timer to allow immediate retry
      }
    }
  }

  fun prepare(provider: StandardIntegrityTokenProvider) {
    synchronized(lock) {
      lastRequestTimeMs = 0L
      // Ignored if the deferred has already failed; the provider is dropped until the failure is
      // cleared.
      tokenDeferred.complete(provider)
    }
  }
}
