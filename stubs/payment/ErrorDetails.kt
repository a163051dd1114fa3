// Stand-in for payment.ErrorDetails, the Forage SDK's ForageErrorDetails (EBT error 51,
// insufficient funds) under another name: the balances at the time of the failure.
package payment

data class ErrorDetails(
    val snapBalance: String?,
    val cashBalance: String?,
)
