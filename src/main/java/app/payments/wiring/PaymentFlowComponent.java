/*
 * Declares a component built from a Context, two flags, a Function0 callback and a Set, whose only
 * exposed output is the factory for the Threeds2 subcomponent.
 */
package app.payments.wiring;

import android.content.Context;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public interface PaymentFlowComponent {

    public interface PaymentFlowComponentFactory {
        PaymentFlowComponent create(Context context, boolean firstFlag, Function0 callback, Set set, boolean secondFlag);
    }


    Threeds2Subcomponent.Threeds2SubcomponentFactory getFlowFactory();
}
