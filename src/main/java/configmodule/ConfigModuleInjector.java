package configmodule;

import otp.OtpManagerProvider;
import sms.verification.module.SmsVerificationModule;

public final class ConfigModuleInjector {
  private ConfigModuleInjector() {}

  public static void injectConfiguration(SmsVerificationModule instance, OtpManagerProvider otpManagerProvider) {
    instance.otpManagerProvider = otpManagerProvider;
  }
}
