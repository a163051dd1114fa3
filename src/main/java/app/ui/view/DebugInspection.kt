/*
 * Holds one process-wide flag, read and written from any thread.
 */
package app.ui.view

/**
 * Whether a layout inspector is attached; when it is, compositions keep the slot tables it reads.
 * Off unless the inspector turns it on.
 */
internal object DebugInspection {
    /**
     * Volatile so that a write on one thread is seen by readers on the others without locking.
     */
    @Volatile
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
