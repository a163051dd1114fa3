// Stand-in for androidx.credentials.exceptions.GetCredentialException (Credential Manager): a
// sign-in that yielded no credential.
package androidx.credentials.exceptions

abstract class GetCredentialException(val type: String, val errorMessage: CharSequence?) : Exception(errorMessage?.toString())
