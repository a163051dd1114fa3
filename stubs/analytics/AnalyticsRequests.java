// Stand-in for the Stripe SDK's PaymentAuthenticatorRegistry as the analytics package names it: the
// registry the payment launcher authenticates next actions with.
package analytics;

public interface AnalyticsRequests extends authentication.AuthenticatorRegistry {
}
