// Stand-in for Expo modules core's SuspendFunctionComponent (ji0.p_2) under another name (the spelling that
// pelsanex.PelsaNexModuleBase uses).
package functions

typealias SuspendFunctionComponent = ji0.p_2
