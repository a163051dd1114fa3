// Stand-in for Expo modules core's expo.modules.kotlin.AppContext: what a module reaches of its
// surroundings, the React context (reactContext; y() under the minified name) and the current
// activity. It also carries the modules' events and views to the host that holds them
// (reacthost.ModuleHost), which plays the JavaScript side. getEventEmitter(module) is Expo's
// eventEmitter(module): it sends that module's events.
package expo.modules.kotlin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.facebook.react.bridge.ReactApplicationContext;

public class AppContext {
  /** The JavaScript side, as the modules see it: it receives events and knows views by tag. */
  public interface Host {
    void emitModuleEvent(String moduleName, String eventName, Object body);

    void emitViewEvent(View view, String eventName, Object body);

    View findView(int viewTag);
  }

  private final ReactApplicationContext reactContext;
  private final Host host;

  public AppContext(ReactApplicationContext reactContext, Host host) {
    this.reactContext = reactContext;
    this.host = host;
  }

  public Context getReactContext() {
    return reactContext;
  }

  /** The minified name of getReactContext(). */
  public Context y() {
    return reactContext;
  }

  public Activity getCurrentActivity() {
    return reactContext == null ? null : reactContext.getCurrentActivity();
  }

  public Host getHost() {
    return host;
  }

  public events.EventEmitter getEventEmitter(expo.modules.kotlin.modules.Module module) {
    return (eventName, eventBody) -> module.sendEvent(eventName, eventBody == null ? null : eventBody.toHashMap());
  }
}
