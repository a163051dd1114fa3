// Stand-in for React Native's ReactApplication (com.facebook.react.ReactApplication, under the name
// the app uses): the Application that owns the React Native host.
package reacthost

interface LocationEvent {
    fun getReactNativeHost(): ReactNativeHost

    fun getReactHost(): ReactHost
}
