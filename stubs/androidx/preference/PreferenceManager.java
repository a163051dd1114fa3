// Stand-in for androidx.preference.PreferenceManager (androidx.preference, served only as an AAR):
// the default preferences file, handed on to the platform's android.preference.PreferenceManager.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager {
  private PreferenceManager() {
  }

  @SuppressWarnings("deprecation")
  public static SharedPreferences getDefaultSharedPreferences(Context context) {
    return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
  }
}
