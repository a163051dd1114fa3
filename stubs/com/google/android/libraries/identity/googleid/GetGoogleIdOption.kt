// Stand-in for Google ID's com.google.android.libraries.identity.googleid.GetGoogleIdOption: asks
// Credential Manager for a Google ID token for the given server client id.
package com.google.android.libraries.identity.googleid

import androidx.credentials.CredentialOption

class GetGoogleIdOption private constructor(
    val serverClientId: String,
    val nonce: String?,
    val filterByAuthorizedAccounts: Boolean,
    val autoSelectEnabled: Boolean,
) : CredentialOption(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
    class Builder {
        private var serverClientId: String? = null
        private var nonce: String? = null
        private var filterByAuthorizedAccounts = true
        private var autoSelectEnabled = false

        fun setServerClientId(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }

        fun setNonce(nonce: String?): Builder = apply { this.nonce = nonce }

        fun setFilterByAuthorizedAccounts(filterByAuthorizedAccounts: Boolean): Builder =
            apply { this.filterByAuthorizedAccounts = filterByAuthorizedAccounts }

        fun setAutoSelectEnabled(autoSelectEnabled: Boolean): Builder = apply { this.autoSelectEnabled = autoSelectEnabled }

        fun build(): GetGoogleIdOption =
            GetGoogleIdOption(
                requireNotNull(serverClientId) { "serverClientId should not be empty" }.also {
                    require(it.isNotEmpty()) { "serverClientId should not be empty" }
                },
                nonce,
                filterByAuthorizedAccounts,
                autoSelectEnabled,
            )
    }
}
