// Stand-in for Expo modules core's Package (expo.modules.core.interfaces.Package, under the name the
// module adapters use): what one Expo package provides: internal modules and registry (exported)
// modules for a context.
package moduleapi;

import android.content.Context;
import java.util.Collections;
import java.util.List;

public interface ModuleProvider {
    default List createInternalModules(Context context) {
        return Collections.emptyList();
    }

    default List createRegistryModules(Context context) {
        return Collections.emptyList();
    }
}
