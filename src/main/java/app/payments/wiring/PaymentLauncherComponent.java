package app.payments.wiring;

import androidx.lifecycle.v0_2;

import com.stripe.android.payments.paymentlauncher.c_2;

public interface PaymentLauncherComponent {

    public interface PaymentLauncherComponentFactory {
        /**
         * Built from a flag and a state, and it exposes the c_2 launcher.
         */
        PaymentLauncherComponent create(boolean flag, v0_2 state);
    }


    c_2 getLauncher();
}
