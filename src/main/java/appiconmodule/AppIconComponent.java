package appiconmodule;

import com.mirobex.reactnative.appicon.AppIconModule;

/**
 * Child graph of the modules component for AppIconModule.
 */
public interface AppIconComponent {
  void inject(AppIconModule module);
}
