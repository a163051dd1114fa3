// Stand-in for androidx.fragment.app.FragmentManager (androidx.fragment, an AAR): the fragments
// added to one FragmentActivity, kept in the activity's state. Adding a fragment after the
// activity's state was saved throws, as a commit would.
package androidx.fragment.app

class FragmentManager internal constructor(private val host: FragmentActivity) {
    private val added = mutableListOf<Fragment>()
    private var hostState = Fragment.INITIALIZING

    var isStateSaved: Boolean = false
        internal set

    val fragments: List<Fragment>
        get() = added.toList()

    /**
     * A null tag here matches a fragment added without a tag, and only added fragments are
     * searched. Androidx's FragmentManager gives null for a null tag.
     */
    fun findFragmentByTag(tag: String?): Fragment? = added.lastOrNull { it.tag == tag }

    internal fun addNow(fragment: Fragment, tag: String?) {
        check(!isStateSaved) { "Can not perform this action after onSaveInstanceState" }
        check(fragment.host == null) { "Fragment already added: $fragment" }
        fragment.tag = tag
        fragment.host = host
        fragment.removing = false
        added += fragment
        fragment.moveToState(hostState)
    }

    internal fun removeNow(fragment: Fragment) {
        if (!added.remove(fragment)) return
        fragment.removing = true
        fragment.moveToState(Fragment.INITIALIZING)
        fragment.host = null
    }

    /** The activity moved to [state]: every fragment follows. */
    internal fun dispatchState(state: Int) {
        hostState = state
        if (state >= Fragment.STARTED) isStateSaved = false
        for (fragment in added.toList()) fragment.moveToState(state)
        if (state == Fragment.INITIALIZING) added.toList().forEach { removeNow(it) }
    }
}
