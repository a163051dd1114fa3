package com.main.mirobex

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import appsetup.ConfigurationHelper
import appsetup.ReactHostFactory
import com.ammarahmed.mmkv.MMKV
import com.facebook.soloader.SoLoader
import di.DaggerAppComponent
import di.IntentFactoryHolder
import di.ForageFactoryHolder
import events.EventRegistrar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liveactivity.LiveActivityManager
import logging.AppLogger
import app.di.AppModule
import app.di.ReactNativeHostModule
import nativelog.NativeLogger
import notifications.storage.NotificationStoreFactory
import reacthost.LocationEvent
import reacthost.ReactHost
import reacthost.ReactNativeHost
import reacthost.ValueProvider
import release.ReleaseChannel
import releasesettings.ReleaseChannelSettings
import services.ServiceRegistrar
import startup.AppInitializer
import startup.StartupGuard
import app.kvstore.ThemePreferenceReader

/**
 * Application class. Builds the dependency graph, runs the one-time storage
 * migration, applies the night mode and sets the stable release channel.
 */
open class MainApplication : MiroBexApplication(), LocationEvent {

    lateinit var reactNativeHostInternal: ReactNativeHost

    override fun getReactHost(): ReactHost =
        ReactHostFactory.create(applicationContext, getReactNativeHost())

    /**
     * Builds the Dagger component graph and wires the singletons that depend on it.
     */
    override fun initializeDependencies() {
        val mainComponent = DaggerAppComponent
            .builder()
            .nativeLogger(
                NativeLogger(
                    this,
                    scope,
                )
            )
            .notificationStore(NotificationStoreFactory(this))
            .appModule(AppModule(this))
            .reactNativeHostModule(ReactNativeHostModule(this))
            .build()

        // Injection runs before the component is stored and before the singletons below read from
        // it.
        mainComponent.inject(this)

        this.mainComponent = mainComponent

        // Wire singletons as soon as the component graph is available.
        ForageFactoryHolder.init(this.mainComponent.paymentConfig())
        IntentFactoryHolder.init(this.mainComponent.getIntentFactory())

        // Bind the service resolvers to the component graph before the base class setup runs.
        ServiceRegistrar.bind(this.mainComponent)
        EventRegistrar.bind(this.mainComponent)

        super.initializeDependencies()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ConfigurationHelper.updateConfiguration(this, newConfig)
    }

    override fun onCreate() {
        AppInitializer.initialize(this)
        super.onCreate()
        // The base class skipped start-up for this process, so nothing below runs either.
        if (StartupGuard.shouldSkip(this)) return

        // Migration and night mode run in order in one coroutine off the main thread, so the theme
        // is read only after the storage migration has finished.
        scope.launch(Dispatchers.Default) {
            runStorageMigration()
            applyNightMode()
        }

        // Resolve the release channel, falling back to STABLE for an unknown name.
        val channel = try {
            // "stable" upper-cases to "STABLE" to match the enum constant name.
            ReleaseChannel.valueOf("stable".uppercase())
        } catch (_: IllegalArgumentException) {
            ReleaseChannel.STABLE
        }
        ReleaseChannelSettings.setChannel(channel)
        ValueProvider.initialize(this)

        LiveActivityManager.refreshAll(this)
        ConfigurationHelper.setup(this)
    }

    private suspend fun applyNightMode() {
        val themePreference = ThemePreferenceReader.readThemePreference(this)
        // Any other value, including null, falls back to light mode.
        val nightMode = when (themePreference) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            "system" -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_NO
        }
        // The default night mode is set on the main thread because changing it can update the
        // running activities.
        withContext(Dispatchers.Main) {
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before reactNativeHostInternal is
     * assigned.
     */
    override fun getReactNativeHost() = reactNativeHostInternal

    /**
     * One-time migration of the MMKV "default" store into the "mirobex_rn_kv"
     * SharedPreferences file.
     *
     * A sentinel key marks the migration as done, so later launches return immediately.
     * Skipped on Xiaomi/Redmi devices.
     * Non-fatal: any error is logged and the sentinel is still written, so it is not retried.
     */
    private fun runStorageMigration() {
        val prefs = getSharedPreferences("mirobex_rn_kv", Context.MODE_PRIVATE)
        // Any non-null sentinel value counts as migrated.
        if (prefs.getString("__kvstore_migrated__", null) != null) {
            return  // Already migrated
        }

        // Case-insensitive substring match, so "xiaomi" or "REDMI" also match.
        if (Build.MANUFACTURER.contains("Xiaomi", ignoreCase = true) ||
            Build.MANUFACTURER.contains("Redmi", ignoreCase = true)
        ) {
            // No migration on Xiaomi/Redmi devices, only mark it as done.
            prefs.edit().putString("__kvstore_migrated__", "1").apply()
            return
        }

        try {
            // The native library is loaded before MMKV.initialize, which needs it.
            SoLoader.loadLibrary("rnmmkv")
            MMKV.initialize(this)
            val mmkvDefault = MMKV.mmkvWithID("default")
                ?: throw IllegalStateException("MMKV.mmkvWithID returned null — no data to migrate")

            val editor = prefs.edit()
            // Only values that decode to a non-null string are copied. Keys already present in the
            // file are overwritten.
            for (key in mmkvDefault.allKeys) {
                val value = mmkvDefault.decodeString(key, null)
                if (value != null) {
                    editor.putString(key, value)
                }
            }
            // The sentinel is written in the same editor as the copied keys, so both are applied
            // together.
            editor.putString("__kvstore_migrated__", "1")
            editor.apply()
        } catch (e: Throwable) {
            AppLogger.error("MainApplication", "MMKV migration failed", e)
            // Non-fatal — mark done so we don't try again.
            prefs.edit().putString("__kvstore_migrated__", "1").apply()
        }
    }

}
