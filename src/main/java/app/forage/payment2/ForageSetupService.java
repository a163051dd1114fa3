package app.forage.payment2;

import com.mirobex.reactnative.forage.ForageSetupParams;

import coroutines.Continuation;

/**
 * Each call takes a Continuation. The declared Object return type means callers must cast whatever
 * value they use.
 */
public interface ForageSetupService {
   // Suspending call: the result is delivered through the continuation.
   Object getSetupDetails(ForageSetupParams params, Continuation continuation);
}
