// Stand-in for Expo modules core's expo.modules.kotlin.types.Enumerable: marks an enum that crosses
// to and from JavaScript. An enum with one constructor property is seen as that property's value,
// one without as its name.
package expo.modules.kotlin.types

interface Enumerable
