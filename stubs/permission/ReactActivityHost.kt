// Stand-in for React Native's PermissionAwareActivity (com.facebook.react.modules.core, under the
// name the app uses): an activity that modules can ask for permissions, with a listener for the
// result.
package permission

/**
 * React Native's PermissionAwareActivity also declares checkPermission, checkSelfPermission and
 * shouldShowRequestPermissionRationale, but this stub declares only requestPermissions.
 */
interface ReactActivityHost {
    fun requestPermissions(permissions: Array<out String>, requestCode: Int, listener: PermissionListener)
}
