// Stand-in for com.joinforage.forage.android.core.ui.element.StatefulElementListener (Forage SDK,
// an AAR): told of an element's new state.
package com.joinforage.forage.android.core.ui.element;

import ha0.a_2;

public interface StatefulElementListener {
    void onStateChange(a_2 state);
}
