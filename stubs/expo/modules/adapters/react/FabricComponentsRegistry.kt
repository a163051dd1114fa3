// Stand-in for Expo's FabricComponentsRegistry: the Fabric component names of the exported view
// managers.
package expo.modules.adapters.react

class FabricComponentsRegistry(viewManagers: List<*>) {
    /**
     * Names come from each manager's toString() here, while Expo takes each view manager's name.
     */
    val componentNames: List<String> = viewManagers.map { it.toString() }
}
