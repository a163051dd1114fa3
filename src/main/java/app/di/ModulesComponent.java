package app.di;

import accessibilitymodule.AccessibilityComponent;
import app.forage.payment2.ForagePaymentHostComponent;
import appiconmodule.AppIconComponent;
import buildinfomodule.BuildInfoComponent;
import clipboardmodule.ClipboardComponent;
import configmodule.ConfigComponent;
import devicemodule.DeviceComponent;
import environmentmodule.EnvironmentComponent;
import hapticsmodule.HapticsComponent;
import imagemodule.ImageComponent;
import keyboardmodule.KeyboardComponent;
import linkingmodule.LinkingComponent;
import locationmodule.LocationComponent;
import logmodule.LogComponent;
import navigation.NavigationComponent;
import notificationsmodule.NotificationsComponent;
import orientationmodule.OrientationComponent;
import pushmodule.PushComponent;
import reviewmodule.ReviewComponent;
import settingsmodule.SettingsComponent;
import splashmodule.SplashComponent;
import storagemodule.StorageComponent;
import supportmodule.SupportComponent;
import trackingmodule.TrackingComponent;
import webviewmodule.WebViewComponent;

/**
 * Parent of the native modules' child graphs; each accessor returns a new child.
 */
public interface ModulesComponent {
  ForagePaymentHostComponent forageModuleComponent();

  PushComponent pushComponent();

  DeviceComponent deviceComponent();

  HapticsComponent hapticsComponent();

  ClipboardComponent clipboardComponent();

  AppIconComponent appIconComponent();

  LinkingComponent linkingComponent();

  SettingsComponent settingsComponent();

  LocationComponent locationComponent();

  ReviewComponent reviewComponent();

  ConfigComponent configComponent();

  TrackingComponent trackingComponent();

  EnvironmentComponent environmentComponent();

  NotificationsComponent notificationsComponent();

  SupportComponent supportComponent();

  LogComponent logComponent();

  BuildInfoComponent buildInfoComponent();

  StorageComponent storageComponent();

  KeyboardComponent keyboardComponent();

  OrientationComponent orientationComponent();

  NavigationComponent navigationComponent();

  SplashComponent splashComponent();

  ImageComponent imageComponent();

  AccessibilityComponent accessibilityComponent();

  WebViewComponent webViewComponent();
}
