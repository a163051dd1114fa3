// Stand-in for com.google.android.gms.tasks.Task (Play services tasks): the result of an
// asynchronous Play-services call, completed through its completion source. A task that is already
// complete runs a completion listener at once on the given executor; a task that completes later
// must override addOnCompleteListener.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public boolean isCanceled() {
        return false;
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        if (!isComplete()) {
            throw new UnsupportedOperationException("This task completes later and does not take listeners");
        }
        executor.execute(() -> listener.onComplete(this));
        return this;
    }
}
