package consent

/** Gives a newly created ConsentModule its dependencies (the consent manager). */
fun interface Source {
    fun register(module: ConsentModule)
}
