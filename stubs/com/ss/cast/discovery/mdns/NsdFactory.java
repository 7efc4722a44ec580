// Stand-in for the cast SDK's mDNS helper factory: registers services with the platform's NsdManager.
package com.ss.cast.discovery.mdns;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.zaltatro.cast.common.api.ILibraryLoader;
import com.zaltatro.cast.common.discovery.INsdHelper;
import com.zaltatro.cast.common.discovery.NsdListener;
import com.zaltatro.cast.common.discovery.NsdService;

import java.util.HashMap;
import java.util.Map;

public class NsdFactory {
    public enum Type {
        SYSTEM,
        DNSSD
    }

    public static INsdHelper createNsdHelper(Type type, Context context, NsdListener listener, String tag, ILibraryLoader loader) {
        NsdManager manager = context == null ? null : (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        return manager == null ? null : new SystemNsdHelper(manager);
    }

    static final class SystemNsdHelper implements INsdHelper {
        private final NsdManager manager;
        private final Map<String, NsdManager.RegistrationListener> registrations = new HashMap<>();

        SystemNsdHelper(NsdManager manager) {
            this.manager = manager;
        }

        @Override
        public void setLogEnabled(boolean enabled) {
        }

        @Override
        public synchronized String registerService(String name, String type, int port, Map<String, String> attrs, NsdListener listener) {
            NsdServiceInfo info = new NsdServiceInfo();
            info.setServiceName(name);
            info.setServiceType(type);
            info.setPort(port);
            for (Map.Entry<String, String> attr : attrs.entrySet()) {
                info.setAttribute(attr.getKey(), attr.getValue() == null ? "" : attr.getValue());
            }
            NsdManager.RegistrationListener registration = new NsdManager.RegistrationListener() {
                @Override
                public void onServiceRegistered(NsdServiceInfo registered) {
                    listener.onNsdRegistered(new NsdService(registered.getServiceName(), type, null, port, attrs));
                }

                @Override
                public void onRegistrationFailed(NsdServiceInfo failed, int errorCode) {
                    listener.onNsdError(name, errorCode, "registration failed");
                }

                @Override
                public void onServiceUnregistered(NsdServiceInfo unregistered) {
                    listener.onNsdUnRegistered(new NsdService(name, type, null, port, attrs));
                }

                @Override
                public void onUnregistrationFailed(NsdServiceInfo failed, int errorCode) {
                    listener.onNsdError(name, errorCode, "unregistration failed");
                }
            };
            String id = name + "/" + type + "/" + port;
            registrations.put(id, registration);
            manager.registerService(info, NsdManager.PROTOCOL_DNS_SD, registration);
            return id;
        }

        @Override
        public synchronized void unregisterService(String registerId) {
            NsdManager.RegistrationListener registration = registrations.remove(registerId);
            if (registration != null) {
                manager.unregisterService(registration);
            }
        }
    }
}
