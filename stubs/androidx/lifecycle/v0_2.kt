// Stand-in for androidx.lifecycle.SavedStateHandle (lifecycle-viewmodel-savedstate, an AAR) under
// its minified name v0_2: the saved state a view model is built with.
package androidx.lifecycle

class v0_2
