/*
 * Runs ConsoleSession as a JUnit test from a plain main method, passing the input file through a
 * system property. The run's outcome becomes the exit code: 0 on success, or 1 after each failure
 * has been printed to standard error.
 */
package app.console

import kotlin.system.exitProcess
import org.junit.runner.JUnitCore

/**
 * The start: boots the app under Robolectric as Android would (MainApplication from the manifest,
 * then MainActivity through its lifecycle) and reads `Module.function <JSON array>` lines from the
 * file named as the first argument, or from standard input, calling each native module function as
 * the JavaScript side would (see [ConsoleSession]).
 *
 *     mvn -B -q test-compile exec:java -Dexec.mainClass=app.console.StartConsole -Dexec.classpathScope=test
 */
object StartConsole {
    @JvmStatic
    fun main(args: Array<String>) {
        // Keeps a value set on the command line and otherwise defaults to false.
        System.setProperty("robolectric.usePreinstrumentedJars", System.getProperty("robolectric.usePreinstrumentedJars") ?: "false")
        System.setProperty("kotlinx.coroutines.stacktrace.recovery", "false")
        // ConsoleSession reads this property to choose the file over standard input.
        args.firstOrNull()?.let { System.setProperty(ConsoleSession.INPUT_PROPERTY, it) }
        val result = JUnitCore().run(ConsoleSession::class.java)
        result.failures.forEach { failure ->
            System.err.println("start failed: ${failure.message}")
            failure.exception.printStackTrace()
        }
        // Flushes console output before exitProcess ends the JVM.
        System.out.flush()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
