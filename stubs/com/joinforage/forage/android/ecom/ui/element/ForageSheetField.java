// Stand-in for one field of the Forage SDK's payment sheet (an AAR): a FrameLayout around the
// EditText that takes the cardholder name, card number, expiry (MM/YY), security code or ZIP code.
package com.joinforage.forage.android.ecom.ui.element;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;

public class ForageSheetField extends FrameLayout {
    private final EditText input;

    public ForageSheetField(Context context) {
        super(context);
        input = new EditText(context);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Runs the given action after each change of the text. */
    void afterTextChanged(Runnable action) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.run();
            }
        });
    }

    /** What was typed, for the SDK stand-in (the real SDK sends it to Forage's vault). */
    public String typedText() {
        return input.getText().toString();
    }
}
