// Stand-in for Expo modules core's InternalModule (expo.modules.core.interfaces, under the name the
// module adapters use): a module other modules find in the registry by the types it exports.
package moduleapi;

import java.util.List;

public interface InternalModule {
    List getExportedTypes();
}
