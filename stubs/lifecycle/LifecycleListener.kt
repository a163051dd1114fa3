// Stand-in for Expo modules core's BasicEventListener (hi0.a_2) under another name (the spelling that
// app.lanvetec.LanvetecModuleBase uses).
package lifecycle

typealias LifecycleListener = hi0.a_2
