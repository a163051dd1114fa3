// Stand-in for androidx.fragment.app.DialogFragment (androidx.fragment, an AAR): a fragment shown
// as a Dialog. The dialog is made by onCreateDialog before the view, the view becomes the dialog's
// content, the dialog shows while the fragment is started, a cancel reaches onCancel, and dismiss
// closes the dialog and removes the fragment.
package androidx.fragment.app

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater

open class DialogFragment : Fragment(), DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private var dismissed = false

    var dialog: Dialog? = null
        private set

    open fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext())

    /** Adds the fragment at once (a commitNow): throws once the activity's state is saved. */
    fun showNow(manager: FragmentManager, tag: String?) {
        dismissed = false
        manager.addNow(this, tag)
    }

    fun dismiss() {
        if (dismissed) return
        dismissed = true
        dialog?.dismiss()
        host?.supportFragmentManager?.removeNow(this)
    }

    override fun onCancel(dialog: DialogInterface) {}

    override fun onDismiss(dialog: DialogInterface) {
        dismiss()
    }

    override fun layoutInflaterForView(): LayoutInflater {
        // onCreateDialog always gets null here, where androidx passes the fragment's saved state.
        val created = onCreateDialog(null)
        dialog = created
        created.setOnCancelListener(this)
        created.setOnDismissListener(this)
        return LayoutInflater.from(created.context)
    }

    override fun performCreateView() {
        super.performCreateView()
        view?.let { dialog?.setContentView(it) }
    }

    override fun performStart() {
        super.performStart()
        dialog?.show()
    }

    override fun performStop() {
        super.performStop()
        dialog?.hide()
    }

    override fun performDestroyView() {
        dialog?.let {
            dismissed = true
            it.setOnDismissListener(null)
            it.dismiss()
        }
        dialog = null
        super.performDestroyView()
    }
}
