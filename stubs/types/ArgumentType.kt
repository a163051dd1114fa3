// Stand-in for Expo modules core's AnyType (expo.modules.kotlin.types.AnyType) under another name (the
// spelling that app.lanvetec.LanvetecModuleBase uses).
package types

import expo.modules.kotlin.types.AnyType

typealias ArgumentType = AnyType
