/*
 * ConsentManager.isGranted counts only Granted as consent, so Unknown behaves like Denied there.
 */
package consent

/**
 * A consent choice. Unknown means nothing has been chosen yet (pending).
 */
enum class ConsentState {
    Granted,
    Denied,
    Unknown,
}
