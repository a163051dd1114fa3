// Stand-in for React Native's com.facebook.react.bridge.ReadableType: the JavaScript type of a
// value in a ReadableMap or ReadableArray.
package com.facebook.react.bridge;

public enum ReadableType {
  Null,
  Boolean,
  Number,
  String,
  Map,
  Array;

  /** The type of a plain value as the host holds JavaScript values (Number, String, Map, List...). */
  static ReadableType of(Object value) {
    if (value == null) {
      return Null;
    } else if (value instanceof java.lang.Boolean) {
      return Boolean;
    } else if (value instanceof java.lang.Number) {
      return Number;
    } else if (value instanceof java.lang.String) {
      return String;
    } else if (value instanceof ReadableMap || value instanceof java.util.Map) {
      return Map;
    } else if (value instanceof ReadableArray || value instanceof java.util.List) {
      return Array;
    }
    throw new IllegalArgumentException("Not a JavaScript value: " + value.getClass().getName());
  }
}
