// Stand-in for React Native's ReactActivity: an AppCompatActivity that hands its lifecycle, keys,
// intents and back presses to its ReactActivityDelegate. Back goes to JavaScript first (through an
// OnBackPressedCallback); invokeDefaultOnBackPressed is the platform's own back. The initial
// intent is handed to handleInitialIntent once the app is loaded. b0() is
// getReactInstanceManager.
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

public abstract class ReactActivity extends AppCompatActivity {
    private ReactActivityDelegate delegate;

    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!getReactActivityDelegate().onBackPressed()) {
                invokeDefaultOnBackPressed();
            }
        }
    };

    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    public ReactActivityDelegate getReactActivityDelegate() {
        if (delegate == null) {
            delegate = createReactActivityDelegate();
        }
        return delegate;
    }

    /** getReactInstanceManager */
    public ReactInstanceManager b0() {
        return getReactActivityDelegate().getReactInstanceManager();
    }

    protected void handleInitialIntent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getReactActivityDelegate().onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        handleInitialIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactActivityDelegate().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getReactActivityDelegate().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getReactActivityDelegate().onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return getReactActivityDelegate().onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (!getReactActivityDelegate().onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getReactActivityDelegate().onActivityResult(requestCode, resultCode, data);
    }

    /** The platform's back: the dispatcher with JavaScript's callback left out. */
    public void invokeDefaultOnBackPressed() {
        backPressedCallback.setEnabled(false);
        getOnBackPressedDispatcher().onBackPressed();
        backPressedCallback.setEnabled(true);
    }
}
