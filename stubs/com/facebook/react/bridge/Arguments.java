// Stand-in for React Native's com.facebook.react.bridge.Arguments: builds the bridge's maps and
// arrays from plain Java values (Map, List, Number, String, Boolean, null) and back.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public final class Arguments {
  private Arguments() {
  }

  public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
    WritableNativeMap result = new WritableNativeMap();
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (value == null) {
        result.putNull(key);
      } else if (value instanceof Boolean) {
        result.putBoolean(key, (Boolean) value);
      } else if (value instanceof Number) {
        result.putDouble(key, ((Number) value).doubleValue());
      } else if (value instanceof String) {
        result.putString(key, (String) value);
      } else if (value instanceof ReadableMap) {
        result.putMap(key, (ReadableMap) value);
      } else if (value instanceof ReadableArray) {
        result.putArray(key, (ReadableArray) value);
      } else if (value instanceof Map) {
        result.putMap(key, makeNativeMap((Map<String, Object>) value));
      } else if (value instanceof List) {
        result.putArray(key, makeNativeArray((List<?>) value));
      } else {
        throw new IllegalArgumentException("Could not convert " + value.getClass());
      }
    }
    return result;
  }

  public static WritableNativeArray makeNativeArray(List<?> list) {
    WritableNativeArray result = new WritableNativeArray();
    for (Object value : list) {
      if (value == null) {
        result.pushNull();
      } else if (value instanceof Boolean) {
        result.pushBoolean((Boolean) value);
      } else if (value instanceof Number) {
        result.pushDouble(((Number) value).doubleValue());
      } else if (value instanceof String) {
        result.pushString((String) value);
      } else if (value instanceof ReadableMap) {
        result.pushMap((ReadableMap) value);
      } else if (value instanceof ReadableArray) {
        result.pushArray((ReadableArray) value);
      } else if (value instanceof Map) {
        result.pushMap(makeNativeMap((Map<String, Object>) value));
      } else if (value instanceof List) {
        result.pushArray(makeNativeArray((List<?>) value));
      } else {
        throw new IllegalArgumentException("Could not convert " + value.getClass());
      }
    }
    return result;
  }

  static Object toPlain(Object value) {
    if (value instanceof ReadableMap) {
      return ((ReadableMap) value).toHashMap();
    } else if (value instanceof ReadableArray) {
      return ((ReadableArray) value).toArrayList();
    }
    return value;
  }
}
