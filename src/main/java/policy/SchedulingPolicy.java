package policy;

/**
 * How an executor made by a scheduling.ExecutorFactory runs its tasks.
 */
public interface SchedulingPolicy {
}
