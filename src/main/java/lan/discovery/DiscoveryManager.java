/*
 * Keeps the LAN services found by discovery and the keep-alive probes for each device, as one
 * shared instance. Results arrive through putService or addService and are stored by normalized
 * name. getAddress and getPort read them back for KeepAliveTask probes. isAlive answers from a
 * probe's cached state or from a fresh keep-alive. The services and probes maps are each guarded
 * by their own monitor.
 */
package lan.discovery;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import transfer.core.Listener;
import upload.util.CharTable;

public class DiscoveryManager {
    public NsdDiscovery discovery = null;
    public Listener listener;
    public Context context = null;
    /**
     * Keyed by CharTable.normalizeKey of the service name, so every lookup must normalize the same
     * way.
     */
    public final Map<String, ServiceEntry> services = new HashMap();
    /**
     * Keyed by the raw name passed to isAlive, not normalized.
     */
    public final Map<String, KeepAliveTask> probes = new HashMap();
    public static volatile DiscoveryManager instance;

    public DiscoveryManager(Context ctx) {
        if (ctx != null) {
            this.context = ctx.getApplicationContext();
        }
    }

    /**
     * Double-checked on the volatile instance; the context of the first call wins and later
     * contexts are ignored.
     */
    public static DiscoveryManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (DiscoveryManager.class) {
                if (instance == null) {
                    instance = new DiscoveryManager(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Drops a null name or address silently, and ports of zero or less.
     */
    public void addService(String name, String address, int port) {
        if (!(name == null || address == null)) {
            if (port > 0) {
                putService(new ServiceEntry(CharTable.normalizeKey(name), name, address, port, System.currentTimeMillis()));
            }
            return;
        }
    }

    public final void putService(ServiceEntry entry) {
        if (entry == null) {
            return;
        }
        synchronized (this.services) {
            Map<String, ServiceEntry> map = this.services;
            String k = entry.key;
            // A null key is stored under the empty string, so all such entries replace one
            // another.
            if (k == null) {
                k = "";
            }
            map.put(k, entry);
        }
    }

    /**
     * Returns null when there is no entry or on any error, and an empty string when the entry has
     * no address.
     */
    public String getAddress(String name) {
        try {
            String key = CharTable.normalizeKey(name);
            synchronized (this.services) {
                String result = null;
                if (this.services.get(key) != null) {
                    String address = this.services.get(key).address;
                    if (address != null) {
                        result = address;
                    } else {
                        result = "";
                    }
                }
                return result;
            }
        } catch (Throwable th) {
            th.toString();
            return null;
        }
    }

    /**
     * Returns 0 when there is no entry or on any error; sendKeepAlive refuses ports of zero or
     * less.
     */
    public int getPort(String name) {
        try {
            String key = CharTable.normalizeKey(name);
            synchronized (this.services) {
                if (this.services.get(key) != null) {
                    return this.services.get(key).port;
                }
                return 0;
            }
        } catch (Throwable th) {
            th.toString();
            return 0;
        }
    }

    /**
     * Returns false when no probe is registered for name. With probe set, it sends a keep-alive
     * now to the stored address and port and returns whether that succeeded, keeping the probes
     * lock for the whole request. Otherwise it reports the checker's last recorded state, where 1
     * means found.
     */
    public boolean isAlive(String name, boolean probe, boolean usePlain) {
        boolean alive = false;
        try {
            synchronized (this.probes) {
                KeepAliveTask task = this.probes.get(name);
                if (task != null) {
                    if (probe) {
                        boolean isLiveOut;
                        DiscoveryManager manager = DiscoveryManager.getInstance(task.context);
                        String taskKey = task.key;
                        if (!task.sendKeepAlive(manager.getAddress(taskKey),
                                DiscoveryManager.getInstance(task.context).getPort(task.key), usePlain)) {
                            isLiveOut = true;
                        } else {
                            isLiveOut = false;
                        }
                        if (!isLiveOut) {
                            alive = true;
                        }
                        return alive;
                    }
                    if (task.state == 1) {
                        alive = true;
                    }
                    return alive;
                }
            }
        } catch (Throwable th) {
            th.toString();
        }
        return false;
    }
}
