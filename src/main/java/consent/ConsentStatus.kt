/*
 * The state is private and read only through state(); the area is a plain property.
 */
package consent

/** One area's consent as [ConsentRepository.observe] emits it. */
class ConsentStatus(val area: ConsentArea, private val consentState: ConsentState) {
    fun state(): ConsentState = consentState
}
