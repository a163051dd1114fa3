// Stand-in for the Stripe SDK's ErrorReporter (under the minified package errorreporting): reports
// the SDK's unexpected errors.
package errorreporting;

public final class ErrorReporter {
}
