// Stand-in for React Native's DefaultReactActivityDelegate (under the name the app uses): the
// activity delegate that says whether Fabric renders the app.
package delegates

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

/**
 * Only keeps the flag, while React Native's delegate also reports it from isFabricEnabled.
 */
open class BaseNativeModule(
    activity: ReactActivity,
    mainComponentName: String,
    val fabricEnabled: Boolean,
) : ReactActivityDelegate(activity, mainComponentName)
