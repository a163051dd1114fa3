// Stand-in for Expo modules core's Record (expo.modules.kotlin.records.Record) under another name.
package records

typealias Record = expo.modules.kotlin.records.Record
