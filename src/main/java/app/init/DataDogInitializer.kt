/*
 * Starts a coroutine in the app scope that collects the auth state flow and starts or stops the
 * DataDog session on each emission.
 */
package app.init

import android.content.Context
import app.scope.AppScope
import auth.AuthRepository
import auth.AuthState
import com.main.mirobex.MiroBexApplication.ApplicationInitializer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import monitoring.DataDogListener

/**
 * Listens for changes to the authenticated state of the user
 * and notifies the DataDog listener accordingly
 */
class DataDogInitializer(
    private val authRepository: AuthRepository,
    private val dataDogListener: DataDogListener,
) : ApplicationInitializer {
    override fun initialize(context: Context) {
        // The collection runs until AppScope is cancelled, so sessions follow auth changes for as
        // long as that scope lives.
        AppScope.of(context).launch {
            // Each emitted state is handled in the order received, so repeated Authenticated
            // emissions call startSession again.
            authRepository.authStateFlow().onEach { authState ->
                when (authState) {
                    is AuthState.Authenticated -> {
                        startDataDogSession()
                    }
                    AuthState.Unauthenticated -> {
                        stopDataDogSession()
                    }
                }
            }.collect()
        }
    }

    private fun startDataDogSession() = dataDogListener.startSession()

    private fun stopDataDogSession() = dataDogListener.stopSession()
}
