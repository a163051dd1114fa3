// Stand-in for Expo modules core's Module (expo.modules.kotlin.modules.Module) under another name (the spelling that
// pelsanex.PelsaNexModuleBase uses).
package modules

typealias Module = expo.modules.kotlin.modules.Module
