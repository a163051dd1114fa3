// Stand-in for core-ktx's ViewGroup extensions (androidx.core.view.ViewGroupKt, an AAR): all views
// below a group.
@file:JvmName("ViewGroupKt")

package androidx.core.view

import android.view.View
import android.view.ViewGroup

/** All views below this group, depth first, each before its own children; the group excluded. */
val ViewGroup.descendants: Sequence<View>
    get() = sequence {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            yield(child)
            if (child is ViewGroup) {
                yieldAll(child.descendants)
            }
        }
    }
