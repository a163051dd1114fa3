/*
 * Declares the single injection call that fills a SyviDorStorageModule's dependencies.
 */
package notificationsmodule;

import syvidor.SyviDorStorageModule;

/**
 * Child graph of the modules component for SyviDorStorageModule.
 */
public interface NotificationsComponent {
  void inject(SyviDorStorageModule module);
}
