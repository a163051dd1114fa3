// Stand-in for androidx.fragment.app.Fragment (androidx.fragment, an AAR): a part of an activity
// that its FragmentManager moves through create, view, start, resume and back down to destroy, in
// step with the hosting FragmentActivity's lifecycle.
package androidx.fragment.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class Fragment {
    internal var host: FragmentActivity? = null
    internal var lifecycleStep = INITIALIZING
    internal var removing = false

    var tag: String? = null
        internal set

    var view: View? = null
        private set

    val activity: FragmentActivity?
        get() = host

    val context: Context?
        get() = host

    val isAdded: Boolean
        get() = host != null && !removing

    fun requireActivity(): FragmentActivity =
        host ?: throw IllegalStateException("Fragment $this not attached to an activity.")

    fun requireContext(): Context = requireActivity()

    open fun onAttach(context: Context) {}

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroyView() {}

    open fun onDestroy() {}

    open fun onDetach() {}

    /** The inflater the view is made with; a DialogFragment gives its dialog's. */
    internal open fun layoutInflaterForView(): LayoutInflater = LayoutInflater.from(requireActivity())

    internal open fun performCreateView() {
        // onCreateView always gets a null container here, where androidx passes the view the
        // fragment was added into.
        val created = onCreateView(layoutInflaterForView(), null, null)
        view = created
        if (created != null) onViewCreated(created, null)
    }

    internal open fun performStart() = onStart()

    internal open fun performStop() = onStop()

    internal open fun performDestroyView() {
        if (view != null) {
            onDestroyView()
            view = null
        }
    }

    /** Moves one step at a time towards [target], calling each callback on the way. */
    internal fun moveToState(target: Int) {
        while (lifecycleStep < target) {
            when (lifecycleStep) {
                // onCreate always gets a null saved state here, so nothing saved before a
                // recreation comes back, unlike androidx.
                INITIALIZING -> { onAttach(requireActivity()); onCreate(null); lifecycleStep = CREATED }
                CREATED -> { performCreateView(); lifecycleStep = VIEW_CREATED }
                VIEW_CREATED -> { performStart(); lifecycleStep = STARTED }
                STARTED -> { onResume(); lifecycleStep = RESUMED }
            }
        }
        while (lifecycleStep > target) {
            when (lifecycleStep) {
                RESUMED -> { onPause(); lifecycleStep = STARTED }
                STARTED -> { performStop(); lifecycleStep = VIEW_CREATED }
                VIEW_CREATED -> { performDestroyView(); lifecycleStep = CREATED }
                CREATED -> { onDestroy(); onDetach(); lifecycleStep = INITIALIZING }
            }
        }
    }

    internal companion object {
        const val INITIALIZING = 0
        const val CREATED = 1
        const val VIEW_CREATED = 2
        const val STARTED = 3
        const val RESUMED = 4
    }
}
