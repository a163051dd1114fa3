package activitydi;

import androidx.activity.ComponentActivity;
import dagger.internal.Factory;
import dagger.internal.Provider;
import otp.PhoneHintLauncher;

/**
 * Makes the activity's PhoneHintLauncher on each get().
 */
public final class ResultHandlerModule implements Factory<PhoneHintLauncher> {
  public final ActivityModule module;
  public final Provider<ComponentActivity> activityProvider;

  public ResultHandlerModule(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static ResultHandlerModule create(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    return new ResultHandlerModule(module, activityProvider);
  }

  @Override
  public PhoneHintLauncher get() {
    return module.provideResultHandler(activityProvider.get());
  }
}
