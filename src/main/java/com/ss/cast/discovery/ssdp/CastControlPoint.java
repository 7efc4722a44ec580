/*
 * Browses for cast receivers over SSDP and keeps a map of discovered devices keyed by device id.
 * start opens and starts the notify and search-response socket lists, gives them this object, and
 * sends a search. The sockets call back notifyReceived and searchResponseReceived, which filter
 * packets by the configured protocol and search target and then add or remove devices. Every add
 * and remove runs its listener callbacks and its map change together under one write lock.
 * setProtocol and setSearchTarget must be called before start, since a null value makes every
 * packet fail the filters.
 */
package com.ss.cast.discovery.ssdp;

import android.text.TextUtils;

import com.zaltatro.cast.common.CastLogger;
import com.zaltatro.cast.common.CastMonitor;
import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.Dispatcher;
import com.zaltatro.cast.common.source.ServiceInfo;
import com.zaltatro.cast.common.utils.DLNAOptionUtils;
import com.zaltatro.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.zaltatro.cast.linkcommon.cybergarage.util.ListenerList;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CastControlPoint {
    private static final String TAG = "CastControlPoint";
    private static final String PROTOCOL_VERSION = "1";
    private static final int MAX_SEARCH_COUNT = 30; // 最大搜索次数
    /**
     * In cyclic mode the search posts 15 times at the quick interval and then at the slow interval
     * until 30 posts in total.
     */
    private static final int MAX_QUICK_SEARCH_COUNT = 15; // 快速搜索最大次数
    private static final int QUICK_SEARCH_INTERVAL_SECONDS = 1; // 快速搜索间隔
    private static final int SLOW_SEARCH_INTERVAL_SECONDS = 3; // 慢速搜索间隔

    private ContextManager.CastContext mCastContext;
    private String mProtocol;
    private String mSearchTarget;
    private String mSourceVersion;
    /**
     * This becomes true only after both socket lists have started and the first search has been
     * issued.
     */
    private boolean mIsStart = false;
    private CastLogger mLogger;
    private CastMonitor mMonitor;

    private ListenerList deviceChangeListenerList = new ListenerList();
    /**
     * The lock serializes listener callbacks with map changes, while clearDeviceList and
     * onDeviceOffline's iteration do not take it.
     */
    private final ReentrantReadWriteLock devLock = new ReentrantReadWriteLock();
    /**
     * A concurrent map lets onDeviceOffline iterate while entries are removed, without a
     * ConcurrentModificationException.
     */
    private final ConcurrentHashMap<String, CastDevice> mDeviceMap = new ConcurrentHashMap<>();
    private CastSSDPNotifySocketList mSsdpNotifySocketList;
    private CastSSDPSearchResponseSocketList mSsdpSearchResponseSocketList;
    /**
     * Each search() call resets this count, and only the scheduled task increases it.
     */
    private int searchCount = 0;

    public CastControlPoint(ContextManager.CastContext castContext) {
        mCastContext = castContext;
        mLogger = ContextManager.getLogger(mCastContext);
        mMonitor = ContextManager.getMonitor(mCastContext);
        mSsdpNotifySocketList = new CastSSDPNotifySocketList(castContext, null);
        mSsdpSearchResponseSocketList = new CastSSDPSearchResponseSocketList(castContext, null);
    }

    // 向已发现设备列表中添加设备，如果设备已存在，则更新
    private void addDevice(CastDevice dev) {
        if (dev == null) {
            return;
        }
        devLock.writeLock().lock();  // 获取写锁
        try {
            {
                // deviceAdded fires before the put on every alive packet or search response, even
                // for a known id; the write lock is reentrant, so a listener calling back on this
                // thread does not deadlock.
                performAddDeviceListener(dev);
                // 每次都重新添加设备，刷新map里面的device信息
                mDeviceMap.put(dev.getDeviceId(), dev);
            }
        } finally {
            devLock.writeLock().unlock();  // 确保在finally块中释放写锁
        }
    }

    private CastSSDPNotifySocketList getSSDPNotifySocketList() {
        return mSsdpNotifySocketList;
    }

    private CastSSDPSearchResponseSocketList getSSDPSearchResponseSocketList() {
        return mSsdpSearchResponseSocketList;
    }

    /**
     * The same protocol and service filters as in addDevice apply, so a byebye for another target
     * is ignored.
     */
    private void removeDevice(CastSSDPPacket packet) {
        mLogger.d(TAG, " removeDevice ssdpPacket is " + packet);
        if (packet == null) {
            mLogger.d(TAG, " removeDevice ssdpPacket is null");
            return;
        }
        String protocol = packet.getProtocol();
        if (TextUtils.isEmpty(protocol) || !protocol.equals(getProtocol())) {
            mLogger.d(TAG, " removeDevice protocol error");
            return;
        }
        String service = packet.getService();
        if (TextUtils.isEmpty(service) || !service.equals(getSearchTarget())) {
            mLogger.d(TAG, " removeDevice service error");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("ssdp_packet", packet.toString());
        param.put("ssdp_type", "byebye");
        mMonitor.getSourceMonitor().trackSsdpBrowseEvent("ssdp_receive_success", param);

        String deviceId = packet.getDeviceId();
        devLock.writeLock().lock();  // 获取写锁
        try {
            // A byebye for an unknown id triggers no listener call.
            if (mDeviceMap.containsKey(deviceId)) {
                performRemoveDeviceListener(mDeviceMap.get(deviceId));
                mDeviceMap.remove(deviceId);
            }
        } finally {
            devLock.writeLock().unlock();  // 确保在finally块中释放写锁
        }
    }

    public void addDeviceChangeListener(CastDeviceChangeListener listener) {
        deviceChangeListenerList.add(listener);
    }

    public void clearDeviceList() {
        // Entries are dropped without the lock and without notifying listeners.
        mDeviceMap.clear();
    }

    public String getProtocol() {
        return mProtocol;
    }

    public String getSearchTarget() {
        return mSearchTarget;
    }

    public String getSourceVersion() {
        return mSourceVersion;
    }

    public boolean isStart() {
        return mIsStart;
    }

    public void notifyReceived(CastSSDPPacket ssdpPacket) {
        // Alive packets go to the packet overload of addDevice, and packets that are neither alive
        // nor byebye are ignored.
        if (ssdpPacket.isAlive()) {
            addDevice(ssdpPacket);
        } else if (ssdpPacket.isByeBye()) {
            removeDevice(ssdpPacket);
        }
    }

    public void onDeviceOffline(ServiceInfo serviceInfo) {
        if (serviceInfo == null) return;
        for (Map.Entry<String, CastDevice> entry : mDeviceMap.entrySet()) {
            CastDevice device = entry.getValue();
            // Every device that matches both the ip and the port is removed.
            if (serviceInfo.ip.equals(device.getIp()) && serviceInfo.port == device.getPort()) {
                // This resolves to the CastDevice overload, so no protocol filter or monitor event
                // applies.
                removeDevice(device);
            }
        }
    }

    public void performAddDeviceListener(CastDevice dev) {
        int size = deviceChangeListenerList.size();
        for (int i = 0; i < size; i++) {
            CastDeviceChangeListener listener
                    = (CastDeviceChangeListener) deviceChangeListenerList.get(i);
            listener.deviceAdded(dev);
        }
    }

    public void performRemoveDeviceListener(CastDevice dev) {
        int size = deviceChangeListenerList.size();
        for (int i = 0; i < size; i++) {
            CastDeviceChangeListener listener
                    = (CastDeviceChangeListener) deviceChangeListenerList.get(i);
            listener.deviceRemoved(dev);
        }
    }

    public void removeDeviceChangeListener(CastDeviceChangeListener listener) {
        deviceChangeListenerList.remove(listener);
    }

    public void search() {
        // One request object is built from the current protocol, target and source version, and
        // every cyclic post reuses it.
        CastSSDPSearchRequest msReq = new CastSSDPSearchRequest(mCastContext);
        msReq.setProtocol(getProtocol());
        msReq.setSearchTarget(getSearchTarget());
        msReq.setSourceVersion(getSourceVersion());
        msReq.setProtocolVersion(PROTOCOL_VERSION);
        CastSSDPSearchResponseSocketList ssdpSearchResponseSocketList = getSSDPSearchResponseSocketList();

        if (DLNAOptionUtils.isEnableSsdpCycleSearch(mCastContext)) {
            // Resetting and cancelling first means a repeated search() starts over in the quick
            // phase instead of running two tasks at once.
            searchCount = 0;
            Dispatcher.getInstance().shutdownScheduleService("bdlink_browse");
            Dispatcher.getInstance().schedule("bdlink_browse",
                    new Runnable() {
                        @Override
                        public void run() {
                            // After stop() has cleared the response socket list, this branch ends
                            // the cycle on the next run.
                            if (ssdpSearchResponseSocketList == null || ssdpSearchResponseSocketList.isEmpty()) {
                                Dispatcher.getInstance().shutdownScheduleService("bdlink_browse");
                                mLogger.d(TAG, "no available socket, stop cyclic search");
                            } else {
                                ssdpSearchResponseSocketList.post(msReq, DLNAOptionUtils.isEnableSourceBDLinkSSDPBroadcast(mCastContext));
                                searchCount++;
                                mLogger.d(TAG, "searchCount is " + searchCount);
                                // After the 15th post this same runnable is rescheduled at the
                                // slow interval; the count goes on through 16 to 30, and the cycle
                                // stops at 30.
                                if (searchCount == MAX_QUICK_SEARCH_COUNT) {
                                    Dispatcher.getInstance().shutdownScheduleService("bdlink_browse");
                                    Dispatcher.getInstance().schedule("bdlink_browse",
                                            this, SLOW_SEARCH_INTERVAL_SECONDS, SLOW_SEARCH_INTERVAL_SECONDS);
                                    mLogger.d(TAG, "change to slow search");
                                } else if (searchCount >= MAX_SEARCH_COUNT) {
                                    Dispatcher.getInstance().shutdownScheduleService("bdlink_browse");
                                    mLogger.d(TAG, "reach max search count, stop cyclic search");
                                }
                            }
                        }
                    }, QUICK_SEARCH_INTERVAL_SECONDS, 0);
        } else {
            // Without cyclic search only one request is sent.
            ssdpSearchResponseSocketList.post(msReq, DLNAOptionUtils.isEnableSourceBDLinkSSDPBroadcast(mCastContext));
        }
    }

    public void searchResponseReceived(CastSSDPPacket ssdpPacket) {
        // Search responses skip the alive or byebye check and go straight to the packet filters.
        addDevice(ssdpPacket);
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public void setSearchTarget(String serviceType) {
        mSearchTarget = serviceType;
    }

    public void setSourceVersion(String sourceVersion) {
        mSourceVersion = sourceVersion;
    }

    public boolean start() {
        mLogger.d(TAG, " start begin");
        // Stopping first lets a repeated start reopen from a closed, cleared state.
        stop();
        // ssdp notify start
        CastSSDPNotifySocketList ssdpNotifySocketList = getSSDPNotifySocketList();
        // Whether broadcast is used comes from the options; on failure nothing has started yet,
        // and the error is tracked before returning false.
        if (!ssdpNotifySocketList.open(DLNAOptionUtils.isEnableSourceBDLinkSSDPBroadcast(mCastContext))) {
            mLogger.w(TAG, " ssdp notify socket open failed");
            mMonitor.getSourceMonitor().trackSsdpErrorEvent("ssdp_start_browse_failed", 1001, "ssdp notify socket open failed");
            return false;
        }
        // The control point is set before start so that packets received by the socket threads
        // have a target to be delivered to.
        ssdpNotifySocketList.setControlPoint(this);
        ssdpNotifySocketList.start();
        // ssdp search response start
        CastSSDPSearchResponseSocketList ssdpSearchResponseSocketList = getSSDPSearchResponseSocketList();
        if (!ssdpSearchResponseSocketList.open(0)) {
            mLogger.i(TAG, " ssdp search response socket open failed");
            mMonitor.getSourceMonitor().trackSsdpErrorEvent("ssdp_start_browse_failed", 1002, "ssdp search response socket open failed");
            // The notify sockets started above are stopped and closed again.
            stop();
            return false;
        }
        ssdpSearchResponseSocketList.setControlPoint(this);
        ssdpSearchResponseSocketList.start();

        // In cyclic mode search() returns as soon as it has scheduled the task, so mIsStart is set
        // right after.
        search();
        mIsStart = true;
        mLogger.i(TAG, " start end");
        return true;
    }

    /**
     * This always returns true, and it leaves both the device map and any scheduled cyclic search
     * as they are.
     */
    public boolean stop() {
        mLogger.i(TAG, " stop begin");
        // ssdp notify stop
        CastSSDPNotifySocketList ssdpNotifySocketList = getSSDPNotifySocketList();
        ssdpNotifySocketList.stop();
        ssdpNotifySocketList.close();
        ssdpNotifySocketList.clear();
        // ssdp search response stop
        CastSSDPSearchResponseSocketList ssdpSearchResponseSocketList = getSSDPSearchResponseSocketList();
        ssdpSearchResponseSocketList.stop();
        ssdpSearchResponseSocketList.close();
        ssdpSearchResponseSocketList.clear();
        mIsStart = false;
        mLogger.i(TAG, " stop end");
        return true;
    }

    /**
     * The packet must match the protocol and search target and carry a numeric port from 0 to
     * 65535; "8080" passes, while "abc" and "70000" are dropped.
     */
    private void addDevice(CastSSDPPacket ssdpPacket) {
        mLogger.d(TAG, " addDevice ssdpPacket is " + ssdpPacket);
        if (ssdpPacket == null) {
            mLogger.d(TAG, " addDevice ssdpPacket is null");
            return;
        }
        String protocol = ssdpPacket.getProtocol();
        if (TextUtils.isEmpty(protocol) || !protocol.equals(getProtocol())) {
            mLogger.d(TAG, " addDevice protocol error");
            return;
        }
        String service = ssdpPacket.getService();
        if (TextUtils.isEmpty(service) || !service.equals(getSearchTarget())) {
            mLogger.d(TAG, " addDevice service error");
            return;
        }

        int port;
        try {
            port = Integer.parseInt(ssdpPacket.getPort());
        } catch (NumberFormatException e) {
            mLogger.d(TAG, " addDevice port error");
            return;
        }
        if (port < 0 || port > 65535) {
            mLogger.d(TAG, " addDevice port error");
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("ssdp_packet", ssdpPacket.toString());
        param.put("ssdp_type", "alive");
        mMonitor.getSourceMonitor().trackSsdpBrowseEvent("ssdp_receive_success", param);

        // A new CastDevice replaces any map entry with the same id, so the latest ip, port and
        // name are kept.
        CastDevice dev = new CastDevice(mCastContext);
        dev.setDeviceId(ssdpPacket.getDeviceId());
        dev.setServiceType(ssdpPacket.getService());
        dev.setProtocol(ssdpPacket.getProtocol());
        dev.setIp(ssdpPacket.getIp());
        dev.setPort(port);
        dev.setMyName(ssdpPacket.getMyName());
        dev.setSinkVersion(ssdpPacket.getSinkVersion());
        addDevice(dev);
    }

    /**
     * Unlike the packet variant, this runs no filters and calls the listeners whether or not the
     * id is still in the map.
     */
    private void removeDevice(CastDevice dev) {
        devLock.writeLock().lock();  // 获取写锁
        try {
            {
                performRemoveDeviceListener(dev);
                mDeviceMap.remove(dev.getDeviceId());
            }
        } finally {
            devLock.writeLock().unlock();  // 确保在finally块中释放写锁
        }
    }

}
