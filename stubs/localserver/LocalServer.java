// Stands in for the app's own servers (the GraphQL endpoints, the analytics capture endpoint, the
// fraud SDK's endpoints): one HTTP server on 127.0.0.1, at a port chosen when it starts (JDK
// com.sun.net.httpserver). The code that starts it registers a handler per path; every request is
// recorded (method, path, query, headers, body) so the start and tests can see what callers sent.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * A request goes to the handler registered for its exact path, else to the one with the longest
 * registered prefix ending in "/" that the path starts with; with none, the answer is 404. A
 * handler that throws answers 500 with the message.
 */
public final class LocalServer {
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /**
     * One recorded request. Header names are matched without regard to case.
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, String query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /**
         * The first value of a query parameter, URL-decoded; null when absent.
         */
        public String queryParameter(String name) {
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (key.equals(name)) {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final String body;

        public Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, String body) {
            return new Response(status, "application/json; charset=utf-8", body);
        }

        public static Response text(int status, String body) {
            return new Response(status, "text/plain; charset=utf-8", body);
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<Request> recorded = Collections.synchronizedList(new ArrayList<>());

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts a server on 127.0.0.1 at a free port.
     */
    public static LocalServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LocalServer local = new LocalServer(http);
        http.createContext("/", local::serve);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "LocalServer");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return local;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The full URL of a path on this server, e.g. url("/sdk") is "http://127.0.0.1:PORT/sdk".
     */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public LocalServer handle(String path, Handler handler) {
        handlers.put(path, handler);
        return this;
    }

    public List<Request> requests() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    /**
     * The recorded requests whose path equals path or, when path ends in "/", starts with it.
     */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.equals(path) || (path.endsWith("/") && request.path.startsWith(path))) {
                out.add(request);
            }
        }
        return out;
    }

    /**
     * Waits up to timeoutMillis for at least count requests on path (as in requests(path)) and
     * returns those recorded by then.
     */
    public List<Request> await(String path, int count, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        List<Request> found = requests(path);
        while (found.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            found = requests(path);
        }
        return found;
    }

    public void clear() {
        recorded.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private Handler handlerFor(String path) {
        Handler exact = handlers.get(path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String key : handlers.keySet()) {
            if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : handlers.get(best);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] bytes;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                in.transferTo(buffer);
                bytes = buffer.toByteArray();
            }
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
                headers.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), Collections.unmodifiableMap(headers),
                    new String(bytes, StandardCharsets.UTF_8));
            recorded.add(request);
            Handler handler = handlerFor(request.path);
            Response response;
            if (handler == null) {
                response = Response.text(404, "no handler for " + request.path);
            } else {
                try {
                    response = handler.handle(request);
                } catch (Exception e) {
                    response = Response.text(500, String.valueOf(e.getMessage()));
                }
            }
            byte[] body = response.body == null ? new byte[0] : response.body.getBytes(StandardCharsets.UTF_8);
            if (response.contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", response.contentType);
            }
            exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }
}
