// Stand-in for the Stripe SDK's WebIntentAuthenticator_Factory (under the minified package
// authentication): redirects through the browser-starter function, with its own source
// authenticator drawn from the source factory.
package authentication;

import inject.Factory;
import inject.Provider;

public final class WebAuthenticatorFactory implements Factory<WebAuthenticatorFactory.WebAuthenticator> {
    private final Provider browserStarterProvider;
    private final Provider analyticsExecutorProvider;
    private final Provider requestFactoryProvider;
    private final Provider enableLoggingProvider;
    private final Provider uiContextProvider;
    private final Provider publishableKeyProvider;
    private final Provider isInstantAppProvider;
    private final Provider returnUrlProvider;
    private final SourceAuthenticatorFactory sourceAuthenticatorFactory;

    private WebAuthenticatorFactory(Provider browserStarterProvider, Provider analyticsExecutorProvider, Provider requestFactoryProvider,
            Provider enableLoggingProvider, Provider uiContextProvider, Provider publishableKeyProvider, Provider isInstantAppProvider,
            Provider returnUrlProvider, SourceAuthenticatorFactory sourceAuthenticatorFactory) {
        this.browserStarterProvider = browserStarterProvider;
        this.analyticsExecutorProvider = analyticsExecutorProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.enableLoggingProvider = enableLoggingProvider;
        this.uiContextProvider = uiContextProvider;
        this.publishableKeyProvider = publishableKeyProvider;
        this.isInstantAppProvider = isInstantAppProvider;
        this.returnUrlProvider = returnUrlProvider;
        this.sourceAuthenticatorFactory = sourceAuthenticatorFactory;
    }

    public static WebAuthenticatorFactory create(Provider browserStarterProvider, Provider analyticsExecutorProvider,
            Provider requestFactoryProvider, Provider enableLoggingProvider, Provider uiContextProvider, Provider publishableKeyProvider,
            Provider isInstantAppProvider, Provider returnUrlProvider, SourceAuthenticatorFactory sourceAuthenticatorFactory) {
        return new WebAuthenticatorFactory(browserStarterProvider, analyticsExecutorProvider, requestFactoryProvider,
                enableLoggingProvider, uiContextProvider, publishableKeyProvider, isInstantAppProvider, returnUrlProvider,
                sourceAuthenticatorFactory);
    }

    @Override
    public WebAuthenticator get() {
        return new WebAuthenticator(browserStarterProvider.get(), analyticsExecutorProvider.get(), requestFactoryProvider.get(),
                enableLoggingProvider.get(), uiContextProvider.get(), publishableKeyProvider.get(), isInstantAppProvider.get(),
                returnUrlProvider.get(), sourceAuthenticatorFactory.get());
    }

    public static final class WebAuthenticator {
        public final Object browserStarterFactory;
        public final Object analyticsRequestExecutor;
        public final Object paymentAnalyticsRequestFactory;
        public final Object enableLogging;
        public final Object uiContext;
        public final Object publishableKeyProvider;
        public final Object isInstantApp;
        public final Object defaultReturnUrl;
        public final SourceAuthenticatorFactory.SourceAuthenticator sourceAuthenticator;

        WebAuthenticator(Object browserStarterFactory, Object analyticsRequestExecutor, Object paymentAnalyticsRequestFactory,
                Object enableLogging, Object uiContext, Object publishableKeyProvider, Object isInstantApp, Object defaultReturnUrl,
                SourceAuthenticatorFactory.SourceAuthenticator sourceAuthenticator) {
            this.browserStarterFactory = browserStarterFactory;
            this.analyticsRequestExecutor = analyticsRequestExecutor;
            this.paymentAnalyticsRequestFactory = paymentAnalyticsRequestFactory;
            this.enableLogging = enableLogging;
            this.uiContext = uiContext;
            this.publishableKeyProvider = publishableKeyProvider;
            this.isInstantApp = isInstantApp;
            this.defaultReturnUrl = defaultReturnUrl;
            this.sourceAuthenticator = sourceAuthenticator;
        }
    }
}
