/*
 * Static helper that asks a Threeds2ServiceModule for a Threeds2Service and rejects a null result
 * through checkNotNullFromProvides; the class is abstract, holds no state and is used only through
 * this static method.
 */
package app.payments.wiring;

import android.app.Application;

import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;

import inject.Factory;
import inject.Preconditions;

import kotlin.coroutines.CoroutineContext;

import threeds2service.Threeds2Service;

public abstract class Threeds2ViewModelProvider implements Factory {
    public static Threeds2Service provideThreeds2ViewModel(Threeds2ServiceModule viewModelFactory, Application applicationValue, Stripe3ds2TransactionContract.Args argsValue, CoroutineContext uiContextValue) {
        return Preconditions.checkNotNullFromProvides(viewModelFactory.provideThreeds2Service(applicationValue, argsValue, uiContextValue));
    }
}
