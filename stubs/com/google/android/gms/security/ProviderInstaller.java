// Stand-in for com.google.android.gms.security.ProviderInstaller (play-services-basement, an AAR):
// installIfNeeded looks for Play services on the device - missing throws NotAvailable
// (SERVICE_MISSING), disabled throws Repairable (SERVICE_DISABLED, with the intent of its settings
// page); when it is there and enabled the call succeeds, and the platform's own security providers
// stay in use, as Play services' provider cannot be had here.
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final int SERVICE_MISSING = 1;
    private static final int SERVICE_DISABLED = 3;

    private ProviderInstaller() {
    }

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(GMS_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
        }
        // No version check is made, so an outdated Play services passes here, where the library
        // throws a repairable error asking for an update.
        if (!info.enabled) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", GMS_PACKAGE, null));
            throw new GooglePlayServicesRepairableException(SERVICE_DISABLED, "Google Play services is disabled", settings);
        }
    }
}
