/*
 * Bridges native module providers into React Native. It keeps one NativeModulesProxy per React
 * context, backed by a ModuleRegistry that is built from the providers unless one is supplied, and
 * from that proxy it produces the native module list and the view manager list. createViewManagers
 * stores view manager descriptors that a later createNativeModules passes into the proxy's Kotlin
 * interop registry, so the two calls share state and their order matters. getOrCreateProxy is
 * synchronized; the other methods read and replace fields without locking.
 */
package reactnative.modules;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.adapters.react.FabricComponentsRegistry;
import expo.modules.adapters.react.ModuleRegistryReadyNotifier;
import expo.modules.adapters.react.NativeModulesProxy;
import expo.modules.adapters.react.ReactAdapterPackage;
import expo.modules.kotlin.ExpoBridgeModule;

import interop.KotlinInteropModuleRegistry;
import interop.Logging;
import interop.ModulesConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import moduleapi.InteropCallback;
import moduleapi.InternalModule;

import packages.NativePackage;

import registry.ModuleRegistry;

public class ReactModulesAdapter implements NativePackage {
    public ModuleRegistryBuilder moduleRegistryBuilder;
    public ModulesConfig registryConfig;
    public NativeModulesProxy nativeModulesProxy;
    public ReactAdapterPackage adapterPackage;
    public List viewManagerDescriptors;
    public FabricComponentsRegistry fabricRegistry;

    public ReactModulesAdapter(List list) {
        this.adapterPackage = new ReactAdapterPackage();
        this.viewManagerDescriptors = null;
        this.fabricRegistry = null;
        // Passing null cached modules makes the builder collect registry modules from the
        // providers each time it builds a registry.
        this.moduleRegistryBuilder = new ModuleRegistryBuilder(list, null);
    }

    public List buildNativeModules(ReactApplicationContext reactApplicationContext, ModuleRegistry moduleRegistry, InteropCallback interopCallback) {
        // The result holds, in order: the proxy, a notifier for the registry, the native modules
        // of each collected package in collection order, and last the bridge module given a
        // WeakReference to the proxy.
        List list = new ArrayList(2);
        NativeModulesProxy proxy = getOrCreateProxy(reactApplicationContext, moduleRegistry);
        // The callback sees the interop context before any module is added to the list.
        if (interopCallback != null) {
            interopCallback.apply(proxy.getKotlinInteropModuleRegistry().getInteropContext());
        }
        list.add(proxy);
        list.add(new ModuleRegistryReadyNotifier(moduleRegistry));
        // This relies on the registry containing an ExpoPackageCollector, which
        // buildModuleRegistry always adds.
        Collection<NativePackage> packages = (Collection<NativePackage>) ((ExpoPackageCollector) moduleRegistry.getModule(ExpoPackageCollector.class)).getPackages();
        for (NativePackage nativePackage : packages) {
            list.addAll(nativePackage.createNativeModules(reactApplicationContext));
        }
        list.add(new ExpoBridgeModule(reactApplicationContext, new WeakReference(proxy)));
        return list;
    }

    public final synchronized NativeModulesProxy getOrCreateProxy(ReactApplicationContext reactApplicationContext, ModuleRegistry moduleRegistry) {
        NativeModulesProxy nativeModulesProxy = this.nativeModulesProxy;
        // A proxy created for another React context is discarded
        if (!(nativeModulesProxy == null || nativeModulesProxy.getReactContext() == reactApplicationContext)) {
            setProxy(null);
        }
        if (this.nativeModulesProxy == null) {
            ModuleRegistry registry = moduleRegistry;
            if (registry == null) {
                registry = this.moduleRegistryBuilder.buildModuleRegistry(reactApplicationContext);
            }
            if (this.registryConfig != null) {
                setProxy(new NativeModulesProxy(reactApplicationContext, registry, this.registryConfig));
            } else {
                setProxy(new NativeModulesProxy(reactApplicationContext, registry));
            }
        }
        // A caller-supplied registry that differs from the cached proxy's only logs an error, and
        // the existing proxy is still returned. For example, a first call with context A and no
        // registry builds a registry; a second call with A and another registry gets that first
        // proxy back.
        if (!(moduleRegistry == null || moduleRegistry == this.nativeModulesProxy.getModuleRegistry())) {
            Logging.getLogger().error("❌ NativeModuleProxy was configured with a different instance of the modules registry.", null);
        }
        return this.nativeModulesProxy;
    }

    public final void setProxy(NativeModulesProxy nativeModulesProxy) {
        this.nativeModulesProxy = nativeModulesProxy;
        // Attaching happens only for a non-null proxy; passing null just clears the cached one.
        if (nativeModulesProxy != null) {
            this.nativeModulesProxy.getKotlinInteropModuleRegistry().attachProxy(this.nativeModulesProxy);
        }
    }

    @Override
    public List createNativeModules(ReactApplicationContext reactContext) {
        // The app-updates module reads the React context it runs in from its holder.
        appupdate.AppUpdateContextHolder.INSTANCE.setContext(reactContext);
        NativeModulesProxy proxy = this.getOrCreateProxy(reactContext, null);
        ModuleRegistry moduleRegistry = proxy.getModuleRegistry();
        // Each item the adapter package yields for reactContext is cast to InternalModule and
        // registered in the proxy's registry before the module list is built. An item that is not
        // an InternalModule throws ClassCastException.
        Iterator iterator = this.adapterPackage.g(reactContext).iterator();
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            moduleRegistry.registerModule(((InternalModule)iterator.next()));
        }

        List nativeModules = this.buildNativeModules(reactContext, moduleRegistry, null);
        // Descriptors exist only if createViewManagers ran earlier; otherwise this step is
        // skipped.
        if(this.viewManagerDescriptors != null) {
            proxy.getKotlinInteropModuleRegistry().setViewManagerDescriptors(this.viewManagerDescriptors);
        }

        return nativeModules;
    }

    @Override
    public List createViewManagers(ReactApplicationContext reactApplicationContext) {
        // View managers from the providers come first, then those exported by the Kotlin interop
        // registry. Only the exported ones feed the descriptors and the new
        // FabricComponentsRegistry, and each call replaces both.
        List list = new ArrayList(this.moduleRegistryBuilder.getViewManagers(reactApplicationContext));
        KotlinInteropModuleRegistry kotlinInteropModuleRegistry = getOrCreateProxy(reactApplicationContext, null).getKotlinInteropModuleRegistry();
        List viewManagers = kotlinInteropModuleRegistry.exportViewManagers();
        this.viewManagerDescriptors = kotlinInteropModuleRegistry.extractViewManagerDescriptors(viewManagers);
        list.addAll(viewManagers);
        this.fabricRegistry = new FabricComponentsRegistry(viewManagers);
        return list;
    }
}
