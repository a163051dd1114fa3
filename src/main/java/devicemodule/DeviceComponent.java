package devicemodule;

/**
 * Child graph of the modules component for DeviceModule.
 */
public interface DeviceComponent {
  void inject(DeviceModule module);
}
