// Stand-in for com.joinforage.forage.android.ecom.ui.element.ForagePANEditText (Forage SDK, an
// AAR): the EBT card number element. Digits only; complete at 16 to 19 digits.
package com.joinforage.forage.android.ecom.ui.element;

import android.content.Context;
import android.util.AttributeSet;

import com.joinforage.forage.android.core.ui.element.ForageTextElement;

public class ForagePANEditText extends ForageTextElement {
    public ForagePANEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isValidInput(String digits) {
        return digits.matches("\\d{0,19}");
    }

    @Override
    protected boolean isCompleteInput(String digits) {
        return digits.matches("\\d{16,19}");
    }
}
