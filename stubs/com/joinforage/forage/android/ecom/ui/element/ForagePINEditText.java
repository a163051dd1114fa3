// Stand-in for com.joinforage.forage.android.ecom.ui.element.ForagePINEditText (Forage SDK, an
// AAR): the EBT PIN element. Digits only; complete at 4 digits.
package com.joinforage.forage.android.ecom.ui.element;

import android.content.Context;
import android.util.AttributeSet;

import com.joinforage.forage.android.core.ui.element.ForageTextElement;

public class ForagePINEditText extends ForageTextElement {
    public ForagePINEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isValidInput(String digits) {
        return digits.matches("\\d{0,4}");
    }

    @Override
    protected boolean isCompleteInput(String digits) {
        return digits.matches("\\d{4}");
    }
}
