// Stand-in for androidx.credentials.exceptions.NoCredentialException (Credential Manager): no
// credential matched the request.
package androidx.credentials.exceptions

class NoCredentialException(errorMessage: CharSequence? = null) :
    GetCredentialException("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", errorMessage)
