// Stand-in for React Native's text input view (com.facebook.react.views.textinput.ReactEditText):
// an EditText, its input filters being the ones the app replaces.
package com.facebook.react.views.textinput;

import android.content.Context;
import android.widget.EditText;

public class ReactEditText extends EditText {
  public ReactEditText(Context context) {
    super(context);
  }
}
