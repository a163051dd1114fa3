/*
 * Supplies Expo's registry with the app's module classes by resolving a fixed list of class names
 * through reflection, silently leaving out names with no class in the build. The legacy package
 * list is empty, and PackageList hands both lists to the module adapter.
 */
package reactnative.modules

import interop.ModulesConfig
import expo.modules.kotlin.modules.Module
import moduleapi.ModuleProvider

/**
 * The app's Expo module list, as Expo's autolinking generates it: the Expo packages (legacy module
 * providers) and the Kotlin module classes the React Native host registers. The classes are named,
 * and those that the build holds are the app's modules (a module joins by its name being listed).
 */
object ExpoModulesPackageList : ModulesConfig {
    /**
     * Empty, so getPackageList() always returns no providers.
     */
    private val packageList: List<ModuleProvider> = listOf()

    /**
     * Fully qualified names; the result keeps this order, minus any names that fail to load.
     */
    private val moduleClassNames = listOf(
        "aldabex.bridge.AldabexModule",
        "app.auth.AuthModule",
        "app.braze.GoBrazeModule",
        "app.cardscan.CardScanModule",
        "app.config.NativeAppConfigModule",
        "app.debug.DebugModule",
        "app.elbenor.ElbeNorModule",
        "app.forage.payment2.ForagePanViewModule",
        "app.forage.payment2.ForagePaymentSheetModule",
        "app.forage.payment2.ForagePinModule",
        "app.forage.payment2.ForageSetupModule",
        "app.googlesignin.GoogleSignInModule",
        "app.inputtext.ExtraPropertiesModule",
        "app.lanvetec.LanvetecModule",
        "app.norrelia.NorreLiaModule",
        "app.packagecheck.PackageCheckModule",
        "app.payments.PaymentsModule",
        "app.storage.AsyncStorageModule",
        "appupdate.AppUpdatesModule",
        "com.mirobex.reactnative.appicon.AppIconModule",
        "consent.ConsentModule",
        "geofencing.GeofencingModule",
        "liveactivity.LiveActivityModule",
        "pelsanex.PelsaNexModule",
        "reactnative.log.DaltaVanLogModule",
        "sms.verification.module.SmsVerificationModule",
        "storereview.StoreReviewModule",
        "syvidor.SyviDorStorageModule",
        "trackingmodule.TrackingModule",
    )

    fun getPackageList(): List<ModuleProvider> = packageList

    /**
     * Resolves the names on every call, and Class.forName also initializes each class it loads. A
     * missing class yields null and is dropped: if DebugModule were absent, 28 of the 29 classes
     * would come back. asSubclass throws ClassCastException for a listed class that is not a
     * Module, and nothing catches it here.
     */
    override fun getModulesList(): List<Class<out Module>> = moduleClassNames.mapNotNull { name ->
        try {
            Class.forName(name).asSubclass(Module::class.java)
        } catch (_: ClassNotFoundException) {
            null
        }
    }
}
