// Stand-in for Expo modules core's ModuleDefinitionData under another name (the spelling that
// app.lanvetec.LanvetecModuleBase uses).
package modules

typealias NativeModuleDefinition = expo.modules.kotlin.modules.ModuleDefinitionData
