/*
 * A Dagger factory for CardScanLauncher that leaves all construction to ActivityModule. Each get()
 * returns a new launcher, since provideCardScanLauncher caches nothing.
 */
package activitydi;

import androidx.activity.ComponentActivity;
import app.cardscan.CardScanLauncher;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Makes the activity's CardScanLauncher on each get().
 */
public final class CardScanLauncherModule implements Factory<CardScanLauncher> {
  public final ActivityModule module;
  public final Provider<ComponentActivity> activityProvider;

  public CardScanLauncherModule(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static CardScanLauncherModule create(ActivityModule module, Provider<ComponentActivity> activityProvider) {
    return new CardScanLauncherModule(module, activityProvider);
  }

  @Override
  public CardScanLauncher get() {
    // The activity is fetched on each call rather than stored, so a later get() binds to whatever
    // activity the provider returns at that time.
    return module.provideCardScanLauncher(activityProvider.get());
  }
}
