// Stand-in for Expo modules core's ModuleDefinitionBuilder (li0.d_2) under another name (the spelling that
// pelsanex.PelsaNexModuleBase uses).
package modules

typealias ModuleDefinitionBuilder = li0.d_2
