// Stand-in for Expo modules core's ModuleDefinition { ... } (expo.modules.kotlin.modules): builds a
// module's definition with a ModuleDefinitionBuilder.
@file:Suppress("FunctionName")

package expo.modules.kotlin.modules

inline fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder(this).also { it.block() }.build()
