/*
 * Builds and exposes the application's dependency graph. Builder gathers four required modules
 * (AppModule, NativeLogger, NotificationStoreFactory, ReactNativeHostModule) and fills the other
 * ten with defaults. It then constructs AppComponentImpl and registers it in InjectorHolder,
 * ModuleHolders and AreaHolders before returning it. AppComponentImpl wires its Provider fields in
 * two ordered passes: some objects are kept as one instance per graph through DoubleCheck or
 * SingleCheck, and the rest are built on each request. Objects Android creates, such as workers,
 * services, the backup agent and the application, are filled through its inject methods. Child
 * components for an activity, Forage payments and the native modules keep only references to the
 * parent graph and read its provider fields, so all of them share the scoped objects.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import accessibilitymodule.AccessibilityComponent;
import accessibilitymodule.AccessibilityModule;
import accessibilitymodule.AccessibilityModuleInjector;


import activitydi.ActivityListenersModule;
import activitydi.ActivityModule;
import activitydi.CardScanLauncherModule;
import activitydi.PermissionLauncherModule;
import activitydi.PhoneHintLauncherModule;
import activitydi.PictureLauncherModule;
import activitydi.SmsLauncherModule;

import com.mirobex.features.otp.domain.SmsOtpManager;
import activityevents.SmsOtpManagerModule;

import app.payment.Session;

import analytics.TrackConsumerAnalyticsEventSender;
import analytics.AnalyticsModule;
import analytics.HttpClientModule;
import analytics.KeyValueStoreModule;

import okhttp3.OkHttpClient;

import app.icon.AppIconInjector;
import appiconmodule.AppIconModuleInjector;

import appstate.AppStateModule;
import appstate.AppStateListener;

import sdk.lifecycle.AuthTokenReporter;
import authreporting.AuthTokenReporterModule;

import backupdi.BackupAgentInjector;

import buildinfomodule.CardScanComponent;
import app.cardscan.CardScanModule;
import buildinfomodule.CardScanModuleInjector;

import clipboardmodule.ClipboardComponent;
import clipboardmodule.ClipboardModule;
import clipboardmodule.ClipboardModuleInjector;

import com.mirobex.features.geofencing.GeofenceBroadcastReceiver;
import com.mirobex.features.geofencing.GeofencingWorker;
import com.mirobex.reactnative.appicon.AppIconModule;
import com.mirobex.reactnative.forage.ForagePanView;
import com.mirobex.reactnative.forage.ForagePaymentHSAFSASheet;
import com.mirobex.reactnative.forage.ForagePinView;
import com.main.mirobex.MiroBexApplication;
import com.main.mirobex.MainActivity;
import com.main.mirobex.MainApplication;
import com.main.mirobex.MainApplicationHostInjector;
import com.main.mirobex.MainApplicationInitializerInjector;
import com.main.mirobex.backup.GpBackupAgent;
import com.main.mirobex.data.source.manager.MiroBexFirebaseMessagingService;
import com.main.mirobex.updates.ReloadWorker;
import com.main.mirobex.updates.UpdatesWorker;

import configmodule.SmsVerificationComponent;
import sms.verification.module.SmsVerificationModule;
import configmodule.SmsVerificationModuleInjector;


import dagger.internal.DoubleCheck;
import di.AppInjector;
import injection.InjectorHolder;
import location.LocationClient;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import app.notification.ItemBatchHandler;

import app.kvstore.KeyValueStore;


import app.norrelia.NorreLiaInjector;
import app.norrelia.NorreLiaModule;
import devicemodule.NorreLiaModuleInjector;

import app.auth.ModuleRegistry;
import app.auth.AuthModule;
import environmentmodule.EnvironmentModuleInjector;





import forage.ForageClientModule;
import forage.ForageFactory;
import forage.ForageSdkModule;

import app.forage.payment.CheckBalanceAction;
import app.forage.payment.DeferPaymentCaptureAction;
import app.forage.payment.ForageClient;
import app.forage.payment.ForageConfigurator;
import app.forage.payment.ForagePaymentSheetUseCase;
import app.forage.payment.ForagePanUseCase;
import app.forage.payment.CapturePaymentAction;

import app.forage.payment2.ForageSetupModule;
import app.forage.payment2.ForagePaymentHostComponent;
import app.forage.payment2.ForagePaymentHostMembersInjector;
import app.forage.payment2.ForagePanViewMembersInjector;
import app.forage.payment2.ForagePaymentHSAFSASheetInjector;
import app.forage.payment2.ForagePinViewMembersInjector;
import app.forage.payment2.ForagePaymentHSAFSASheetComponent;
import app.forage.payment2.ForagePaymentSheetModule;
import app.forage.payment2.ForagePaymentSheetMembersInjector;
import app.forage.payment2.ForagePanViewComponent;
import app.forage.payment2.ForagePanViewModule;
import app.forage.payment2.ForagePanHostMembersInjector;
import app.forage.payment2.ForagePinViewComponent;
import app.forage.payment2.ForagePinModule;
import app.forage.payment2.ForagePinHostMembersInjector;


import app.geofence.GeofencingApi;
import geofencing.GeofencingWorkerInjector;

import reacthost.ReactNativeHost;

import hapticsmodule.HapticsComponent;
import hapticsmodule.HapticsModule;

import consent.ConsentManager;

import imagemodule.ConsentComponent;
import consent.ConsentModule;
import imagemodule.ConsentModuleInjector;

import app.init.ErrorLoggingInitializer;
import app.init.ShortcutsInitializer;
import app.init.FirebaseUninitializer;
import app.init.FirebaseInitializer;
import app.init.FirebaseInitializationState;
import initializers.FirebaseStateModule;
import app.init.ActivityCallbacksInitializer;
import app.init.ConnectivityInitializer;
import app.init.AppVersionRecorder;
import app.init.ConsentFirebaseInitializer;
import app.init.DataDogInitializer;
import app.init.LifecycleObserverInitializer;
import app.init.LocationWorkerInitializer;
import app.init.FacebookInitializer;
import app.init.OtaUpdatesInitializer;

import intents.IntentFactory;

import java.util.List;

import keyboardmodule.KeyboardComponent;
import keyboardmodule.KeyboardModule;

import pelsanex.PelsaNexComponent;
import pelsanex.PelsaNexModule;
import linkingmodule.PelsaNexModuleInjector;

import locationmodule.LocationComponent;
import locationmodule.LocationModule;

import app.logging.LogcatLogEventListener;
import logevents.LogEventModule;
import app.logging.LogEventSender;
import logevents.LogEventSenderModule;
import app.logging.LogEventDispatcher;
import app.action.ActionDispatcher;
import app.eventbus.EventDispatcher;
import app.telemetry.TagMatcherChain;
import crash.CrashReporter;
import crash.TracePipelineInitializer;
import datadog.ActionPipelineInitializer;
import datadog.ActionPipelineStep;
import logging.dispatch.ActionRouter;
import matching.MatcherChain;

import logfilters.DatadogLogModule;
import app.logging.DatadogLogEventListener;
import app.logging.LoggingEventFilter;
import logfilters.LoggingFilterModule;

import logging.LogRepositoryModule;
import app.setup.LogConfigProvider;
import logging.BuildInformationModule;
import logging.LogPolicyModule;
import app.setup.LoggingInitializer;

import reactnative.log.LogSinkHub;
import reactnative.log.DaltaVanLogModule;
import logmodule.LogModuleInjector;

import maindi.MainActivityInjector;


import messagingdi.MessagingServiceInjector;

import nativelog.NativeLogSinkModule;
import nativelog.NativeLogTargetModule;
import nativelog.NativeLogger;

import daltavan.logging.DaltaVanLogListener;
import nativelogsink.DaltaVanLogListenerModule;
import daltavan.logging.LogTargetAware;

import navigation.NavigationComponent;
import navigation.NavigationModule;
import navigation.NavigationModuleInjector;
import app.cardscan.CardScanLauncher;

import notifications.storage.NotificationStore;
import notifications.storage.NotificationStoreFactory;
import notifications.NotificationStoreModule;

import notificationsmodule.NotificationsComponent;
import syvidor.SyviDorStorageModule;
import notificationsmodule.NotificationsModuleInjector;

import orientationmodule.OrientationComponent;
import orientationmodule.OrientationModule;

import app.activity.launcher.PermissionLauncher;
import app.activity.launcher.PictureLauncher;

import scan.Scanner;

import app.camera.capture.CaptureRouter;

import consent.ConsentRepository;

import pushmodule.PushComponent;
import pushmodule.PushModule;
import pushmodule.PushModuleInjector;


import reviewmodule.ReviewComponent;
import reviewmodule.ReviewModule;

import sdk.AuthRepositoryModule;
import sdk.SdkEnvironmentProvider;
import sdk.SdkModule;

import sdkcore.AuthStateModule;
import auth.AuthenticatedState;
import auth.AuthRepository;
import authapi.AuthSessionApi;
import sdkcore.DispatcherProviderModule;
import sdkcore.UserIdModule;
import app.user.UserIdProvider;

import settingsmodule.LanvetecComponent;
import app.lanvetec.LanvetecModule;
import settingsmodule.LanvetecModuleInjector;

import splashmodule.SplashComponent;
import splashmodule.SplashModule;

import app.initializers.ElbeNorInitializer;
import app.initializers.CardScanInitializer;
import app.initializers.NoOpInitializer;
import app.initializers.SoLoaderInitializer;

import app.packagecheck.Registry;
import app.packagecheck.PackageCheckModule;
import storagemodule.PackageCheckModuleInjector;

import supportmodule.ElbeNorComponent;
import app.elbenor.ElbeNorModule;
import supportmodule.ElbeNorModuleInjector;

import androidx.work.WorkManager;


import updates.UpdatesFetcher;
import tracking.UpdatesManagerModule;

import app.updates.UpdatesManager;

import trackingmodule.TrackingComponent;
import trackingmodule.TrackingModule;
import trackingmodule.TrackingModuleInjector;

import updatework.ReloadWorkerInjector;
import updatework.ReloadSchedulerModule;
import app.updates.ReloadScheduler;
import updatework.OneTimeUpdateSchedulerModule;
import updatework.PeriodicUpdateSchedulerModule;
import updatework.UpdatesWorkerInjector;

import webviewmodule.WebViewComponent;

/**
 * Abstract and without instance members; the two static entry points and the nested classes carry
 * all of the graph code.
 */
public abstract class AppComponent {

  /**
   * Returns a fresh Builder on each call. Builders share no state, so each build() yields an
   * independent AppComponentImpl with its own set of scoped instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The graph the application holds. Throws ClassCastException for an application that holds
   * none, and UninitializedPropertyAccessException before the application has built it.
   */
  public static AppComponentApi from(Application application) {
    return ((BackupComponentProvider) application).getComponent();
  }

  /**
   * Collects the module instances for one AppComponentImpl. Only four modules have setters. The
   * other fields are public and may be assigned directly, and build() fills any that are still
   * null with a default.
   */
  public static final class Builder {
    /**
     * Optional; build() creates a default when it is null. The same instance feeds both the
     * key-value store provider and the OkHttp client provider.
     */
    public AnalyticsModule analyticsModule;

    /**
     * Required: build() throws IllegalStateException when it is still null. AppComponentImpl
     * stores it in the field named storeModule.
     */
    public ReactNativeHostModule reactNativeHostModule;

    /**
     * Optional. Its only use is in GeofencingApiProvider, when the scoped GeofencingApi is first
     * built.
     */
    public FederatedGraphModule federatedGraphModule;

    /**
     * Required. It feeds two separate scoped providers, the native log sink and the native log
     * target, so two distinct objects are built over the same logger.
     */
    public NativeLogger nativeLogger;

    /**
     * Required. It is read only once, when notificationStoreProvider first runs
     * NotificationStoreModule. The resulting store is shared by the messaging service and the
     * SyviDor storage module.
     */
    public NotificationStoreFactory notificationStoreFactory;

    /**
     * Optional. It stays on the graph because userAgent() reads build information from it on every
     * call, in addition to its use by the log repository, log policy and build-information
     * providers.
     */
    public LogConfigProvider logConfigProvider;

    /**
     * Optional. It becomes the field named locationModule in AppComponentImpl and is the input
     * that userAgent() resolves into a string.
     */
    public UserAgentProvider userAgentProvider;

    /**
     * Optional. It becomes sessionModule and is passed as the first argument of
     * provideMiroBexApplication.
     */
    public AppInitializersFactory appInitializersFactory;

    /**
     * Required, and checked first in build(), because the Firebase default reads the app Context
     * from it.
     */
    public AppModule appModule;

    /**
     * Optional. The same instance feeds the Forage SDK and client providers and is returned
     * unchanged by paymentConfig().
     */
    public ForageFactory forageFactory;

    /**
     * Optional. Its default is built over appModule.getAppContext(). It is stored as
     * networkModule, from which every Firebase handle is read again on each call.
     */
    public FirebaseModule firebaseModule;

    /**
     * Optional. It is stored as cartModule and used by both the auth repository provider and the
     * SDK environment lookup.
     */
    public SdkModule sdkModule;

    /**
     * Optional. Of the two wiring passes, only the item batch handler provider uses it.
     */
    public MainActivityModule mainActivityModule;

    /**
     * Optional; it is stored in AppComponentImpl as checkoutModule.
     */
    public AppStateModule appStateModule;

    public Builder() {}

    /**
     * Rejects null at once with NullPointerException, so a missing logger is reported here rather
     * than later in build(). It returns this so calls can be chained.
     */
    public Builder nativeLogger(NativeLogger nativeLogger) {
      this.nativeLogger = Preconditions.checkNotNull(nativeLogger);
      return this;
    }

    /**
     * Sets the required ReactNativeHostModule, which feeds the React Native config and the
     * ReactNativeHost. A null argument throws NullPointerException.
     */
    public Builder reactNativeHostModule(ReactNativeHostModule reactNativeHostModule) {
      this.reactNativeHostModule = Preconditions.checkNotNull(reactNativeHostModule);
      return this;
    }

    /**
     * The setter is named notificationStore but stores the factory. Null throws
     * NullPointerException, and a second call replaces the earlier factory.
     */
    public Builder notificationStore(NotificationStoreFactory store) {
      this.notificationStoreFactory = Preconditions.checkNotNull(store);
      return this;
    }

    /**
     * Null throws NullPointerException. Calling it again replaces the earlier module before
     * build() reads it.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Validates and defaults the fields, then constructs and registers the graph. Defaults are
     * written back into the builder's fields, so a second build() on the same builder reuses those
     * module objects while still creating a separate AppComponentImpl with fresh scoped instances.
     */
    public AppComponentApi build() {
      // Throws IllegalStateException naming AppModule when it is null. This check must stay ahead
      // of the Firebase default below, which dereferences appModule; moved after it, a missing
      // module would surface as a NullPointerException instead.
      Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
      // Defaults apply only to null fields, so a module assigned directly to the public field
      // survives. Example: with only the four required modules supplied, ten defaults are created
      // here and below, and all fourteen modules reach the constructor.
      if (this.analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (this.forageFactory == null) {
        this.forageFactory = new ForageFactory();
      }
      if (this.federatedGraphModule == null) {
        this.federatedGraphModule = new FederatedGraphModule();
      }
      // The required checks are interleaved with the defaults. Each one fails before any
      // AppComponentImpl exists, so a missing module leaves no graph registered in any holder.
      Preconditions.checkBuilderRequirement(this.nativeLogger, NativeLogger.class);
      if (this.firebaseModule == null) {
        // Reads the Context from appModule, which the first check has already confirmed is set.
        this.firebaseModule = new FirebaseModule(appModule.getAppContext());
      }
      if (this.logConfigProvider == null) {
        this.logConfigProvider = new LogConfigProvider();
      }
      Preconditions.checkBuilderRequirement(this.notificationStoreFactory, NotificationStoreFactory.class);
      if (this.userAgentProvider == null) {
        this.userAgentProvider = new UserAgentProvider();
      }
      if (this.appInitializersFactory == null) {
        this.appInitializersFactory = new AppInitializersFactory();
      }
      Preconditions.checkBuilderRequirement(this.reactNativeHostModule, ReactNativeHostModule.class);
      if (this.mainActivityModule == null) {
        this.mainActivityModule = new MainActivityModule();
      }
      if (this.appStateModule == null) {
        this.appStateModule = new AppStateModule();
      }
      if (this.sdkModule == null) {
        this.sdkModule = new SdkModule();
      }
      // The argument order must match the constructor's parameter list exactly, since several
      // parameters share no type with their neighbours' meaning. Construction runs both wiring
      // passes, so the graph is fully wired before it is published to the holders below.
      AppComponentImpl component = new AppComponentImpl(appModule, analyticsModule, forageFactory, federatedGraphModule, nativeLogger, firebaseModule, logConfigProvider, notificationStoreFactory, userAgentProvider, appInitializersFactory, reactNativeHostModule, mainActivityModule, appStateModule, sdkModule);
      // The graph built last is the one that workers and other objects Android creates find
      // through di.AppInjector.get(context), and whose children the native modules get.
      InjectorHolder.INSTANCE.set(component);
      // Registering only after construction means no holder can ever expose a graph whose provider
      // fields are still null. AreaHolders also receives appModule alongside the graph.
      ModuleHolders.install(component);
      AreaHolders.install(component, appModule);
      return component;
    }
  }

  /**
   * Root graph for the application. Module fields keep only what later per-call methods read
   * again. This class assigns each Provider field once, during construction, and child components
   * read those fields directly.
   */
  public static final class AppComponentImpl implements AppComponentApi {
    /**
     * Holds the FirebaseModule. firebaseInitializer() and firebaseConfigurator() read the four
     * Firebase handles from it on each call.
     */
    public final FirebaseModule networkModule;

    /**
     * Holds the SdkModule. authRepository() and sdkEnvironment() call into it again each time.
     */
    public final SdkModule cartModule;

    /**
     * Holds the ReactNativeHostModule. reactNativeInitializer() passes it to
     * MainApplicationProvider.
     */
    public final ReactNativeHostModule storeModule;

    public final AppStateModule checkoutModule;

    /**
     * Read by many per-call lookups: the backup string array, the credential store, both consent
     * repositories, the consent manager, the card scan launcher, the scanner provider and the auth
     * session API.
     */
    public final AppModule appModule;

    /**
     * Holds the AppInitializersFactory, which is passed first to provideMiroBexApplication.
     */
    public final AppInitializersFactory sessionModule;

    /**
     * Holds the UserAgentProvider that userAgent() resolves.
     */
    public final UserAgentProvider locationModule;

    /**
     * Kept so that userAgent() can rebuild BuildInformation from it on every call.
     */
    public final LogConfigProvider logConfigProvider;

    public final ForageFactory forageFactory;

    /**
     * The same object as this. It is handed to child components so they can reach the parent's
     * provider fields.
     */
    public final AppComponentImpl self = this;

    /**
     * Scoped app Context. Many child components read it directly to inject a Context.
     */
    public Provider contextProvider;

    /**
     * Scoped store shared by the GeofencingApi and by every analytics event sender.
     */
    public Provider keyValueStoreProvider;

    public Provider federatedUrlSourceProvider;

    public Provider geofencingApiProvider;

    /**
     * The OkHttpClient that every TrackConsumerAnalyticsEventSender receives.
     */
    public Provider analyticsClientProvider;

    public Provider notificationStoreProvider;

    public Provider authRepositoryProvider;

    public Provider authTokenReporterProvider;

    public Provider securePreferencesProvider;

    public Provider firebaseStateProvider;

    public Provider applicationProvider;

    public Provider sharedPreferencesProvider;

    public Provider workManagerProvider;

    public Provider oneTimeUpdateSchedulerProvider;

    public Provider periodicUpdateSchedulerProvider;

    public Provider updatesManagerProvider;

    public Provider logRepositoryProvider;

    public Provider logEventStoreProvider;

    public Provider logEventSenderProvider;

    public Provider logPolicyProvider;

    public Provider authenticatedStateProvider;

    public Provider userSessionProvider;

    public Provider loggingFilterProvider;

    public Provider buildInformationProvider;

    public Provider datadogLoggerProvider;

    public Provider nativeLogSinkProvider;

    public Provider daltaVanLogListenerProvider;

    public Provider dispatcherProvider;

    public Provider itemBatchHandlerProvider;

    public Provider reactNativeHostProvider;

    public Provider reloadSchedulerProvider;

    public Provider forageSdkProvider;

    public Provider forageClientProvider;

    public Provider nativeLogTargetProvider;

    /**
     * Stores the modules that later per-call methods read, then runs both wiring passes. The
     * remaining modules are only captured by the providers and are not kept as fields.
     */
    public AppComponentImpl(
        AppModule appModuleParam,
        AnalyticsModule analyticsModuleParam,
        ForageFactory forageFactoryParam,
        FederatedGraphModule federatedGraphModuleParam,
        NativeLogger nativeLoggerParam,
        FirebaseModule networkModuleParam,
        LogConfigProvider logConfigProviderParam,
        NotificationStoreFactory storeParam,
        UserAgentProvider locationModuleParam,
        AppInitializersFactory sessionModuleParam,
        ReactNativeHostModule storeModuleParam,
        MainActivityModule mainActivityModuleParam,
        AppStateModule checkoutModuleParam,
        SdkModule cartModuleParam) {

      // The module fields are set before initialize runs, although neither pass reads them; both
      // passes work from the parameters and from provider fields.
      this.appModule = appModuleParam;
      this.sessionModule = sessionModuleParam;
      this.cartModule = cartModuleParam;
      this.networkModule = networkModuleParam;
      this.storeModule = storeModuleParam;
      this.locationModule = locationModuleParam;
      this.logConfigProvider = logConfigProviderParam;
      this.checkoutModule = checkoutModuleParam;
      this.forageFactory = forageFactoryParam;
      initialize(appModuleParam, analyticsModuleParam, forageFactoryParam, federatedGraphModuleParam, nativeLoggerParam, networkModuleParam, logConfigProviderParam, storeParam, locationModuleParam, sessionModuleParam, storeModuleParam, mainActivityModuleParam, checkoutModuleParam, cartModuleParam);
      // initialize2 must run after initialize. It reads authenticatedStateProvider, logPolicyProvider,
      // authRepositoryProvider, workManagerProvider and contextProvider, and only initialize assigns those.
      // If the two calls are swapped, the create calls receive null providers and the first get()
      // fails.
      initialize2(appModuleParam, analyticsModuleParam, forageFactoryParam, federatedGraphModuleParam, nativeLoggerParam, networkModuleParam, logConfigProviderParam, storeParam, locationModuleParam, sessionModuleParam, storeModuleParam, mainActivityModuleParam, checkoutModuleParam, cartModuleParam);
    }

    /**
     * Wires the first half of the app-wide graph. Each create call captures the provider fields
     * assigned above it, so a line may only read fields set earlier; moving a line above its
     * inputs hands it a null provider. A DoubleCheck wrapper keeps one instance per
     * AppComponentImpl and builds it under a lock on the first get(). It also throws
     * IllegalStateException if building the instance re-enters the same provider and gets a
     * different result. The bare providers (federatedUrlSourceProvider, authRepositoryProvider,
     * logRepositoryProvider, logPolicyProvider, authenticatedStateProvider) run their factory on every
     * get().
     */
    public final void initialize(
        AppModule appModuleParam,
        AnalyticsModule analyticsModuleParam,
        ForageFactory forageFactoryParam,
        FederatedGraphModule federatedGraphModuleParam,
        NativeLogger nativeLoggerParam,
        FirebaseModule networkModuleParam,
        LogConfigProvider logConfigProviderParam,
        NotificationStoreFactory storeParam,
        UserAgentProvider locationModuleParam,
        AppInitializersFactory sessionModuleParam,
        ReactNativeHostModule storeModuleParam,
        MainActivityModule mainActivityModuleParam,
        AppStateModule checkoutModuleParam,
        SdkModule cartModuleParam) {

      // Scoped and assigned first because nearly every later provider captures it; its value comes
      // from appModule.
      this.contextProvider = DoubleCheck.provider(ContextProvider.create(appModuleParam));

      // Built from the analytics module and the Context at its first get(), then kept for this
      // graph.
      this.keyValueStoreProvider = DoubleCheck.provider(KeyValueStoreModule.create(analyticsModuleParam, contextProvider));

      // Unscoped, so each get() runs its factory again. Its only consumer in this class is the
      // scoped GeofencingApi, which resolves it once, on its own first get().
      this.federatedUrlSourceProvider = FederatedUrlSourceProvider.create(appModuleParam, contextProvider);

      // One GeofencingApi per graph, shared by every GeofencingWorker injection and by
      // LocationClient. It must follow the key-value store and URL source lines, both of which it
      // captures.
      this.geofencingApiProvider = DoubleCheck.provider(GeofencingApiProvider.create(federatedGraphModuleParam, keyValueStoreProvider, federatedUrlSourceProvider));

      // This is the only SingleCheck provider. It caches its OkHttpClient without a lock, so
      // threads racing on the first get() may each build and return their own client; once one is
      // stored, later calls return it.
      this.analyticsClientProvider = SingleCheck.provider(HttpClientModule.create(analyticsModuleParam));

      // The builder's factory is consulted only here, at the store's first get().
      this.notificationStoreProvider = DoubleCheck.provider(NotificationStoreModule.create(storeParam));

      // Left unscoped. authTokenReporterProvider and authenticatedStateProvider each pull an AuthRepository when
      // they are first built, and authRepository() below calls AuthRepositoryModule.provide again.
      // Whether these are one object rests on AuthRepositoryModule; this component does not cache
      // them.
      this.authRepositoryProvider = AuthRepositoryModule.create(cartModuleParam, contextProvider);

      // Scoped over the unscoped authRepositoryProvider. The AuthRepository it receives is fixed at its first
      // get() and kept for the life of this component.
      this.authTokenReporterProvider = DoubleCheck.provider(AuthTokenReporterModule.create(authRepositoryProvider));

      // Scoped secure preferences from appModule. Its only consumer is firebaseStateProvider.
      this.securePreferencesProvider = DoubleCheck.provider(SecurePreferencesProvider.create(appModuleParam, contextProvider));

      // The one FirebaseInitializationState per graph. It must follow the secure preferences line,
      // which it captures.
      this.firebaseStateProvider = DoubleCheck.provider(FirebaseStateModule.create(securePreferencesProvider));

      // Scoped Application from appModule, used by AppVersionRecorder and
      // ActivityCallbacksInitializer.
      this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));

      // Scoped SharedPreferences, read by AppVersionRecorder.
      this.sharedPreferencesProvider = DoubleCheck.provider(PreferencesProvider.create(appModuleParam, contextProvider));

      // Scoped WorkManager built from appModule and the Context. Both update schedulers and the
      // reload scheduler capture this provider, so moving this line below them would hand them
      // null.
      this.workManagerProvider = DoubleCheck.provider(WorkManagerProvider.create(appModuleParam, contextProvider));

      // One-time and periodic schedulers are each scoped and both sit over the single WorkManager.
      this.oneTimeUpdateSchedulerProvider = DoubleCheck.provider(OneTimeUpdateSchedulerModule.create(workManagerProvider));

      this.periodicUpdateSchedulerProvider = DoubleCheck.provider(PeriodicUpdateSchedulerModule.create(workManagerProvider));

      // Must follow both scheduler lines, which it captures. It yields one UpdatesManager per
      // graph, shared with the tracking module and OtaUpdatesInitializer.
      this.updatesManagerProvider = DoubleCheck.provider(UpdatesManagerModule.create(oneTimeUpdateSchedulerProvider, periodicUpdateSchedulerProvider));

      // Unscoped. The log event store and the sender below each trigger their own
      // LogRepositoryModule call on their first get(). They share one repository only if that provider
      // returns one.
      this.logRepositoryProvider = LogRepositoryModule.create(logConfigProviderParam);

      // Scoped dispatcher that LoggingInitializer receives. Repeated loggingInitializer() calls
      // reuse it.
      this.logEventStoreProvider = DoubleCheck.provider(LogEventModule.create(logRepositoryProvider));

      this.logEventSenderProvider = DoubleCheck.provider(LogEventSenderModule.create(logRepositoryProvider));

      // Unscoped policy. Its only reader is the scoped logging filter, which resolves it once.
      this.logPolicyProvider = LogPolicyModule.create(logConfigProviderParam);

      // Unscoped chain: authRepositoryProvider feeds authenticatedStateProvider, which feeds
      // userSessionProvider, which feeds the scoped loggingFilterProvider. The LoggingEventFilter fixes
      // its session at its first get(). Sessions made later by userSession() are separate objects
      // built from a fresh authRepository() call.
      this.authenticatedStateProvider = AuthStateModule.create(authRepositoryProvider);
    }

    /**
     * Wires the second half of the graph from the first pass's provider fields and its own earlier
     * lines. Once it returns, all thirty-four Provider fields of this class are set.
     */
    public final void initialize2(
        AppModule appModuleParam,
        AnalyticsModule analyticsModuleParam,
        ForageFactory forageFactoryParam,
        FederatedGraphModule federatedGraphModuleParam,
        NativeLogger nativeLoggerParam,
        FirebaseModule networkModuleParam,
        LogConfigProvider logConfigProviderParam,
        NotificationStoreFactory storeParam,
        UserAgentProvider locationModuleParam,
        AppInitializersFactory sessionModuleParam,
        ReactNativeHostModule storeModuleParam,
        MainActivityModule mainActivityModuleParam,
        AppStateModule checkoutModuleParam,
        SdkModule cartModuleParam) {

      this.userSessionProvider = UserIdModule.create(authenticatedStateProvider);

      this.loggingFilterProvider = DoubleCheck.provider(LoggingFilterModule.create(logPolicyProvider, userSessionProvider));

      // Unscoped build information that the Datadog logger resolves once. userAgent() does not go
      // through this provider; it calls BuildInformationModule.provide directly.
      this.buildInformationProvider = BuildInformationModule.create(logConfigProviderParam);

      this.datadogLoggerProvider = DoubleCheck.provider(DatadogLogModule.create(buildInformationProvider));

      // Scoped sink over the builder's NativeLogger. The DaltaVan listener on the next line
      // captures it, so it must be assigned first.
      this.nativeLogSinkProvider = DoubleCheck.provider(NativeLogSinkModule.create(nativeLoggerParam));

      this.daltaVanLogListenerProvider = DoubleCheck.provider(DaltaVanLogListenerModule.create(nativeLogSinkProvider));

      // Unscoped, so each get() runs the dispatcher factory again over the auth repository
      // provider.
      this.dispatcherProvider = DispatcherProviderModule.create(authRepositoryProvider);

      // dispatcherProvider is unscoped, so the database resolves it once, at the database's
      // first get(), and keeps that result.
      this.itemBatchHandlerProvider = DoubleCheck.provider(ItemBatchHandlerProvider.create(mainActivityModuleParam, contextProvider, dispatcherProvider));

      // Scoped host built from the ReactNativeHostModule. MainApplication receives this one
      // instance.
      this.reactNativeHostProvider = DoubleCheck.provider(ReactNativeHostProvider.create(storeModuleParam));

      // Scoped reload scheduler over the shared WorkManager. Every UpdatesWorker injection
      // receives it.
      this.reloadSchedulerProvider = DoubleCheck.provider(ReloadSchedulerModule.create(workManagerProvider));

      this.forageSdkProvider = DoubleCheck.provider(ForageSdkModule.create(forageFactoryParam));

      // forageSdkProvider is scoped and this provider is scoped over it. Every handler and view
      // injected by the Pin, Pan, HsaFsaSheet and ForageSetupModule components therefore shares one
      // ForageClient and one SDK object per AppComponentImpl.
      this.forageClientProvider = DoubleCheck.provider(ForageClientModule.create(forageFactoryParam, forageSdkProvider));

      // Scoped over the same NativeLogger as nativeLogSinkProvider but built separately, so the
      // sink and the target are two objects over one logger.
      this.nativeLogTargetProvider = DoubleCheck.provider(NativeLogTargetModule.create(nativeLoggerParam));
    }

    /**
     * Fills the messaging service's three dependencies. The analytics sender is built new and the
     * consent repository is looked up again on each call, while the notification store is the
     * scoped one.
     */
    public final MiroBexFirebaseMessagingService injectMiroBexFirebaseMessagingService(MiroBexFirebaseMessagingService instance) {
      MessagingServiceInjector.injectEventReporter(instance, analyticsEventReporter());
      MessagingServiceInjector.injectPushTokenRepository(instance, pushTokenRepository());
      MessagingServiceInjector.injectNotificationStore(instance, (NotificationStore) notificationStoreProvider.get());
      return instance;
    }

    /**
     * The backup config is a string array read from appModule on each injection.
     */
    public final GpBackupAgent injectGpBackupAgent(GpBackupAgent instance) {
      BackupAgentInjector.injectBackupConfig(instance, StringArrayProvider.provideStringArray(appModule));
      return instance;
    }

    /**
     * Receives a freshly built initializer set. The ReactNativeHost is component-scoped.
     */
    public final MainApplication injectMainApplication(MainApplication instance) {
      MainApplicationInitializerInjector.injectInitializers(instance, appInitializers());
      MainApplicationHostInjector.injectReactNativeHost(instance, (ReactNativeHost) reactNativeHostProvider.get());
      return instance;
    }

    public final ReloadWorker injectReloadWorker(ReloadWorker instance) {
      // A new UpdatesFetcher for each worker injection; no other object shares it.
      ReloadWorkerInjector.injectDispatchers(instance, new UpdatesFetcher());
      return instance;
    }

    /**
     * Each UpdatesWorker gets its own UpdatesFetcher and its own user-agent string, but all of
     * them share the scoped ReloadScheduler.
     */
    public final UpdatesWorker injectUpdatesWorker(UpdatesWorker instance) {
      UpdatesWorkerInjector.injectDispatchers(instance, new UpdatesFetcher());
      UpdatesWorkerInjector.injectUpdateRequester(instance, (ReloadScheduler) reloadSchedulerProvider.get());
      UpdatesWorkerInjector.injectUserAgent(instance, userAgent());
      return instance;
    }

    /**
     * Runs once per appInitializers() call. It pairs a directly provided AuthRepository with the
     * scoped AuthTokenReporter, whose repository was fixed at that reporter's first get().
     */
    public DataDogInitializer sdkInitializer() {
      return new DataDogInitializer(authRepository(), (AuthTokenReporter) authTokenReporterProvider.get());
    }

    /**
     * Builds its own FirebaseInitializer and FirebaseUninitializer rather than reusing the ones
     * passed in appInitializers(). They share state only through the scoped FirebaseInitializationState.
     */
    public ConsentFirebaseInitializer pushInitializer() {
      return new ConsentFirebaseInitializer((Context) contextProvider.get(), firebaseInitializer(), firebaseConfigurator(), pushPreferences());
    }

    /**
     * Builds every initializer anew on each call. The arguments are positional and their meaning
     * is fixed by MiroBexApplicationProvider.provideMiroBexApplication, so reordering them changes which parameter
     * receives which initializer. Java evaluates them left to right, so the constructors run in
     * the order written. Worked count for one call: firebaseInitializer() runs twice (directly and
     * inside pushInitializer()). That yields two FirebaseInitializers, three FirebaseConfigurators
     * and three pushPreferences() lookups, all sharing the one scoped FirebaseInitializationState.
     */
    public MiroBexApplication.ApplicationInitializer appInitializers() {
      return MiroBexApplicationProvider.provideMiroBexApplication(sessionModule, sdkInitializer(), new ErrorLoggingInitializer(), firebaseInitializer(), lifecycleInitializer(), stateRestoreInitializer(), new ConnectivityInitializer(), reactNativeInitializer(), new NoOpInitializer(), new CardScanInitializer(),
          new ElbeNorInitializer(), new FacebookInitializer(), preferencesInitializer(), trackingInitializer(), actionPipelineInitializer(), loggingInitializer(), eventPipelineInitializer(), pushInitializer(), databaseInitializer(), new LocationWorkerInitializer());
    }

    /**
     * Recomputed on each call from the UserAgentProvider and a fresh BuildInformation value. The
     * tracking initializer and every UpdatesWorker injection each get their own string.
     */
    public String userAgent() {
      return StringProvider.resolveString(locationModule, BuildInformationModule.provide(logConfigProvider));
    }

    /**
     * Takes the shared WorkManager and UpdatesManager plus a freshly resolved user agent. A new
     * initializer is built on each call.
     */
    public OtaUpdatesInitializer trackingInitializer() {
      return new OtaUpdatesInitializer((WorkManager) workManagerProvider.get(), (UpdatesManager) updatesManagerProvider.get(), userAgent());
    }

    /**
     * Combines the scoped Application and SharedPreferences in a new recorder on each call.
     */
    public AppVersionRecorder preferencesInitializer() {
      return new AppVersionRecorder((Application) applicationProvider.get(), (SharedPreferences) sharedPreferencesProvider.get());
    }

    /**
     * A new initializer on each call, over the one scoped ItemBatchHandler.
     */
    public ShortcutsInitializer databaseInitializer() {
      return new ShortcutsInitializer((ItemBatchHandler) itemBatchHandlerProvider.get());
    }

    /**
     * MainApplicationProvider is asked for the application from storeModule on each call.
     */
    public SoLoaderInitializer reactNativeInitializer() {
      return new SoLoaderInitializer(MainApplicationProvider.provideMainApplication(storeModule));
    }

    public TrackConsumerAnalyticsEventSender analyticsEventReporter() {
      // Built per call. Its user session comes from a fresh authenticatedState() and authRepository() chain, not
      // from the one held by LoggingEventFilter.
      return new TrackConsumerAnalyticsEventSender((OkHttpClient) analyticsClientProvider.get(), (KeyValueStore) keyValueStoreProvider.get(), userSession());
    }

    public FirebaseUninitializer firebaseConfigurator() {
      // The four Firebase handles are read from networkModule on every call. FirebaseInitializationState is the
      // one scoped instance.
      return new FirebaseUninitializer(FirebaseAnalyticsProvider.provideFirebaseAnalytics(networkModule), FirebaseCrashlyticsProvider.provideFirebaseCrashlytics(networkModule), FirebaseMessagingProvider.provideFirebaseMessaging(networkModule), PerformanceProvider.providePerformance(networkModule), (FirebaseInitializationState) firebaseStateProvider.get());
    }

    /**
     * Resolved through SdkEnvironmentProvider on each call. The environment child injects
     * AuthModule with it.
     */
    public AuthSessionApi sdkEnvironment() {
      return SdkEnvironmentProvider.provide(cartModule, (Context) contextProvider.get());
    }

    /**
     * Resolved from appModule and the Context on each call. Both the messaging service and
     * PushModule receive their repository through this lookup.
     */
    public ConsentRepository pushTokenRepository() {
      return PushConsentRepositoryProvider.providePushConsentRepository(appModule, (Context) contextProvider.get());
    }

    /**
     * Returns a new AuthenticatedState over a new authRepository() lookup on each call. Callers that need a
     * single accessor must keep the one they get.
     */
    @Override
    public AuthenticatedState authenticatedState() {
      return new AuthenticatedState(authRepository());
    }

    @Override
    public ModulesComponent modulesComponent() {
      // Each call returns a new ModulesComponentImpl that keeps only a reference back to this
      // graph, so any number of them share the same scoped objects.
      return new ModulesComponentImpl(self);
    }

    @Override
    public void inject(ReloadWorker worker) {
      injectReloadWorker(worker);
    }

    @Override
    public void inject(GpBackupAgent agent) {
      injectGpBackupAgent(agent);
    }

    @Override
    public ForageComponent forageComponent() {
      // A new child per call that holds only references. All Forage children it makes resolve the
      // same scoped ForageClient.
      return new ForageComponentImpl(self);
    }

    @Override
    public void inject(GeofenceBroadcastReceiver receiver) {
      injectGeofenceReceiver(receiver);
    }

    @Override
    public void inject(UpdatesWorker worker) {
      injectUpdatesWorker(worker);
    }

    /**
     * The null check runs before the child captures the holder in its providers. Each call creates
     * a new child with its own activity-scoped instances.
     */
    @Override
    public ActivityComponent activityComponent(ActivityHolder activityHolder) {
      Preconditions.checkNotNull(activityHolder);
      return new ActivityComponentImpl(self, activityHolder);
    }

    @Override
    public void inject(MiroBexFirebaseMessagingService service) {
      injectMiroBexFirebaseMessagingService(service);
    }

    @Override
    public void inject(MainApplication application) {
      injectMainApplication(application);
    }

    @Override
    public void inject(GeofencingWorker worker) {
      injectGeofencingWorker(worker);
    }

    /**
     * The credential store is read from appModule on each call; the Application is the scoped one.
     */
    public ActivityCallbacksInitializer lifecycleInitializer() {
      return new ActivityCallbacksInitializer((Application) applicationProvider.get(), CredentialStoreProvider.provideCredentialStore(appModule));
    }

    /**
     * Used by ConsentComponentImpl injections; nothing here caches the manager.
     */
    public ConsentManager consentManager() {
      return ConsentManagerProvider.provideConsentManager(appModule, (Context) contextProvider.get());
    }

    /**
     * Each call wraps a new AppStateListener, so two initializer sets never share a listener.
     */
    public LifecycleObserverInitializer stateRestoreInitializer() {
      return new LifecycleObserverInitializer(new AppStateListener());
    }

    /**
     * Calls AuthRepositoryModule.provide on every call; nothing in this component caches the
     * result.
     */
    public AuthRepository authRepository() {
      return AuthRepositoryModule.provide(cartModule, (Context) contextProvider.get());
    }

    /**
     * The consent repository behind the Firebase initializers and pushInitializer(). Each call
     * asks FirebaseConsentRepositoryProvider again.
     */
    public ConsentRepository pushPreferences() {
      return FirebaseConsentRepositoryProvider.provideFirebaseConsentRepository(appModule, (Context) contextProvider.get());
    }

    /**
     * Reads the four Firebase handles again and builds its own FirebaseUninitializer.
     * pushPreferences() is also looked up anew.
     */
    public FirebaseInitializer firebaseInitializer() {
      return new FirebaseInitializer(pushPreferences(), FirebaseAnalyticsProvider.provideFirebaseAnalytics(networkModule), FirebaseCrashlyticsProvider.provideFirebaseCrashlytics(networkModule), FirebaseMessagingProvider.provideFirebaseMessaging(networkModule), PerformanceProvider.providePerformance(networkModule), firebaseConfigurator(), (FirebaseInitializationState) firebaseStateProvider.get());
    }

    /**
     * Derives the id holder from a new authenticatedState() on each call. Example: one
     * analyticsEventReporter() call triggers one authenticatedState(), one authRepository() and
     * one AuthRepositoryModule.provide, none of which is reused by the next call.
     */
    public UserIdProvider userSession() {
      return UserIdModule.userId(authenticatedState());
    }

    /**
     * Every collaborator except LogcatLogEventListener is component-scoped. Repeated calls share one
     * store, sender, filter, DatadogLogEventListener and listener.
     */
    public LoggingInitializer loggingInitializer() {
      return new LoggingInitializer((LogEventDispatcher) logEventStoreProvider.get(), (LogEventSender) logEventSenderProvider.get(), new LogcatLogEventListener(), (LoggingEventFilter) loggingFilterProvider.get(),
          (DatadogLogEventListener) datadogLoggerProvider.get(), (DaltaVanLogListener) daltaVanLogListenerProvider.get());
    }

    /**
     * A new action router per call, behind the dispatcher; the step makes it EventTracker's
     * repository.
     */
    public ActionPipelineStep actionPipelineInitializer() {
      return new ActionPipelineInitializer(new ActionDispatcher(new ActionRouter()), new TagMatcherChain());
    }

    /**
     * A new EventDispatcher per call; the step makes it GpTracer's global tracer.
     */
    public CrashReporter eventPipelineInitializer() {
      return new TracePipelineInitializer(new EventDispatcher(), new MatcherChain());
    }

    public final GeofenceBroadcastReceiver injectGeofenceReceiver(GeofenceBroadcastReceiver instance) {
      // The receiver declares no injected fields: it hands the event to GeofencingWorker, which is
      // injected itself.
      return instance;
    }

    /**
     * Shares the scoped GeofencingApi with LocationClient and gives each worker its own
     * AuthenticatedState.
     */
    public final GeofencingWorker injectGeofencingWorker(GeofencingWorker instance) {
      GeofencingWorkerInjector.injectGeofencingApi(instance, (GeofencingApi) geofencingApiProvider.get());
      GeofencingWorkerInjector.injectAuthenticatedState(instance, authenticatedState());
      return instance;
    }

    /**
     * The location client gets what its ping handler needs: the scoped GeofencingApi, shared with
     * GeofencingWorker, and a new AuthenticatedState.
     */
    @Override
    public void inject(LocationClient client) {
      client.setGeofencingApi((GeofencingApi) geofencingApiProvider.get());
      client.setAuthenticatedState(authenticatedState());
    }

    /**
     * Returns the builder's ForageFactory itself, the same object that fed the Forage SDK and
     * client providers.
     */
    @Override
    public ForageFactory paymentConfig() {
      return forageFactory;
    }

    /**
     * A new factory over the app Context on each call, as the Support and Linking children make.
     */
    @Override
    public IntentFactory getIntentFactory() {
      return new IntentFactory((Context) contextProvider.get());
    }

    /**
     * Reads the token from a fresh authRepository() on each token() call.
     */
    @Override
    public AuthComponent authComponent() {
      return () -> authRepository().getAuthToken();
    }
  }

  /**
   * Per-activity graph created by activityComponent(). Its scoped providers give one instance per
   * ActivityComponentImpl, so a new holder gets fresh launchers and listeners, while app-scoped
   * objects still come from componentImpl.
   */
  public static final class ActivityComponentImpl implements ActivityComponent {
    public Provider fragmentActivityProvider;

    public Provider activityStateProvider;

    public Provider componentActivityProvider;

    public Provider permissionLauncherProvider;

    public Provider pictureLauncherProvider;

    public Provider smsLauncherProvider;

    public Provider phoneHintLauncherProvider;

    public Provider cardScanLauncherProvider;

    public Provider activityListenersProvider;

    public Provider smsOtpManagerFactory;

    public Provider smsOtpManagerProvider;

    public final ActivityComponentImpl activityComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ActivityModule activityModule;

    public ActivityComponentImpl(AppComponentImpl componentImplParam,
        ActivityHolder activityHolder) {
      this.componentImpl = componentImplParam;
      // A new ActivityModule per component. It must be set before initialize, which passes it to
      // every launcher factory and to the listener module.
      this.activityModule = new ActivityModule();
      initialize(activityHolder);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public SmsOtpManager resultDispatcher() {
      // Always the same SmsOtpManager for this component, never a fresh one from the plain
      // factory.
      return (SmsOtpManager) smsOtpManagerProvider.get();
    }

    @Override
    public CardScanLauncher navigator() {
      return (CardScanLauncher) cardScanLauncherProvider.get();
    }

    /**
     * The scoped listener list, built once from the five launchers.
     */
    @Override
    public List activityListeners() {
      return (List) activityListenersProvider.get();
    }

    @Override
    public Scanner permissionChecker() {
      // Delegates to defaultPermissionChecker(), so each call returns a new CaptureRouter.
      return defaultPermissionChecker();
    }

    @Override
    public Session activityState() {
      return (Session) activityStateProvider.get();
    }

    /**
     * Wires the per-activity providers. The three activity accessors are each scoped separately
     * over the same holder. Every launcher captures componentActivityProvider, so it must be
     * assigned before them, and the listener list and SMS manager must follow the launchers they
     * capture.
     */
    public final void initialize(ActivityHolder activityHolder) {
      this.fragmentActivityProvider = DoubleCheck.provider(FragmentActivityProvider.create(activityHolder));
      this.activityStateProvider = DoubleCheck.provider(SessionProvider.create(activityHolder));
      this.componentActivityProvider = DoubleCheck.provider(ComponentActivityProvider.create(activityHolder));
      this.permissionLauncherProvider = DoubleCheck.provider(PermissionLauncherModule.create(activityModule, componentActivityProvider));
      this.pictureLauncherProvider = DoubleCheck.provider(PictureLauncherModule.create(activityModule, componentActivityProvider));
      this.smsLauncherProvider = DoubleCheck.provider(SmsLauncherModule.create(activityModule, componentActivityProvider));
      this.phoneHintLauncherProvider = DoubleCheck.provider(PhoneHintLauncherModule.create(activityModule, componentActivityProvider));
      this.cardScanLauncherProvider = DoubleCheck.provider(CardScanLauncherModule.create(activityModule, componentActivityProvider));
      // Captures all five launcher providers. The list therefore holds the same launcher instances
      // that direct accessors such as navigator() return.
      this.activityListenersProvider = DoubleCheck.provider(ActivityListenersModule.create(activityModule, permissionLauncherProvider, pictureLauncherProvider, smsLauncherProvider, phoneHintLauncherProvider, cardScanLauncherProvider));
      // The plain factory is kept in its own field and also wrapped. Only smsOtpManagerProvider
      // returns the single per-activity instance; a get() on smsOtpManagerFactory builds a new
      // manager each time.
      this.smsOtpManagerFactory = SmsOtpManagerModule.create(componentActivityProvider, smsLauncherProvider, phoneHintLauncherProvider);
      this.smsOtpManagerProvider = DoubleCheck.provider(smsOtpManagerFactory);
    }

    public final MainActivity injectMainActivity(MainActivity instance) {
      // The AuthTokenReporter is the app-scoped one that DataDogInitializer also receives. The event
      // reporter is built anew on each injection.
      MainActivityInjector.injectAuthTokenReporter(instance, (AuthTokenReporter) componentImpl.authTokenReporterProvider.get());
      MainActivityInjector.injectEventReporter(instance, componentImpl.analyticsEventReporter());
      return instance;
    }

    /**
     * A new router on each call over the app Context and this activity's scoped permission and
     * picture launchers.
     */
    public CaptureRouter defaultPermissionChecker() {
      return new CaptureRouter((Context) componentImpl.contextProvider.get(), (PermissionLauncher) permissionLauncherProvider.get(), (PictureLauncher) pictureLauncherProvider.get());
    }
  }

  /**
   * Holds no providers of its own. The three child components it creates read
   * forageClientProvider from componentImpl, so they all get one shared client.
   */
  public static final class ForageComponentImpl implements ForageComponent {
    public final ForageComponentImpl forageComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public ForageComponentImpl(AppComponentImpl componentImplParam) {
      this.componentImpl = componentImplParam;
    }

    @Override
    public ForagePaymentHSAFSASheetComponent hsaFsaSheetComponent() {
      // Each call creates a new sheet child that holds only the two parent references.
      return new HsaFsaSheetComponentImpl(componentImpl, forageComponentImpl);
    }

    @Override
    public ForagePanViewComponent panComponent() {
      return new PanComponentImpl(componentImpl, forageComponentImpl);
    }

    @Override
    public ForagePinViewComponent pinComponent() {
      return new PinComponentImpl(componentImpl, forageComponentImpl);
    }
  }

  /**
   * Injects the HsaFsa sheet and its module. The sheet receives the shared ForageClient directly,
   * while the module receives a payment-sheet handler built over that client.
   */
  public static final class HsaFsaSheetComponentImpl implements ForagePaymentHSAFSASheetComponent {
    public final HsaFsaSheetComponentImpl hsaFsaSheetComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ForageComponentImpl forageComponentImpl;

    public HsaFsaSheetComponentImpl(AppComponentImpl componentImplParam, ForageComponentImpl forageComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.forageComponentImpl = forageComponentImplParam;
    }

    @Override
    public void inject(ForagePaymentSheetModule module) {
      injectHsaFsaSheetModule(module);
    }

    @Override
    public void inject(ForagePaymentHSAFSASheet sheet) {
      injectForagePaymentHSAFSASheet(sheet);
    }

    public final ForagePaymentHSAFSASheet injectForagePaymentHSAFSASheet(ForagePaymentHSAFSASheet instance) {
      ForagePaymentHSAFSASheetInjector.injectForageRepository(instance, (ForageClient) componentImpl.forageClientProvider.get());
      return instance;
    }

    public final ForagePaymentSheetModule injectHsaFsaSheetModule(ForagePaymentSheetModule instance) {
      ForagePaymentSheetMembersInjector.injectPaymentSheetHost(instance, hsaFsaPaymentHandler());
      return instance;
    }

    /**
     * A new handler per call over the shared ForageClient.
     */
    public ForagePaymentSheetUseCase hsaFsaPaymentHandler() {
      return new ForagePaymentSheetUseCase((ForageClient) componentImpl.forageClientProvider.get());
    }
  }

  /**
   * Serves the Pin view and its module. Every object it makes wraps the one scoped ForageClient
   * from componentImpl.
   */
  public static final class PinComponentImpl implements ForagePinViewComponent {
    public final PinComponentImpl pinComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ForageComponentImpl forageComponentImpl;

    public PinComponentImpl(AppComponentImpl componentImplParam, ForageComponentImpl forageComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.forageComponentImpl = forageComponentImplParam;
    }

    @Override
    public void register(ForagePinView view) {
      injectForagePinView(view);
    }

    @Override
    public void bind(ForagePinModule module) {
      injectPinModule(module);
    }

    /**
     * Each of the three handler methods builds a new action over the shared client on every call.
     */
    public CheckBalanceAction balanceCheckHandler() {
      return new CheckBalanceAction((ForageClient) componentImpl.forageClientProvider.get());
    }

    public CapturePaymentAction paymentCaptureHandler() {
      return new CapturePaymentAction((ForageClient) componentImpl.forageClientProvider.get());
    }

    public DeferPaymentCaptureAction deferredPaymentHandler() {
      return new DeferPaymentCaptureAction((ForageClient) componentImpl.forageClientProvider.get());
    }

    public final ForagePinView injectForagePinView(ForagePinView instance) {
      ForagePinViewMembersInjector.injectForageRepository(instance, (ForageClient) componentImpl.forageClientProvider.get());
      return instance;
    }

    /**
     * Each call builds one capture handler, one balance handler and one deferred handler. Each is
     * a new object over the shared ForageClient.
     */
    public final ForagePinModule injectPinModule(ForagePinModule instance) {
      ForagePinHostMembersInjector.injectCapturePayment(instance, paymentCaptureHandler());
      ForagePinHostMembersInjector.injectCheckBalance(instance, balanceCheckHandler());
      ForagePinHostMembersInjector.injectDeferPaymentCapture(instance, deferredPaymentHandler());
      return instance;
    }
  }

  /**
   * Works like the Pin child but for the Pan view: the view receives the client itself, and the
   * module receives a tokenizer wrapping it.
   */
  public static final class PanComponentImpl implements ForagePanViewComponent {
    public final PanComponentImpl panComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ForageComponentImpl forageComponentImpl;

    public PanComponentImpl(AppComponentImpl componentImplParam, ForageComponentImpl forageComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.forageComponentImpl = forageComponentImplParam;
    }

    @Override
    public void register(ForagePanView view) {
      injectForagePanView(view);
    }

    @Override
    public void inject(ForagePanViewModule module) {
      injectPanModule(module);
    }

    public final ForagePanView injectForagePanView(ForagePanView instance) {
      ForagePanViewMembersInjector.injectForageRepository(instance, (ForageClient) componentImpl.forageClientProvider.get());
      return instance;
    }

    public final ForagePanViewModule injectPanModule(ForagePanViewModule instance) {
      ForagePanHostMembersInjector.injectTokenizer(instance, panTokenizer());
      return instance;
    }

    /**
     * A new tokenizer per call over the shared ForageClient.
     */
    public ForagePanUseCase panTokenizer() {
      return new ForagePanUseCase((ForageClient) componentImpl.forageClientProvider.get());
    }
  }

  /**
   * Factory for the twenty-five native module child components. Each method builds a new child on
   * every call and passes it the root graph and this object; the children keep only those
   * references.
   */
  public static final class ModulesComponentImpl implements ModulesComponent {
    public final ModulesComponentImpl modulesComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public ModulesComponentImpl(AppComponentImpl componentImplParam) {
      this.componentImpl = componentImplParam;
    }

    @Override
    public ForagePaymentHostComponent forageModuleComponent() {
      // The Forage setup child is reached from here rather than from ForageComponentImpl, yet it
      // reads the same ForageClient as the Pin, Pan and HsaFsa children.
      return new ForageModuleComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public PushComponent pushComponent() {
      return new PushComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public NorreLiaInjector norreLiaComponent() {
      return new NorreLiaComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public HapticsComponent hapticsComponent() {
      return new HapticsComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public ClipboardComponent clipboardComponent() {
      return new ClipboardComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public AppIconInjector appIconComponent() {
      return new AppIconComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public PelsaNexComponent pelsaNexComponent() {
      return new PelsaNexComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public LanvetecComponent lanvetecComponent() {
      return new LanvetecComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public LocationComponent locationComponent() {
      return new LocationComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public ReviewComponent reviewComponent() {
      return new ReviewComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public SmsVerificationComponent smsVerificationComponent() {
      return new SmsVerificationComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public TrackingComponent trackingComponent() {
      return new TrackingComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public ModuleRegistry environmentComponent() {
      return new EnvironmentComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public NotificationsComponent notificationsComponent() {
      return new NotificationsComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public ElbeNorComponent elbeNorComponent() {
      return new ElbeNorComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public LogSinkHub logComponent() {
      return new LogComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public CardScanComponent cardScanComponent() {
      return new CardScanComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public Registry packageCheckComponent() {
      return new PackageCheckComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public KeyboardComponent keyboardComponent() {
      return new KeyboardComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public OrientationComponent orientationComponent() {
      return new OrientationComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public NavigationComponent navigationComponent() {
      return new NavigationComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public SplashComponent splashComponent() {
      return new SplashComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public ConsentComponent consentComponent() {
      return new ConsentComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public AccessibilityComponent accessibilityComponent() {
      return new AccessibilityComponentImpl(componentImpl, modulesComponentImpl);
    }

    @Override
    public WebViewComponent webViewComponent() {
      return new WebViewComponentImpl(componentImpl, modulesComponentImpl);
    }
  }

  /**
   * Gives PackageCheckModule the scoped app Context.
   */
  public static final class PackageCheckComponentImpl implements Registry {
    public final PackageCheckComponentImpl packageCheckComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public PackageCheckComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void bind(PackageCheckModule module) {
      injectPackageCheckModule(module);
    }

    public final PackageCheckModule injectPackageCheckModule(PackageCheckModule instance) {
      PackageCheckModuleInjector.injectContext(instance, (Context) componentImpl.contextProvider.get());
      return instance;
    }
  }

  /**
   * Supplies SmsVerificationModule with the credential store read from appModule.
   */
  public static final class SmsVerificationComponentImpl implements SmsVerificationComponent {
    public final SmsVerificationComponentImpl smsVerificationComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public SmsVerificationComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(SmsVerificationModule module) {
      injectSmsVerificationModule(module);
    }

    public final SmsVerificationModule injectSmsVerificationModule(SmsVerificationModule instance) {
      // Configuration is read from appModule per injection; ActivityCallbacksInitializer reads the same
      // provider.
      SmsVerificationModuleInjector.injectOtpManagerProvider(instance, CredentialStoreProvider.provideCredentialStore(componentImpl.appModule));
      return instance;
    }
  }

  /**
   * Supplies CardScanModule with a card scan launcher looked up from appModule on each injection.
   * This path is separate from the activity-scoped cardScanLauncherProvider.
   */
  public static final class CardScanComponentImpl implements CardScanComponent {
    public final CardScanComponentImpl cardScanComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public CardScanComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(CardScanModule module) {
      injectCardScanModule(module);
    }

    public final CardScanModule injectCardScanModule(CardScanModule instance) {
      CardScanModuleInjector.injectCardScanProvider(instance, CardScanLauncherProvider.provideCardScanLauncher(componentImpl.appModule));
      return instance;
    }
  }

  /**
   * Gives NorreLiaModule the scoped app Context.
   */
  public static final class NorreLiaComponentImpl implements NorreLiaInjector {
    public final NorreLiaComponentImpl norreLiaComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public NorreLiaComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(NorreLiaModule module) {
      injectNorreLiaModule(module);
    }

    public final NorreLiaModule injectNorreLiaModule(NorreLiaModule instance) {
      NorreLiaModuleInjector.injectContext(instance, (Context) componentImpl.contextProvider.get());
      return instance;
    }
  }

  /**
   * Supplies ConsentModule with the consent manager from the root graph.
   */
  public static final class ConsentComponentImpl implements ConsentComponent {
    public final ConsentComponentImpl consentComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public ConsentComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(ConsentModule module) {
      injectConsentModule(module);
    }

    public final ConsentModule injectConsentModule(ConsentModule instance) {
      // consentManager() calls ConsentManagerProvider.provideConsentManager on each injection.
      ConsentModuleInjector.injectRepository(instance, componentImpl.consentManager());
      return instance;
    }
  }

  /**
   * Exists so that ReviewModule has a component to pass to inject; the module receives no
   * dependencies.
   */
  public static final class ReviewComponentImpl implements ReviewComponent {
    public final ReviewComponentImpl reviewComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public ReviewComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    // Nothing to inject.
    @Override
    public void inject(ReviewModule module) {}
  }

  /**
   * Gives LanvetecModule a scanner provider looked up from appModule on each injection, followed
   * by the scoped app Context.
   */
  public static final class LanvetecComponentImpl implements LanvetecComponent {
    public final LanvetecComponentImpl lanvetecComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public LanvetecComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(LanvetecModule module) {
      injectLanvetecModule(module);
    }

    public final LanvetecModule injectLanvetecModule(LanvetecModule instance) {
      LanvetecModuleInjector.injectScannerProvider(instance, ScannerProviderProvider.provideScannerProvider(componentImpl.appModule));
      LanvetecModuleInjector.injectContext(instance, (Context) componentImpl.contextProvider.get());
      return instance;
    }
  }

  /**
   * Like the review, haptics, orientation, location and splash children, it only holds references
   * back to the graph and its inject leaves the module untouched.
   */
  public static final class KeyboardComponentImpl implements KeyboardComponent {
    public final KeyboardComponentImpl keyboardComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public KeyboardComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    // Nothing to inject.
    @Override
    public void inject(KeyboardModule module) {}
  }

  public static final class HapticsComponentImpl implements HapticsComponent {
    public final HapticsComponentImpl hapticsComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public HapticsComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    // Nothing to inject.
    @Override
    public void inject(HapticsModule module) {}
  }

  /**
   * Serves DaltaVanLogModule instances that are handed to register().
   */
  public static final class LogComponentImpl implements LogSinkHub {
    public final LogComponentImpl logComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public LogComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void register(DaltaVanLogModule module) {
      injectLogModule(module);
    }

    public final DaltaVanLogModule injectLogModule(DaltaVanLogModule instance) {
      // LogTargetAware is scoped, so every DaltaVanLogModule instance writes to the same target.
      LogModuleInjector.injectNativeLogTarget(instance, (LogTargetAware) componentImpl.nativeLogTargetProvider.get());
      return instance;
    }
  }

  public static final class OrientationComponentImpl implements OrientationComponent {
    public final OrientationComponentImpl orientationComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public OrientationComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    // Nothing to inject.
    @Override
    public void inject(OrientationModule module) {}
  }

  public static final class LocationComponentImpl implements LocationComponent {
    public final LocationComponentImpl locationComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public LocationComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    // Nothing to inject.
    @Override
    public void inject(LocationModule module) {}
  }

  public static final class SplashComponentImpl implements SplashComponent {
    public final SplashComponentImpl splashComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public SplashComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    // Nothing to inject.
    @Override
    public void inject(SplashModule module) {}
  }

  /**
   * Injects ForageSetupModule with a new ForageConfigurator on each call.
   */
  public static final class ForageModuleComponentImpl implements ForagePaymentHostComponent {
    public final ForageModuleComponentImpl forageModuleComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public ForageModuleComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(ForageSetupModule module) {
      injectForageModule(module);
    }

    /**
     * A new handler per call over the same ForageClient used by the Pin, Pan and HsaFsaSheet
     * components.
     */
    public ForageConfigurator forageConfigurator() {
      return new ForageConfigurator((ForageClient) componentImpl.forageClientProvider.get());
    }

    public final ForageSetupModule injectForageModule(ForageSetupModule instance) {
      ForagePaymentHostMembersInjector.injectConfigureForage(instance, forageConfigurator());
      return instance;
    }
  }

  /**
   * Gives ElbeNorModule a new AuthenticatedState and a new identifier repository on each
   * injection.
   */
  public static final class ElbeNorComponentImpl implements ElbeNorComponent {
    public final ElbeNorComponentImpl elbeNorComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public ElbeNorComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(ElbeNorModule module) {
      injectElbeNorModule(module);
    }

    /**
     * A new IntentFactory on each call. identifierRepository() uses it once and keeps no reference
     * to it.
     */
    public IntentFactory intentFactory() {
      return new IntentFactory((Context) componentImpl.contextProvider.get());
    }

    public final ElbeNorModule injectElbeNorModule(ElbeNorModule instance) {
      // The AuthenticatedState is new per injection. The IdentifierRepository reads the stored ids through a fresh
      // IntentFactory that uses the app Context.
      ElbeNorModuleInjector.injectAuthenticatedState(instance, componentImpl.authenticatedState());
      ElbeNorModuleInjector.injectIdentifierRepository(instance, identifierRepository());
      return instance;
    }

    /**
     * Wraps the identity preferences from a new IntentFactory in a StoredIdentifierRepository,
     * once per call.
     */
    public identity.IdentifierRepository identifierRepository() {
      return new identity.StoredIdentifierRepository(intentFactory().identityPreferences());
    }
  }

  /**
   * Declares no inject methods; it only carries the two parent references.
   */
  public static final class WebViewComponentImpl implements WebViewComponent {
    public final WebViewComponentImpl webViewComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public WebViewComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }
  }

  /**
   * Gives PushModule the same consent repository lookup that the messaging service receives.
   */
  public static final class PushComponentImpl implements PushComponent {
    public final PushComponentImpl pushComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public PushComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(PushModule module) {
      injectPushModule(module);
    }

    public final PushModule injectPushModule(PushModule instance) {
      PushModuleInjector.injectPushTokenRepository(instance, componentImpl.pushTokenRepository());
      return instance;
    }
  }

  public static final class NavigationComponentImpl implements NavigationComponent {
    public final NavigationComponentImpl navigationComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public NavigationComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(NavigationModule module) {
      injectNavigationModule(module);
    }

    /**
     * The navigation config is an AuthSessionApi resolved from appModule on each injection. This
     * path is separate from sdkEnvironment(), which goes through SdkEnvironmentProvider.
     */
    public final NavigationModule injectNavigationModule(NavigationModule instance) {
      NavigationModuleInjector.injectNavigationConfig(instance, AuthSessionApiProvider.provideAuthSessionApi(componentImpl.appModule));
      return instance;
    }
  }

  /**
   * Gives TrackingModule the scoped UpdatesManager.
   */
  public static final class TrackingComponentImpl implements TrackingComponent {
    public final TrackingComponentImpl trackingComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public TrackingComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(TrackingModule module) {
      injectTrackingModule(module);
    }

    public final TrackingModule injectTrackingModule(TrackingModule instance) {
      // The UpdatesManager is scoped and shared with OtaUpdatesInitializer.
      TrackingModuleInjector.injectTrackingApi(instance, (UpdatesManager) componentImpl.updatesManagerProvider.get());
      return instance;
    }
  }

  public static final class NotificationsComponentImpl implements NotificationsComponent {
    public final NotificationsComponentImpl notificationsComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public NotificationsComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(SyviDorStorageModule module) {
      injectNotificationsModule(module);
    }

    /**
     * The same scoped NotificationStore that the messaging service receives, so both work with one
     * store object.
     */
    public final SyviDorStorageModule injectNotificationsModule(SyviDorStorageModule instance) {
      NotificationsModuleInjector.injectNotificationStore(instance, (NotificationStore) componentImpl.notificationStoreProvider.get());
      return instance;
    }
  }

  /**
   * Handles AuthModule registrations by injecting an SDK environment resolved anew for each one.
   */
  public static final class EnvironmentComponentImpl implements ModuleRegistry {
    public final EnvironmentComponentImpl environmentComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public EnvironmentComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void register(AuthModule module) {
      injectEnvironmentModule(module);
    }

    public final AuthModule injectEnvironmentModule(AuthModule instance) {
      EnvironmentModuleInjector.injectSdkEnvironment(instance, componentImpl.sdkEnvironment());
      return instance;
    }
  }

  /**
   * Context-only child: it gives ClipboardModule the scoped app Context.
   */
  public static final class ClipboardComponentImpl implements ClipboardComponent {
    public final ClipboardComponentImpl clipboardComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public ClipboardComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(ClipboardModule module) {
      injectClipboardModule(module);
    }

    public final ClipboardModule injectClipboardModule(ClipboardModule instance) {
      ClipboardModuleInjector.injectContext(instance, (Context) componentImpl.contextProvider.get());
      return instance;
    }
  }

  /**
   * Context-only child: it gives AppIconModule the scoped app Context.
   */
  public static final class AppIconComponentImpl implements AppIconInjector {
    public final AppIconComponentImpl appIconComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public AppIconComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(AppIconModule module) {
      injectAppIconModule(module);
    }

    public final AppIconModule injectAppIconModule(AppIconModule instance) {
      AppIconModuleInjector.injectContext(instance, (Context) componentImpl.contextProvider.get());
      return instance;
    }
  }

  /**
   * Gives PelsaNexModule an identifier repository built the same way as in ElbeNorComponentImpl,
   * but without an AuthenticatedState.
   */
  public static final class PelsaNexComponentImpl implements PelsaNexComponent {
    public final PelsaNexComponentImpl pelsaNexComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public PelsaNexComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(PelsaNexModule module) {
      injectPelsaNexModule(module);
    }

    /**
     * This factory is separate from the one in ElbeNorComponentImpl; both are built over the same
     * app Context.
     */
    public IntentFactory intentFactory() {
      return new IntentFactory((Context) componentImpl.contextProvider.get());
    }

    public final PelsaNexModule injectPelsaNexModule(PelsaNexModule instance) {
      PelsaNexModuleInjector.injectIdentifierRepository(instance, identifierRepository());
      return instance;
    }

    public identity.IdentifierRepository identifierRepository() {
      return new identity.StoredIdentifierRepository(intentFactory().identityPreferences());
    }
  }

  /**
   * Context-only child: it gives AccessibilityModule the scoped app Context.
   */
  public static final class AccessibilityComponentImpl implements AccessibilityComponent {
    public final AccessibilityComponentImpl accessibilityComponentImpl = this;

    public final AppComponentImpl componentImpl;

    public final ModulesComponentImpl modulesComponentImpl;

    public AccessibilityComponentImpl(AppComponentImpl componentImplParam, ModulesComponentImpl modulesComponentImplParam) {
      this.componentImpl = componentImplParam;
      this.modulesComponentImpl = modulesComponentImplParam;
    }

    @Override
    public void inject(AccessibilityModule module) {
      injectAccessibilityModule(module);
    }

    public final AccessibilityModule injectAccessibilityModule(AccessibilityModule instance) {
      AccessibilityModuleInjector.injectContext(instance, (Context) componentImpl.contextProvider.get());
      return instance;
    }
  }
}
