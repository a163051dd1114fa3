// Stand-in for Expo modules core's expo.modules.kotlin.records.Field: marks a property of a Record
// that JavaScript sees, under `key` (the property's own name when empty).
package expo.modules.kotlin.records

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field(val key: String = "")
