/*
 * Collects one snapshot of networking state into three events that share one timestamp. It records
 * the active network's transports and capabilities, its link configuration, and the device-wide,
 * mobile and per-app byte counters. A failure partway through is reported, and the three events
 * are still offered with whatever had been written by then. Each event is sent on its own unless
 * the config found for its own type is low priority.
 */
package app.netinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TrafficStats;
import android.os.Process;

import java.net.InetAddress;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of a device round: the active network ("app/network"), its link configuration
 * ("app/network_conf") and the traffic counters ("app/netstat"). An event whose config is low
 * priority is not sent.
 */
public final class NetworkStateTask implements Runnable {
    public final Context context;

    public NetworkStateTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        NetworkEvent network = new NetworkEvent(now);
        NetworkConfEvent conf = new NetworkConfEvent(now);
        NetstatEvent netstat = new NetstatEvent(now);
        try {
            ConnectivityManager manager = SystemServices.getConnectivityManager(context);
            // Without a ConnectivityManager or an active network, only "connected": false is
            // recorded, and the later lookups are skipped.
            Network active = manager == null ? null : manager.getActiveNetwork();
            network.data.put("connected", active != null);
            NetworkCapabilities caps = active == null ? null : manager.getNetworkCapabilities(active);
            if (caps != null) {
                JSONArray transports = new JSONArray();
                // ids and names are paired by index, so both arrays must keep the same length and
                // order.
                int[] ids = {NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_BLUETOOTH,
                        NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.TRANSPORT_VPN};
                String[] names = {"cellular", "wifi", "bluetooth", "ethernet", "vpn"};
                for (int i = 0; i < ids.length; i++) {
                    if (caps.hasTransport(ids[i])) {
                        transports.put(names[i]);
                    }
                }
                network.data.put("transports", transports);
                network.data.put("validated", caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
                // An absent NOT_METERED capability counts as metered.
                network.data.put("metered", !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
                // These are the system's bandwidth estimates in kbps for the link, not measured
                // throughput.
                network.data.put("downKbps", caps.getLinkDownstreamBandwidthKbps());
                network.data.put("upKbps", caps.getLinkUpstreamBandwidthKbps());
            }
            LinkProperties link = active == null ? null : manager.getLinkProperties(active);
            if (link != null) {
                conf.data.put("interface", link.getInterfaceName());
                JSONArray addresses = new JSONArray();
                for (LinkAddress address : link.getLinkAddresses()) {
                    addresses.put(address.toString());
                }
                conf.data.put("addresses", addresses);
                JSONArray dns = new JSONArray();
                for (InetAddress server : link.getDnsServers()) {
                    dns.put(server.getHostAddress());
                }
                conf.data.put("dnsServers", dns);
                conf.data.put("domains", link.getDomains());
                // The proxy is written as host:port, and with no proxy the null put removes the
                // key.
                conf.data.put("proxy", link.getHttpProxy() == null ? null : link.getHttpProxy().getHost() + ":" + link.getHttpProxy().getPort());
            }
            // TrafficStats returns UNSUPPORTED (-1) for counters the device does not provide, and
            // those values are stored as they are.
            netstat.data.put("totalRxBytes", TrafficStats.getTotalRxBytes());
            netstat.data.put("totalTxBytes", TrafficStats.getTotalTxBytes());
            netstat.data.put("mobileRxBytes", TrafficStats.getMobileRxBytes());
            netstat.data.put("mobileTxBytes", TrafficStats.getMobileTxBytes());
            // Process.myUid limits these two counters to this app's own traffic.
            netstat.data.put("appRxBytes", TrafficStats.getUidRxBytes(Process.myUid()));
            netstat.data.put("appTxBytes", TrafficStats.getUidTxBytes(Process.myUid()));
        } catch (Throwable t) {
            SdkCore.INSTANCE.reportError(String.format("Failed generating event %s", "app/network"), t.toString());
        }
        for (CoreEvent event : new CoreEvent[]{network, conf, netstat}) {
            FeatureConfig config = ConfigLookup.getConfigEntries(event.getEventType());
            // An event with no config is sent.
            if (config == null || !config.isLowPriority()) {
                SdkCore.INSTANCE.sendEvent(event);
            }
        }
    }
}
