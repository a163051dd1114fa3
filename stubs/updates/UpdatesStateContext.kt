// Stand-in for expo-updates' state-machine context (expo.modules.updates.statemachine, not on
// Maven) under the name and fields the start-up code reads: whether a launch check will run, and
// whether a check or a download is under way.
package updates

data class UpdatesStateContext(
    val canCheckForUpdate: Boolean,
    val isCheckRequested: Boolean,
    val isDownloadRequired: Boolean,
)
