// Stand-in for Expo modules core's Record (expo.modules.kotlin.records.Record) under another name.
package records

typealias Source = expo.modules.kotlin.records.Record
