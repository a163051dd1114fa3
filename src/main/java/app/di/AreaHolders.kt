/*
 * install builds the shared objects first, then puts a lambda or object in each module holder that
 * copies them into a module when that module is created. The card-scan and scanner providers are
 * also kept in private fields, so attach, which runs once per activity, registers launchers in the
 * same instances the modules received.
 */
package app.di

import aldabex.bridge.AldabexBridge
import aldabex.bridge.AldabexEventListener
import androidx.activity.ComponentActivity
import appconfig.AppConfigRepository
import liveactivity.LiveActivityAppContext
import notifications.storage.NotificationStorage

/**
 * Fills the holders the area modules read in OnCreate with the objects the graph's [AppModule]
 * makes, so the host can create every listed module; [attach] gives the per-activity launchers.
 */
object AreaHolders {
    /**
     * Set only by install; while it is still null, attach does nothing for it.
     */
    private var cardScan: app.cardscan.CardScanProvider? = null
    private var scanner: scan.ScannerProvider? = null

    @JvmStatic
    fun install(component: AppComponent.AppComponentImpl, appModule: AppModule) {
        val context = appModule.appContext
        val config = AppConfigRepository()
        // The cached consent manager, so these modules share it with the graph's consent
        // repositories.
        val consents = appModule.createConsentManager(context)
        // An unchecked cast: if the provider returns another type, ClassCastException is thrown
        // here, during install.
        val storage = component.notificationStoreProvider.get() as NotificationStorage
        val otp = appModule.createCredentialStore()
        // Keeps the same instance the card-scan registrar hands to modules, so attach reaches the
        // launchers those modules read.
        val cardScans = appModule.createCardScanLauncher().also { cardScan = it }
        val scans = appModule.createScannerProvider().also { scanner = it }
        // Installs a listener whose callback does nothing.
        AldabexBridge.listener = AldabexEventListener { }
        app.config.RegistryHolder.set(app.config.Registry { it.appConfig = config })
        consent.ConsentRegistrarHolder.registrar = consent.ConsentRegistrar { it.repository = consents }
        syvidor.SyviDorStorageComponentHolder.component = syvidor.SyviDorStorageComponent { it.notificationsStorage = storage }
        app.payments.AppContextHolder.set(object : app.payments.AppContext {
            override fun inject(module: app.payments.PaymentsModule) {
                // Each payments module gets its own new PaymentsManagerProvider.
                module.paymentsManagerProvider = app.payment.PaymentsManagerProvider()
            }

            // Releasing a module does nothing.
            override fun release(module: app.payments.PaymentsModule) {}
        })
        // The registry set here ignores the module it receives.
        geofencing.ModuleRegistry.instance.set(geofencing.ModuleRegistry { })
        liveactivity.LiveActivityAppContextHolder.appContext = LiveActivityAppContext(context)
        app.braze.BrazeRegistrarHolder.registrar = app.braze.BrazeRegistrar { }
        // The integrity graph is fetched through modulesComponent().elbeNorComponent() each time a
        // module is created, not once during install.
        app.elbenor.IntegrityAppContextHolder.appContext = app.elbenor.IntegrityAppContext { component.modulesComponent().elbeNorComponent().inject(it) }
        storereview.StoreReviewInjectorHolder.instance = storereview.StoreReviewInjector { it.context = context }
        app.googlesignin.GoogleSignInInjectorHolder.injector = app.googlesignin.GoogleSignInInjector { }
        app.cardscan.CardScanRegistrarHolder.registrar = app.cardscan.CardScanRegistrar { it.cardScanProvider = cardScans }
        app.lanvetec.ModuleRegistryHolder.instance.registry = app.lanvetec.ModuleRegistry {
            it.context = context
            it.scannerProvider = scans
        }
        app.inputtext.RegistryProvider.registry = app.inputtext.RegistryProvider.Registry { }
        sms.verification.module.ModuleRegistryHolder.registry = sms.verification.module.ModuleRegistry { it.otpManagerProvider = otp }
    }

    /** Registers the activity's card-scan and scanner launchers (before it is started). */
    @JvmStatic
    fun attach(activity: ComponentActivity) {
        // Uses ?. so nothing is attached before install sets the fields.
        cardScan?.attach(activity)
        scanner?.attach(activity)
    }
}
