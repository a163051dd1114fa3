// Stand-in for androidx.core.graphics.drawable.IconCompat (androidx core, an AAR): a resource
// icon, held as the framework's android.graphics.drawable.Icon.
package androidx.core.graphics.drawable

import android.content.Context
import android.graphics.drawable.Icon

class IconCompat private constructor(private val icon: Icon) {

    fun toIcon(context: Context?): Icon = icon

    companion object {
        @JvmStatic
        fun createWithResource(context: Context, resId: Int): IconCompat =
            IconCompat(Icon.createWithResource(context, resId))
    }
}
