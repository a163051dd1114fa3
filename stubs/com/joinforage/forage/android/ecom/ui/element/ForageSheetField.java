// Stand-in for one field of the Forage SDK's payment sheet (an AAR): a TextInputLayout (layoutId)
// around the TextInputEditText (editTextId) that takes the cardholder name ('N'), card number ('C'),
// expiry MM/YY ('E'), security code ('S') or ZIP code ('Z'), with its focus and blur listeners, box
// stroke colour and widths (unfocused, focused), text colour and hint; its state says complete or
// which error.
package com.joinforage.forage.android.ecom.ui.element;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joinforage.forage.android.core.ui.element.SimpleElementListener;

import java.time.YearMonth;

public class ForageSheetField extends LinearLayout {
    public enum Error { INCOMPLETE, INVALID_CARD_NUMBER, INVALID_DATE }

    public static final class State {
        private final Error error;

        State(Error error) {
            this.error = error;
        }

        /** The validation error, null when the field is complete and valid. */
        public Error getValidationError() {
            return error;
        }

        public boolean isComplete() {
            return error == null;
        }
    }

    private final TextInputEditText input;
    private final char kind;
    private final GradientDrawable box = new GradientDrawable();
    private SimpleElementListener onFocus;
    private SimpleElementListener onBlur;
    private int strokeColor;
    private int strokeWidth;
    private int focusedStrokeWidth;

    public ForageSheetField(Context context, int layoutId, int editTextId, char kind) {
        super(context);
        this.kind = kind;
        TextInputLayout layout = new TextInputLayout(context);
        layout.setId(layoutId);
        input = new TextInputEditText(context);
        input.setId(editTextId);
        layout.addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.setBackground(box);
        input.setOnFocusChangeListener((view, hasFocus) -> {
            applyBox();
            SimpleElementListener listener = hasFocus ? onFocus : onBlur;
            if (listener != null) listener.onEvent();
        });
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

    public State getElementState() {
        String text = typedText().trim();
        switch (kind) {
            case 'N':
                return new State(text.isEmpty() ? Error.INCOMPLETE : null);
            case 'C': {
                String digits = text.replace(" ", "");
                if (!digits.matches("\\d{13,19}")) return new State(Error.INCOMPLETE);
                int sum = 0;
                for (int i = 0; i < digits.length(); i++) {
                    int digit = digits.charAt(digits.length() - 1 - i) - '0';
                    sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
                }
                return new State(sum % 10 == 0 ? null : Error.INVALID_CARD_NUMBER);
            }
            case 'E': {
                if (!text.matches("\\d{2}/\\d{2}")) return new State(Error.INCOMPLETE);
                int month = Integer.parseInt(text.substring(0, 2));
                boolean valid = month >= 1 && month <= 12
                        && !YearMonth.of(2000 + Integer.parseInt(text.substring(3)), month).isBefore(YearMonth.now());
                return new State(valid ? null : Error.INVALID_DATE);
            }
            case 'S':
                return new State(text.matches("\\d{3,4}") ? null : Error.INCOMPLETE);
            default:
                return new State(text.matches("\\d{5}") ? null : Error.INCOMPLETE);
        }
    }

    public void setOnFocusEventListener(SimpleElementListener listener) {
        onFocus = listener;
    }

    public void setOnBlurEventListener(SimpleElementListener listener) {
        onBlur = listener;
    }

    public void setBoxStrokeColor(int color) {
        strokeColor = color;
        applyBox();
    }

    public void setBoxStrokeWidth(int width) {
        strokeWidth = width;
        applyBox();
    }

    public void setBoxStrokeWidthFocused(int width) {
        focusedStrokeWidth = width;
        applyBox();
    }

    public void setTextColor(int color) {
        input.setTextColor(color);
    }

    public void focusInput() {
        input.requestFocus();
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    /** The box stroke colour last set. */
    public int boxStrokeColor() {
        return strokeColor;
    }

    private void applyBox() {
        box.setStroke(input.isFocused() ? focusedStrokeWidth : strokeWidth, strokeColor);
    }
}
