// Stand-in for androidx.credentials.GetCredentialRequest (Credential Manager): the options that a
// sign-in asks for.
package androidx.credentials

class GetCredentialRequest private constructor(val credentialOptions: List<CredentialOption>) {
    class Builder {
        private val options = mutableListOf<CredentialOption>()

        fun addCredentialOption(credentialOption: CredentialOption): Builder = apply { options += credentialOption }

        /**
         * An empty option list builds here, whereas androidx's GetCredentialRequest rejects it
         * with IllegalArgumentException.
         */
        fun build(): GetCredentialRequest = GetCredentialRequest(options.toList())
    }
}
