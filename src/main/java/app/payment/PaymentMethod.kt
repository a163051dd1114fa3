/*
 * Lists the payment systems the app tokenizes with. toPaymentMethod and toPaymentSystem match
 * entries by key, so keys must stay unique and equal to JavaScript's.
 */
package app.payment

/**
 * A payment system the app can tokenize with; key is its snake_case id, as the JavaScript side
 * names it.
 */
enum class PaymentMethod(val key: String) {
    CreditCard("credit_card"),
    PayPal("paypal"),
    Venmo("venmo"),
    GooglePay("google_pay"),
    CashApp("cash_app_pay"),
}
