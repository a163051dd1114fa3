/*
 * Declares a component built from a Context, two flags, two Function0 callbacks and a Set; its
 * only exposed output is the factory for PaymentLauncherComponent, so launcher components are
 * created through it.
 */
package app.payments.wiring;

import android.content.Context;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public interface PaymentSheetComponent {

    public interface PaymentSheetComponentFactory {
        PaymentSheetComponent create(Context context, boolean firstFlag, Function0 firstCallback, Function0 secondCallback, Set set, boolean secondFlag);
    }


    PaymentLauncherComponent.PaymentLauncherComponentFactory getLauncherFactory();
}
