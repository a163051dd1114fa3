package app.util

/**
 * The entry point that lookups such as instanceFor extend.
 */
object Source
