/*
 * Shows a full-screen launch dialog with status text while the app starts, driven by the
 * StartupState values passed to handleStartupState. The companion keeps one shared fragment, so
 * each state in a startup sequence updates the same dialog. Text updates first show the dialog and
 * then suspend on the statusTextView flow until onViewCreated publishes the TextView. The recorded
 * state lets STARTING skip its 2-second wait when it directly follows DOWNLOADING_UPDATE.
 */
package com.main.mirobex

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.mirobex.reactnative.ota.StartupState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import logging.AppLogger

class StartupDialogFragment : DialogFragment() {

    private var state: StartupState? = null
    private val statusTextView = MutableStateFlow<TextView?>(null)

    companion object {
        // Created on the first call and reused by every later call until STARTED clears it.
        private var instance: StartupDialogFragment? = null

        suspend fun handleStartupState(activity: FragmentActivity, state: StartupState) {
            val dialog = instance ?: StartupDialogFragment().also { instance = it }

            when (state) {
                StartupState.DOWNLOADING_UPDATE -> {
                    dialog.updateStatusText(activity, "Downloading update...")
                    // The state is recorded only after the text is shown, because the next
                    // STARTING call reads it to decide whether to wait.
                    dialog.state = state
                    return
                }
                // Example: DOWNLOADING_UPDATE then STARTING switches the text to "Launching..." at
                // once, while STARTING on its own shows that text only after 2 seconds.
                StartupState.STARTING -> {
                    // Wait before showing the launch text, unless an update was being downloaded.
                    if (dialog.state != StartupState.DOWNLOADING_UPDATE) {
                        delay(2.seconds)
                    }
                    dialog.updateStatusText(activity, "Launching...")
                    dialog.state = state
                }
                StartupState.STARTED -> {
                    dialog.dismissDialog()
                    // Cleared after dismissal so a later sequence builds a new fragment instead of
                    // reusing the dismissed one.
                    instance = null
                    dialog.state = state
                    return
                }
                else -> {
                    dialog.state = state
                    return
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireActivity(), R.style.AppTheme_LaunchScreen)

    override fun onCancel(dialog: DialogInterface) {
        // Propagate back button to the Activity for back navigation
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_update_state, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        statusTextView.value = view.findViewById<TextView>(R.id.tv_state)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting to null makes the next text update wait for a freshly created view rather than
        // write to the destroyed one.
        statusTextView.value = null
    }

    private fun dismissDialog() {
        AppLogger.debug("AppStartupFragment", "hideDialog")
        // Dismissal is attempted only while the fragment is attached, and any exception is logged
        // rather than thrown, so startup continues.
        if (isAdded) {
            try {
                dismiss()
            } catch (_: Exception) {
                AppLogger.warn("AppStartupFragment", "hideDialog - Exception dismissing dialog")
            }
        }
    }

    private suspend fun updateStatusText(activity: FragmentActivity, text: String) {
        showDialog(activity)
        // Suspends until a non-null TextView is present. If showDialog skipped showing because the
        // activity was below STARTED, this waits until a later show creates the view.
        statusTextView.filterNotNull().first().text = text
    }

    private fun showDialog(activity: FragmentActivity) {
        AppLogger.debug("AppStartupFragment", "showDialog")
        // Only show the dialog while the activity is at least started.
        val canShow = activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        // Skip if this fragment is already added to the activity.
        if (!isAdded && canShow) {
            AppLogger.debug("AppStartupFragment", "showDialog - calling showNow")
            try {
                // showNow commits the transaction immediately, so the view is normally created and
                // published before updateStatusText starts waiting.
                showNow(activity.supportFragmentManager, "update_state")
            } catch (_: Exception) {
                AppLogger.warn("AppStartupFragment", "showDialog - Exception showing dialog")
            }
        }
    }
}
