// Stand-in for com.joinforage.forage.android.core.ui.element.state.EditTextState (Forage SDK, an
// AAR): a text element's focus and validity at one moment.
package com.joinforage.forage.android.core.ui.element.state;

public final class EditTextState implements ElementState {
    private final boolean focused;
    private final boolean empty;
    private final boolean valid;
    private final boolean complete;

    public EditTextState(boolean focused, boolean empty, boolean valid, boolean complete) {
        this.focused = focused;
        this.empty = empty;
        this.valid = valid;
        this.complete = complete;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public boolean isBlurred() {
        return !focused;
    }

    @Override
    public boolean isEmpty() {
        return empty;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }
}
