// Stand-in for Braze's IInAppMessageManagerListener (an AAR): told of an in-app message's display,
// clicks and closing; by default a message shows at once and clicks get Braze's own handling.
package com.braze.ui.inappmessage.listeners;

import android.view.View;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.MessageButton;
import com.braze.ui.inappmessage.InAppMessageOperation;

public interface IInAppMessageManagerListener {
    default InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage) {
        return InAppMessageOperation.DISPLAY_NOW;
    }

    default void beforeInAppMessageViewOpened(View inAppMessageView, IInAppMessage inAppMessage) {
    }

    default void afterInAppMessageViewOpened(View inAppMessageView, IInAppMessage inAppMessage) {
    }

    default void beforeInAppMessageViewClosed(View inAppMessageView, IInAppMessage inAppMessage) {
    }

    default void afterInAppMessageViewClosed(IInAppMessage inAppMessage) {
    }

    /** True when the listener handled the click itself; else Braze closes the message. */
    default boolean onInAppMessageClicked(IInAppMessage inAppMessage) {
        return false;
    }

    /** True when the listener handled the click itself; else Braze closes the message. */
    default boolean onInAppMessageButtonClicked(IInAppMessage inAppMessage, MessageButton button) {
        return false;
    }

    default void onInAppMessageDismissed(IInAppMessage inAppMessage) {
    }
}
