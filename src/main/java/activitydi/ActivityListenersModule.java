/*
 * A Dagger factory that produces the activity's list of lifecycle observers. Each get() asks all
 * five launcher providers for an instance and hands them to
 * ActivityModule.provideActivityListeners, which returns them as a list. Whether those launchers
 * are new or shared is decided by the providers; this class holds only the references passed to
 * its constructor.
 */
package activitydi;

import androidx.lifecycle.DefaultLifecycleObserver;
import app.activity.launcher.PermissionLauncher;
import app.activity.launcher.PictureLauncher;
import app.cardscan.CardScanLauncher;
import dagger.internal.Factory;
import dagger.internal.Provider;
import java.util.List;
import otp.PhoneHintLauncher;
import otp.SmsLauncher;

/**
 * Lists the activity's launchers for its lifecycle.
 */
public final class ActivityListenersModule implements Factory<List<DefaultLifecycleObserver>> {
  /**
   * Used only for its list-building method; the module has no fields of its own, so it carries no
   * per-call state.
   */
  public final ActivityModule module;
  public final Provider<PermissionLauncher> permissionLauncherProvider;
  public final Provider<PictureLauncher> pictureLauncherProvider;
  public final Provider<SmsLauncher> smsLauncherProvider;
  public final Provider<PhoneHintLauncher> phoneHintLauncherProvider;
  public final Provider<CardScanLauncher> cardScanLauncherProvider;

  public ActivityListenersModule(ActivityModule module, Provider<PermissionLauncher> permissionLauncherProvider, Provider<PictureLauncher> pictureLauncherProvider, Provider<SmsLauncher> smsLauncherProvider, Provider<PhoneHintLauncher> phoneHintLauncherProvider, Provider<CardScanLauncher> cardScanLauncherProvider) {
    this.module = module;
    this.permissionLauncherProvider = permissionLauncherProvider;
    this.pictureLauncherProvider = pictureLauncherProvider;
    this.smsLauncherProvider = smsLauncherProvider;
    this.phoneHintLauncherProvider = phoneHintLauncherProvider;
    this.cardScanLauncherProvider = cardScanLauncherProvider;
  }

  /**
   * Only forwards to the constructor and checks no argument for null.
   */
  public static ActivityListenersModule create(ActivityModule module, Provider<PermissionLauncher> permissionLauncherProvider, Provider<PictureLauncher> pictureLauncherProvider, Provider<SmsLauncher> smsLauncherProvider, Provider<PhoneHintLauncher> phoneHintLauncherProvider, Provider<CardScanLauncher> cardScanLauncherProvider) {
    return new ActivityListenersModule(module, permissionLauncherProvider, pictureLauncherProvider, smsLauncherProvider, phoneHintLauncherProvider, cardScanLauncherProvider);
  }

  @Override
  public List<DefaultLifecycleObserver> get() {
    // Arguments follow the parameter order of provideActivityListeners, which is also the list
    // order, so reordering them here changes the order in which observers are registered.
    return module.provideActivityListeners(permissionLauncherProvider.get(), pictureLauncherProvider.get(), smsLauncherProvider.get(), phoneHintLauncherProvider.get(), cardScanLauncherProvider.get());
  }
}
