package app.googlesignin

/** Holds the sign-in [Context] the program sets at start, before GoogleSignInModule is created. */
object ContextHolder {
    @Volatile
    var context: Context? = null

    fun current(): Context? = context
}
