/*
 * Backs up the shared preference files named by an injected key array, through Android's backup
 * helper framework.
 */
package com.main.mirobex.backup

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper
import app.di.BackupComponentProvider
import javax.inject.Inject

class GpBackupAgent : BackupAgentHelper() {
    @Inject
    lateinit var prefKeys: Array<String>

    /**
     * prefKeys is read by addHelper right after injection, so injection must come first.
     */
    override fun onCreate() {
        val provider = applicationContext as? BackupComponentProvider
        provider?.component?.inject(this)

        addHelper(
            PREFS_BACKUP_KEY,
            SharedPreferencesBackupHelper(
                this,
                *prefKeys,
            ),
        )
    }

    private companion object {
        const val PREFS_BACKUP_KEY = "gp_shared_prefs_backup"
    }
}
