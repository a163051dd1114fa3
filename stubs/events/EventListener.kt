// Stand-in for Expo modules core's BasicEventListener (expo.modules.kotlin.events.BasicEventListener) under another name (the spelling that
// pelsanex.PelsaNexModuleBase uses).
package events

typealias EventListener = expo.modules.kotlin.events.BasicEventListener
