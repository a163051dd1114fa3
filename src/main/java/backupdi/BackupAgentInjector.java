/*
 * Assigns the array itself to the agent's field, so later changes to the passed array show through
 * in the agent.
 */
package backupdi;

import com.main.mirobex.backup.GpBackupAgent;

/**
 * Sets the backup agent's preference file names.
 */
public final class BackupAgentInjector {
  private BackupAgentInjector() {}

  public static void injectBackupConfig(GpBackupAgent instance, String[] prefKeys) {
    instance.prefKeys = prefKeys;
  }
}
