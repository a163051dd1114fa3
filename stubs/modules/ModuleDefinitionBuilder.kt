// Stand-in for Expo modules core's ModuleDefinitionBuilder (expo.modules.kotlin.modules.ModuleDefinitionBuilder) under another name (the spelling that
// pelsanex.PelsaNexModuleBase uses).
package modules

typealias ModuleDefinitionBuilder = expo.modules.kotlin.modules.ModuleDefinitionBuilder
