// Stand-in for react-native-screens' ScreenFragment (com.swmansion.rnscreens.ScreenFragment, an
// AAR): the fragment each native screen lives in.
package com.swmansion.rnscreens

import androidx.fragment.app.Fragment

open class ScreenFragment : Fragment()
