/*
 * One blocking GET per call. Both timeouts come from a settings value, only 2xx bodies are
 * returned, and the connection is released on every path.
 */
package app.netinfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import model.SdkSettings;

/**
 * Fetches the remote config over HTTP.
 */
public final class ConfigReader {
    /**
     * The body of a 2xx answer to a GET of url; null for any other status or a failed request.
     */
    public String read(String url) {
        HttpURLConnection connection = null;
        try {
            // The same value serves as the connect and the read timeout, in milliseconds as
            // HttpURLConnection expects.
            int timeout = SdkSettings.defaults.getInt(ConfigKey.NETWORK_INITIAL_SOCKET_TIMEOUT);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            // E.g. 200 reads the body, while 301, 404 or 500 give null without reading it.
            if (code < 200 || code > 299) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return StreamUtils.readAll(StreamUtils.openUtf8Reader(in));
            }
        } catch (Exception e) {
            // A bad URL, a timeout or an I/O failure is logged at info level and turned into null.
            SdkLog.logInfo("AldabexClient", String.format("Failed fetching configuration: %s", e.getMessage()));
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
