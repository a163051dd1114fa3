// Stand-in for Expo's ExpoBridgeModule: the bridge module that installs the Expo modules' JSI
// bindings, holding the proxy weakly.
package expo.modules.kotlin

import com.facebook.react.bridge.ReactApplicationContext
import java.lang.ref.WeakReference

class ExpoBridgeModule(val reactContext: ReactApplicationContext, val proxy: WeakReference<*>)
