// Stand-in for com.google.android.gms.tasks.CancellationToken (Play services tasks): lets a caller
// cancel a request; the code passes none.
package com.google.android.gms.tasks;

/**
 * This class lacks the library's isCancellationRequested and onCanceledRequested methods.
 */
public abstract class CancellationToken {
}
