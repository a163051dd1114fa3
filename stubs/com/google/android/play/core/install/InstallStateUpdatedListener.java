// Stand-in for Play Core's com.google.android.play.core.install.InstallStateUpdatedListener: told of
// each new install state, on the main thread.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
