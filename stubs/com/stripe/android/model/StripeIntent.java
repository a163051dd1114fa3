// Stand-in for com.stripe.android.model.StripeIntent (Stripe SDK, an AAR): only its next-action
// types, which key the authenticator registry.
package com.stripe.android.model;

public interface StripeIntent {
    abstract class NextActionData {
        public static final class WeChatPayRedirect extends NextActionData {
        }

        /**
         * Empty in this stub, while the SDK's RedirectToUrl carries the redirect url and the
         * return url.
         */
        public static final class RedirectToUrl extends NextActionData {
        }

        public static final class AlipayRedirect extends NextActionData {
        }

        public static final class DisplayMultibancoDetails extends NextActionData {
        }

        public static final class DisplayOxxoDetails extends NextActionData {
        }

        public static final class DisplayKonbiniDetails extends NextActionData {
        }

        public static final class DisplayBoletoDetails extends NextActionData {
        }

        public static final class CashAppRedirect extends NextActionData {
        }

        public static final class SwishRedirect extends NextActionData {
        }

        public abstract static class SdkData extends NextActionData {
            public static final class IntentConfirmationChallenge extends SdkData {
            }

            public static final class Use3DS2 extends SdkData {
            }
        }
    }
}
