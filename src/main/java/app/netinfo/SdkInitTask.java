/*
 * Obtains a Storage either from ConfigLoader or locally from the given settings; status 1 counts
 * as loaded. The owner SdkCore gets a state code for each outcome: 5 for a load failure, 4 for a
 * missing context or a rejected config, and 2 on success. When checkReady(true) passes, only the
 * existing event buffer is flushed; otherwise the sender, buffer and handler thread are built.
 */
package app.netinfo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.aldabex.mobile.fortersdk.ConfigLoader;
import com.aldabex.mobile.fortersdk.ConfigSource;

import java.lang.ref.WeakReference;

import model.SdkSettings;

/**
 * Runs initialization: loads settings, applies them to AldabexClient and sets up the client's helpers
 * on first success.
 */
public final class SdkInitTask implements Runnable {
    public final Context context;
    public final SdkCore owner;
    public final SdkSettings settings;

    public SdkInitTask(SdkCore owner, SdkSettings settings, Context context) {
        this.owner = owner;
        this.settings = settings;
        this.context = context;
    }

    @Override
    public final void run() {
        Storage storage;
        // Empty site or mobile ids are replaced by fixed placeholder strings before
        // ConfigLoader.load is called.
        if (this.settings.isRemoteEnabled()) {
            new ConfigLoader();
            String siteId = this.settings.getSiteId();
            String mobileUuid = this.settings.getMobileUid();
            storage = ConfigLoader.load(StringUtils.isEmpty(siteId) ? "deadbeefcafe" : siteId, StringUtils.isEmpty(mobileUuid) ? "null" : mobileUuid, new ConfigSource(new ConfigReader()), 3);
        } else {
            // The local path marks the load as successful with the caller's settings, so the
            // remaining flow is the same for both paths.
            storage = new Storage();
            storage.status = 1;
            storage.settings = this.settings;
            storage.local = true;
        }
        if (storage.status != 1) {
            // A load failure is reported through the owner's dispatch, while the later failures go
            // through client.notifyResult.
            this.owner.dispatch(InitResult.INIT_FAILURE, null);
            this.owner.setState(5);
            return;
        }
        storage.store(new SdkSettings(this.settings));
        AldabexClient client = AldabexClient.instance;
        // The application context is needed both by storeContext and by the helpers built below.
        if (this.context == null || this.context.getApplicationContext() == null) {
            SdkLog.logInfo("AldabexClient", "Failed to initiate SDK -> context was null");
            client.notifyResult(InitResult.INIT_FAILURE, null);
            this.owner.setState(4);
        } else if (!client.applyConfig(storage)) {
            SdkLog.logInfo("AldabexClient", "Failed to initiate SDK -> failed updating conf internally");
            client.notifyResult(InitResult.INIT_FAILURE, null);
            this.owner.setState(4);
        } else {
            client.storeContext(this.context.getApplicationContext());
            if (client.checkReady(true)) {
                client.eventsBuffer.flush();
            } else {
                client.contextRef = new WeakReference<>(this.context.getApplicationContext());
                client.requestSender = new RequestSender();
                try {
                    // A failure here is swallowed and leaves eventsBuffer unchanged, and
                    // initialization continues.
                    client.eventsBuffer = new EventBuffer();
                } catch (Throwable e) {
                    String.format("AldabexClient::initHelpers() -> got exception while creating new events_buffer!! : %s",
                            e.getMessage());
                }
                try {
                    // The Handler is bound to this new thread's looper, so work posted to
                    // client.handler runs on that thread.
                    client.handlerThread = new HandlerThread("AldabexClient");
                    client.handlerThread.start();
                    client.handler = new Handler(client.handlerThread.getLooper());
                } catch (Throwable e) {
                    client.logError(String.format("AldabexClient::initHelpers() -> got exception while creating new handlerThread!! : %s",
                            e.getMessage()), null);
                }
                // startTime is set only on this setup branch, just before onInitialized.
                client.startTime = System.currentTimeMillis();
                client.onInitialized();
            }
            this.owner.setState(2);
        }
    }
}
