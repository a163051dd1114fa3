// Stand-in for Expo modules core's expo.modules.kotlin.types.TypeConverterProvider: a module's own
// converters for argument types. No module here brings any, so the builders hand out null and the
// built-in conversion (TypeConverterProviderImpl) applies.
package expo.modules.kotlin.types

/**
 * Declares no members, whereas Expo's interface requires obtainTypeConverter(type).
 */
interface TypeConverterProvider
