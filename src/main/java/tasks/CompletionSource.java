/*
 * Completes a Task by hand. setResult and setException both go through SourceTask.complete, which
 * records the outcome once under the task's lock. The task's getters read that state under the
 * same lock.
 */
package tasks;

import com.google.android.gms.tasks.Task;

/**
 * The producing side of a task: the first result or exception set completes it, and later ones
 * fail.
 */
public final class CompletionSource {
   private final SourceTask task = new SourceTask();

   public Task getTask() {
      return this.task;
   }

   public void setResult(Object result) {
      this.task.complete(result, null);
   }

   public void setException(Exception exception) {
      this.task.complete(null, exception);
   }

   private static final class SourceTask extends Task<Object> {
      private boolean complete;
      private Object result;
      private Exception exception;

      synchronized void complete(Object result, Exception exception) {
         // A second completion throws IllegalStateException, whether the first call set a result
         // or an exception.
         if(this.complete) {
            throw new IllegalStateException("Task is already complete");
         }
         this.complete = true;
         this.result = result;
         this.exception = exception;
      }

      @Override
      public synchronized boolean isComplete() {
         return this.complete;
      }

      @Override
      public synchronized boolean isSuccessful() {
         // A setResult(null) still counts as success; only a non-null exception marks a failure.
         return this.complete && this.exception == null;
      }

      @Override
      public synchronized Object getResult() {
         if(!this.complete) {
            throw new IllegalStateException("Task is not yet complete");
         }
         if(this.exception != null) {
            // A failed task throws from getResult, with the stored exception wrapped as the cause.
            throw new RuntimeException(this.exception);
         }
         return this.result;
      }

      @Override
      public synchronized Exception getException() {
         return this.exception;
      }
   }
}
