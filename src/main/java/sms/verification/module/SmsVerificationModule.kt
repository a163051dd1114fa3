package sms.verification.module

import android.app.Activity
import androidx.activity.ComponentActivity
import com.mirobex.features.otp.domain.NullActivityException
import com.mirobex.features.otp.domain.OtpTimeoutException
import com.mirobex.features.otp.domain.UserCanceledException
import com.mirobex.reactnative.shared.IModuleError
import com.mirobex.reactnative.shared.ModuleError
import com.mirobex.reactnative.smsverification.GetOtpResponse
import com.mirobex.reactnative.smsverification.RequestPhoneHintResponse
import com.mirobex.reactnative.smsverification.SmsVerificationErrorCode
import com.mirobex.reactnative.smsverification.StopListeningResponse
import javax.inject.Inject
import modulecall.Either
import otp.OtpManager
import otp.OtpManagerProvider

/**
 * SMS verification module; every call works on an [OtpManager] created for the current activity.
 */
class SmsVerificationModule : BaseSmsVerificationModule() {

  @Throws(NullActivityException::class)
  private fun requireActivity(): Activity {
    // With no current activity, every call fails with NullActivity.
    return appContext.currentActivity ?: throw NullActivityException()
  }

  /**
   * Registers this module with the module registry when the module is created.
   */
  override fun registerWithRegistry() {
    getModuleRegistry().register(this)
  }

  override fun toModuleError(exception: Exception): ModuleError {
    // Any exception type not listed here maps to Unknown. The exception's message, which may be
    // null, is kept, and the exception as the cause (so the error keeps its code when mapped again).
    val smsVerificationErrorCode = when (exception) {
      is NullActivityException -> SmsVerificationErrorCode.NullActivity
      is UserCanceledException -> SmsVerificationErrorCode.UserCanceled
      is OtpTimeoutException -> SmsVerificationErrorCode.Timeout
      else -> SmsVerificationErrorCode.Unknown
    }
    return ModuleError(smsVerificationErrorCode, exception.message, cause = exception)
  }

  @Inject
  lateinit var otpManagerProvider: OtpManagerProvider

  /**
   * Each call asks the provider for the manager of whichever activity is current at that moment
   * (one manager per activity, so listening and waiting share it).
   */
  @Throws(NullActivityException::class)
  fun createOtpManager(): OtpManager = otpManagerProvider.create(requireActivity() as ComponentActivity)

  override suspend fun getOtpUserConsent(): Either<IModuleError, GetOtpResponse> {
    // Exceptions, including a missing activity, come back as a failure value instead of being
    // thrown.
    return try {
      createOtpManager().start()
      Either.success(GetOtpResponse(createOtpManager().awaitSmsUserConsent()))
    } catch (exception: Exception) {
      Either.failure(toModuleError(exception))
    }
  }

  override suspend fun stopListening(): Either<IModuleError, StopListeningResponse> {
    return try {
      createOtpManager().stop()
      // StopListeningResponse is an object, so success carries no data.
      Either.success(StopListeningResponse)
    } catch (exception: Exception) {
      Either.failure(toModuleError(exception))
    }
  }

  override suspend fun getOtp(): Either<IModuleError, GetOtpResponse> {
    return try {
      createOtpManager().start()
      Either.success(GetOtpResponse(createOtpManager().awaitSmsRetriever()))
    } catch (exception: Exception) {
      Either.failure(toModuleError(exception))
    }
  }

  override suspend fun requestPhoneHint(): Either<IModuleError, RequestPhoneHintResponse> {
    return try {
      // Unlike getOtp and getOtpUserConsent, this starts no listening first.
      Either.success(RequestPhoneHintResponse(createOtpManager().requestPhoneNumber()))
    } catch (exception: Exception) {
      Either.failure(toModuleError(exception))
    }
  }
}
