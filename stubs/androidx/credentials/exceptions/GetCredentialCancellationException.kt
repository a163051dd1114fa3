// Stand-in for androidx.credentials.exceptions.GetCredentialCancellationException (Credential
// Manager): the user left the sign-in.
package androidx.credentials.exceptions

class GetCredentialCancellationException(errorMessage: CharSequence? = null) :
    GetCredentialException("android.credentials.GetCredentialException.TYPE_USER_CANCELED", errorMessage)
