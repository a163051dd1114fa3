// Stand-in for React Native's com.facebook.react.bridge.ReactContext: the context that native
// modules share; it knows the current (resumed) activity and passes activity results and new
// intents to the registered listeners. The host (reacthost.ModuleHost) drives the lifecycle.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
  private final CopyOnWriteArraySet<ActivityEventListener> activityEventListeners =
      new CopyOnWriteArraySet<>();
  private WeakReference<Activity> currentActivity;
  private UIManager uiManager;

  public ReactContext(Context base) {
    super(base);
  }

  public Activity getCurrentActivity() {
    return currentActivity == null ? null : currentActivity.get();
  }

  public boolean hasCurrentActivity() {
    return getCurrentActivity() != null;
  }

  /** The activity came to the front: it becomes the current activity. */
  public void onHostResume(Activity activity) {
    // Only records the activity in this stub; React Native also tells its lifecycle listeners of
    // the resume.
    currentActivity = activity == null ? null : new WeakReference<>(activity);
  }

  public void onHostDestroy() {
    currentActivity = null;
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.add(listener);
  }

  public void removeActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.remove(listener);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void onNewIntent(Activity activity, Intent intent) {
    onHostResume(activity);
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onNewIntent(intent);
    }
  }

  /** The renderer's view registry (set by the host); UIManagerHelper hands it out. */
  public UIManager getUIManager() {
    return uiManager;
  }

  public void setUIManager(UIManager uiManager) {
    this.uiManager = uiManager;
  }
}
