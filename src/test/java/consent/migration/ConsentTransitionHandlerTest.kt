/*
 * Checks ConsentTransitionHandler, which on a consent-state change moves or deletes the batch
 * files in the old and new states' directories through FileMover. Each test works in a fresh temp
 * root with pending and granted directories and passes one FileOrchestrator per state. Every log
 * line is captured in warnings as "LEVEL TARGET message". Unknown to Granted moves the batches,
 * Unknown to Denied deletes the old directory, Granted to Unknown deletes the directory entered,
 * and a change between Granted and Denied touches nothing.
 */
package consent.migration

import consent.ConsentState
import java.io.File
import java.nio.file.Files
import logging.InternalLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import storage.encrypted.FileMover
import storage.encrypted.FileOrchestrator

class ConsentTransitionHandlerTest {

    private val root: File = Files.createTempDirectory("consent").toFile()
    /**
     * Only pending is created up front; granted is created by writeBatch or by the move.
     */
    private val pendingDir = File(root, "pending").apply { mkdirs() }
    private val grantedDir = File(root, "granted")
    private val warnings = mutableListOf<String>()

    /**
     * Builds the message at once, so each log call is recorded as one string in warnings.
     */
    private val logger = object : InternalLogger {
        override fun log(level: InternalLogger.Level, target: InternalLogger.Target, messageBuilder: () -> String) {
            warnings += "$level $target ${messageBuilder()}"
        }
    }
    private val handler = ConsentTransitionHandler(FileMover(logger), logger)

    /**
     * A null directory stands for an orchestrator with nowhere to put files.
     */
    private fun orchestrator(dir: File?) = object : FileOrchestrator {
        override fun directory(): File? = dir
    }

    private fun writeBatch(dir: File, name: String) = File(dir, name).apply { dir.mkdirs(); writeText("batch $name") }

    @After
    fun cleanUp() {
        root.deleteRecursively()
    }

    @Test
    fun grantingPendingConsentMovesTheBatchesOver() {
        writeBatch(pendingDir, "b1")
        writeBatch(pendingDir, "b2")

        // Unknown to Granted: both files end up in granted with their content, and pending is left
        // empty but still exists.
        handler.onStateChanged(ConsentState.Unknown, orchestrator(pendingDir), ConsentState.Granted, orchestrator(grantedDir))

        assertEquals(listOf("b1", "b2"), grantedDir.list()!!.sorted())
        assertEquals("batch b2", File(grantedDir, "b2").readText())
        assertEquals(0, pendingDir.list()!!.size)
    }

    @Test
    fun deletesFollowTheStateLeftAndTheStateEntered() {
        // Denying pending consent wipes what was waiting.
        writeBatch(pendingDir, "b1")
        handler.onStateChanged(ConsentState.Unknown, orchestrator(pendingDir), ConsentState.Denied, orchestrator(grantedDir))
        assertFalse(pendingDir.exists())

        // Going back to pending wipes the directory being entered, not the one left.
        writeBatch(pendingDir, "stale")
        writeBatch(grantedDir, "kept")
        // Here granted is the old state's directory and pending is the new one's. Pending is
        // removed entirely, while granted's file stays.
        handler.onStateChanged(ConsentState.Granted, orchestrator(grantedDir), ConsentState.Unknown, orchestrator(pendingDir))
        assertFalse(pendingDir.exists())
        assertTrue(File(grantedDir, "kept").exists())
    }

    @Test
    fun switchingBetweenDecidedStatesLeavesTheDataAlone() {
        writeBatch(grantedDir, "b1")
        writeBatch(pendingDir, "b2")

        // pendingDir serves only as the Denied directory here; neither file is moved or deleted.
        handler.onStateChanged(ConsentState.Granted, orchestrator(grantedDir), ConsentState.Denied, orchestrator(pendingDir))

        assertTrue(File(grantedDir, "b1").exists())
        assertTrue(File(pendingDir, "b2").exists())
    }

    @Test
    fun aMissingDirectoryIsLoggedAndNothingMoves() {
        writeBatch(pendingDir, "b1")

        handler.onStateChanged(ConsentState.Unknown, orchestrator(pendingDir), ConsentState.Granted, orchestrator(null))

        assertTrue(File(pendingDir, "b1").exists())
        // Exactly one warning is logged, at WARN level for the MAINTAINER target, and the pending
        // batch stays where it was.
        assertEquals(listOf("WARN MAINTAINER Can't move data to a null directory"), warnings)
    }
}
