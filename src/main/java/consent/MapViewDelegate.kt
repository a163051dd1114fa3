package consent

/** Holds the [Source] the program sets at start, before ConsentModule is created. */
object MapViewDelegate {
    @Volatile
    var source: Source? = null
}
