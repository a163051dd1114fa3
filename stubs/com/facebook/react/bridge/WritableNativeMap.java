// Stand-in for React Native's com.facebook.react.bridge.WritableNativeMap: here a plain Java map
// (insertion-ordered) instead of a native one. Numbers are held as Double, as JavaScript holds them.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements ReadableMap {
  private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

  public WritableNativeMap() {
  }

  public void putNull(String key) {
    values.put(key, null);
  }

  public void putBoolean(String key, boolean value) {
    values.put(key, value);
  }

  public void putDouble(String key, double value) {
    values.put(key, value);
  }

  public void putInt(String key, int value) {
    values.put(key, (double) value);
  }

  public void putString(String key, String value) {
    values.put(key, value);
  }

  public void putMap(String key, ReadableMap value) {
    values.put(key, value);
  }

  public void putArray(String key, ReadableArray value) {
    values.put(key, value);
  }

  @Override
  public boolean hasKey(String name) {
    return values.containsKey(name);
  }

  @Override
  public boolean isNull(String name) {
    return values.get(name) == null;
  }

  @Override
  public ReadableType getType(String name) {
    return ReadableType.of(values.get(name));
  }

  @Override
  public String getString(String name) {
    return (String) values.get(name);
  }

  @Override
  public int getInt(String name) {
    // A missing key gives a NullPointerException in this stub; React Native's map throws
    // NoSuchKeyException.
    return ((Number) values.get(name)).intValue();
  }

  @Override
  public double getDouble(String name) {
    return ((Number) values.get(name)).doubleValue();
  }

  @Override
  public boolean getBoolean(String name) {
    // A missing key gives a NullPointerException in this stub; React Native's map throws
    // NoSuchKeyException.
    return (Boolean) values.get(name);
  }

  @Override
  public ReadableMap getMap(String name) {
    return (ReadableMap) values.get(name);
  }

  @Override
  public ReadableArray getArray(String name) {
    return (ReadableArray) values.get(name);
  }

  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = new ArrayList<>(values.keySet()).iterator();
    return new ReadableMapKeySetIterator() {
      @Override
      public boolean hasNextKey() {
        return keys.hasNext();
      }

      @Override
      public String nextKey() {
        return keys.next();
      }
    };
  }

  /** Nested maps and arrays come out as HashMap and ArrayList, as in React Native. */
  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> result = new HashMap<>();
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      result.put(entry.getKey(), Arguments.toPlain(entry.getValue()));
    }
    return result;
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
