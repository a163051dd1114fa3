/*
 * Interceptor that each RequestSender installs at construction. It caps a request's name and, for
 * an HttpRequest, its url at 250 characters, so a 300-character url keeps its first 250.
 */
package app.netinfo;

public final class FieldLengthLimiter implements EventInterceptor {
    @Override
    public final void truncateFields(BaseRequest request) {
        String name = request.name;
        String.valueOf(request.params);
        if (name.length() > 250) {
            request.name = name.substring(0, 250);
        }
        if (request instanceof HttpRequest) {
            String url = ((HttpRequest) request).url;
            if (url.length() > 250) {
                ((HttpRequest) request).url = url.substring(0, 250);
            }
        }
    }
}
