// Stand-in for Expo modules core's @Field (expo.modules.kotlin.records.Field) under another name.
package mapping

typealias Key = expo.modules.kotlin.records.Field
