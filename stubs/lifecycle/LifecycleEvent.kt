// Stand-in for Expo modules core's EventName (expo.modules.kotlin.events.EventName) under another name (the spelling that
// app.lanvetec.LanvetecModuleBase uses).
package lifecycle

typealias LifecycleEvent = expo.modules.kotlin.events.EventName
