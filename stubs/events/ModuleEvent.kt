// Stand-in for Expo modules core's EventName (hi0.e_2) under another name (the spelling that
// pelsanex.PelsaNexModuleBase uses).
package events

typealias ModuleEvent = hi0.e_2
