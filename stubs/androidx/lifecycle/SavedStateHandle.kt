// Stand-in for androidx.lifecycle.SavedStateHandle (lifecycle-viewmodel-savedstate, an AAR): the
// saved state a view model is built with.
package androidx.lifecycle

/**
 * This class has no members, unlike androidx's SavedStateHandle, which stores keyed values.
 */
class SavedStateHandle
