// Stand-in for Expo modules core's ModuleDefinitionBuilder (expo.modules.kotlin.modules.ModuleDefinitionBuilder) under another name (the spelling that
// app.lanvetec.LanvetecModuleBase uses).
package modules

typealias NativeModuleDefinitionBuilder = expo.modules.kotlin.modules.ModuleDefinitionBuilder
