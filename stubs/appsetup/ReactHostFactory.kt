// Stand-in for Expo's ReactNativeHostWrapper.createReactHost (under the name the app uses): the
// ReactHost over the application's ReactNativeHost.
package appsetup

import android.content.Context
import reacthost.ReactHost
import reacthost.ReactNativeHost

object ReactHostFactory {
    @JvmStatic
    fun create(context: Context, reactNativeHost: ReactNativeHost): ReactHost = ReactHost(context, reactNativeHost)
}
