package app.payments.wiring;

import androidx.lifecycle.v0_2;

import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;

public interface PaymentLauncherComponent {

    public interface PaymentLauncherComponentFactory {
        /**
         * Built from a flag and a state, and it exposes the launcher's PaymentLauncherViewModel.
         */
        PaymentLauncherComponent create(boolean flag, v0_2 state);
    }


    PaymentLauncherViewModel getLauncher();
}
