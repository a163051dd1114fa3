/*
 * Produces a PictureLauncher on each get() by passing the provider's current activity to
 * ActivityModule.providePictureLauncher, which constructs a new launcher every time.
 */
package activitydi;

import androidx.activity.ComponentActivity;
import app.activity.launcher.PictureLauncher;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Makes the activity's PictureLauncher on each get().
 */
public final class PictureLauncherModule implements Factory<PictureLauncher> {
  public final ActivityModule module;
  public final Provider<ComponentActivity> activityProvider;

  public PictureLauncherModule(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static PictureLauncherModule create(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    return new PictureLauncherModule(module, activityProvider);
  }

  @Override
  public PictureLauncher get() {
    // No null check is made on the activity; a failure here can only come from the provider or the
    // launcher's constructor.
    return module.providePictureLauncher(activityProvider.get());
  }
}
