/*
 * A single-method interface, so a lambda can serve as the registry.
 */
package sms.verification.module

/** Gives a newly created SmsVerificationModule its dependencies (the OTP manager provider). */
fun interface ModuleRegistry {
  fun register(module: SmsVerificationModule)
}
