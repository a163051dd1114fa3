// Stand-in for Expo modules core's Record (expo.modules.kotlin.records.Record) under its minified name.
package oi0

typealias c_2 = expo.modules.kotlin.records.Record
