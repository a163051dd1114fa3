/*
 * Builds PhoneHintLauncher objects for the dependency graph by calling ActivityModule with the
 * activity from the provider. Each get() makes a new launcher; this class keeps only its
 * constructor arguments.
 */
package activitydi;

import androidx.activity.ComponentActivity;
import dagger.internal.Factory;
import dagger.internal.Provider;
import otp.PhoneHintLauncher;

/**
 * Makes the activity's PhoneHintLauncher on each get().
 */
public final class PhoneHintLauncherModule implements Factory<PhoneHintLauncher> {
  public final ActivityModule module;
  public final Provider<ComponentActivity> activityProvider;

  public PhoneHintLauncherModule(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static PhoneHintLauncherModule create(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    return new PhoneHintLauncherModule(module, activityProvider);
  }

  @Override
  public PhoneHintLauncher get() {
    // The module and provider are public final fields, so these references can't change after
    // construction.
    return module.providePhoneHintLauncher(activityProvider.get());
  }
}
