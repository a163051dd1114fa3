/*
 * Runs network requests on a fixed thread pool sized by the settings and counts how many are still
 * outstanding. process repeats one request until an answer is not worth retrying or the attempt
 * limit is reached, then hands the last answer to the request's listener. execute performs one
 * HTTP exchange and turns every outcome, exceptions included, into a ResponseInfo, so process only
 * has to loop and report. Settings are read again on each call and fall back to the defaults while
 * the client has none.
 */
package com.aldabex.mobile.fortersdk;

import app.netinfo.BaseRequest;
import app.netinfo.ConfigKey;
import app.netinfo.DeviceUtils;
import app.netinfo.HttpRequest;
import app.netinfo.AldabexClient;
import app.netinfo.StreamUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import model.SdkSettings;

/**
 * Sends requests over HTTP on its own pool: a GetRequest as a GET of its name, an HttpRequest as a
 * POST of its JSON payload, each with the request's params as headers. Failed connections and
 * server errors are retried up to NETWORK_MAX_RETRIES attempts in all; the request's listener then
 * gets the last response.
 */
public final class Dispatcher {
    /**
     * Requests submitted and not yet finished.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public final ExecutorService executor;

    public Dispatcher() {
        // A pool size of zero or less in the settings still gives one thread, because
        // newFixedThreadPool rejects counts below one.
        int threads = Math.max(1, settings().getInt(ConfigKey.NETWORK_EXECUTOR_THREAD_POOL_SIZE));
        this.executor = Executors.newFixedThreadPool(threads, DeviceUtils.daemonThreads("AldabexDispatcher"));
    }

    static SdkSettings settings() {
        SdkSettings current = AldabexClient.instance.getSettings();
        // Falling back to the defaults means callers always get settings, even before the client
        // holds any.
        return current == null ? SdkSettings.defaults : current;
    }

    /**
     * The finally block decrements pendingCount however the request ends, and nothing here
     * increments it, so whoever submits the task must count it first.
     */
    public static void process(Dispatcher dispatcher, BaseRequest request) {
        try {
            SdkSettings current = settings();
            // At least one attempt is made even when the setting is 0. With 3 and a fresh request
            // that keeps failing, attempts goes 1, 2, 3 and the loop stops after the third send.
            int maxAttempts = Math.max(1, current.getInt(ConfigKey.NETWORK_MAX_RETRIES));
            // One timeout serves every attempt, for connecting and for reading alike.
            int timeout = current.getInt(ConfigKey.NETWORK_INITIAL_SOCKET_TIMEOUT);
            ResponseInfo info;
            do {
                request.attempts.incrementAndGet();
                info = execute(request, timeout);
            } while (info.shouldRetry() && request.attempts.get() < maxAttempts);
            // The listener hears only the final response, whether it succeeded or not.
            if (request.listener != null) {
                request.listener.onResponse(request, info);
            }
        } catch (Throwable ignored) {
        } finally {
            dispatcher.pendingCount.decrementAndGet();
        }
    }

    static ResponseInfo execute(BaseRequest request, int timeout) {
        HttpURLConnection connection = null;
        try {
            boolean post = request instanceof HttpRequest;
            // The request kind also picks the URL: an HttpRequest's url field, and otherwise the
            // request's name used as the URL.
            String url = post ? ((HttpRequest) request).url : request.name;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(post ? "POST" : "GET");
            if (request.params != null) {
                for (Object entry : request.params.entrySet()) {
                    Map.Entry header = (Map.Entry) entry;
                    // Entries with a null key or value are skipped; the rest become header text
                    // through toString, whatever their type.
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey().toString(), header.getValue().toString());
                    }
                }
            }
            if (post) {
                // The body is encoded to UTF-8 before its length is taken, so the fixed length
                // counts bytes; é, for example, counts as 2.
                byte[] body = String.valueOf(((HttpRequest) request).payload).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Fixed-length streaming sends a Content-Length header and must be set before the
                // output stream is opened.
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // Reading the status completes the exchange; an I/O failure at any step lands in the
            // catch as status 0 with the exception.
            int code = connection.getResponseCode();
            // getInputStream throws for codes of 400 and above, so the error stream is read
            // instead, and it can be null when the server sent no body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = "";
            if (in != null) {
                // try-with-resources closes the stream even when reading it fails.
                try (InputStream stream = in) {
                    body = StreamUtils.readAll(StreamUtils.openUtf8Reader(stream));
                }
            }
            // error stays null here even for a 4xx or 5xx code; ResponseInfo judges those cases by
            // the status alone.
            return new ResponseInfo(code, body, null);
        } catch (Exception e) {
            return new ResponseInfo(0, null, e);
        } finally {
            // disconnect runs on every path, including a failure before any response came.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
