package storagemodule;

/**
 * Child graph of the modules component for StorageModule.
 */
public interface StorageComponent {
  void inject(StorageModule module);
}
