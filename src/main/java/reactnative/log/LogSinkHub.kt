/*
 * Functional interface, so a lambda can register the module.
 */
package reactnative.log

/**
 * Gives a newly created log module what it forwards from: sets its `loggerHolder` (the native log
 * buffer, whose saved events it takes over on initialize).
 */
fun interface LogSinkHub {
    fun register(module: DaltaVanLogModule)
}
