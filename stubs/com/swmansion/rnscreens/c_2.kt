// Stand-in for react-native-screens' screen fragment (com.swmansion.rnscreens, minified c_2): the
// fragment each native screen lives in.
package com.swmansion.rnscreens

import androidx.fragment.app.Fragment

open class c_2 : Fragment()
