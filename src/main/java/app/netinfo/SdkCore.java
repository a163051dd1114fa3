package app.netinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

import model.SdkSettings;

/**
 * Process-wide core. State 1 means starting and 2 means active. States 3, 4 and 5 all count as
 * finished, and in them events and errors are refused.
 */
public final class SdkCore implements EventDispatcher {
    public static final SdkCore INSTANCE = new SdkCore();
    public static final SdkCore instance = INSTANCE;
    public final ExecutorService executor = DeviceUtils.newExecutor();
    public volatile int state = 1;
    public final ReentrantLock stateLock = new ReentrantLock();

    public void setState(int newState) {
        stateLock.lock();
        state = newState;
        stateLock.unlock();
    }

    /**
     * True for states 3, 4 and 5, and false for 1 and 2.
     */
    public boolean isFinished() {
        stateLock.lock();
        int currentState = state;
        stateLock.unlock();
        if (currentState == 5) {
            return true;
        }
        stateLock.lock();
        int currentState2 = state;
        stateLock.unlock();
        if (currentState2 == 4) {
            return true;
        }
        stateLock.lock();
        int currentState3 = state;
        stateLock.unlock();
        if (currentState3 == 3) {
            return true;
        }
        return false;
    }

    public boolean isActive() {
        stateLock.lock();
        int currentState = state;
        stateLock.unlock();
        return currentState == 2;
    }

    public void initialize(Context context, SdkSettings settings) {
        // Resets to the starting state before the arguments are checked.
        setState(1);
        if (context == null || context.getApplicationContext() == null) {
            dispatch(InitResult.INIT_FAILURE, null);
            setState(3);
        } else if (settings == null) {
            dispatch(InitResult.INIT_FAILURE, null);
            setState(3);
        } else {
            // The real initialization runs on the executor, and this method returns before it
            // completes.
            executor.execute(new SdkInitTask(this, settings, context));
        }
    }

    @Override
    public void dispatch(final InitResult result, final Object payload) {
        // Results are dropped once the core has finished or when no holder exists yet. onInit runs
        // on the executor, and any exception it throws is swallowed.
        if (!isFinished() && CoreHolder.instance != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        CoreHolder.instance.onInit(result, payload);
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * Returns true when the event is queued, not when it is sent. The event is dropped if the core
     * is not active by the time the task runs.
     */
    public boolean sendEvent(final CoreEvent event) {
        if (isFinished()) {
            return false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isActive()) {
                    CoreHolder.instance.sendEvent(event, true);
                }
            }
        });
        return true;
    }

    public void reportError(final String msg, final String extra) {
        if (isFinished()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isActive()) {
                    CoreHolder.instance.reportError(msg, extra);
                }
            }
        });
    }

    public void onActivityEvent(int eventType, Activity activity) {
        switch (eventType) {
            // Event type 2 sets the session override and type 4 clears it. Both restart the
            // 10-second window in SessionState.
            case 2:
                // waits on the lock used by the static session hooks
                synchronized (SessionState.class) {
                }
                SessionState.INSTANCE.setOverride(true);
                break;
            case 4:
                SessionState.reset();
                SessionState.INSTANCE.setOverride(false);
                break;
            default:
                break;
        }
        if (!isFinished() && isActive()) {
            CoreHolder currentHolder = CoreHolder.instance;
            if (activity != null) {
                Intent pendingIntent;
                try {
                    currentHolder.recordActivityEvent(eventType, activity.getApplicationContext());
                    // Only when ActivityEventType.matches(eventType, 3) holds does the code go on to
                    // read the activity's intent.
                    if (!ActivityEventType.matches(eventType, 3)) {
                        return;
                    }
                    pendingIntent = activity.getIntent();
                } catch (Throwable e) {
                    currentHolder.reportError(String.format("AldabexClient::activityEvent(withActivity) -> got exception: %s", e.getMessage()), null);
                    return;
                }
                try {
                    // The intent check runs on the shared pool, and a rejected submit is ignored.
                    ThreadPools.executor.execute(new IntentCheckTask(pendingIntent));
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
