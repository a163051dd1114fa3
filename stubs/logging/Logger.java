// Stand-in for the Stripe SDK's core Logger (under the minified package logging): a real logger when
// logging is enabled, a silent one otherwise.
package logging;

public interface Logger {
    static Logger getInstance(boolean enableLogging) {
        return enableLogging ? Instance.REAL : Instance.NOOP;
    }

    /**
     * Declares none of the debug, info, warning and error methods that Stripe's Logger has.
     */
    final class Instance implements Logger {
        static final Instance REAL = new Instance(true);
        static final Instance NOOP = new Instance(false);

        public final boolean enabled;

        private Instance(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
