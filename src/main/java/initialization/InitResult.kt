/*
 * Two-valued outcome that start-up steps report, carrying no detail on the cause.
 */
package initialization

/**
 * How a start-up step ended.
 */
enum class InitResult {
    SUCCESS,
    FAILURE
}
