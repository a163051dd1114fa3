/*
 * Holds build identity values and joins version name and code into one display string.
 */
package app.logging

data class BuildInformation(
    val applicationId: String,
    val versionName: String,
    val versionCode: Int,
    val flavor: String
) {
    /** e.g. "12.13.0 (194683)". */
    val fullVersion: String
        get() = "$versionName ($versionCode)"
}
