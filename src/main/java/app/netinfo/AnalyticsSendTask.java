/*
 * Sends the GET requests listed in the "analytics" feature config, but only while the owning
 * SdkCore is active and the client is ready. Each call's URL template is expanded with the site
 * id, a mobile id and a fresh request id. The RequestSender's interceptors then run on the
 * request, and it is submitted to that sender's Dispatcher executor. A timestamp on AldabexClient
 * limits runs to one per 1500 ms.
 */
package app.netinfo;

import android.content.Context;

import com.aldabex.mobile.fortersdk.Dispatcher;

import java.util.UUID;

import device.DeviceIds;
import model.SdkSettings;

public final class AnalyticsSendTask implements Runnable {
    public final Context context;
    public final SdkCore owner;

    public AnalyticsSendTask(SdkCore owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        if (this.owner.isActive()) {
            AldabexClient client = AldabexClient.instance;
            // The gate compares against lastAnalyticsSend, which is updated before sending. With
            // last=10000 and now=11000, 11500 > 11000, so the run is skipped.
            if (client.checkReady(false) && client.lastAnalyticsSend + 1500L <= System.currentTimeMillis()) {
                client.lastAnalyticsSend = System.currentTimeMillis();
                FeatureConfig config = client.configLookup.getConfigEntries("analytics");
                // Calls are sent only when the config's priority passes isSwitchOn and it lists any.
                if (config != null && ConfigParser.isSwitchOn(config.priority) && config.keysOverride != null) {
                    for (AnalyticsCall analyticsCall : config.keysOverride) {
                        String.format("Queueing analytics call to %s", analyticsCall.url);
                        String template = analyticsCall.urlTemplate;
                        RequestSender sender = client.requestSender;
                        try {
                            AldabexClient current = AldabexClient.instance;
                            SdkSettings settings;
                            synchronized (current) {
                                settings = current.settings;
                            }
                            // The mobile id is chosen in order: the stored id, then
                            // DeviceIds.getId, then "error-no-ids". Any exception in this chain
                            // gives "error-ex". isInvalidDomain serves here as the test for a null
                            // or malformed id.
                            String mobileUid = settings.getMobileUid();
                            try {
                                if (RequestSender.isInvalidDomain(mobileUid)) {
                                    mobileUid = DeviceIds.getId(this.context);
                                    if (RequestSender.isInvalidDomain(mobileUid)) {
                                        mobileUid = "error-no-ids";
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                mobileUid = "error-ex";
                            }
                            String siteId = settings.getSiteId();
                            String requestId = UUID.randomUUID().toString();
                            // Fill the placeholders of the analytics URL template
                            String url = template.replace("#SID#", siteId).replace("#MID#", mobileUid).replace("#GID#", requestId);
                            GetRequest request = new GetRequest(url, sender.responseListener);
                            try {
                                for (EventInterceptor interceptor : sender.interceptors) {
                                    if (interceptor != null) {
                                        interceptor.truncateFields(request);
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            Dispatcher dispatcher = sender.dispatcher;
                            // The pending counter is raised before submission, in the same order
                            // RequestSender.send uses.
                            dispatcher.pendingCount.incrementAndGet();
                            dispatcher.executor.submit(new DispatchTask(dispatcher, request));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }
}
