package com.mirobex.reactnative.appicon

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import app.icon.AppIconModuleBase
import com.mirobex.reactnative.shared.ModuleError
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.AppLogger

class AppIconModule : AppIconModuleBase() {
    lateinit var context: Context

    override fun onCreate() {
        getInjector().inject(this)
    }

    /**
     * Every exception maps to this one code; only the message varies.
     */
    override fun mapToModuleError(exception: Exception): ModuleError {
        return ModuleError(
            code = "E_APPICON_UNKNOWN_ERROR",
            message = exception.message,
        )
    }

    /**
     * Changes the app icon by enabling the target activity-alias and disabling the current one.
     */
    override suspend fun setAlternativeIcon(icon: String?): Boolean {
        return try {
            val pm = context.packageManager
            val packageName = context.packageName

            // Determine currently active alias
            val currentAlias = getCurrentIcon() ?: AppIcon.DEFAULT.aliasName

            // Determine target alias
            val targetAlias = icon ?: AppIcon.DEFAULT.aliasName

            // A null icon skips this check and means a reset to DEFAULT. Any unknown alias returns
            // false before any component is changed.
            if (icon != null && !AppIcon.isAliasValid(icon)) {
                return false
            }

            // If we are already on the target icon, do nothing
            if (currentAlias == targetAlias) return true

            // Both names are resolved inside this app's own package.
            val newComponent = ComponentName(packageName, targetAlias)
            val oldComponent = ComponentName(packageName, currentAlias)

            // 1. Enable the new component
            pm.setComponentEnabledSetting(
                newComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )

            // The new alias is enabled before the old one is disabled, so one of the two stays
            // enabled throughout. The pause keeps the two changes apart, and runs to its end even
            // when the caller is cancelled, so the old alias is still disabled.
            withContext(NonCancellable) { delay(300) }

            // 2. Disable the old component
            try {
                pm.setComponentEnabledSetting(
                    oldComponent,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                true
            } catch (e: Exception) {
                // Rollback
                AppLogger.logger.warn(TAG, "Failed to disable previous icon", e)
                // The rollback undoes both steps: it disables the new alias and re-enables the old
                // one. The result is false even when the rollback succeeds.
                try {
                    // If disabling old failed, disable new
                    pm.setComponentEnabledSetting(
                        newComponent,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                    pm.setComponentEnabledSetting(
                        oldComponent,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    )
                } catch (e2: Exception) {
                    // If the rollback also fails, both aliases may be left in a mixed state. This
                    // is only logged.
                    AppLogger.logger.warn(TAG, "Failed to rollback icon change", e2)
                }
                false
            }
        } catch (e: Exception) {
            // Any failure here, including in the alias lookup, gives false rather than an
            // exception.
            AppLogger.logger.warn(TAG, "Failed to set alternative icon", e)
            false
        }
    }

    override suspend fun supportsAlternateIcons(): Boolean {
        return true
    }

    override suspend fun getAvailableIcons(): List<String> {
        val icons = AppIcon.getAliasNames()
        AppLogger.logger.info(TAG, "Found ${icons.joinToString(", ")}")
        return icons
    }

    override suspend fun getCurrentIcon(): String? {
        val pm = context.packageManager
        val packageName = context.packageName

        // Check which activity-alias is enabled
        for (icon in AppIcon.entries) {
            // Entries are checked in declaration order, so DEFAULT wins whenever it is enabled or
            // was never toggled.
            val componentName = ComponentName(packageName, icon.aliasName)

            // STATE_DEFAULT counts as active, so an alias that was never changed is treated as
            // enabled.
            val state = pm.getComponentEnabledSetting(componentName)

            // Enabled or left in its default state
            if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            ) {
                // The default icon is reported as null
                if (icon == AppIcon.DEFAULT) return null
                return icon.aliasName
            }
        }

        // This null is the same as the DEFAULT result, so callers cannot tell "no alias enabled"
        // apart from DEFAULT.
        return null
    }

    companion object {
        private const val TAG = "AppIconModule"
    }
}
