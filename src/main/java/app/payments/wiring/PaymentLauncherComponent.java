package app.payments.wiring;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;

public interface PaymentLauncherComponent {

    public interface PaymentLauncherComponentFactory {
        /**
         * Built from a flag and a state, and it exposes the launcher's PaymentLauncherViewModel.
         */
        PaymentLauncherComponent create(boolean flag, SavedStateHandle state);
    }


    PaymentLauncherViewModel getLauncher();
}
