/*
 * Implements the auth operations behind the Expo module. login wraps the token and the optional
 * user id, then hands their raw values to AuthSessionApi; logout delegates directly. Both return
 * fixed response objects.
 */
package app.auth

import com.mirobex.reactnative.auth.AuthParams
import com.mirobex.reactnative.auth.LoginResponse
import com.mirobex.reactnative.auth.LogoutResponse
import com.mirobex.reactnative.shared.ModuleError
import javax.inject.Inject
import authapi.AuthSessionApi
import authapi.AuthToken
import authapi.UserId

internal class AuthModule : AuthModuleBase() {

  /**
   * This must be injected before any call, because reading a lateinit field earlier throws
   * UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var authRepository: AuthSessionApi

  override fun registerModule() {
    moduleRegistry.register(this)
  }

  override fun createModuleError(exception: Exception) = ModuleError(
    "E_AUTH_UNKNOWN_ERROR",
    exception.message,
  )

  override suspend fun logout(): LogoutResponse {
    authRepository.logout()
    return LogoutResponse
  }

  override suspend fun login(params: AuthParams): LoginResponse {
    val token = AuthToken(params.token)
    val userId = params.userId?.let { UserId(it) }
    authRepository.login(authToken = token.value, userId = userId?.value)
    return LoginResponse
  }

  companion object
}
