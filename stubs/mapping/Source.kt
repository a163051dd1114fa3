// Stand-in for Expo modules core's Record (expo.modules.kotlin.records.Record) under another name.
package mapping

typealias Source = expo.modules.kotlin.records.Record
