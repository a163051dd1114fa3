// Stand-in for Expo modules core's @Field (expo.modules.kotlin.records.Field) under another name.
package records

typealias Field = expo.modules.kotlin.records.Field
