// Stand-in for React Native's com.facebook.react.soloader.OpenSourceMergedSoMapping: the libraries
// React Native merges into libreactnative, each mapped to that one name; others keep theirs.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping {
    private val merged = setOf("fabricjni", "jsi", "reactnativejni", "turbomodulejsijni", "yoga", "react_devsupportjni")

    override fun mapLibName(libraryName: String): String = if (libraryName in merged) "reactnative" else libraryName
}
