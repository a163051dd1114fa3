/*
 * Carries a POST's target URL and JSON body together with the listener for its response; the URL
 * is also passed up as the request's name.
 */
package app.netinfo;

import org.json.JSONObject;

/**
 * A POST of a JSON payload; its base type is 2 (GetRequest, a GET, is 1).
 */
public final class HttpRequest extends BaseRequest {
    public String url;
    public final JSONObject payload;

    public HttpRequest(String url, JSONObject payload, ResponseListener listener) {
        super(2, url, listener);
        this.url = url;
        this.payload = payload;
    }
}
