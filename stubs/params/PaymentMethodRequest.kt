// Stand-in for params.PaymentMethodRequest, the Forage SDK's payment-method request parameters
// under another name: the ref of the payment method asked for.
package params

data class PaymentMethodRequest(val paymentMethodRef: String)
