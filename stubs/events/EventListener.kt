// Stand-in for Expo modules core's BasicEventListener (hi0.a_2) under another name (the spelling that
// pelsanex.PelsaNexModuleBase uses).
package events

typealias EventListener = hi0.a_2
