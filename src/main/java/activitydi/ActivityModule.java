/*
 * Creates the activity's launchers and collects them for lifecycle registration. Every provide
 * method constructs a new object on each call and keeps nothing, so any sharing of a launcher
 * depends on the callers. provideActivityListeners receives launchers that are already built and
 * creates no objects of its own.
 */
package activitydi;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import app.activity.launcher.PermissionLauncher;
import app.activity.launcher.PictureLauncher;
import app.cardscan.CardScanLauncher;
import java.util.Arrays;
import java.util.List;
import otp.PhoneHintLauncher;
import otp.SmsLauncher;

/**
 * The activity-result launchers of one activity. Each registers with the activity when the
 * activity is created, so they are made before its onCreate and listed as its lifecycle observers.
 */
public final class ActivityModule {
  public PermissionLauncher providePermissionLauncher(ComponentActivity activity) {
    return new PermissionLauncher(activity);
  }

  public PictureLauncher providePictureLauncher(ComponentActivity activity) {
    return new PictureLauncher(activity);
  }

  public SmsLauncher provideSmsLauncher(ComponentActivity activity) {
    return new SmsLauncher(activity);
  }

  public PhoneHintLauncher providePhoneHintLauncher(ComponentActivity activity) {
    return new PhoneHintLauncher(activity);
  }

  public CardScanLauncher provideCardScanLauncher(ComponentActivity activity) {
    return new CardScanLauncher(activity);
  }

  /**
   * The five launchers, in the order they are registered with the activity's lifecycle.
   */
  public List<DefaultLifecycleObserver> provideActivityListeners(PermissionLauncher permissionLauncher, PictureLauncher pictureLauncher, SmsLauncher smsLauncher, PhoneHintLauncher phoneHintLauncher, CardScanLauncher cardScanLauncher) {
    // Arrays.asList gives a fixed-size list, so callers can replace entries but not add or remove
    // them; a sixth launcher needs a new parameter here.
    return Arrays.asList(permissionLauncher, pictureLauncher, smsLauncher, phoneHintLauncher, cardScanLauncher);
  }
}
