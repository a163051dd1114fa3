// Stand-in for the Stripe SDK's Stripe3ds2ChallengeResultProcessor interface (under the minified
// package threeds2service).
package threeds2service;

/**
 * Declares nothing, though Stripe's interface declares the process method for challenge results.
 */
public interface ChallengeResultProcessor {
}
