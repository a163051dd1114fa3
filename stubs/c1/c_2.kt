// Stand-in for c1.c_2, the minified MutableVector of compose runtime (an AAR): a growable array.
// a is the backing array, n() the size, add appends, y(comparator) sorts the used part in place.
package c1

class c_2<T>(@JvmField var a: Array<T?>, private var size: Int) {
    fun n(): Int = size

    fun add(element: T): Boolean {
        if (size == a.size) a = a.copyOf(maxOf(1, size * 2))
        a[size++] = element
        return true
    }

    @Suppress("UNCHECKED_CAST")
    fun y(comparator: Comparator<T>) {
        (a as Array<T>).sortWith(comparator, 0, size)
    }
}
