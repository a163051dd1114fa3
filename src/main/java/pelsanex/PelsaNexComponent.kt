/*
 * Functional interface, so a lambda can perform the injection.
 */
package pelsanex

/** Gives a newly created PelsaNexModule its dependencies (the identifier repository). */
fun interface PelsaNexComponent {
    fun inject(module: PelsaNexModule)
}
