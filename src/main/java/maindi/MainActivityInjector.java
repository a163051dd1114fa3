/*
 * Members injector for MainActivity: each static method writes one dependency straight into a
 * field. The names don't line up, e.g. injectEventReporter fills trackConsumerAnalyticsEvent, and
 * the AuthTokenReporter goes into a listener field.
 */
package maindi;

import analytics.TrackConsumerAnalyticsEventSender;
import com.main.mirobex.MainActivity;
import sdk.lifecycle.AuthTokenReporter;

/**
 * Sets MainActivity's injected fields.
 */
public final class MainActivityInjector {
  private MainActivityInjector() {}

  public static void injectAuthTokenReporter(MainActivity instance, AuthTokenReporter authTokenReporter) {
    instance.datadogListener = authTokenReporter;
  }

  public static void injectEventReporter(MainActivity instance, TrackConsumerAnalyticsEventSender eventReporter) {
    instance.trackConsumerAnalyticsEvent = eventReporter;
  }
}
