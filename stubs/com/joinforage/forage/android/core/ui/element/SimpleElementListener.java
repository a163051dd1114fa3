// Stand-in for com.joinforage.forage.android.core.ui.element.SimpleElementListener (Forage SDK, an
// AAR): told of a focus or blur.
package com.joinforage.forage.android.core.ui.element;

public interface SimpleElementListener {
    void onEvent();
}
