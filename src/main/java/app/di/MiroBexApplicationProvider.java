/*
 * Builds the application's startup ApplicationInitializer by handing the injected
 * AppInitializersFactory all nineteen startup collaborators, drawn from the init, initializers,
 * setup, datadog and crash packages, and null-checking what the factory returns.
 */
package app.di;

import com.main.mirobex.MiroBexApplication;

import app.init.ActivityCallbacksInitializer;
import app.init.AppVersionRecorder;
import app.init.ConnectivityInitializer;
import app.init.ConsentFirebaseInitializer;
import app.init.DataDogInitializer;
import app.init.ErrorLoggingInitializer;
import app.init.FacebookInitializer;
import app.init.FirebaseInitializer;
import app.init.LifecycleObserverInitializer;
import app.init.LocationWorkerInitializer;
import app.init.OtaUpdatesInitializer;
import app.init.ShortcutsInitializer;
import app.initializers.CardScanInitializer;
import app.initializers.ElbeNorInitializer;
import app.initializers.NoOpInitializer;
import app.initializers.SoLoaderInitializer;
import app.setup.LoggingInitializer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import datadog.ActionPipelineStep;
import crash.CrashReporter;

/**
 * The class is abstract and defines no get() of its own, so it is not instantiated directly here;
 * the binding is produced through the static provideMiroBexApplication.
 */
public abstract class MiroBexApplicationProvider implements Factory<MiroBexApplication.ApplicationInitializer> {
    /**
     * Passes the nineteen collaborators through in the same order they are declared, after
     * appInitializersFactory. Adding an initializer therefore means adding it here and to
     * createAppInitializers at the same position. A null result from the factory throws
     * NullPointerException at injection, not later during application startup.
     */
    public static MiroBexApplication.ApplicationInitializer provideMiroBexApplication(AppInitializersFactory appInitializersFactory,
                                                                                    DataDogInitializer dataDogInitializer,
                                                                                    ErrorLoggingInitializer errorLoggingInitializer,
                                                                                    FirebaseInitializer firebaseInitializer, ActivityCallbacksInitializer activityCallbacksInitializer, LifecycleObserverInitializer lifecycleObserverInitializer, ConnectivityInitializer connectivityInitializer, SoLoaderInitializer soLoaderInitializer, NoOpInitializer noOpInitializer, CardScanInitializer cardScanInitializer, ElbeNorInitializer elbeNorInitializer, FacebookInitializer facebookInitializer, AppVersionRecorder appVersionRecorder, OtaUpdatesInitializer otaUpdatesInitializer, ActionPipelineStep actionPipelineStep, LoggingInitializer loggingInitializer, CrashReporter crashReporter, ConsentFirebaseInitializer consentFirebaseInitializer, ShortcutsInitializer shortcutsInitializer, LocationWorkerInitializer locationWorkerInitializer) {
        // Each collaborator is forwarded once and unchecked, so a null collaborator reaches
        // createAppInitializers as is; only the returned ApplicationInitializer is checked for
        // null.
        return Preconditions.checkNotNull(appInitializersFactory.createAppInitializers(dataDogInitializer, errorLoggingInitializer, firebaseInitializer, activityCallbacksInitializer, lifecycleObserverInitializer, connectivityInitializer, soLoaderInitializer, noOpInitializer, cardScanInitializer, elbeNorInitializer, facebookInitializer, appVersionRecorder, otaUpdatesInitializer, actionPipelineStep, loggingInitializer, crashReporter, consentFirebaseInitializer, shortcutsInitializer, locationWorkerInitializer));
    }
}
