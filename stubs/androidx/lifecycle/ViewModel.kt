// Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel, served only as an AAR).
package androidx.lifecycle

/**
 * There is no onCleared or closeable support here, unlike androidx's ViewModel.
 */
abstract class ViewModel
