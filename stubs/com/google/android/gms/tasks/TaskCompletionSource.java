// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (Play services tasks): the producing
// side of a task. The first result or exception set completes the task and calls its listeners;
// setting another afterwards fails, the trySet forms then return false.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final SourceTask<TResult> task = new SourceTask<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception exception) {
        if (!trySetException(exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null);
    }

    /**
     * A null exception completes the task as a success with a null result, where the library
     * rejects it with a NullPointerException.
     */
    public boolean trySetException(Exception exception) {
        return task.complete(null, exception);
    }

    private static final class SourceTask<TResult> extends Task<TResult> {
        private boolean complete;
        private TResult result;
        private Exception exception;

        boolean complete(TResult result, Exception exception) {
            synchronized (this) {
                if (complete) {
                    return false;
                }
                this.complete = true;
                this.result = result;
                this.exception = exception;
            }
            dispatchCompletion();
            return true;
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized TResult getResult() {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // This is a plain RuntimeException, where the library throws
                // RuntimeExecutionException.
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }
    }
}
