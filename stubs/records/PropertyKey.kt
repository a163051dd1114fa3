// Stand-in for Expo modules core's @Field (expo.modules.kotlin.records.Field) under another name.
package records

typealias PropertyKey = expo.modules.kotlin.records.Field
