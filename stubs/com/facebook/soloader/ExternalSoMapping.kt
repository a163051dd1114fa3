// Stand-in for com.facebook.soloader.ExternalSoMapping (an AAR): maps a library's short name to
// the merged library that holds it.
package com.facebook.soloader

fun interface ExternalSoMapping {
    fun mapLibName(libraryName: String): String
}
