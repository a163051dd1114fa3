/*
 * Exposes one child graph per native module, all built under the app component. ModuleHolders
 * reads eight of them and stores each in the matching holder: forageModule, pelsaNex, appIcon,
 * environment, norreLia, packageCheck, log and tracking. The return types are what those holders
 * accept.
 */
package app.di;

import accessibilitymodule.AccessibilityComponent;
import app.forage.payment2.ForagePaymentHostComponent;
import app.icon.AppIconInjector;
import buildinfomodule.CardScanComponent;
import clipboardmodule.ClipboardComponent;
import configmodule.SmsVerificationComponent;
import app.norrelia.NorreLiaInjector;
import app.auth.ModuleRegistry;
import hapticsmodule.HapticsComponent;
import imagemodule.ConsentComponent;
import keyboardmodule.KeyboardComponent;
import pelsanex.PelsaNexComponent;
import locationmodule.LocationComponent;
import reactnative.log.LogSinkHub;
import navigation.NavigationComponent;
import notificationsmodule.NotificationsComponent;
import orientationmodule.OrientationComponent;
import pushmodule.PushComponent;
import reviewmodule.ReviewComponent;
import settingsmodule.LanvetecComponent;
import splashmodule.SplashComponent;
import app.packagecheck.Registry;
import supportmodule.ElbeNorComponent;
import trackingmodule.TrackingComponent;
import webviewmodule.WebViewComponent;

/**
 * Parent of the native modules' child graphs; each accessor returns a new child.
 */
public interface ModulesComponent {
  /**
   * Child of the Forage payment host. The pan, pin and HSA/FSA sheet children come from
   * ForageComponent instead.
   */
  ForagePaymentHostComponent forageModuleComponent();

  PushComponent pushComponent();

  NorreLiaInjector norreLiaComponent();

  HapticsComponent hapticsComponent();

  ClipboardComponent clipboardComponent();

  AppIconInjector appIconComponent();

  PelsaNexComponent pelsaNexComponent();

  LanvetecComponent lanvetecComponent();

  LocationComponent locationComponent();

  ReviewComponent reviewComponent();

  SmsVerificationComponent smsVerificationComponent();

  TrackingComponent trackingComponent();

  /**
   * ModuleHolders hands this child to ModuleRegistryHolder.setRegistry.
   */
  ModuleRegistry environmentComponent();

  NotificationsComponent notificationsComponent();

  ElbeNorComponent elbeNorComponent();

  /**
   * Stored through LogSinkRegistry.setShared, so the shared log hub is the one from the latest
   * install.
   */
  LogSinkHub logComponent();

  CardScanComponent cardScanComponent();

  Registry packageCheckComponent();

  KeyboardComponent keyboardComponent();

  OrientationComponent orientationComponent();

  NavigationComponent navigationComponent();

  SplashComponent splashComponent();

  ConsentComponent consentComponent();

  AccessibilityComponent accessibilityComponent();

  WebViewComponent webViewComponent();
}
