// Stand-in for Expo modules core's AnyType (ri0.b_2) under another name (the spelling that
// app.lanvetec.LanvetecModuleBase uses).
package types

typealias ArgumentType = ri0.b_2
