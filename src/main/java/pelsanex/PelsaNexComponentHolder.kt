/*
 * Volatile, so a component set on one thread is seen on others.
 */
package pelsanex

/** Holds the [PelsaNexComponent] the program sets at start, before PelsaNexModule is created. */
object PelsaNexComponentHolder {
    @Volatile
    var component: PelsaNexComponent? = null
}
