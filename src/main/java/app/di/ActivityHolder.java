/*
 * Carries the activity a per-activity graph is built for in two roles: the FragmentActivity used
 * for views and lifecycle, and a plain Activity used for payment sessions.
 */
package app.di;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import app.payment.PaymentsManagerProvider;
import app.payment.Session;

/**
 * The activity one per-activity graph is built for.
 */
public final class ActivityHolder {
    private final FragmentActivity fragmentActivity;
    private final Activity activity;

    public ActivityHolder(FragmentActivity fragmentActivity, Activity activity) {
        this.fragmentActivity = fragmentActivity;
        this.activity = activity;
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    /**
     * Returns the same FragmentActivity object, widened to ComponentActivity.
     */
    public ComponentActivity getComponentActivity() {
        return fragmentActivity;
    }

    /**
     * A new payment session over this activity.
     */
    public Session getSession() {
        // Builds a fresh session on every call from the plain activity field; nothing is cached
        // here.
        return new PaymentsManagerProvider().create(activity);
    }
}
