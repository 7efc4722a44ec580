/*
 * Keeps the logged-in user's bound devices fetched from the account API's getStatus request, and
 * is shared as one instance through DeviceManagerHolder. A successful response refills devices
 * sorted newest first, with the cached selected device moved to the front. It then selects that
 * first device and persists the selection and the serial list in sp_cache. Result, state, online
 * and selection listeners are notified. dispatchResult keeps a 30-second refresh loop going
 * through retryHandler, and a change in the serial list rebuilds LAN discovery and keep-alive
 * probes through restartDiscovery. The refreshing flag keeps requests from overlapping, and both
 * handlers run on the main looper.
 */
package app.connect.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.android.standard.tools.serilization.JSONConverter;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.hmd.IHmdManageService;
import com.bytedance.retrofit2.Call;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.connect.device.bean.BaseBean;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.device.bean.DeviceWrapper;

import app.http.client.task.BaseCallback;
import app.common.KeyValueStore;
import app.user.api.AccountApiProvider;
import app.core2.CommonParams;
import app.core2.UserSession;
import app.utils.AppUtilsKt;
import lan.discovery.DiscoveryAdapter;
import lan.discovery.DiscoveryChecker;
import lan.discovery.DiscoveryManager;
import lan.discovery.KeepAliveTask;
import lan.discovery.NsdDiscovery;
import transfer.core.Listener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class DeviceManager {
    public static final String TAG = "j";
    private DeviceManager() {
    }

    /**
     * Cleared and refilled only on a successful response. This same list object is what listeners
     * receive, so they see later refills.
     */
    public final List<Device> devices = new ArrayList<>();
    public final Handler retryHandler = new Handler(Looper.getMainLooper()) {
        // 9999: periodic refresh, 9998: retry while the selected device info is incomplete
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            // Any other message code is ignored.
            if (i != 9999) {
                if (i == 9998) {
                    fetchDevices(null, true);
                }
            } else {
                refresh(null);
            }
        }
    };
    /**
     * Selection and online listeners are held strongly. Result and state listeners are held
     * through weak references and skipped once cleared.
     */
    public final List<SelectionListener> selectionListeners = new ArrayList();
    /**
     * Cleared references are pruned only by removeResultListener.
     */
    public final List<WeakReference<ResultListener>> resultListeners = new ArrayList();
    public final List<WeakReference<StateListener>> stateListeners = new ArrayList();
    public final List<OnlineListener> onlineListeners = new ArrayList<>();
    /**
     * Loaded from the sp_cache copy at construction, then compared against each fetched serial
     * list to decide whether discovery must restart.
     */
    public List<String> snList = loadCachedSnList();
    /**
     * True from the moment a request is sent until either callback runs. While it is true,
     * fetchDevices returns at once without calling its listener.
     */
    public boolean refreshing = false;
    /**
     * Starts false, so the first fetch that returns an empty list fires onOnlineChanged(true).
     */
    public boolean lastListEmpty = false;
    /**
     * When true, dispatchResult does not schedule the next refresh.
     */
    public boolean stopped = false;
    /**
     * Filled lazily by getDiscoveryManager and shared by every caller.
     */
    public static DiscoveryManager discoveryManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts consecutive selections of a device that is online for DNS but lacks an ip or secret;
     * selectDevice resets it after three retries.
     */
    public int retryCount = 0;

    /**
     * Duplicates are detected by identity, so adding the same listener twice keeps one entry.
     */
    public void addResultListener(ResultListener listener) {
        Iterator<WeakReference<ResultListener>> it = resultListeners.iterator();
        while (it.hasNext()) {
            if (listener == it.next().get()) {
                return;
            }
        }
        resultListeners.add(new WeakReference<>(listener));
    }

    /**
     * Also drops every reference whose listener has been collected.
     */
    public void removeResultListener(ResultListener listener) {
        Iterator<WeakReference<ResultListener>> it = resultListeners.iterator();
        while (it.hasNext()) {
            WeakReference<ResultListener> reference = it.next();
            if (reference.get() == null || listener == reference.get()) {
                it.remove();
            }
        }
    }

    /**
     * The listener argument is ignored. The fetch is non-silent, so its dispatch schedules the
     * next 30-second refresh.
     */
    public void refresh(ResultListener listener) {
        fetchDevices(null, false);
    }

    /**
     * When logged out, only the given listener hears false with an empty list. dispatchResult is
     * not called, so no further refresh is scheduled.
     */
    public void fetchDevices(ResultListener listener, boolean silent) {
        if (!UserSession.isUserLogin()) {
            if (listener != null) {
                listener.onResult(false, new ArrayList<>());
            }
        } else if (!refreshing) {
            // State listeners hear onRefreshStart only when a request is actually sent, not for
            // the logged-out or already-refreshing cases.
            for (WeakReference<StateListener> ref : stateListeners) {
                StateListener stateListener = ref.get();
                if (stateListener != null) {
                    stateListener.onRefreshStart(silent);
                }
            }
            refreshing = true;
            String token = UserSession.getToken();
            HashMap<String, String> params = new HashMap<>();
            params.put("token", token);
            // The token is wrapped by buildSignedParams and buildFormBody before being sent.
            AccountApiProvider.getPassportApi().getStatus(AppUtilsKt.buildFormBody(AppUtilsKt.buildSignedParams(params))).enqueue(new BaseCallback() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    Logger.e(DeviceManager.TAG, "requestBindDevices.onFailure() : " + t.getMessage());
                    // Cleared before dispatching, so a listener that starts another fetch from its
                    // callback is not ignored.
                    refreshing = false;
                    // On failure, listeners get a fresh empty list while devices keeps its
                    // previous content.
                    DeviceManager.dispatchResult(DeviceManager.this, false, new ArrayList<>(), silent);
                    ResultListener resultListener = listener;
                    if (resultListener != null) {
                        resultListener.onResult(false, new ArrayList<>());
                    }
                }

                @Override
                public void onResponse(Call<String> call, String response) {
                    super.onResponse(call, response);
                    Logger.d(DeviceManager.TAG, "requestBindDevices.onResponse() : length = " + (response == null ? 0 : response.length()));
                    boolean success = false;
                    refreshing = false;
                    BaseBean<DeviceWrapper> baseBean = (BaseBean) AppUtilsKt.parseJson(response, new TypeToken<BaseBean<DeviceWrapper>>() {
                    }.getType());
                    // A missing, unsuccessful or data-less body leaves devices untouched and
                    // success false, and the old list is still dispatched below.
                    if (baseBean != null && baseBean.isSuccess() && baseBean.getData() != null) {
                        // Cleared before the emptiness check, so an empty server list leaves
                        // devices empty.
                        devices.clear();
                        List<Device> selectedDevices = baseBean.getData().getDevices();
                        if (!selectedDevices.isEmpty()) {
                            // Sorts newest first and moves the cached selected device, if still
                            // bound, to index 0, marking it checked.
                            DeviceManager.markSelectedFirst(null, selectedDevices);
                            List<String> newSnList = (List) selectedDevices.stream().map(Device::getSn).collect(Collectors.toList());
                            // The comparison ignores order: [A,B] against [B,A] matches after
                            // sorting and keeps discovery running, while [A,B] against [A,C]
                            // restarts it.
                            if (!DeviceManager.this.snList.equals(newSnList) && !((List) DeviceManager.this.snList.stream().sorted().collect(Collectors.toList())).equals((List) newSnList.stream().sorted().collect(Collectors.toList()))) {
                                Logger.i(DeviceManager.TAG, "checkSNListForDiscovery() : snList changed, oldList = " + ((Object) DeviceManager.this.snList) + ", newList = " + ((Object) newSnList));
                                DeviceManager.this.restartDiscovery(newSnList);
                                if (newSnList.isEmpty()) {
                                    KeyValueStore.open("sp_cache").putString("device_sn_list", "");
                                } else {
                                    // Persisted so loadCachedSnList can restore the list on the
                                    // next construction.
                                    KeyValueStore.open("sp_cache").putString("device_sn_list", JSONConverter.toJson(newSnList));
                                }
                                DeviceManager.this.snList = newSnList;
                            }
                            // Each device is handed to DiscoveryUpdater so its server-reported
                            // address can be registered for discovery.
                            selectedDevices.forEach(DiscoveryUpdater.INSTANCE);
                            devices.addAll(selectedDevices);
                            // comma-separated serial numbers of all bound devices
                            StringBuilder builder = new StringBuilder();
                            // Null entries are skipped, and the comma is omitted after the last
                            // index: [A,B,C] gives "A,B,C".
                            for (int index = 0; index < selectedDevices.size(); index++) {
                                Device device = selectedDevices.get(index);
                                if (device != null) {
                                    if (index != selectedDevices.size() - 1) {
                                        builder.append(device.getSn());
                                        builder.append(",");
                                    } else {
                                        builder.append(device.getSn());
                                    }
                                }
                            }
                            String deviceIds = builder.toString();
                            if (!TextUtils.isEmpty("pico_did")) {
                                // The joined serial string is stored in CommonParams.params under
                                // pico_did.
                                CommonParams.params.put("pico_did", deviceIds);
                            }
                            // Index 0 is the previously selected device when it is still bound,
                            // otherwise the newest device.
                            DeviceManager.this.selectDevice(devices.get(0));
                            KeyValueStore.open("cache_getStatus").putLong("cache_time", System.currentTimeMillis());
                        }
                        boolean empty = selectedDevices.isEmpty();
                        // Online listeners hear only transitions; the argument is true when the
                        // list has become empty.
                        if (DeviceManager.this.lastListEmpty != empty) {
                            for (OnlineListener onlineListener : DeviceManager.this.onlineListeners) {
                                if (onlineListener != null) {
                                    onlineListener.onOnlineChanged(empty);
                                }
                            }
                            DeviceManager.this.lastListEmpty = empty;
                        }
                        success = true;
                    }
                    DeviceManager.dispatchResult(DeviceManager.this, success, devices, silent);
                    ResultListener resultListener = listener;
                    if (resultListener != null) {
                        resultListener.onResult(success, devices);
                    }
                }
            });
        }
    }

    /**
     * Tears down discovery and rebuilds it for the given serials. Under the probes lock it stops
     * any running NSD discovery, cancels each probe's scheduled check, shuts down each probe's
     * executor and clears the map. An empty list leaves everything stopped.
     */
    public final void restartDiscovery(List<String> list) {
        DiscoveryManager temp = getDiscoveryManager();
        if (temp != null) {
            Logger.i(TAG, "checkSNListForDiscovery() : restartDiscovery()");
            synchronized (temp.probes) {
                if (!(temp.discovery == null || temp.discovery.nsdManager == null || temp.discovery.listener == null)) {
                    temp.discovery.nsdManager.stopServiceDiscovery(temp.discovery.listener);
                    temp.discovery.listener = null;
                }
                for (KeepAliveTask task : temp.probes.values()) {
                    synchronized (task) {
                        if (task.future != null) {
                            task.future.cancel(true);
                            task.future = null;
                        }
                        if (task.executor != null) {
                            task.executor.shutdown();
                            task.executor = null;
                        }
                    }
                }
                temp.probes.clear();
            }
            // One SnListener is shared by every new probe.
            Listener listener = new SnListener(this, temp);
            if (!list.isEmpty()) {
                synchronized (temp.probes) {
                    // The lock is released between the two synchronized blocks, so this check
                    // guards against probes added in between.
                    if (temp.probes.isEmpty()) {
                        for (String sn : list) {
                            KeepAliveTask task2 = new KeepAliveTask(sn, listener, false, temp.context);
                            synchronized (task2) {
                                if (task2.executor == null) {
                                    // Each serial gets its own single-thread scheduler.
                                    task2.executor = Executors.newScheduledThreadPool(1);
                                }
                                // A DiscoveryChecker for this serial first runs after 4000 ms,
                                // then again 4000 ms after each run ends.
                                task2.future = task2.executor.scheduleWithFixedDelay(new DiscoveryChecker(task2), 4000, 4000, TimeUnit.MILLISECONDS);
                            }
                            temp.probes.put(sn, task2);
                        }
                    }
                    // An existing NsdDiscovery object is reused and restarted; a new one is built
                    // only when none exists.
                    if (temp.discovery == null) {
                        temp.discovery = new NsdDiscovery(temp.context, new DiscoveryAdapter(temp), false, list);
                    }
                    temp.discovery.startDiscovery();
                }
                return;
            }
            return;
        }
        // Without a context no manager can be created, so the serial change is logged and
        // discovery is left as is.
        Logger.e(TAG, "checkSNListForDiscovery() : discoveryManager is null");
    }

    /**
     * Notifies result listeners, then state listeners, then reschedules. Silent fetches, such as
     * the 9998 retries, never reschedule, so only non-silent dispatches keep the 30-second cycle
     * going.
     */
    public static void dispatchResult(DeviceManager manager, boolean result, List<Device> list, boolean silent) {
        AppUtilsKt.logFormatted(TAG, "dispatchResult: success(%b), stop(%b), size(%d)", result, manager.stopped, list.size());
        for (WeakReference<ResultListener> ref : manager.resultListeners) {
            if (ref.get() != null) {
                ref.get().onResult(result, list);
            }
        }
        for (WeakReference<StateListener> ref2 : manager.stateListeners) {
            StateListener stateListener = ref2.get();
            if (stateListener != null) {
                stateListener.onDispatched(silent);
            }
        }
        if (!silent && !manager.stopped) {
            manager.scheduleRefresh();
        }
    }

    /**
     * When the device is online for DNS but lacks an ip or secret, a silent fetch is retried after
     * 1 s. Counts 1 to 3 schedule a retry; the fourth incomplete call sets the device to OFFLINE
     * and resets the count.
     */
    public void selectDevice(Device mrcDevice) {
        if (mrcDevice != null && mrcDevice.onlineForDNS()) {
            boolean isSelectPropertiesCompleted = mrcDevice.onlineForDNS() && !TextUtils.isEmpty(mrcDevice.getIp()) && !TextUtils.isEmpty(mrcDevice.getAssistantSecret());
            if (isSelectPropertiesCompleted) {
                this.retryCount = 0;
            } else {
                int i = this.retryCount + 1;
                this.retryCount = i;
                if (i <= 3) {
                    // Dropping any pending retry first keeps at most one 9998 message queued.
                    this.retryHandler.removeMessages(9998);
                    this.retryHandler.sendEmptyMessageDelayed(9998, 1000);
                } else {
                    mrcDevice.setStatus("OFFLINE");
                    this.retryCount = 0;
                }
            }
        }
        // Read before the new selection overwrites the cache, so a change of serial can be
        // detected.
        Device oldDevice = getSelectedDevice();
        if (mrcDevice == null) {
            // Passing null clears the persisted selection, and selection listeners are not
            // notified.
            KeyValueStore.open("sp_cache").putString("selected_device", "");
        } else {
            String sn = mrcDevice.getSn();
            String assistantSecret = mrcDevice.getAssistantSecret();
            String ip = mrcDevice.getIp();
            NotifyValueCache.INSTANCE.setCurrentSn(sn);
            NotifyValueCache.INSTANCE.updateValues(sn, assistantSecret, ip);
            KeyValueStore.open("sp_cache").putString("selected_device", mrcDevice.toJson());
            if (mrcDevice.onlineForDNS()) {
                // selected_device_ip is written only for devices online for DNS; otherwise the
                // earlier value stays.
                KeyValueStore.open("sp_cache").putString("selected_device_ip", mrcDevice.getSnIp());
            }
        }
        // Fires only when both the old and the new selection exist and their serials differ. A
        // first selection with nothing cached notifies no one.
        if (!(oldDevice == null || mrcDevice == null || TextUtils.equals(oldDevice.getSn(), mrcDevice.getSn()))) {
            for (SelectionListener selectionListener : this.selectionListeners) {
                selectionListener.onSelectionChanged(mrcDevice.getSn());
            }
            ServiceManager.getService(IHmdManageService.class).notifyDeviceChanged();
        }
    }

    /**
     * Replacing any pending 9999 message keeps exactly one refresh queued, 30 s from the latest
     * call.
     */
    public void scheduleRefresh() {
        this.stopped = false;
        this.retryHandler.removeMessages(9999);
        this.retryHandler.sendEmptyMessageDelayed(9999, 30000);
    }

    /**
     * The holder class is initialized on first access, giving one manager per process.
     */
    public static class DeviceManagerHolder {
        public static final DeviceManager instance = new DeviceManager();
    }

    public interface OnlineListener {
        /**
         * empty is true when the fetched device list has become empty.
         */
        void onOnlineChanged(boolean empty);
    }

    public interface ResultListener {
        void onResult(boolean success, List<Device> list);
    }

    public interface SelectionListener {
        void onSelectionChanged(String sn);
    }

    public interface StateListener {
        /**
         * onRefreshStart fires before a request is sent and onDispatched after its results reach
         * the result listeners; both carry the fetch's silent flag.
         */
        void onDispatched(boolean silent);

        void onRefreshStart(boolean silent);
    }

    @Nullable
    public static Device getSelectedDevice() {
        // Read from sp_cache on every call. An empty stored string is passed to Device.create,
        // hence the nullable result.
        return Device.create(KeyValueStore.open("sp_cache").prefs.getString("selected_device", ""));
    }

    public static List<String> loadCachedSnList() {
        List<String> list = (List) JSONConverter.fromJson(KeyValueStore.open("sp_cache").prefs.getString("device_sn_list", ""), new TypeToken<List<String>>() {
        }.getType());
        // A null parse result becomes an empty mutable list.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Sorts the list in place, newest first, then moves the first device matching keepFirst's
     * serial to index 0 and marks it checked. keepFirst falls back to the cached selection, and
     * other devices' checked flags are left as they are. Sorted [C,B,A] with A selected gives
     * [A,C,B].
     */
    public static void markSelectedFirst(Device keepFirst, List<Device> list) {
        Collections.sort(list, DeviceCreateTimeComparator.INSTANCE);
        Device first = keepFirst != null ? keepFirst : getSelectedDevice();
        if (first != null) {
            String sn = first.getSn();
            Iterator<Device> it = list.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                } else if (it.next().equal(sn)) {
                    break;
                } else {
                    i++;
                }
            }
            if (i != -1) {
                list.get(i).setChecked(true);
                list.add(0, list.remove(i));
            }
        }
    }

    /**
     * Uses equals(Device) to set checked on matching entries and clear it on the rest, then moves
     * the checked device to the front.
     */
    public void markChecked(Device checkedDevice) {
        int n = this.devices.size();
        for (int i = 0; i < n; i++) {
            boolean equals = this.devices.get(i).equals(checkedDevice);
            this.devices.get(i).setChecked(equals);
        }
        markSelectedFirst(checkedDevice, this.devices);
    }

    @Nullable
    public static DiscoveryManager getDiscoveryManager() {
        // A null context leaves the field null, so the next call tries again.
        if (discoveryManager == null) {
            Context context = LaunchApplication.getContext();
            if (context != null) {
                discoveryManager = DiscoveryManager.getInstance(context);
            } else {
                Logger.e(TAG, "getDiscoveryManager() : context is null");
            }
        }
        return discoveryManager;
    }

    /**
     * The keep-alive probes' listener: holds the manager whose handler dispatches the probe
     * results, and forwards address changes to the discovery's listener at call time, so a
     * listener set later still receives the events.
     */
    public static class SnListener implements Listener {
        public final DeviceManager manager;
        public final DiscoveryManager discovery;

        public SnListener(DeviceManager manager, DiscoveryManager discovery) {
            this.manager = manager;
            this.discovery = discovery;
        }

        @Override
        public void onChanged(String snParams, String ipAddress, String portNumber) {
            // Posting delivers the event on the main thread, whatever thread calls this method.
            manager.mainHandler.post(() -> {
                Listener listener = discovery.listener;
                if (listener != null) {
                    listener.onChanged(snParams, ipAddress, portNumber);
                }
            });
        }

        @Override
        public void onUnreachable(String unreachableSn) {
            manager.mainHandler.post(() -> {
                Listener listener = discovery.listener;
                if (listener != null) {
                    listener.onUnreachable(unreachableSn);
                }
            });
        }
    }
}
