// Stand-in for the Stripe SDK's WeChatPay authenticator source (under the minified package
// authentication): starts its flow through the relay-starter function.
package authentication;

import kotlin.jvm.functions.Function1;

public final class ChallengeConfigSource {
    public final Function1 relayStarterFactory;

    ChallengeConfigSource(Function1 relayStarterFactory) {
        this.relayStarterFactory = relayStarterFactory;
    }
}
