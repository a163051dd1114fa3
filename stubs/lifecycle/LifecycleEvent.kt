// Stand-in for Expo modules core's EventName (hi0.e_2) under another name (the spelling that
// app.lanvetec.LanvetecModuleBase uses).
package lifecycle

typealias LifecycleEvent = hi0.e_2
