// Stand-in for the Forage SDK's ElementState (an AAR): an element's focus and validity at one
// moment.
package com.joinforage.forage.android.core.ui.element.state;

public interface ElementState {
    boolean isFocused();

    boolean isBlurred();

    boolean isEmpty();

    boolean isValid();

    boolean isComplete();
}
