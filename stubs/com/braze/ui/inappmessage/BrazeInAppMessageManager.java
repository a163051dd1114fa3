// Stand-in for Braze's BrazeInAppMessageManager (an AAR): the process's one manager. It keeps the
// in-app messages it is given on a stack (newest first), the activity in front and the listener it
// is given. A display request takes the newest message and, on the main thread, asks the listener
// what to do: DISPLAY_NOW shows it as a view over the activity's content, DISPLAY_LATER puts it
// back, DISCARD drops it. Clicking the message or a button tells the listener; unless it handled the
// click, the message closes. Closing tells the listener too, and a dismissal also says so.
package com.braze.ui.inappmessage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.braze.Braze;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.MessageButton;
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener;
import java.util.ArrayDeque;
import java.util.Deque;

public class BrazeInAppMessageManager {
    private static final BrazeInAppMessageManager INSTANCE = new BrazeInAppMessageManager();
    private static final IInAppMessageManagerListener DEFAULT_LISTENER = new IInAppMessageManagerListener() {
    };

    private final Deque<IInAppMessage> stack = new ArrayDeque<>();
    private IInAppMessageManagerListener customListener;
    private Activity activity;
    private IInAppMessage displayed;
    private View displayedView;

    public static BrazeInAppMessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
        customListener = listener;
    }

    public synchronized void registerInAppMessageManager(Activity activity) {
        // Only records the activity. A message put back by unregisterInAppMessageManager waits for
        // the next requestDisplayInAppMessage, whereas Braze's own manager shows such a
        // carried-over message again as soon as an activity registers.
        this.activity = activity;
    }

    /** The message on show goes back on the stack, to show over the next activity. */
    public void unregisterInAppMessageManager(Activity activity) {
        View view;
        synchronized (this) {
            if (this.activity != activity) {
                return;
            }
            this.activity = null;
            view = displayedView;
            if (displayed != null) {
                stack.push(displayed);
            }
            displayed = null;
            displayedView = null;
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public synchronized void addInAppMessage(IInAppMessage inAppMessage) {
        stack.push(inAppMessage);
    }

    public synchronized boolean isCurrentlyDisplayingInAppMessage() {
        return displayed != null;
    }

    /**
     * Whether a display was set going: not while the SDK is disabled, a message shows, no activity
     * is in front or no message waits.
     */
    public boolean requestDisplayInAppMessage() {
        IInAppMessage message;
        Activity target;
        synchronized (this) {
            if (Braze.isDisabled() || displayed != null || activity == null || stack.isEmpty()) {
                return false;
            }
            message = stack.pop();
            target = activity;
        }
        new Handler(Looper.getMainLooper()).post(() -> display(target, message));
        return true;
    }

    /** Closes the message on show (on the main thread); dismissed says the user dismissed it. */
    public void hideCurrentlyDisplayingInAppMessage(boolean dismissed) {
        IInAppMessage message;
        View view;
        synchronized (this) {
            message = displayed;
            view = displayedView;
            if (message == null) {
                return;
            }
        }
        IInAppMessageManagerListener listener = listener();
        listener.beforeInAppMessageViewClosed(view, message);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        synchronized (this) {
            displayed = null;
            displayedView = null;
        }
        listener.afterInAppMessageViewClosed(message);
        if (dismissed) {
            listener.onInAppMessageDismissed(message);
        }
    }

    private synchronized IInAppMessageManagerListener listener() {
        return customListener != null ? customListener : DEFAULT_LISTENER;
    }

    private void display(Activity target, IInAppMessage message) {
        IInAppMessageManagerListener listener = listener();
        InAppMessageOperation operation = listener.beforeInAppMessageDisplayed(message);
        if (operation == InAppMessageOperation.DISPLAY_LATER) {
            addInAppMessage(message);
            return;
        }
        if (operation != InAppMessageOperation.DISPLAY_NOW) {
            return;
        }
        // A plain text-and-buttons layout with no close control, and no impression is logged;
        // Braze's own manager builds a styled view for the message type and logs an impression
        // when it opens.
        View view = createView(target, message);
        listener.beforeInAppMessageViewOpened(view, message);
        ViewGroup content = target.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(view);
        synchronized (this) {
            displayed = message;
            displayedView = view;
        }
        listener.afterInAppMessageViewOpened(view, message);
    }

    /** The message's text, then a button for each of its buttons. */
    private View createView(Activity target, IInAppMessage message) {
        LinearLayout layout = new LinearLayout(target);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(target);
        text.setText(message.getMessage());
        text.setOnClickListener(v -> {
            // When the listener returns false, this only closes the message; Braze's own manager
            // also logs the click and carries out the message's click action.
            if (!listener().onInAppMessageClicked(message)) {
                hideCurrentlyDisplayingInAppMessage(false);
            }
        });
        layout.addView(text);
        for (MessageButton button : message.getMessageButtons()) {
            Button view = new Button(target);
            view.setText(button.getText());
            view.setOnClickListener(v -> {
                if (!listener().onInAppMessageButtonClicked(message, button)) {
                    hideCurrentlyDisplayingInAppMessage(false);
                }
            });
            layout.addView(view);
        }
        return layout;
    }
}
