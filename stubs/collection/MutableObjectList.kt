// Stand-in for collection.MutableObjectList: androidx.collection's MutableObjectList (served as
// androidx.collection:collection-jvm) under another package; the alias hands on to it.
package collection

typealias MutableObjectList<E> = androidx.collection.MutableObjectList<E>
