// Stand-in for Google ID's com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException:
// a credential's data that is not a Google ID token.
package com.google.android.libraries.identity.googleid

class GoogleIdTokenParsingException(cause: Throwable? = null) : Exception("Failed to parse the Google ID token credential", cause)
