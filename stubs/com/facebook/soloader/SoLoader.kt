// Stand-in for com.facebook.soloader.SoLoader (an AAR): the native-library loader. On the JVM the
// libraries the app names are the stand-ins' own Java code, so loading one only checks that init
// ran first (as SoLoader asserts) and records the name.
package com.facebook.soloader

import android.content.Context

object SoLoader {
    @Volatile
    private var mapping: ExternalSoMapping? = null
    private val loaded = LinkedHashSet<String>()

    @JvmStatic
    fun init(context: Context, externalSoMapping: ExternalSoMapping?) {
        context.applicationContext
        mapping = externalSoMapping ?: ExternalSoMapping { it }
    }

    @JvmStatic
    fun isInitialized(): Boolean = mapping != null

    @JvmStatic
    fun loadLibrary(shortName: String): Boolean {
        val soMapping = mapping ?: throw IllegalStateException("SoLoader.init() not yet called")
        return synchronized(loaded) { loaded.add(soMapping.mapLibName(shortName)) }
    }
}
