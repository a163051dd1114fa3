// Stand-in for androidx.credentials.GetCredentialResponse (Credential Manager): the credential that
// a sign-in yielded.
package androidx.credentials

class GetCredentialResponse(val credential: Credential)
