// Stand-in for React Native's ReactPackage as the Expo module adapters name it: a package that hands
// React Native its native modules and its view managers.
package packages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.List;

public interface NativePackage extends ReactPackage {
    List createViewManagers(ReactApplicationContext reactContext);
}
