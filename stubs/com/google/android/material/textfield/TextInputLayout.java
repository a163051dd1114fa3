// Stand-in for com.google.android.material.textfield.TextInputLayout (Material Components, an
// AAR): a row of the frame holding its EditText and the frame holding its end icon (id
// text_input_end_icon); in clear-text mode the icon empties the EditText.
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;

public class TextInputLayout extends LinearLayout {
    public static final int END_ICON_NONE = 0;
    public static final int END_ICON_CLEAR_TEXT = 2;

    private final FrameLayout inputFrame;
    private final CheckableImageButton endIconView;
    private int endIconMode = END_ICON_NONE;

    public TextInputLayout(Context context) {
        super(context);
        inputFrame = new FrameLayout(context);
        super.addView(inputFrame, -1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        FrameLayout endLayout = new FrameLayout(context);
        endIconView = new CheckableImageButton(context);
        endIconView.setId(com.google.android.material.R.id.text_input_end_icon);
        endIconView.setVisibility(GONE);
        endIconView.setOnClickListener(v -> {
            EditText editText = getEditText();
            if (endIconMode == END_ICON_CLEAR_TEXT && editText != null) editText.getText().clear();
        });
        endLayout.addView(endIconView);
        super.addView(endLayout, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second EditText also goes into the frame and is ignored by getEditText, where the
        // library throws IllegalArgumentException.
        if (child instanceof EditText) inputFrame.addView(child, new FrameLayout.LayoutParams(params.width, params.height));
        else super.addView(child, index, params);
    }

    public EditText getEditText() {
        return inputFrame.getChildCount() > 0 ? (EditText) inputFrame.getChildAt(0) : null;
    }

    public int getEndIconMode() {
        return endIconMode;
    }

    public void setEndIconMode(int mode) {
        endIconMode = mode;
        // Any mode other than none shows the icon and sets no drawable, where the library shows
        // its clear-text icon only while the focused field has text.
        endIconView.setVisibility(mode == END_ICON_NONE ? GONE : VISIBLE);
    }

    public Drawable getEndIconDrawable() {
        return endIconView.getDrawable();
    }

    public void setEndIconDrawable(Drawable drawable) {
        endIconView.setImageDrawable(drawable);
    }
}
