/*
 * Exposes the SDK level through getSdkVersion. The default provider captures Build.VERSION.SDK_INT
 * once, when SdkVersionHolder initializes, and returns that value afterwards. HOLDER is the holder
 * singleton, and its getProvider returns DEFAULT_PROVIDER.
 */
package deviceinfo;

import android.os.Build;

/**
 * Provides the current Android SDK version.
 */
public interface SdkVersionProvider {
    int getSdkVersion();
    final class SdkVersionHolder {
        public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();

        public static final SdkVersionProvider DEFAULT_PROVIDER = new SdkVersionProvider() {
            public final int sdkVersion = Build.VERSION.SDK_INT;

            @Override
            public int getSdkVersion() {
                return sdkVersion;
            }
        };

        public final SdkVersionProvider getProvider() {
            return DEFAULT_PROVIDER;
        }
    }

    SdkVersionHolder HOLDER = SdkVersionHolder.INSTANCE;

}
