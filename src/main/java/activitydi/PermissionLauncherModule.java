/*
 * Supplies PermissionLauncher instances through ActivityModule. get() pulls the activity from its
 * provider each time and returns a fresh launcher, because providePermissionLauncher constructs
 * one per call.
 */
package activitydi;

import androidx.activity.ComponentActivity;
import app.activity.launcher.PermissionLauncher;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Makes the activity's PermissionLauncher on each get().
 */
public final class PermissionLauncherModule implements Factory<PermissionLauncher> {
  public final ActivityModule module;
  public final Provider<ComponentActivity> activityProvider;

  public PermissionLauncherModule(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static PermissionLauncherModule create(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    return new PermissionLauncherModule(module, activityProvider);
  }

  @Override
  public PermissionLauncher get() {
    // Nothing is cached here; two calls give two launchers, tied to the activities the provider
    // returned.
    return module.providePermissionLauncher(activityProvider.get());
  }
}
