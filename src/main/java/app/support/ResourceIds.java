/*
 * Republishes the savedstate library's view tree registry owner id as a public static constant.
 */
package app.support;

import androidx.savedstate.R;

public abstract class ResourceIds {
    public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
}
