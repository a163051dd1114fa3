// Stand-in for the Stripe SDK's PaymentAuthenticatorRegistry interface (under the minified package
// authentication): the authenticator for a next-action type.
package authentication;

public interface AuthenticatorRegistry {
    Object getAuthenticator(Class<?> nextActionType);
}
