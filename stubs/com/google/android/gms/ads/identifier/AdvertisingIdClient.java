// Stand-in for Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient (served only
// as an AAR): the advertising id of this device and whether the user limited ad tracking. The id is
// made from the device's ANDROID_ID (a value that stays the same on this device), unless the
// settings hold one ("advertising_id"); "limit_ad_tracking" in the secure settings is the user's
// choice. As the real client, it refuses to run on the main thread.
package com.google.android.gms.ads.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AdvertisingIdClient {
  private AdvertisingIdClient() {
  }

  /**
   * Unlike the real method, this one declares no IOException and none of the Play-services
   * unavailable or repairable exceptions, so it never fails because Play services is missing or
   * broken.
   */
  public static Info getAdvertisingIdInfo(Context context) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
    }
    ContentResolver resolver = context.getContentResolver();
    boolean limited = Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0;
    String id = Settings.Secure.getString(resolver, "advertising_id");
    if (id == null) {
      String androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
      String device = androidId != null ? androidId : Build.FINGERPRINT;
      id = UUID.nameUUIDFromBytes(("advertising-id:" + device).getBytes(StandardCharsets.UTF_8)).toString();
    }
    return new Info(id, limited);
  }

  public static final class Info {
    private final String id;
    private final boolean limitAdTrackingEnabled;

    public Info(String id, boolean limitAdTrackingEnabled) {
      this.id = id;
      this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getId() {
      return id;
    }

    public boolean isLimitAdTrackingEnabled() {
      return limitAdTrackingEnabled;
    }
  }
}
