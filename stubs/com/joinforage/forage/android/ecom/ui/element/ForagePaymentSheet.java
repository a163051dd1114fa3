// Stand-in for com.joinforage.forage.android.ecom.ui.element.ForagePaymentSheet (Forage SDK, an
// AAR): the HSA/FSA card form, a vertical LinearLayout of five fields, which keeps the ForageConfig
// it was given for the SDK stand-in (ForageSDK) to tokenize under and tells its change listener of
// each edit.
package com.joinforage.forage.android.ecom.ui.element;

import android.content.Context;
import android.widget.LinearLayout;

import com.joinforage.forage.android.R;
import com.joinforage.forage.android.core.services.ForageConfig;
import com.joinforage.forage.android.core.ui.element.SimpleElementListener;

public class ForagePaymentSheet extends LinearLayout {
    private final ForageSheetField cardholderNameField;
    private final ForageSheetField cardNumberField;
    private final ForageSheetField expirationField;
    private final ForageSheetField securityCodeField;
    private final ForageSheetField zipCodeField;
    private ForageConfig forageConfig;
    private SimpleElementListener onChange;

    public ForagePaymentSheet(Context context) {
        super(context);
        setOrientation(VERTICAL);
        cardholderNameField = add(context, R.id.cardholderNameLayout, R.id.cardholderNameEditText, 'N');
        cardNumberField = add(context, R.id.cardNumberLayout, R.id.cardNumberEditText, 'C');
        expirationField = add(context, R.id.expirationLayout, R.id.expirationEditText, 'E');
        securityCodeField = add(context, R.id.securityCodeLayout, R.id.securityCodeEditText, 'S');
        zipCodeField = add(context, R.id.zipCodeLayout, R.id.zipCodeEditText, 'Z');
    }

    private ForageSheetField add(Context context, int layoutId, int editTextId, char kind) {
        ForageSheetField field = new ForageSheetField(context, layoutId, editTextId, kind);
        field.afterTextChanged(() -> {
            if (onChange != null) onChange.onEvent();
        });
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    public ForageSheetField getCardholderNameField() {
        return cardholderNameField;
    }

    public ForageSheetField getCardNumberField() {
        return cardNumberField;
    }

    public ForageSheetField getExpirationField() {
        return expirationField;
    }

    public ForageSheetField getSecurityCodeField() {
        return securityCodeField;
    }

    public ForageSheetField getZipCodeField() {
        return zipCodeField;
    }

    public void setForageConfig(ForageConfig forageConfig) {
        this.forageConfig = forageConfig;
    }

    /** The config last set, null before any; read by the SDK stand-in. */
    public ForageConfig forageConfig() {
        return forageConfig;
    }

    public void setOnChangeEventListener(SimpleElementListener listener) {
        onChange = listener;
    }
}
