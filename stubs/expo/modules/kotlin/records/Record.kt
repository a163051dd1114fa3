// Stand-in for Expo modules core's expo.modules.kotlin.records.Record: a class that crosses to and
// from JavaScript as an object of its @Field properties.
package expo.modules.kotlin.records

interface Record
