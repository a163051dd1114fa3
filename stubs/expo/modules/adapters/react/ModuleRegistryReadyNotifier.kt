// Stand-in for Expo's ModuleRegistryReadyNotifier: the native module that tells the registry's
// modules, once the React context is built, that the registry is ready.
package expo.modules.adapters.react

import registry.ModuleRegistry

class ModuleRegistryReadyNotifier(val moduleRegistry: ModuleRegistry)
