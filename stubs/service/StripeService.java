// Stand-in for the Stripe SDK's DefaultStripe3ds2ChallengeResultProcessor (under the minified
// package service).
package service;

import threeds2service.ChallengeResultProcessor;

/**
 * Has no process method, unlike Stripe's processor, which turns a challenge result into a payment
 * flow result.
 */
public final class StripeService implements ChallengeResultProcessor {
}
