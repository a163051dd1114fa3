// Stand-in for Expo modules core's ModuleRegistry (under the name the module adapters use): the
// internal modules by each type they export, and the registry (exported) modules.
package registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moduleapi.InternalModule;

public class ModuleRegistry {
    private final Map<Class<?>, InternalModule> internalModules = new HashMap<>();
    private final List<Object> registryModules = new ArrayList<>();

    public ModuleRegistry(Collection internalModules, Collection registryModules) {
        for (Object module : internalModules) {
            registerModule((InternalModule) module);
        }
        this.registryModules.addAll(registryModules);
    }

    public void registerModule(InternalModule module) {
        for (Object type : module.getExportedTypes()) {
            internalModules.put((Class<?>) type, module);
        }
    }

    public <T> T getModule(Class<T> type) {
        return type.cast(internalModules.get(type));
    }

    public List<Object> getRegistryModules() {
        return registryModules;
    }
}
