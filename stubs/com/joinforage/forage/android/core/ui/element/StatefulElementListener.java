// Stand-in for com.joinforage.forage.android.core.ui.element.StatefulElementListener (Forage SDK,
// an AAR): told of an element's new state.
package com.joinforage.forage.android.core.ui.element;

import com.joinforage.forage.android.core.ui.element.state.ElementState;

public interface StatefulElementListener {
    void onStateChange(ElementState state);
}
