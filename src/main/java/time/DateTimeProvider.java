package time;

/**
 * The source of the current time that an executor made by a scheduling.ExecutorFactory uses.
 */
public interface DateTimeProvider {
}
