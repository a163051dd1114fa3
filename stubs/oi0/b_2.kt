// Stand-in for Expo modules core's @Field (expo.modules.kotlin.records.Field) under its minified name.
package oi0

typealias b_2 = expo.modules.kotlin.records.Field
