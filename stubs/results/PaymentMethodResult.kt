// Stand-in for results.PaymentMethodResult, the Forage SDK's payment-method result under another
// name: the ref of the payment method found.
package results

data class PaymentMethodResult(val paymentMethodRef: String?)
