/*
 * Gathers the injected start-up steps, plus one built here, into a single InitializerRegistry. The
 * registry itself is returned as the one ApplicationInitializer the application runs.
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
import app.init.InitializerRegistry;
import app.init.LifecycleObserverInitializer;
import app.init.LocationWorkerInitializer;
import app.init.OtaUpdatesInitializer;
import app.init.ShortcutsInitializer;
import app.initializers.CardScanInitializer;
import app.initializers.ElbeNorInitializer;
import app.initializers.NoOpInitializer;
import app.initializers.SoLoaderInitializer;
import app.setup.LoggingInitializer;
import com.mirobex.features.gms.ssl.ProviderInstallerInitializer;
import crash.CrashReporter;
import datadog.ActionPipelineStep;

/**
 * Builds the application's start-up list.
 */
public final class AppInitializersFactory {
    /**
     * One step that runs the given steps once each, in the order of the parameters, then the security-provider update.
     */
    public MiroBexApplication.ApplicationInitializer createAppInitializers(DataDogInitializer dataDogInitializer,
                                                                         ErrorLoggingInitializer errorLoggingInitializer,
                                                                         FirebaseInitializer firebaseInitializer, ActivityCallbacksInitializer activityCallbacksInitializer, LifecycleObserverInitializer lifecycleObserverInitializer, ConnectivityInitializer connectivityInitializer, SoLoaderInitializer soLoaderInitializer, NoOpInitializer noOpInitializer, CardScanInitializer cardScanInitializer, ElbeNorInitializer elbeNorInitializer, FacebookInitializer facebookInitializer, AppVersionRecorder appVersionRecorder, OtaUpdatesInitializer otaUpdatesInitializer, ActionPipelineStep actionPipelineStep, LoggingInitializer loggingInitializer, CrashReporter crashReporter, ConsentFirebaseInitializer consentFirebaseInitializer, ShortcutsInitializer shortcutsInitializer, LocationWorkerInitializer locationWorkerInitializer) {
        // Moving an entry in this array changes the order in which addInitialization receives it.
        // A new parameter that is not added here is never registered.
        MiroBexApplication.ApplicationInitializer[] steps = {dataDogInitializer, errorLoggingInitializer, firebaseInitializer, activityCallbacksInitializer, lifecycleObserverInitializer, connectivityInitializer, soLoaderInitializer, noOpInitializer, cardScanInitializer, elbeNorInitializer, facebookInitializer, appVersionRecorder, otaUpdatesInitializer, actionPipelineStep, loggingInitializer, crashReporter, consentFirebaseInitializer, shortcutsInitializer, locationWorkerInitializer};
        // Each call creates a new registry, so two calls build two independent lists.
        InitializerRegistry registry = new InitializerRegistry();
        for (MiroBexApplication.ApplicationInitializer step : steps) {
            registry.addInitialization(step);
        }
        // The security-provider step is not injected: a new ProviderInstallerInitializer is
        // created here and its initialize reference is added after all injected steps.
        registry.addInitialization(new ProviderInstallerInitializer()::initialize);
        // The registry is returned directly as the single initializer.
        return registry;
    }
}
