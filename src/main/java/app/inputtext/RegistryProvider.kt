/*
 * Process-wide slot; @Volatile makes the registry set at start visible across threads; null until
 * set.
 */
package app.inputtext

/** Holds what the program sets at start to take in a newly created ExtraPropertiesModule. */
object RegistryProvider {
  fun interface Registry {
    fun register(module: ExtraPropertiesModule)
  }

  @Volatile
  var registry: Registry? = null

  fun get(): Registry? = registry
}
