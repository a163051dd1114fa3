// Stand-in for Expo's NativeModulesProxy: the native module through which JavaScript reaches the
// Expo modules of one React context: it holds the module registry and the Kotlin interop registry
// built from the app's module list (none when no list is given).
package expo.modules.adapters.react

import com.facebook.react.bridge.ReactApplicationContext
import interop.KotlinInteropModuleRegistry
import interop.ModulesConfig
import registry.ModuleRegistry

class NativeModulesProxy @JvmOverloads constructor(
    private val reactContext: ReactApplicationContext,
    private val moduleRegistry: ModuleRegistry,
    modulesConfig: ModulesConfig? = null,
) {
    private val kotlinInteropModuleRegistry = KotlinInteropModuleRegistry(modulesConfig, reactContext)

    fun getReactContext(): ReactApplicationContext = reactContext

    fun getModuleRegistry(): ModuleRegistry = moduleRegistry

    fun getKotlinInteropModuleRegistry(): KotlinInteropModuleRegistry = kotlinInteropModuleRegistry
}
