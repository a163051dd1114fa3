/*
 * Turns a list of module providers into a ModuleRegistry. Internal modules come from every
 * provider, registry modules come from collectModules, and each provider that is also a
 * NativePackage is recorded in an ExpoPackageCollector added to the registry. View managers from
 * NativePackage providers are gathered once and cached for later calls.
 */
package reactnative.modules;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import moduleapi.ModuleProvider;

import packages.NativePackage;

import registry.ModuleProviderList;
import registry.ModuleRegistry;

public class ModuleRegistryBuilder extends ModuleProviderList {
    public Collection cachedModules;
    public Collection viewManagers;

    public ModuleRegistryBuilder(List providers, List cachedModules) {
        super(providers);
        this.cachedModules = cachedModules;
    }

    public ModuleRegistry buildModuleRegistry(Context context) {
        Collection modules = new ArrayList<>();
        ExpoPackageCollector packageCollector = new ExpoPackageCollector();
        for (ModuleProvider provider : (List<ModuleProvider>) getProviders()) {
            modules.addAll(provider.createInternalModules(context));
            if (provider instanceof NativePackage) {
                packageCollector.addPackage((NativePackage) provider);
            }
        }
        // The collector goes in last, after all providers are scanned, so it holds every
        // NativePackage; ReactModulesAdapter.buildNativeModules later looks it up by class.
        modules.add(packageCollector);
        return new ModuleRegistry(modules, collectModules(context));
    }

    public Collection getViewManagers(ReactApplicationContext reactContext) {
        if (viewManagers != null) {
            return viewManagers;
        }
        // The set is built on the first call only, and later calls return it even for a different
        // reactContext. The HashSet drops equal view managers and keeps no order.
        viewManagers = new HashSet<>();
        for (ModuleProvider provider : (List<ModuleProvider>) getProviders()) {
            if (provider instanceof NativePackage) {
                viewManagers.addAll(((NativePackage) provider).createViewManagers(reactContext));
            }
        }
        return viewManagers;
    }

    public final Collection collectModules(Context context) {
        // A non-null list from the constructor wins; otherwise a new list is built on each call
        // and is not stored.
        if (cachedModules != null) {
            return cachedModules;
        }
        Collection modules = new ArrayList<>();
        for (ModuleProvider provider : (List<ModuleProvider>) getProviders()) {
            modules.addAll(provider.createRegistryModules(context));
        }
        return modules;
    }
}
