// Stand-in for androidx.compose.runtime.collection.MutableVector (compose runtime, an AAR): a
// growable array. content is the backing array, size the number of elements in use, add appends,
// sortWith(comparator) sorts the used part in place, lastOrNull gives the last element in use.
package androidx.compose.runtime.collection

class MutableVector<T>(@JvmField var content: Array<T?>, size: Int) {
    var size: Int = size
        private set

    fun add(element: T): Boolean {
        if (size == content.size) content = content.copyOf(maxOf(1, size * 2))
        content[size++] = element
        return true
    }

    @Suppress("UNCHECKED_CAST")
    fun sortWith(comparator: Comparator<T>) {
        (content as Array<T>).sortWith(comparator, 0, size)
    }

    fun lastOrNull(): T? = if (size != 0) content[size - 1] else null
}

/** An empty MutableVector with room for 16 elements. */
inline fun <reified T> mutableVectorOf(): MutableVector<T> = MutableVector(arrayOfNulls<T>(16), 0)
