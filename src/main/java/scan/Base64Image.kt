/*
 * Gives a Base64 string its own type, with no wrapper object in most uses.
 */
package scan

@JvmInline
value class Base64Image(val value: String)
