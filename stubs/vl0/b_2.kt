// Stand-in for vl0.b_2, the Kotlin standard library's kotlin.comparisons under its minified name:
// b(selectors) hands on to the real compareBy(selectors).
package vl0

object b_2 {
    @JvmStatic
    fun <T> b(vararg selectors: (T) -> Comparable<*>?): Comparator<T> = compareBy(*selectors)
}
