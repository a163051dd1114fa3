// Stand-in for collection.ObjectMap: a read-only map of androidx.collection (served as
// androidx.collection:collection-jvm), its ScatterMap, under another name; the alias hands on to it.
package collection

typealias ObjectMap<K, V> = androidx.collection.ScatterMap<K, V>
