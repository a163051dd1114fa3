// Stand-in for app.compat.PermissionCompat, androidx.core's ContextCompat under another name: the
// same object (see androidx/core/content/ContextCompat.kt).
package app.compat

typealias PermissionCompat = androidx.core.content.ContextCompat
