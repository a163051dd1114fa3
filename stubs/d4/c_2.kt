// Stand-in for androidx.core's BundleKt (androidx.core.os, served only as an AAR) under its minified
// name: b(pairs) is bundleOf.
package d4

import android.os.Bundle
import androidx.core.os.bundleOf

object c_2 {
    @JvmStatic
    fun b(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
