package intents;

import android.content.Context;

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
}
