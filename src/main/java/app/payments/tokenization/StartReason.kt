/*
 * Each constant carries the key string that analytics events send as the reason value.
 */
package app.payments.tokenization

/**
 * Why a vaulting flow stopped short: the user left it, or was sent to the store for the app.
 */
enum class StartReason(val key: String) {
    User("user"),
    StoreRedirect("store_redirect"),
}
