// Stand-in for Expo's ModulesProvider (expo.modules.kotlin.ModulesProvider, under the name the module
// adapters use): the Kotlin module classes an app links, as its generated ExpoModulesPackageList
// lists them.
package interop

import expo.modules.kotlin.modules.Module

interface ModulesConfig {
    fun getModulesList(): List<Class<out Module>>
}
