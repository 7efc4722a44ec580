// Stand-in for the push SDK (the push server is not rebuilt here): keeps the app's push switch states in
// memory and answers them back; start() records the device's ssid groups.
package com.bytedance.push;

import android.content.Context;

import com.bytedance.push.interfaze.OnSwitcherServerListener;
import com.bytedance.push.interfaze.OnSwitcherSyncListener;
import com.bytedance.push.model.SwitcherStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BDPush {
    private static final PushService SERVICE = new PushService();

    private BDPush() {
    }

    public static PushService getPushService() {
        return SERVICE;
    }

    public static final class PushService {
        private final Map<String, String> ssidGroups = new LinkedHashMap<>();
        private final Map<String, SwitcherStatus.ChildSwitcher> switchers = new LinkedHashMap<>();
        private volatile boolean started;

        public synchronized void start(Map<String, String> groups, boolean isDebug) {
            ssidGroups.putAll(groups);
            started = true;
        }

        public boolean isStarted() {
            return started;
        }

        public synchronized void notifyChildrenSwitcherChange(Context context, SwitcherStatus status, OnSwitcherSyncListener listener) {
            for (SwitcherStatus.ChildSwitcher switcher : status.getSwitchers()) {
                switchers.put(switcher.tag, switcher);
            }
            listener.onSuccess();
        }

        public synchronized void getChildrenSwitcherStatus(Context context, OnSwitcherServerListener listener) {
            SwitcherStatus status = new SwitcherStatus();
            status.setSwitchers(new java.util.ArrayList<>(switchers.values()));
            listener.onResult(true, status);
        }
    }
}
