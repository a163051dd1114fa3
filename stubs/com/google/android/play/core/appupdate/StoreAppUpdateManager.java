// Stand-in for the Play Store behind Play Core's AppUpdateManager. The store offers no update unless
// a test's own call sets one (setUpdateAvailable: version code, size, allowed update types). Once
// an update flow starts, the user accepts and the store downloads the update in four steps, 100 ms
// apart, reporting PENDING, DOWNLOADING and DOWNLOADED to the listeners on the main thread; a
// download that a test made fail (setDownloadFails) stops halfway with FAILED. A user that a test
// made decline (setUserDeclines) gets nothing downloaded (the activity's RESULT_CANCELED is the
// test's to deliver). completeUpdate() installs the downloaded update, after which none is offered.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StoreAppUpdateManager implements AppUpdateManager {
    private static final int STEPS = 4;
    private static final long STEP_MILLIS = 100;

    private final String packageName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
    private int availableVersionCode;
    private long totalBytes;
    private Set<Integer> allowedUpdateTypes = Collections.emptySet();
    private boolean downloadFails;
    private boolean userDeclines;
    private int installStatus = InstallStatus.UNKNOWN;

    StoreAppUpdateManager(Context application) {
        this.packageName = application.getPackageName();
    }

    /** The store now offers this version, of this size, as the update types given. */
    public synchronized void setUpdateAvailable(int versionCode, long totalBytesToDownload, int... updateTypes) {
        availableVersionCode = versionCode;
        totalBytes = totalBytesToDownload;
        Set<Integer> types = new HashSet<>();
        for (int type : updateTypes) {
            types.add(type);
        }
        allowedUpdateTypes = types;
    }

    /** The next download stops halfway with FAILED. */
    public synchronized void setDownloadFails(boolean fails) {
        downloadFails = fails;
    }

    /** The user declines the next update flow: nothing is downloaded. */
    public synchronized void setUserDeclines(boolean declines) {
        userDeclines = declines;
    }

    /** Whether an install-state listener is registered (an update flow is being followed). */
    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    @Override
    public synchronized Task<AppUpdateInfo> getAppUpdateInfo() {
        int availability = availableVersionCode > 0 ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
        return Tasks.forResult(new AppUpdateInfo(packageName, availableVersionCode, availability, installStatus, totalBytes,
                new HashSet<>(allowedUpdateTypes)));
    }

    @Override
    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** False, and nothing starts, when the info offers no update of the requested type. */
    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, Activity activity, AppUpdateOptions options, int requestCode) {
        // Only the update type is checked. Play Core's manager will not start a second flow from
        // the same AppUpdateInfo, but here one info can start any number of downloads. IMMEDIATE
        // also runs the same background download as FLEXIBLE, not the store's full-screen flow.
        if (!appUpdateInfo.isUpdateTypeAllowed(options.appUpdateType())) {
            return false;
        }
        long total = appUpdateInfo.totalBytesToDownload();
        boolean fails;
        synchronized (this) {
            fails = downloadFails;
            downloadFails = false;
            if (userDeclines) {
                userDeclines = false;
                return true;
            }
        }
        List<long[]> states = new ArrayList<>();
        states.add(new long[] {InstallStatus.PENDING, 0});
        for (int step = 1; step <= STEPS; step++) {
            if (fails && step > STEPS / 2) {
                states.add(new long[] {InstallStatus.FAILED, total * (step - 1) / STEPS});
                break;
            }
            long downloaded = total * step / STEPS;
            states.add(new long[] {step == STEPS ? InstallStatus.DOWNLOADED : InstallStatus.DOWNLOADING, downloaded});
        }
        Thread download = new Thread(() -> {
            for (long[] state : states) {
                try {
                    Thread.sleep(STEP_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
                int status = (int) state[0];
                int error = status == InstallStatus.FAILED ? InstallErrorCode.ERROR_UNKNOWN : InstallErrorCode.NO_ERROR;
                report(new InstallState(status, error, state[1], total, packageName));
            }
        }, "PlayStoreDownload");
        download.setDaemon(true);
        download.start();
        return true;
    }

    /** Installs a downloaded update; fails when none is downloaded. */
    @Override
    public Task<Void> completeUpdate() {
        // Play Core's completeUpdate installs by restarting the app. This one only records
        // INSTALLED and withdraws the offer, so the process keeps running its old code.
        synchronized (this) {
            if (installStatus != InstallStatus.DOWNLOADED) {
                return Tasks.forException(new IllegalStateException("No downloaded update to install"));
            }
            installStatus = InstallStatus.INSTALLED;
            availableVersionCode = 0;
            totalBytes = 0;
            allowedUpdateTypes = Collections.emptySet();
        }
        return Tasks.forResult(null);
    }

    private void report(InstallState state) {
        synchronized (this) {
            installStatus = state.installStatus();
        }
        mainHandler.post(() -> {
            for (InstallStateUpdatedListener listener : listeners) {
                listener.onStateUpdate(state);
            }
        });
    }
}
