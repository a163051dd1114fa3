// Stand-in for Expo modules core's ModuleDefinitionData under its minified name.
package li0

typealias e_2 = expo.modules.kotlin.modules.ModuleDefinitionData
