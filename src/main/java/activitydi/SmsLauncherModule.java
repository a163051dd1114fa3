/*
 * The SmsLauncher factory: get() passes the activity from the provider to
 * ActivityModule.provideSmsLauncher and returns the new launcher it builds.
 */
package activitydi;

import androidx.activity.ComponentActivity;
import dagger.internal.Factory;
import dagger.internal.Provider;
import otp.SmsLauncher;

/**
 * Makes the activity's SmsLauncher on each get().
 */
public final class SmsLauncherModule implements Factory<SmsLauncher> {
  public final ActivityModule module;
  public final Provider<ComponentActivity> activityProvider;

  public SmsLauncherModule(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static SmsLauncherModule create(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    return new SmsLauncherModule(module, activityProvider);
  }

  @Override
  public SmsLauncher get() {
    // The public final fields make the factory's inputs readable but not reassignable after
    // create.
    return module.provideSmsLauncher(activityProvider.get());
  }
}
