// Stand-in for React Native's com.facebook.react.bridge.Promise: how a native method settles the
// JavaScript promise of its call. The host supplies the implementation and records the outcome.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);

  void reject(String code, Throwable throwable);

  void reject(String code, String message, Throwable throwable);

  void reject(Throwable throwable);
}
