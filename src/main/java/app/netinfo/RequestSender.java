/*
 * Builds outgoing requests and queues them on a Dispatcher. addIdentityFields wraps an event. send
 * then optionally encrypts the payload, chooses a GET with query parameters or an HttpRequest with
 * a body, attaches the headers, runs the interceptors and submits a DispatchTask. send and
 * encryptPayload read a settings snapshot that refreshHeaders fills in the constructor and
 * addIdentityFields renews; it is null if the client had no settings. Responses fan out to every
 * registered listener through one shared responseListener.
 */
package app.netinfo;

import android.net.Uri;

import com.aldabex.mobile.fortersdk.Dispatcher;
import com.aldabex.mobile.fortersdk.ResponseInfo;

import java.net.IDN;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import model.SdkSettings;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestSender {
    public static String cachedAccountId = "";
    public static String cachedSiteId = "";
    public final Dispatcher dispatcher;
    /**
     * Replaced whole by refreshHeaders. Each later request gets this same map by reference, while
     * earlier requests keep the map they were given.
     */
    public HashMap<String, String> headers;
    public final ArrayList<EventInterceptor> interceptors;
    public final ArrayList<ResponseListener> listeners;
    public SdkSettings settings;
    /**
     * Single callback given to every request; it forwards each response to the entries of
     * listeners, in list order.
     */
    public final ResponseListener responseListener;

    public RequestSender() {
        this(new Dispatcher());
    }

    /**
     * Checked with IDN.USE_STD3_ASCII_RULES. Null, characters other than letters, digits and hyphen,
     * or a label over 63 characters make this true.
     */
    public static boolean isInvalidDomain(String domain) {
        try {
            IDN.toASCII(domain, IDN.USE_STD3_ASCII_RULES);
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The anonymous listener is created before listeners is assigned, which is fine because it
     * reads the list only when a response arrives.
     */
    public RequestSender(Dispatcher dispatcher) {
        this.settings = null;
        this.responseListener = new ResponseListener() {
            @Override
            public final void onResponse(BaseRequest request, ResponseInfo info) {
                Iterator<ResponseListener> it = RequestSender.this.listeners.iterator();
                while (it.hasNext()) {
                    it.next().onResponse(request, info);
                }
            }
        };
        this.dispatcher = dispatcher;
        this.interceptors = new ArrayList<>();
        this.listeners = new ArrayList<>();
        refreshHeaders();
        // FieldLengthLimiter becomes the first interceptor and DefaultListener the first listener,
        // ahead of anything added later.
        this.interceptors.add(new FieldLengthLimiter());
        this.listeners.add(new DefaultListener());
    }

    /**
     * Adds mobileUID, accountID, the event timestamp and the send time to the envelope, and also
     * refreshes this.settings. Missing settings or ids become JSON null rather than being left
     * out. Timestamps are strings, so an event at 1234 gets "timestamp":"1234".
     */
    public final JSONObject addIdentityFields(CoreEvent event) {
        JSONObject envelope = event.toEnvelope();
        try {
            AldabexClient client = AldabexClient.instance;
            SdkSettings current;
            synchronized (client) {
                current = client.settings;
            }
            this.settings = current;
            Object mobileUid = current == null ? null : current.getMobileUid();
            envelope.put("mobileUID", mobileUid == null ? JSONObject.NULL : mobileUid);
            Object accountId = current == null ? null : current.getAccountId();
            envelope.put("accountID", accountId == null ? JSONObject.NULL : accountId);
            envelope.put("timestamp", Long.toString(event.getTimestamp()));
            envelope.put("sentTS", Long.toString(System.currentTimeMillis()));
        } catch (JSONException e) {
        }
        return envelope;
    }

    public final JSONObject encryptPayload(JSONObject payload) {
        try {
            JSONObject encryptedObject = new JSONObject();
            // Builds {"data":<Encoder output>,"type":"enc","signature":…,"mobileUID":…}. The
            // signature is the SHA-1 hash of siteId joined with the encoded length, so site "s1"
            // with a 40-character encoding hashes "s140". Any failure, including null settings,
            // returns the payload unchanged.
            String encryptedData = Encoder.encode(payload.toString());
            encryptedObject.put("data", encryptedData);
            encryptedObject.put("type", "enc");
            encryptedObject.put("signature", StringUtils.hash(this.settings.getSiteId() + encryptedData.length(), "SHA-1"));
            Object mobileUid = this.settings.getMobileUid();
            encryptedObject.put("mobileUID", mobileUid == null ? JSONObject.NULL : mobileUid);
            return encryptedObject;
        } catch (Exception e) {
            return payload;
        }
    }

    /**
     * Takes a fresh settings snapshot and builds a new map holding the user agent, the site id and
     * the SDK version with its code. With no settings the map is empty, not null.
     */
    public final void refreshHeaders() {
        HashMap<String, String> headers2 = new HashMap<>();
        AldabexClient client = AldabexClient.instance;
        SdkSettings current;
        synchronized (client) {
            current = client.settings;
        }
        this.settings = current;
        if (current != null) {
            headers2.put("User-agent", current.getUserAgent());
            headers2.put("x-aldabex-siteid", this.settings.getSiteId());
            headers2.put("x-aldabex-nativeapp", String.format(Locale.ENGLISH, "%s(%d)", "2.5.0", Integer.valueOf(SdkVersion.code)));
        }
        this.headers = headers2;
    }

    /**
     * Returns false only when building the request fails, for example when settings is null. A
     * failed submit still returns true.
     */
    public final boolean send(String url, JSONObject payload) {
        BaseRequest request;
        Dispatcher target;
        try {
            if (this.settings.isEncrypted()) {
                payload = encryptPayload(payload);
            }
            // Either the payload goes into the query string or into the request body
            if (this.settings.usesQueryParams()) {
                try {
                    Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
                    Iterator<String> keys = payload.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        urlBuilder.appendQueryParameter(key, payload.getString(key));
                    }
                    url = urlBuilder.build().toString();
                } catch (Exception e) {
                }
                request = new GetRequest(url, this.responseListener);
            } else {
                request = new HttpRequest(url, payload, this.responseListener);
            }
            if (this.headers != null) {
                // The header map becomes the request's params, and the interceptors see it there.
                request.params = this.headers;
            }
            try {
                Iterator<EventInterceptor> it = this.interceptors.iterator();
                while (it.hasNext()) {
                    EventInterceptor interceptor = it.next();
                    if (interceptor != null) {
                        interceptor.truncateFields(request);
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            target = this.dispatcher;
        } catch (Exception e2) {
            return false;
        }
        try {
            target.pendingCount.incrementAndGet();
            target.executor.submit(new DispatchTask(target, request));
        } catch (Exception e3) {
        }
        return true;
    }
}
