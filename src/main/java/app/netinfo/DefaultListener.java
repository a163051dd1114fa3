/*
 * Writes one info line per response; it never retries or changes the request.
 */
package app.netinfo;

import com.aldabex.mobile.fortersdk.ResponseInfo;

/**
 * Logs the outcome of every request (when developer logs are on).
 */
public final class DefaultListener implements ResponseListener {
    @Override
    public void onResponse(BaseRequest request, ResponseInfo info) {
        // E.g. success logs "Request to X -> 200"; a failure adds the attempt count and the error
        // message, or nothing when error is null.
        if (info.isSuccess()) {
            SdkLog.logInfo("AldabexClient", String.format("Request to %s -> %d", request.name, info.statusCode));
        } else {
            SdkLog.logInfo("AldabexClient", String.format("Request to %s failed after %d attempt(s) -> %d %s",
                    request.name, request.attempts.get(), info.statusCode, info.error == null ? "" : info.error.getMessage()));
        }
    }
}
