/*
 * Suspends until the capture finishes, so callers run it in a coroutine.
 */
package scan

/**
 * Captures what the given scan type asks for and returns it as a [ScanResult] of the same kind.
 */
interface Scanner {
    suspend fun scan(type: ScanType): ScanResult
}
