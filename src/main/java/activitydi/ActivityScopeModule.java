package activitydi;

import androidx.activity.ComponentActivity;
import dagger.internal.Factory;
import dagger.internal.Provider;
import otp.SmsLauncher;

/**
 * Makes the activity's SmsLauncher on each get().
 */
public final class ActivityScopeModule implements Factory<SmsLauncher> {
  public final ActivityModule module;
  public final Provider<ComponentActivity> activityProvider;

  public ActivityScopeModule(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static ActivityScopeModule create(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    return new ActivityScopeModule(module, activityProvider);
  }

  @Override
  public SmsLauncher get() {
    return module.provideActivityScope(activityProvider.get());
  }
}
