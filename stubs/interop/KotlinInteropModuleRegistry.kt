// Stand-in for Expo's KotlinInteropModuleRegistry (under the name the module adapters use): the
// Kotlin modules of the app's ModulesConfig. installModules makes each (with its no-argument
// constructor, or the one taking the React context) and registers it with the JavaScript side
// (reacthost.ModuleHost); view manager descriptors are the names of the modules that export a view.
package interop

import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.adapters.react.NativeModulesProxy
import expo.modules.kotlin.modules.Module
import reacthost.ModuleHost
import java.lang.ref.WeakReference

class KotlinInteropModuleRegistry(
    private val modulesConfig: ModulesConfig?,
    private val reactContext: ReactApplicationContext,
) {
    private var proxy: WeakReference<NativeModulesProxy>? = null
    private val installed = LinkedHashMap<String, Module>()
    private var viewManagerDescriptors: List<String> = emptyList()

    fun getInteropContext(): ReactApplicationContext = reactContext

    fun attachProxy(proxy: NativeModulesProxy) {
        this.proxy = WeakReference(proxy)
    }

    /** Makes every listed module and registers it with the host, in list order. */
    fun installModules(host: ModuleHost) {
        for (moduleClass in modulesConfig?.getModulesList().orEmpty()) {
            val module = moduleClass.constructors.firstOrNull { it.parameterCount == 0 }?.newInstance() as Module?
                ?: moduleClass.constructors.first {
                    it.parameterCount == 1 && it.parameterTypes[0].isAssignableFrom(ReactApplicationContext::class.java)
                }.newInstance(host.reactContext) as Module
            installed[host.register(module)] = module
        }
    }

    fun exportViewManagers(): List<String> = viewManagerDescriptors

    fun extractViewManagerDescriptors(viewManagers: List<*>): List<String> = viewManagers.map { it.toString() }

    fun setViewManagerDescriptors(descriptors: List<*>) {
        viewManagerDescriptors = descriptors.map { it.toString() }
    }
}
