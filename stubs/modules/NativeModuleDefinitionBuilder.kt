// Stand-in for Expo modules core's ModuleDefinitionBuilder (li0.d_2) under another name (the spelling that
// app.lanvetec.LanvetecModuleBase uses).
package modules

typealias NativeModuleDefinitionBuilder = li0.d_2
