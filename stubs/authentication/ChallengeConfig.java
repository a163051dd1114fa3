// Stand-in for the Stripe SDK's WeChatPay next-action authenticator (under the minified package
// authentication), built from its source.
package authentication;

public final class ChallengeConfig {
    public final ChallengeConfigSource source;

    public ChallengeConfig(ChallengeConfigSource source) {
        this.source = source;
    }
}
