/*
 * Wraps a Context so modules can reach it and the private preferences file named identity.
 */
package intents;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application context the modules' identifier lookups read from.
 */
public final class IntentFactory {
  private final Context context;

  public IntentFactory(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  /**
   * The file the installation's identifiers are kept in.
   */
  public SharedPreferences identityPreferences() {
    // Android returns the same SharedPreferences instance for a given name within a process, so
    // repeated calls share state.
    return context.getSharedPreferences("identity", Context.MODE_PRIVATE);
  }
}
