// Stand-in for Expo modules core's BasicEventListener (expo.modules.kotlin.events.BasicEventListener) under another name (the spelling that
// app.lanvetec.LanvetecModuleBase uses).
package lifecycle

typealias LifecycleListener = expo.modules.kotlin.events.BasicEventListener
