/*
 * Contract for a per-transaction scope: a factory takes the transaction Args, a SavedStateHandle
 * and the Application, and the resulting subcomponent returns a Stripe3ds2TransactionViewModel.
 */
package app.payments.wiring;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionViewModel;

public interface Threeds2Subcomponent {
    Stripe3ds2TransactionViewModel getTransactionHandler();

    @FunctionalInterface
    public interface Threeds2SubcomponentFactory {
        Threeds2Subcomponent createSubcomponent(Stripe3ds2TransactionContract.Args arg1, SavedStateHandle arg2, Application arg3);
    }
}
