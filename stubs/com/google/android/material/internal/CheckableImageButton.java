// Stand-in for com.google.android.material.internal.CheckableImageButton (Material Components, an
// AAR): the image button a TextInputLayout shows as its end icon.
package com.google.android.material.internal;

import android.content.Context;
import android.widget.ImageButton;

/**
 * Unlike the library's class, this one is not Checkable and keeps no checked state.
 */
public class CheckableImageButton extends ImageButton {
    public CheckableImageButton(Context context) {
        super(context);
    }
}
