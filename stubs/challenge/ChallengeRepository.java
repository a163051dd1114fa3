// Stand-in for the Stripe SDK's DefaultStripe3ds2ChallengeRepository (under the minified package
// challenge): runs a 3-D Secure 2 challenge against the API repository.
package challenge;

public final class ChallengeRepository {
    public final Object repository;
    public final Object analyticsRequestExecutor;
    public final Object paymentAnalyticsRequestFactory;
    public final Object durationProvider;
    public final Object logger;
    public final Object workContext;

    ChallengeRepository(Object repository, Object analyticsRequestExecutor, Object paymentAnalyticsRequestFactory,
            Object durationProvider, Object logger, Object workContext) {
        this.repository = repository;
        this.analyticsRequestExecutor = analyticsRequestExecutor;
        this.paymentAnalyticsRequestFactory = paymentAnalyticsRequestFactory;
        this.durationProvider = durationProvider;
        this.logger = logger;
        this.workContext = workContext;
    }
}
