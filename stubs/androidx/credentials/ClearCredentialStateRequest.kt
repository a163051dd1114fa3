// Stand-in for androidx.credentials.ClearCredentialStateRequest (Credential Manager): a sign-out.
package androidx.credentials

class ClearCredentialStateRequest
