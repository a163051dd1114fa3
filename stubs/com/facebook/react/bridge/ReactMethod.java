// Stand-in for React Native's com.facebook.react.bridge.ReactMethod: marks a method of a native
// module that JavaScript may call. The host (reacthost.ModuleHost) looks these up by name.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ReactMethod {
  /** A blocking method returns its value to JavaScript directly instead of through a promise. */
  boolean isBlockingSynchronousMethod() default false;
}
