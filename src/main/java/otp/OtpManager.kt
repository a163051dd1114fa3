/*
 * Every operation suspends, so callers drive the whole flow from coroutines: start, then await a
 * code by one route, then stop.
 */
package otp

/**
 * Reads one-time codes from incoming SMS (through the user-consent prompt or the SMS retriever) and
 * asks the user for their phone number. start() must run before either await; pause() and resume()
 * follow the host's visibility while started.
 */
interface OtpManager {
    suspend fun start()

    suspend fun awaitSmsUserConsent(): String

    suspend fun awaitSmsRetriever(): String

    suspend fun stop()

    suspend fun requestPhoneNumber(): String

    suspend fun pause()

    suspend fun resume()
}
