// Stand-in for core-ktx's View extensions (androidx.core.view.ViewKt, an AAR): the view's
// ancestors, and the view with all views below it.
@file:JvmName("ViewKt")

package androidx.core.view

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

/** The parents of this view, nearest first, up to the root. */
val View.ancestors: Sequence<ViewParent>
    get() = generateSequence(parent, ViewParent::getParent)

/** This view followed by all views below it, depth first. */
val View.allViews: Sequence<View>
    get() = sequence {
        yield(this@allViews)
        if (this@allViews is ViewGroup) {
            yieldAll(this@allViews.descendants)
        }
    }
