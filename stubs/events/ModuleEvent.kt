// Stand-in for Expo modules core's EventName (expo.modules.kotlin.events.EventName) under another name (the spelling that
// pelsanex.PelsaNexModuleBase uses).
package events

typealias ModuleEvent = expo.modules.kotlin.events.EventName
