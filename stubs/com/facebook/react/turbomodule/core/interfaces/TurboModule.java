// Stand-in for React Native's com.facebook.react.turbomodule.core.interfaces.TurboModule: the
// marker of a module that the new architecture loads lazily. The host loads every module alike.
package com.facebook.react.turbomodule.core.interfaces;

public interface TurboModule {
}
