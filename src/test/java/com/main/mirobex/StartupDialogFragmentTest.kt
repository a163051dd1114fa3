/*
 * This test drives StartupDialogFragment.handleStartupState, a suspend call run here with
 * runBlocking, through a series of StartupState values on a plain FragmentActivity. It reads the
 * dialog found under the "update_state" tag: the text changes with each state, and the fragment is
 * removed at STARTED. It also checks one StartupState transition rule: CHECKING_FOR_UPDATE moves
 * to DOWNLOADING_UPDATE when a download is required.
 */
package com.main.mirobex

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mirobex.reactnative.ota.StartupState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import updates.UpdatesStateContext

/** The start-up progress dialog follows the start-up states until the app has started. */
@RunWith(RobolectricTestRunner::class)
class StartupDialogFragmentTest {
    @Test
    fun downloadingThenLaunchingThenDismissedAtStarted() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Returns null once the fragment has been removed, which is what the final assertion
        // relies on.
        fun dialogFragment() = activity.supportFragmentManager.findFragmentByTag("update_state") as StartupDialogFragment?
        fun text() = dialogFragment()!!.dialog!!.findViewById<TextView>(R.id.tv_state)!!.text.toString()

        runBlocking { StartupDialogFragment.handleStartupState(activity, StartupState.DOWNLOADING_UPDATE) }
        assertEquals("Downloading update...", text())
        assertTrue(dialogFragment()!!.dialog!!.isShowing)

        // A second state reuses the dialog that is already showing and only changes its text.
        runBlocking { StartupDialogFragment.handleStartupState(activity, StartupState.STARTING) }
        assertEquals("Launching...", text())

        // The dialog is captured before STARTED because the fragment lookup returns null
        // afterwards.
        val dialog = dialogFragment()!!.dialog!!
        runBlocking { StartupDialogFragment.handleStartupState(activity, StartupState.STARTED) }
        // The removal only happens once the main looper is drained, so it must be idled before
        // these checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialogFragment())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aCheckThatNeedsADownloadMovesOnToDownloading() {
        // Checking is allowed and no check is requested, but a download is required.
        val downloading = UpdatesStateContext(canCheckForUpdate = true, isCheckRequested = false, isDownloadRequired = true)
        assertEquals(StartupState.DOWNLOADING_UPDATE, StartupState.CHECKING_FOR_UPDATE.next(downloading))
    }
}
