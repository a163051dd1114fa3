/*
 * Sets SmsVerificationModule's otpManagerProvider field directly, so that field must be
 * non-private; the class cannot be instantiated and keeps no state.
 */
package configmodule;

import otp.OtpManagerProvider;
import sms.verification.module.SmsVerificationModule;

public final class SmsVerificationModuleInjector {
  private SmsVerificationModuleInjector() {}

  public static void injectOtpManagerProvider(SmsVerificationModule instance, OtpManagerProvider otpManagerProvider) {
    instance.otpManagerProvider = otpManagerProvider;
  }
}
