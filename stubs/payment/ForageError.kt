// Stand-in for the Forage SDK's ForageError (an AAR): a failure Forage reports, with its HTTP
// status, error code, message and, for EBT error 51, the balances.
package payment

data class ForageError(
    val httpStatusCode: Int,
    val code: String,
    val message: String,
    val details: ErrorDetails? = null,
)
