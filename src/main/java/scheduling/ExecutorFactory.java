/*
 * Declares a factory that creates a ScheduledExecutorService from a DateTimeProvider, a name and a
 * SchedulingPolicy.
 */
package scheduling;

import java.util.concurrent.ScheduledExecutorService;

import policy.SchedulingPolicy;

import time.DateTimeProvider;

public interface ExecutorFactory {
    ScheduledExecutorService createExecutor(DateTimeProvider dateTimeProvider, String name, SchedulingPolicy policy);
}
