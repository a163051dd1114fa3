// Stand-in for the Stripe SDK's VoucherNextActionHandler factory (under the minified package
// authentication): shows a voucher through the web authenticator, or the no-op one when there is no
// hosted voucher page.
package authentication;

import inject.Factory;
import inject.Provider;

public final class VoucherAuthenticatorFactory implements Factory<VoucherAuthenticatorFactory.VoucherAuthenticator> {
    private final Provider webAuthenticatorProvider;
    private final Provider noOpAuthenticatorProvider;
    private final Provider contextProvider;

    private VoucherAuthenticatorFactory(Provider webAuthenticatorProvider, Provider noOpAuthenticatorProvider, Provider contextProvider) {
        this.webAuthenticatorProvider = webAuthenticatorProvider;
        this.noOpAuthenticatorProvider = noOpAuthenticatorProvider;
        this.contextProvider = contextProvider;
    }

    public static VoucherAuthenticatorFactory create(Provider webAuthenticatorProvider, Provider noOpAuthenticatorProvider,
            Provider contextProvider) {
        return new VoucherAuthenticatorFactory(webAuthenticatorProvider, noOpAuthenticatorProvider, contextProvider);
    }

    @Override
    public VoucherAuthenticator get() {
        return new VoucherAuthenticator(webAuthenticatorProvider.get(), noOpAuthenticatorProvider.get(), contextProvider.get());
    }

    public static final class VoucherAuthenticator {
        public final Object webAuthenticator;
        public final Object noOpAuthenticator;
        public final Object context;

        VoucherAuthenticator(Object webAuthenticator, Object noOpAuthenticator, Object context) {
            this.webAuthenticator = webAuthenticator;
            this.noOpAuthenticator = noOpAuthenticator;
            this.context = context;
        }
    }
}
