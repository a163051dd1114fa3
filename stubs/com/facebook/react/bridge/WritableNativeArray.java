// Stand-in for React Native's com.facebook.react.bridge.WritableNativeArray: here a plain Java list.
// Numbers are held as Double, as JavaScript holds them.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableNativeArray implements ReadableArray {
  private final ArrayList<Object> values = new ArrayList<>();

  public WritableNativeArray() {
  }

  public void pushNull() {
    values.add(null);
  }

  public void pushBoolean(boolean value) {
    values.add(value);
  }

  public void pushDouble(double value) {
    values.add(value);
  }

  public void pushString(String value) {
    values.add(value);
  }

  public void pushMap(ReadableMap value) {
    values.add(value);
  }

  public void pushArray(ReadableArray value) {
    values.add(value);
  }

  @Override
  public int size() {
    return values.size();
  }

  @Override
  public boolean isNull(int index) {
    return values.get(index) == null;
  }

  @Override
  public ReadableType getType(int index) {
    return ReadableType.of(values.get(index));
  }

  @Override
  public String getString(int index) {
    return (String) values.get(index);
  }

  @Override
  public int getInt(int index) {
    return ((Number) values.get(index)).intValue();
  }

  @Override
  public double getDouble(int index) {
    return ((Number) values.get(index)).doubleValue();
  }

  @Override
  public boolean getBoolean(int index) {
    return (Boolean) values.get(index);
  }

  @Override
  public ReadableMap getMap(int index) {
    return (ReadableMap) values.get(index);
  }

  @Override
  public ReadableArray getArray(int index) {
    return (ReadableArray) values.get(index);
  }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> result = new ArrayList<>();
    for (Object value : values) {
      result.add(Arguments.toPlain(value));
    }
    return result;
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
