// Stand-in for the Forage SDK's text elements (ForageVaultElement, an AAR): a LinearLayout around
// the one EditText that takes the card number or PIN. It keeps the ForageConfig it was given, tells
// its listeners of focus, blur and state changes, and lets the SDK stand-in (ForageSDK) read what was
// typed; subclasses say which digits are valid and complete.
package com.joinforage.forage.android.core.ui.element;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.joinforage.forage.android.core.services.ForageConfig;
import com.joinforage.forage.android.core.ui.element.state.EditTextState;

public abstract class ForageTextElement extends LinearLayout {
    private final EditText input;
    private ForageConfig forageConfig;
    private StatefulElementListener onChange;
    private SimpleElementListener onFocus;
    private SimpleElementListener onBlur;

    protected ForageTextElement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyChange();
            }
        });
        input.setOnFocusChangeListener((view, hasFocus) -> {
            SimpleElementListener listener = hasFocus ? onFocus : onBlur;
            if (listener != null) listener.onEvent();
            notifyChange();
        });
    }

    protected abstract boolean isValidInput(String digits);

    protected abstract boolean isCompleteInput(String digits);

    public void setForageConfig(ForageConfig forageConfig) {
        this.forageConfig = forageConfig;
    }

    /** The config last set, null before any; read by the SDK stand-in. */
    public ForageConfig forageConfig() {
        return forageConfig;
    }

    /** What was typed, for the SDK stand-in (the real SDK sends it to Forage's vault). */
    public String typedText() {
        return input.getText().toString();
    }

    public EditTextState getElementState() {
        String text = typedText();
        return new EditTextState(input.isFocused(), text.isEmpty(), isValidInput(text), isCompleteInput(text));
    }

    public void setOnChangeEventListener(StatefulElementListener listener) {
        onChange = listener;
    }

    public void setOnFocusEventListener(SimpleElementListener listener) {
        onFocus = listener;
    }

    public void setOnBlurEventListener(SimpleElementListener listener) {
        onBlur = listener;
    }

    public CharSequence getHint() {
        return input.getHint();
    }

    public void setHint(CharSequence hint) {
        input.setHint(hint);
    }

    private void notifyChange() {
        if (onChange != null) onChange.onStateChange(getElementState());
    }
}
