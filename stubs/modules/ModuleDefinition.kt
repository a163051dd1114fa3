// Stand-in for Expo modules core's ModuleDefinitionData under another name (the spelling that
// pelsanex.PelsaNexModuleBase uses).
package modules

typealias ModuleDefinition = expo.modules.kotlin.modules.ModuleDefinitionData
