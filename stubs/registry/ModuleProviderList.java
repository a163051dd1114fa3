// Stand-in for Expo modules core's ModuleRegistryProvider (under the name the module adapters use):
// the list of packages a registry is built from.
package registry;

import java.util.List;

public class ModuleProviderList {
    private final List providers;

    public ModuleProviderList(List providers) {
        this.providers = providers;
    }

    public List getProviders() {
        return providers;
    }
}
