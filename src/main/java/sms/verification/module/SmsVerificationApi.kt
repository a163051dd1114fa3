/*
 * Contract behind the SMS verification module: one plain call, registerWithRegistry, and four
 * suspend calls for OTP with and without consent, stopping listening and the phone hint. Each
 * suspend call returns an Either of IModuleError or its typed response, so callers handle both
 * cases.
 */
package sms.verification.module

import com.mirobex.reactnative.shared.IModuleError
import com.mirobex.reactnative.smsverification.GetOtpResponse
import com.mirobex.reactnative.smsverification.RequestPhoneHintResponse
import com.mirobex.reactnative.smsverification.StopListeningResponse
import modulecall.Either

/** What the SmsVerificationModule definition calls; each answer is a value or a module error. */
interface SmsVerificationApi {
  fun registerWithRegistry()

  suspend fun getOtpUserConsent(): Either<IModuleError, GetOtpResponse>

  suspend fun getOtp(): Either<IModuleError, GetOtpResponse>

  suspend fun stopListening(): Either<IModuleError, StopListeningResponse>

  suspend fun requestPhoneHint(): Either<IModuleError, RequestPhoneHintResponse>
}
