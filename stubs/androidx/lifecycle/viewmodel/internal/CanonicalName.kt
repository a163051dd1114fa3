// Stand-in for lifecycle-viewmodel's internal KClass.canonicalName (served only as an AAR).
package androidx.lifecycle.viewmodel.internal

import kotlin.reflect.KClass

internal val <T : Any> KClass<T>.canonicalName: String?
    get() = java.canonicalName
