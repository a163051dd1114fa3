// Stand-in for androidx.lifecycle.ViewModelProvider (lifecycle-viewmodel, served only as an AAR):
// only its Factory type.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelProvider {
    /** Creates a ViewModel of the asked class, from the extras of the creation request. */
    interface Factory {
        /**
         * This method is abstract here. Androidx gives it a default that calls create(modelClass),
         * and this stub has no such method.
         */
        fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T
    }
}
