// Stand-in for androidx.lifecycle.viewmodel.CreationExtras (lifecycle-viewmodel, served only as an AAR).
package androidx.lifecycle.viewmodel

/** The extra information handed to a ViewModelProvider.Factory when it creates a ViewModel. */
abstract class CreationExtras
