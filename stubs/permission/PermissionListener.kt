// Stand-in for React Native's PermissionListener (com.facebook.react.modules.core, under the name the
// app uses): told the result of a permission request; true when it is done listening.
package permission

fun interface PermissionListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray): Boolean
}
