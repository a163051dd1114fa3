// Stand-in for q90.d_2, the Forage SDK's ForageConfig under its minified name: the merchant account
// and session token that an element's calls run under.
package q90

data class d_2(
    val merchantId: String,
    val sessionToken: String,
)
