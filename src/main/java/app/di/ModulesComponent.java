package app.di;

import accessibilitymodule.AccessibilityComponent;
import app.forage.payment2.ForagePaymentHostComponent;
import app.icon.AppIconInjector;
import buildinfomodule.BuildInfoComponent;
import clipboardmodule.ClipboardComponent;
import configmodule.ConfigComponent;
import app.norrelia.NorreLiaInjector;
import app.auth.ModuleRegistry;
import hapticsmodule.HapticsComponent;
import imagemodule.ImageComponent;
import keyboardmodule.KeyboardComponent;
import pelsanex.PelsaNexComponent;
import locationmodule.LocationComponent;
import reactnative.log.LogSinkHub;
import navigation.NavigationComponent;
import notificationsmodule.NotificationsComponent;
import orientationmodule.OrientationComponent;
import pushmodule.PushComponent;
import reviewmodule.ReviewComponent;
import settingsmodule.SettingsComponent;
import splashmodule.SplashComponent;
import app.packagecheck.Registry;
import supportmodule.SupportComponent;
import trackingmodule.TrackingComponent;
import webviewmodule.WebViewComponent;

/**
 * Parent of the native modules' child graphs; each accessor returns a new child.
 */
public interface ModulesComponent {
  ForagePaymentHostComponent forageModuleComponent();

  PushComponent pushComponent();

  NorreLiaInjector deviceComponent();

  HapticsComponent hapticsComponent();

  ClipboardComponent clipboardComponent();

  AppIconInjector appIconComponent();

  PelsaNexComponent linkingComponent();

  SettingsComponent settingsComponent();

  LocationComponent locationComponent();

  ReviewComponent reviewComponent();

  ConfigComponent configComponent();

  TrackingComponent trackingComponent();

  ModuleRegistry environmentComponent();

  NotificationsComponent notificationsComponent();

  SupportComponent supportComponent();

  LogSinkHub logComponent();

  BuildInfoComponent buildInfoComponent();

  Registry storageComponent();

  KeyboardComponent keyboardComponent();

  OrientationComponent orientationComponent();

  NavigationComponent navigationComponent();

  SplashComponent splashComponent();

  ImageComponent imageComponent();

  AccessibilityComponent accessibilityComponent();

  WebViewComponent webViewComponent();
}
