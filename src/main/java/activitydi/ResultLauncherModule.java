package activitydi;

import androidx.activity.ComponentActivity;
import app.activity.launcher.PictureLauncher;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Makes the activity's PictureLauncher on each get().
 */
public final class ResultLauncherModule implements Factory<PictureLauncher> {
  public final ActivityModule module;
  public final Provider<ComponentActivity> activityProvider;

  public ResultLauncherModule(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static ResultLauncherModule create(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    return new ResultLauncherModule(module, activityProvider);
  }

  @Override
  public PictureLauncher get() {
    return module.provideResultLauncher(activityProvider.get());
  }
}
