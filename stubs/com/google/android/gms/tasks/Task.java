// Stand-in for com.google.android.gms.tasks.Task (Play services tasks): the result of an
// asynchronous Play-services call, completed through its completion source.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();
}
