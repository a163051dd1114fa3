// Stand-in for Expo modules core's AnyType (ri0.b_2) under another name (the spelling that
// pelsanex.PelsaNexModuleBase uses).
package types

typealias ModuleArgType = ri0.b_2
