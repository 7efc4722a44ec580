/*
 * Listens for HTTP services on the LAN through Android's NsdManager and turns matching service
 * names into ServiceEntry records. startDiscovery registers one listener. For each found service
 * whose name has the expected prefix, the listener parses IP, key and port out of the name. Unless
 * acceptAll is set, it keeps only keys present in knownNames. It then hands the result to the
 * DiscoveryManager behind callback through putService.
 */
package lan.discovery;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.util.text.TextHelper;
import upload.util.CharTable;

public class NsdDiscovery {

    public final Context context;
    public final DiscoveryCallback callback;
    public boolean acceptAll = false;

    public volatile NsdManager.DiscoveryListener listener = null;

    public volatile NsdManager nsdManager;

    /**
     * Maps each normalized key to the name as supplied; a match passes that name into the
     * ServiceEntry.
     */
    public final Map<String, String> knownNames = new HashMap();

    /**
     * A null or empty list leaves knownNames empty, so only acceptAll lets services through; names
     * whose normalized key is null are skipped.
     */
    public NsdDiscovery(Context context2, DiscoveryCallback discoveryCallback, boolean acceptAll, List<String> list) {
        this.callback = discoveryCallback;
        this.context = context2;
        this.acceptAll = acceptAll;
        if (list != null && !list.isEmpty()) {
            for (String next : list) {
                String key = CharTable.normalizeKey(next);
                if (key != null) {
                    this.knownNames.put(key, next);
                }
            }
        }
    }

    /**
     * Acts only while nsdManager is null, so calls after a start do nothing; a null context also
     * makes it do nothing.
     */
    public void startDiscovery() {
        if (this.nsdManager == null && this.context != null) {
            try {
                // "servicediscovery" is the value of Context.NSD_SERVICE.
                this.nsdManager = (NsdManager) this.context.getSystemService("servicediscovery");
                this.listener = new NsdManager.DiscoveryListener() {
                    @Override
                    public void onStartDiscoveryFailed(String str, int errorCode) {
                    }

                    @Override
                    public void onStopDiscoveryFailed(String str, int errorCode) {
                    }

                    @Override
                    public void onDiscoveryStarted(String str) {
                    }

                    @Override
                    public void onDiscoveryStopped(String str) {
                    }

                    @Override
                    public void onServiceFound(NsdServiceInfo serviceInfo) {
                        serviceInfo.getServiceName();
                        serviceInfo.getServiceType();
                        NsdDiscovery discovery = NsdDiscovery.this;
                        String name = serviceInfo.getServiceName();
                        Objects.requireNonNull(discovery);
                        // Names without the prefix are ignored entirely, and putService is not
                        // called.
                        if (name != null && name.startsWith("t-t-l-b_")) {
                            ServiceEntry entry = null;
                            if (NsdDiscovery.this.callback != null) {
                                // service name layout: prefix_ip_key_port_...
                                String[] path = serviceInfo.getServiceName().split("_");
                                // Fewer than five parts leaves entry null, which putService then
                                // drops.
                                if (path.length > 4) try {
                                    // The IP arrives as one decimal int with the first octet in
                                    // the lowest byte, e.g. 16885952 = 192 + 168·256 + 1·65536 +
                                    // 1·16777216 decodes to 192.168.1.1.
                                    int ipParts = Integer.parseInt(path[1]);
                                    String key = path[2];
                                    // With acceptAll and an unknown key, the entry is built with a
                                    // null name.
                                    if (NsdDiscovery.this.acceptAll || NsdDiscovery.this.knownNames.containsKey(key)) {
                                        String name2 = NsdDiscovery.this.knownNames.get(key);
                                        char[] hexChars = CharTable.hexChars;
                                        String ip = (ipParts & 255) + "." + ((ipParts >> 8) & 255) + "." + ((ipParts >> 16) & 255) + "." + ((ipParts >> 24) & 255);
                                        int port = Integer.parseInt(path[3]);
                                        long now = System.currentTimeMillis();
                                        entry = new ServiceEntry(key, name2, ip, port, now);
                                    }
                                } catch (NumberFormatException exc) {
                                    TextHelper.describeException("onServiceFound: ", exc);
                                }
                                ((DiscoveryAdapter) NsdDiscovery.this.callback).manager.putService(entry);
                            }
                        }
                    }

                    @Override
                    public void onServiceLost(NsdServiceInfo serviceInfo) {
                        serviceInfo.getServiceName();
                    }
                };
                // Protocol 1 is NsdManager.PROTOCOL_DNS_SD; failures from lookup or registration
                // are only logged.
                this.nsdManager.discoverServices("_http._tcp.", 1, this.listener);
            } catch (Exception exc) {
                TextHelper.describeException("startDiscovery: ", exc);
            }
        }
    }
}
