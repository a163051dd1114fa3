// Stand-in for the Stripe SDK's StripeThreeDs2Service interface (under the minified package
// transaction): starts 3-D Secure 2 transactions.
package transaction;

/**
 * Declares nothing, though Stripe's interface declares the methods that create transactions.
 */
public interface TransactionConfig {
}
