package consent

/** The consent [state] currently held for [area]. */
data class ConsentEntry(
    val area: ConsentArea,
    val state: ConsentState,
)
