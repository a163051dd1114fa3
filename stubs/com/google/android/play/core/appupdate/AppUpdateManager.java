// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateManager: asks the store
// about an update of the app and runs the in-app update flow (see StoreAppUpdateManager).
package com.google.android.play.core.appupdate;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public interface AppUpdateManager {
    Task<AppUpdateInfo> getAppUpdateInfo();

    void registerListener(InstallStateUpdatedListener listener);

    void unregisterListener(InstallStateUpdatedListener listener);

    /**
     * Only this overload exists here; the library also takes an ActivityResultLauncher.
     */
    boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, Activity activity, AppUpdateOptions options, int requestCode);

    Task<Void> completeUpdate();
}
