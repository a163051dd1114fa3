// Stand-in for com.google.android.material.textfield.TextInputEditText (Material Components, an
// AAR): the EditText inside a TextInputLayout.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;

public class TextInputEditText extends EditText {
    public TextInputEditText(Context context) {
        super(context);
    }
}
