/*
 * A Dagger factory that builds the SMS one-time-password manager directly through its constructor
 * rather than through a module method. Each get() takes the activity, the SMS launcher and the
 * phone-hint launcher from their providers, in that order, and passes them on. Whether these
 * launchers are the same instances listed as the activity's lifecycle observers depends on how
 * their providers are scoped.
 */
package activityevents;

import androidx.activity.ComponentActivity;
import com.mirobex.features.otp.domain.SmsOtpManager;
import dagger.internal.Factory;
import dagger.internal.Provider;
import otp.PhoneHintLauncher;
import otp.SmsLauncher;

/**
 * Makes the activity's one-time-password reader over its SMS and phone-hint launchers.
 */
public final class SmsOtpManagerModule implements Factory<SmsOtpManager> {
  public final Provider<ComponentActivity> activityProvider;
  public final Provider<SmsLauncher> smsLauncherProvider;
  public final Provider<PhoneHintLauncher> phoneHintLauncherProvider;

  public SmsOtpManagerModule(Provider<ComponentActivity> activityProvider, Provider<SmsLauncher> smsLauncherProvider, Provider<PhoneHintLauncher> phoneHintLauncherProvider) {
    this.activityProvider = activityProvider;
    this.smsLauncherProvider = smsLauncherProvider;
    this.phoneHintLauncherProvider = phoneHintLauncherProvider;
  }

  public static SmsOtpManagerModule create(Provider<ComponentActivity> activityProvider, Provider<SmsLauncher> smsLauncherProvider, Provider<PhoneHintLauncher> phoneHintLauncherProvider) {
    return new SmsOtpManagerModule(activityProvider, smsLauncherProvider, phoneHintLauncherProvider);
  }

  @Override
  public SmsOtpManager get() {
    // Each call makes a new manager; nothing is cached.
    return new SmsOtpManager(activityProvider.get(), smsLauncherProvider.get(), phoneHintLauncherProvider.get());
  }
}
