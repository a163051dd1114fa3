/*
 * Checks a fixed list of root-related paths and the build tags on the calling thread, then reports
 * the findings as one track event.
 */
package app.netinfo;

import android.os.Build;

import java.io.File;

import model.ActionType;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of a device round: looks for the files a rooted device has (su binaries, superuser apps) and
 * for a test-keys build, and sends the result as an IS_JAILBROKEN track event.
 */
public final class FilesCheckTask implements Runnable {
    static final String[] ROOT_FILES = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk", "/sbin/magisk"};

    @Override
    public void run() {
        try {
            JSONArray found = new JSONArray();
            for (String path : ROOT_FILES) {
                // File.exists returns false both when the path is missing and when it cannot be
                // checked, so an unreadable path counts as absent.
                if (new File(path).exists()) {
                    found.put(path);
                }
            }
            // Build.TAGS can be null, hence the guard.
            boolean testKeys = Build.TAGS != null && Build.TAGS.contains("test-keys");
            JSONObject info = new JSONObject();
            // Either signal alone is enough, so a test-keys build counts as rooted even when no
            // file is found.
            info.put("rooted", found.length() > 0 || testKeys);
            info.put("files", found);
            info.put("testKeys", testKeys);
            SdkCore.INSTANCE.sendEvent(new TrackEvent(System.currentTimeMillis(), ActionType.IS_JAILBROKEN, info));
        } catch (Throwable t) {
            // Any failure, including one from sendEvent, is reported rather than thrown, so
            // nothing escapes run.
            SdkCore.INSTANCE.reportError(String.format("Failed generating event %s", "app/track"), t.toString());
        }
    }
}
