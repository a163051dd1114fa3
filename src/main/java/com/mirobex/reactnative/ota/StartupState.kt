package com.mirobex.reactnative.ota

import updates.UpdatesStateContext

/**
 * Startup phases while checking for and applying updates.
 */
enum class StartupState {
  IDLE,
  CHECKING_FOR_UPDATE,
  DOWNLOADING_UPDATE,
  STARTING,
  STARTED;

  /**
   * Only IDLE and CHECKING_FOR_UPDATE ever move. Every other state is returned unchanged.
   */
  internal fun next(updatesStateContext: UpdatesStateContext): StartupState {
    // IDLE starts checking when it can; a check that needs a download moves on below.
    if (this == IDLE && updatesStateContext.canCheckForUpdate ||
      this == CHECKING_FOR_UPDATE && updatesStateContext.isCheckRequested && !updatesStateContext.isDownloadRequired
    ) {
      return CHECKING_FOR_UPDATE
    }

    if (this == CHECKING_FOR_UPDATE && updatesStateContext.isDownloadRequired) {
      return DOWNLOADING_UPDATE
    }

    return this
  }
}
