/*
 * Factory methods for the root graph. Most return a new object on each call, but the OTP provider
 * and consent manager are cached in fields, so every consumer, including both consent repositories
 * and AreaHolders, shares one instance of each.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;
import app.cardscan.CardScanProvider;
import app.consent.PreferencesConsentManager;
import app.geofence.FederatedUrlSource;
import auth.session.AuthSessionStore;
import authapi.AuthSessionApi;
import consent.ConsentManager;
import consent.ConsentRepository;
import otp.OtpManagerProvider;
import scan.ScannerProvider;

/**
 * The application-wide objects the graph builds from the Application: its context, preference files,
 * the consent store, the session store, the work manager and the per-activity launcher providers.
 */
public final class AppModule {
    /**
     * The key-value file the React Native side reads and writes (its NativeKVStore).
     */
    public static final String REACT_PREFERENCES = "mirobex_rn_kv";

    /**
     * Where the federated GraphQL service is, when set; this machine's local server in tests.
     */
    public static final String GRAPHQL_URL_SETTING = "mirobex.graphql.url";

    /**
     * Used whenever the GRAPHQL_URL_SETTING system property is absent.
     */
    public static final String DEFAULT_GRAPHQL_URL = "https://graphql.example";

    private final Application application;

    private OtpManagerProvider otpManagerProvider;

    private ConsentManager consentManager;

    public AppModule(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns the Application itself as the Context, the same object as getApplication.
     */
    public Context getAppContext() {
        return application;
    }

    /**
     * Both this file name and the backup list in getIgnoredIdentifierClasses come from
     * REACT_PREFERENCES, so renaming the constant moves both together.
     */
    public SharedPreferences getReactSharedPreferences(Context context) {
        return context.getSharedPreferences(REACT_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The app's default preferences file.
     */
    public SharedPreferences getAppPreferences(Context context) {
        // The name is the package name plus "_preferences"; for example, package a.b gives
        // a.b_preferences.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The consent choices as the push service reads them.
     */
    public ConsentRepository createPushConsentRepository(Context context) {
        // Wraps the shared consent manager; each call creates a new repository around that same
        // manager.
        return new ConsentRepository(createConsentManager(context));
    }

    public OtpManagerProvider createCredentialStore() {
        // Built on the first call; every later call returns the same instance.
        if (otpManagerProvider == null) otpManagerProvider = new OtpManagerProvider();
        return otpManagerProvider;
    }

    /**
     * Hands the card-scan module the current activity's card-scan launcher.
     */
    public CardScanProvider createCardScanLauncher() {
        // A new provider per call, each with its own empty launcher map, so activities attached to
        // one provider are not visible through another.
        return new CardScanProvider();
    }

    /**
     * One consent manager for the whole graph, so every user sees a change as soon as any does.
     */
    public synchronized ConsentManager createConsentManager(Context context) {
        // Synchronized on the module, so concurrent first calls still create only one manager. The
        // context of the first call is kept, and contexts passed later are ignored.
        if (consentManager == null) consentManager = new PreferencesConsentManager(context);
        return consentManager;
    }

    /**
     * The consent choices as the Firebase start-up steps read them.
     */
    public ConsentRepository createFirebaseConsentRepository(Context context) {
        return new ConsentRepository(createConsentManager(context));
    }

    /**
     * The federated GraphQL base URL: the setting when present, else the production service.
     */
    public FederatedUrlSource createFederatedUrlSource(Context context) {
        return () -> {
            // The property is read each time the source is invoked, not when it is created, so
            // setting it later changes the URL.
            String url = System.getProperty(GRAPHQL_URL_SETTING);
            return url != null ? url : DEFAULT_GRAPHQL_URL;
        };
    }

    /**
     * The preference files the backup agent backs up.
     */
    public String[] getIgnoredIdentifierClasses() {
        // Returns a new array on each call that holds only the React preferences file name.
        return new String[] {REACT_PREFERENCES};
    }

    public WorkManager createWorkManagerInitializer(Context context) {
        // Returns WorkManager's instance for the context rather than constructing one.
        return WorkManager.getInstance(context);
    }

    public ScannerProvider createScannerProvider() {
        return new ScannerProvider();
    }

    public AuthSessionApi createSessionStore() {
        // Passes the Application to AuthSessionStore's companion getInstance.
        return AuthSessionStore.Companion.getInstance(application);
    }
}
