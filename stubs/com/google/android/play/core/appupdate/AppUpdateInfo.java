// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateInfo: what the store says
// about an update of the app when asked.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;
import java.util.Set;

public final class AppUpdateInfo {
    private final String packageName;
    private final int availableVersionCode;
    private final int updateAvailability;
    private final int installStatus;
    private final long totalBytesToDownload;
    private final Set<Integer> allowedUpdateTypes;

    AppUpdateInfo(String packageName, int availableVersionCode, int updateAvailability, int installStatus,
            long totalBytesToDownload, Set<Integer> allowedUpdateTypes) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.totalBytesToDownload = totalBytesToDownload;
        this.allowedUpdateTypes = allowedUpdateTypes;
    }

    public String packageName() {
        return packageName;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /**
     * There is no bytesDownloaded or updatePriority here, unlike the library.
     */
    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    /** Days since the store learnt of the update; not known here. */
    public Integer clientVersionStalenessDays() {
        return null;
    }

    /** Only an available update can be run, and only as a type the store allows for it. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE && allowedUpdateTypes.contains(appUpdateType);
    }
}
