// Stand-in for androidx.credentials.CredentialOption (Credential Manager): one kind of credential
// that a request asks for.
package androidx.credentials

abstract class CredentialOption(val type: String)
