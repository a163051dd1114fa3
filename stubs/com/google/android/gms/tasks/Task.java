// Stand-in for com.google.android.gms.tasks.Task (Play services tasks): the result of an
// asynchronous Play-services call, completed through its completion source. A listener added to a
// complete task is called at once on the adding thread; one added before completion is kept until
// the task's subclass calls dispatchCompletion().
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        synchronized (this) {
            if (!isComplete()) {
                successListeners.add(listener);
                return this;
            }
        }
        if (isSuccessful()) {
            listener.onSuccess(getResult());
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!isComplete()) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (!isSuccessful()) {
            listener.onFailure(getException());
        }
        return this;
    }

    /** Calls the listeners kept while the task was incomplete; the subclass calls it once complete. */
    protected final void dispatchCompletion() {
        List<OnSuccessListener<? super TResult>> onSuccess;
        List<OnFailureListener> onFailure;
        synchronized (this) {
            onSuccess = new ArrayList<>(successListeners);
            onFailure = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        if (isSuccessful()) {
            for (OnSuccessListener<? super TResult> listener : onSuccess) {
                listener.onSuccess(getResult());
            }
        } else {
            for (OnFailureListener listener : onFailure) {
                listener.onFailure(getException());
            }
        }
    }

    public boolean isCanceled() {
        return false;
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        addOnSuccessListener(result -> executor.execute(() -> listener.onComplete(this)));
        return addOnFailureListener(e -> executor.execute(() -> listener.onComplete(this)));
    }
}
