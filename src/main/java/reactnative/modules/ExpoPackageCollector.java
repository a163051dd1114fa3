/*
 * Gathers NativePackage objects in insertion order and exports its own class as its only type, so
 * a module registry that holds it can be asked for it by ExpoPackageCollector.class.
 */
package reactnative.modules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import moduleapi.InternalModule;

import packages.NativePackage;

public class ExpoPackageCollector implements InternalModule {
    public Collection expoPackages = new ArrayList();

    public void addPackage(NativePackage pkg) {
        this.expoPackages.add(pkg);
    }

    public Collection getPackages() {
        // Hands out the backing list itself, not a copy, so later addPackage calls show up in it.
        return this.expoPackages;
    }

    @Override
    public List getExportedTypes() {
        return Collections.singletonList(ExpoPackageCollector.class);
    }
}
