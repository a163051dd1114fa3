/*
 * Declares the two callbacks that tie the Datadog session to sign-in and sign-out.
 */
package monitoring

/** Told when the Datadog session should start (someone signed in) and stop (signed out). */
interface DataDogListener {
    fun startSession()

    fun stopSession()
}
