/*
 * The root graph interface: on top of AppInjector it adds child-graph accessors, singletons and
 * inject overloads. activityComponent takes an ActivityHolder, so each call yields a graph tied to
 * that one activity, while the other child graphs take no arguments.
 */
package app.di;

import auth.AuthenticatedState;
import com.main.mirobex.MainApplication;
import com.main.mirobex.backup.GpBackupAgent;
import com.main.mirobex.data.source.manager.MiroBexFirebaseMessagingService;
import com.mirobex.features.geofencing.GeofenceBroadcastReceiver;
import di.AppInjector;
import forage.ForageFactory;
import intents.IntentFactory;

/**
 * What the application-wide graph hands out: field injection for the objects Android creates, the
 * per-activity and per-module child graphs, and the few objects read outside the graph. The
 * program also calls it di.MainComponent.
 */
public interface AppComponentApi extends AppInjector {
  AuthenticatedState authenticatedState();

  ModulesComponent modulesComponent();

  ForageComponent forageComponent();

  ActivityComponent activityComponent(ActivityHolder activityHolder);

  /**
   * The name the application calls activityComponent by.
   */
  default ActivityComponent createActivityComponent(ActivityHolder activityHolder) {
    // A pure delegate, so both names always return the same result as activityComponent.
    return activityComponent(activityHolder);
  }

  /**
   * Java picks an overload by the argument's static type, so each framework-created class needs
   * its own inject method to get its fields filled.
   */
  void inject(GpBackupAgent agent);

  void inject(GeofenceBroadcastReceiver receiver);

  void inject(MiroBexFirebaseMessagingService service);

  void inject(MainApplication application);

  /**
   * The payment SDK factory the graph builds its Forage client from.
   */
  ForageFactory paymentConfig();

  IntentFactory getIntentFactory();

  AuthComponent authComponent();
}
