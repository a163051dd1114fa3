/*
 * inject receives an existing SmsVerificationModule to fill rather than creating one.
 */
package configmodule;

import sms.verification.module.SmsVerificationModule;

/**
 * Child graph of the modules component for SmsVerificationModule.
 */
public interface SmsVerificationComponent {
  void inject(SmsVerificationModule module);
}
