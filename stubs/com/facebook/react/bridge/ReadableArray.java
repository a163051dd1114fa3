// Stand-in for React Native's com.facebook.react.bridge.ReadableArray: a JavaScript array handed to
// native code. WritableNativeArray is the implementation here.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
  int size();

  boolean isNull(int index);

  ReadableType getType(int index);

  String getString(int index);

  int getInt(int index);

  double getDouble(int index);

  boolean getBoolean(int index);

  ReadableMap getMap(int index);

  ReadableArray getArray(int index);

  ArrayList<Object> toArrayList();
}
