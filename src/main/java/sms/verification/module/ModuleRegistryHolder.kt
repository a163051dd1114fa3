/*
 * A volatile slot that is null until set; moduleRegistry just returns its current value.
 */
package sms.verification.module

/** Holds the [ModuleRegistry] the program sets at start, before SmsVerificationModule is created. */
object ModuleRegistryHolder {
  @Volatile
  var registry: ModuleRegistry? = null

  fun moduleRegistry(): ModuleRegistry? = registry
}
