/*
 * Keeps process-wide network state in static fields that getters read without doing any I/O: the
 * network type, the local IPv4 addresses, the VPN and HTTP-proxy flags, and the Wi-Fi link speed,
 * round-trip time and loss rate. A single background HandlerThread refreshes this state in two
 * self-rescheduling loops. Base info (the addresses) refreshes every 61 seconds, and extra info
 * (VPN, proxy and Wi-Fi metrics) every 10 minutes plus 1 second. checkAndCreateUpdateThread must
 * run before any method that posts to sUpdateHandler. Interface enumeration,
 * WifiManager.getConnectionInfo and Runtime.exec go through hook wrappers that may replace the
 * real result.
 */
package com.zaltatro.cast.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.cast.common.api.IHostAddressAdapter;
import com.zaltatro.cast.common.api.IWifiAdapter;
import com.zaltatro.cast.common.config.Config;
import com.zaltatro.cast.common.network.NetworkManager;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * 网络信息工具类
 * 这个地方维护了所有和网络相关的信息
 */
public class NetworkUtil {

    private static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * Written only by updateVpnStatus in this class; true when an interface named tun0 or ppp0
     * exists.
     */
    public static boolean sIsVpnInUse = false;
    public static boolean sIsWifiProxyInUse = false;
    /**
     * Peer address used as the ping target by updateWifiRTTAndLossRate; while it is empty, the
     * Wi-Fi metrics are reset to "-1" instead of measured.
     */
    private static String sConnectionIpAdd = "";

    public enum NetworkType {
        UNKNOWN,
        NONE,
        WIFI,
        MOBILE,
        WIRED,
        HOTSPOT,
    }

    /**
     * Sentinel kept in the three metric strings when nothing was measured, so the getters then
     * return values like "-1Mbps" or "-1%".
     */
    private static final String DEFAULT_WIFI_RESULT = "-1";
    private static String sWifiBandWidth = DEFAULT_WIFI_RESULT;
    private static String sWifiLossRate = DEFAULT_WIFI_RESULT;
    private static String sWifiRTT = DEFAULT_WIFI_RESULT;

    private static final int MSG_UPDATE_BASE_INFO = 1;
    private static final int MSG_UPDATE_EXTRA_INFO = 2;
    /**
     * The base loop fires every 60000 + 1000 ms; the extra 1000 ms buffer makes the elapsed-time
     * check in updateBaseNetworkInfo pass on each scheduled run.
     */
    private static final long UPDATE_BASE_INFO_INTERVAL_IN_MILLIS = 60 * 1000;
    private static final long UPDATE_EXTRA_INFO_INTERVAL_IN_MILLIS = 10 * 60 * 1000;
    private static final long UPDATE_INFO_DELAY_BUFFER_IN_MILLIS = 1 * 1000;

    //后台更新网络信息线程
    private static HandlerThread sUpdateThread;
    private static Handler sUpdateHandler;
    private static long sLastUpdateMillisForBaseInfo = 0;
    private static long sLastUpdateMillisForExtraInfo = 0;
    /**
     * Volatile so the unlocked pre-check in the update methods sees values written inside the lock
     * by another thread.
     */
    private static volatile boolean sFlagIsOnUpdateForBaseInfo = false;
    private static volatile boolean sFlagIsOnUpdateForExtraInfo = false;
    private static Object sUpdateLockForBaseInfo = new Object();
    private static Object sUpdateLockForExtraInfo = new Object();

    /**
     * Idempotent setup: creates and starts the thread once, then binds a Handler to its looper, so
     * every update message runs serially on that one thread.
     */
    public static void checkAndCreateUpdateThread() {
        if (sUpdateThread == null) {
            sUpdateThread = new HandlerThread("Network-Info-Update");
            sUpdateThread.start();
        }

        if (sUpdateHandler == null) {
            sUpdateHandler = new Handler(sUpdateThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_UPDATE_BASE_INFO:
                            updateBaseNetworkInfo();
                            break;
                        case MSG_UPDATE_EXTRA_INFO:
                            updateExtraNetworkInfo();
                            break;
                    }
                }
            };
        }
    }


    /**
     * A synchronized wrapper, and the same instance is handed out by getLocalIpAddr, so callers
     * see later refreshes in place rather than a snapshot.
     */
    private static List<String> sIPAddrList = Collections.synchronizedList(new ArrayList<String>());
    private static NetworkType sNetworkType = NetworkType.UNKNOWN;

    /**
     * The context argument is ignored; the cached list is returned as is, empty until the first
     * refresh.
     */
    public static List<String> getLocalIpAddr(ContextManager.CastContext context) {
        return sIPAddrList;
    }

    public static List<String> getLocalIpAddr() {
        return getLocalIpAddr(null);
    }

    /**
     * Selection example: with contexts A (no adapter), B (adapter) and C, B is used; if none has
     * an adapter, C (the last non-null one) is used. Once one listener returns true, later
     * listeners are not asked, and no refresh happens.
     */
    private static void updateLocalIpAddr() {
        ContextManager.CastContext lastContext = null;
        ContextManager.CastContext ctxWifi = null;
        boolean disableGetHostAddress = false;

        // 优先使用第一个配置了HostAddressAdapter的Ctx获取ip，否则使用最后一个Ctx；
        // 任一Ctx要求disableGetHostAddress时不更新，所以需要遍历所有Ctx
        for (ContextManager.CastContext ctx : NetworkManager.getCastContextList()) {
            if (ctx == null) {
                continue;
            }
            Config config = ContextManager.getConfigManager(ctx).getInitConfig();
            if (!disableGetHostAddress && config.getAppStateListener() != null) {
                disableGetHostAddress = config.getAppStateListener().disableGetHostAddress();
            }
            if (ctxWifi == null) {
                if (config.getHostAddressAdapter() != null) {
                    ctxWifi = ctx;
                }
            }
            lastContext = ctx;
        }
        if (!disableGetHostAddress) {
            doUpdateLocalIpAddr(ctxWifi == null ? lastContext : ctxWifi);
        }

    }

    /**
     * Builds the new list locally and then publishes it. If enumeration throws midway, the
     * addresses gathered so far are still published.
     */
    private static void doUpdateLocalIpAddr(ContextManager.CastContext context) {
        List<String> iPAddress = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> infos = getNetworkInterfacesHooked();
            while (infos.hasMoreElements()) {
                NetworkInterface niFace = infos.nextElement();
                Enumeration<InetAddress> enumIpAddr = niFace.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress mInetAddress = enumIpAddr.nextElement();
                    // Only non-loopback IPv4 addresses are kept, from every interface; the
                    // context's adapter, when present, formats each address instead of
                    // getHostAddress.
                    if (!mInetAddress.isLoopbackAddress() && mInetAddress instanceof Inet4Address) {
                        IHostAddressAdapter adapter = ContextManager.getConfigManager(context).getInitConfig().getHostAddressAdapter();
                        if (adapter != null) {
                            iPAddress.add(adapter.getHostAddress(mInetAddress));
                        } else {
                            iPAddress.add(mInetAddress.getHostAddress());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Clear and refill happen under the list's own lock, so a reader that also synchronizes on
        // it never sees it half-filled.
        synchronized (sIPAddrList) {
            sIPAddrList.clear();
            sIPAddrList.addAll(iPAddress);
        }
    }

    /**
     * Returns the cached type set by updateNetworkType or setNetworkType; the context is not used.
     */
    public static NetworkType getCurrentNetworkType(Context context) {
        return sNetworkType;
    }

    public static void setNetworkType(NetworkType type) {
        CastLogger.getInstance().i(TAG, "updateNetworkType: " + type);
        sNetworkType = type;
    }

    // hack with LAN like 192.168/16 172.16/12 10/8
    public static boolean isSameLocalNetworkWithoutMask(String src, String dst) {
        if (TextUtils.equals(src, dst)) {
            return true;
        }
        if (src == null || dst == null) {
            return false;
        }
        // Strips the leading slash that InetAddress.toString puts before a bare address.
        if (src.startsWith("/")) {
            src = src.substring(1);
        }
        if (dst.startsWith("/")) {
            dst = dst.substring(1);
        }
        String[] srcSplitByPoint = src.split("\\.");
        String[] dstSplitByPoint = dst.split("\\.");
        if (srcSplitByPoint.length < 2 || dstSplitByPoint.length < 2) {
            return false;
        }
        if (srcSplitByPoint[0].equals("10") && dstSplitByPoint[0].equals("10")) {
            return true;
        }
        if (srcSplitByPoint[0].equals("172") && dstSplitByPoint[0].equals("172")) {
            // The second part must be numeric here, or parseInt throws NumberFormatException out
            // of this method.
            int srcFrag = Integer.parseInt(srcSplitByPoint[1]);
            int dstFrag = Integer.parseInt(dstSplitByPoint[1]);
            if ((srcFrag >= 16 && srcFrag <= 31) && (dstFrag >= 16 && dstFrag <= 31)) {
                return true;
            }
        }
        if (srcSplitByPoint[0].equals("192") && dstSplitByPoint[0].equals("192")) {
            if (srcSplitByPoint[1].equals("168") && dstSplitByPoint[1].equals("168")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restarts the extra-info loop. Zeroing the timestamp and clearing the flag make the next
     * handled message pass the interval check, so the refresh happens after delayMillis + 1000 ms.
     */
    public static void updateExtraNetworkInfoInDelayMillis(Context context, long delayMillis) {
        CastLogger.getInstance().i(TAG, "updateExtraNetworkInfo in millis: " + delayMillis);
        sUpdateHandler.removeMessages(MSG_UPDATE_EXTRA_INFO);
        //remove may fail
        sLastUpdateMillisForExtraInfo = 0;
        sFlagIsOnUpdateForExtraInfo = false;

        sUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_EXTRA_INFO, delayMillis + UPDATE_INFO_DELAY_BUFFER_IN_MILLIS);
    }

    private static void updateExtraNetworkInfo() {
        long now = System.currentTimeMillis();
        // Unlocked fast path: skips the run if the last refresh was under 10 minutes ago or a run
        // is in progress, but still reschedules below. The check is repeated inside the lock with
        // a fresh time.
        if (now - sLastUpdateMillisForExtraInfo < UPDATE_EXTRA_INFO_INTERVAL_IN_MILLIS
                || sFlagIsOnUpdateForExtraInfo) {
            return;
        }

        synchronized (sUpdateLockForExtraInfo) {
            now = System.currentTimeMillis();
            if (now - sLastUpdateMillisForExtraInfo >= UPDATE_EXTRA_INFO_INTERVAL_IN_MILLIS
                    && !sFlagIsOnUpdateForExtraInfo) {
                sFlagIsOnUpdateForExtraInfo = true;
                updateVpnAndWifiProxyStatus();
                updateWifiExtraInfo();
                sLastUpdateMillisForExtraInfo = now;
                sFlagIsOnUpdateForExtraInfo = false;
            }
        }

        // Reschedules unconditionally, so once started, the loop keeps running every 601000 ms
        // until its messages are removed.
        sUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_EXTRA_INFO, UPDATE_EXTRA_INFO_INTERVAL_IN_MILLIS + UPDATE_INFO_DELAY_BUFFER_IN_MILLIS);
    }

    //只会匹配wlan0和eth0的IPv4地址，eth0的地址排在最前
    public static List<String> getCanConnectLocalIpAddress() {
        List<String> ipAdds = new ArrayList<>();
        try {
            //只会匹配wlan0和eth0的地址
            for (Enumeration<NetworkInterface> mEnumeration = getNetworkInterfacesHooked(); mEnumeration.hasMoreElements(); ) {
                NetworkInterface intf = mEnumeration.nextElement();
                String name = intf.getName();

                if (!"eth0".equalsIgnoreCase(name) && !"wlan0".equalsIgnoreCase(name)) {
                    continue;
                }

                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr
                        .hasMoreElements(); ) {
                    InetAddress mInetAddress = enumIPAddr.nextElement();
                    if (!mInetAddress.isLoopbackAddress() && mInetAddress instanceof Inet4Address) {
                        if ("eth0".equalsIgnoreCase(name)) {
                            ipAdds.add(0, mInetAddress.getHostAddress().toString());
                        } else {
                            ipAdds.add(mInetAddress.getHostAddress().toString());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ipAdds;
    }

    public static void setConnectionIpAdd(String ipAdd) {
        sConnectionIpAdd = ipAdd;
    }

    public static String getConnectionIpAdd() {
        return sConnectionIpAdd;
    }

    public static boolean isWifiConnect(Context context) {
        NetworkType networkType = getCurrentNetworkType(context);
        if (networkType == null) {
            return false;
        }
        return networkType == NetworkType.WIFI;
    }

    /**
     * Appends the unit to the cached link speed, e.g. "72Mbps", or "-1Mbps" when unmeasured.
     */
    public static String getWifiBandWidth() {
        return sWifiBandWidth + "Mbps";
    }

    /**
     * @return 4 (%)
     */
    public static String getWifiLossRate() {
        return sWifiLossRate + "%";
    }

    public static String getWifiRTT() {
        return sWifiRTT + "ms";
    }

    public static boolean isVpnInUse() {
        return sIsVpnInUse;
    }

    public static boolean isWifiProxy() {
        return sIsWifiProxyInUse;
    }

    /**
     * Picks the candidate closest to the connection address. Each address is converted with
     * Utils.conversionIpToInt and XORed with the connection value, and the smallest absolute
     * result wins; ties keep the earlier entry. An empty connection address returns the first
     * entry, and a null or empty list returns "".
     */
    public static String filterIp(List<String> iPAddress, String connectionInfoIP) {
        if (iPAddress == null || iPAddress.size() == 0) {
            return "";
        }
        if (TextUtils.isEmpty(connectionInfoIP)) {
            return iPAddress.get(0);
        }
        String connectionIp =  connectionInfoIP.startsWith("/") ? connectionInfoIP.substring(1) :connectionInfoIP;
        //找到最相似的ip
        int minDis = Integer.MAX_VALUE;
        int mask = Utils.conversionIpToInt(connectionIp);
        String ip = iPAddress.get(0);
        for (String addr2 : iPAddress) {
            int xor = Utils.conversionIpToInt(addr2) ^ mask;
            int dis = Math.abs(xor);
            if (dis < minDis) {
                minDis = dis;
                ip = addr2;
            }
        }
        return ip;
    }

    /**
     * Runs on the caller's thread. It refreshes the type and the addresses synchronously, then
     * restarts the base loop so the next background refresh is 61 seconds later instead of a
     * pending earlier one.
     */
    public static void updateInstantNetworkInfo(Context ctx) {
        CastLogger.getInstance().i(TAG, "updateInstantNetworkInfo");

        updateNetworkType(ctx);

        // Dropping the queued message first keeps a queued base refresh from running concurrently
        // with the synchronous refresh below.
        sUpdateHandler.removeMessages(MSG_UPDATE_BASE_INFO);

        //同步立刻更新localIpAddr
        updateLocalIpAddr();

        CastLogger.getInstance().i(TAG, "updateInstantNetworkInfo: networkType: " + sNetworkType + ", localIpAddr: " + sIPAddrList);

        updateBaseNetworkInfoInDelayMillis(ctx, UPDATE_BASE_INFO_INTERVAL_IN_MILLIS);
    }

    /**
     * Same restart pattern as the extra loop: a zeroed timestamp and a cleared flag let the next
     * handled message through, after delayMillis + 1000 ms.
     */
    private static void updateBaseNetworkInfoInDelayMillis(Context context, long delayMillis) {
        CastLogger.getInstance().i(TAG, "updateBaseNetworkInfo in millis: " + delayMillis);
        sUpdateHandler.removeMessages(MSG_UPDATE_BASE_INFO);
        //remove may fail
        sLastUpdateMillisForBaseInfo = 0;
        sFlagIsOnUpdateForBaseInfo = false;

        sUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_BASE_INFO, delayMillis + UPDATE_INFO_DELAY_BUFFER_IN_MILLIS);
    }

    /**
     * Same double-checked throttle as updateExtraNetworkInfo, with a 60-second interval and
     * sUpdateLockForBaseInfo.
     */
    private static void updateBaseNetworkInfo() {
        long now = System.currentTimeMillis();
        if (now - sLastUpdateMillisForBaseInfo < UPDATE_BASE_INFO_INTERVAL_IN_MILLIS
                || sFlagIsOnUpdateForBaseInfo) {
            return;
        }

        synchronized (sUpdateLockForBaseInfo) {
            now = System.currentTimeMillis();
            if (now - sLastUpdateMillisForBaseInfo >= UPDATE_BASE_INFO_INTERVAL_IN_MILLIS
                    && !sFlagIsOnUpdateForBaseInfo) {
                sFlagIsOnUpdateForBaseInfo = true;

                updateLocalIpAddr();

                sLastUpdateMillisForBaseInfo = now;
                sFlagIsOnUpdateForBaseInfo = false;
            }
        }

        sUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_BASE_INFO, UPDATE_BASE_INFO_INTERVAL_IN_MILLIS + UPDATE_INFO_DELAY_BUFFER_IN_MILLIS);
    }

    private static void updateVpnAndWifiProxyStatus() {
        updateVpnStatus();
        updateWifiProxyStatus();
    }

    /**
     * Measurements run only on Wi-Fi with a known peer address; otherwise all three metrics are
     * reset to "-1" so stale values are not reported.
     */
    private static void updateWifiExtraInfo() {
        NetworkType networkType = NetworkUtil.getCurrentNetworkType(Constants.sAppContext);
        if (networkType != NetworkType.WIFI) {
            sWifiBandWidth = sWifiRTT = sWifiLossRate = DEFAULT_WIFI_RESULT;
            return;
        }
        if (TextUtils.isEmpty(sConnectionIpAdd)) {
            sWifiBandWidth = sWifiRTT = sWifiLossRate = DEFAULT_WIFI_RESULT;
            return;
        }
        updateWifiLinkSpeed();
        updateWifiRTTAndLossRate();
    }

    /**
     * Exact, case-sensitive match on tun0 or ppp0. The hooked enumeration is called twice, once
     * for the null check and once for the scan, and any exception counts as no VPN.
     */
    public static void updateVpnStatus() {
        try {
            if (getNetworkInterfacesHooked() == null) {
                sIsVpnInUse = false;
                return;
            }
            Iterator<NetworkInterface> list = Collections.list(getNetworkInterfacesHooked()).iterator();
            while (list.hasNext()) {
                NetworkInterface next = list.next();
                if (TextUtils.equals("tun0", next.getName()) || TextUtils.equals("ppp0", next.getName())) {
                    sIsVpnInUse = true;
                    return;
                }
            }
            sIsVpnInUse = false;
        } catch (Throwable e) {
            CastLogger.getInstance().d(TAG, "isVpnInUse e : " + e.getLocalizedMessage());
            sIsVpnInUse = false;
        }
    }

    //取第一个配置了IWifiAdapter的Ctx的adapter
    private static void updateWifiLinkSpeed() {
        IWifiAdapter adapter = null;

        for (ContextManager.CastContext ctx : NetworkManager.getCastContextList()) {
            if (ctx == null) {
                continue;
            }
            Config config = ContextManager.getConfigManager(ctx).getInitConfig();
            adapter = config.getWifiAdapter();
            if (adapter != null) {
                break;
            }
        }
        doUpdateWifiLinkSpeed(adapter);
    }

    private static void doUpdateWifiLinkSpeed(IWifiAdapter adapter) {
        try {
            WifiManager mWifiManager = (WifiManager) Constants.sAppContext
                    .getSystemService(Context.WIFI_SERVICE);
            if (adapter != null) {
                sWifiBandWidth = adapter.getLinkSpeed(mWifiManager) + "";
            } else {
                // Without an adapter, the WifiInfo link speed (in Mbps) is used. If anything
                // throws, the previous value of sWifiBandWidth stays.
                sWifiBandWidth = getConnectionInfoHooked(mWifiManager).getLinkSpeed() + "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void updateWifiProxyStatus() {
        try {
            // Reads JVM-wide HTTP proxy properties. A proxy counts as in use when the host is
            // non-empty and the port is not "-1"; a missing port with a host set also counts.
            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPort = System.getProperty("http.proxyPort");
            sIsWifiProxyInUse = !TextUtils.isEmpty(proxyHost)
                    && !TextUtils.equals(proxyPort, "-1");
        } catch (Throwable e) {
            CastLogger.getInstance().e(TAG, " isWifiProxy e : " + e.getLocalizedMessage());
            sIsWifiProxyInUse = false;
        }
    }

    //异步线程获取
    public static void updateExtraNetworkInfo(Context context) {
        updateExtraNetworkInfoInDelayMillis(context, 0);
    }

    //通过ping 输出字符串计算wifi的 丢包率 和 rtt
    private static void updateWifiRTTAndLossRate() {
        InputStreamReader inputReader = null;
        BufferedReader buffRead = null;
        InputStreamReader inputReader2 = null;
        BufferedReader buffRead2 = null;
        Process p = null;
        try {
            // Sends 10 echo requests, so this call blocks the update thread until ping exits or
            // its output ends.
            p = execHooked(Runtime.getRuntime(), "ping -c 10 " + sConnectionIpAdd);

            inputReader = new InputStreamReader(p.getInputStream());
            inputReader2 = new InputStreamReader(p.getErrorStream());
            buffRead = new BufferedReader(inputReader);
            buffRead2 = new BufferedReader(inputReader2);

            String inline = "";
            while ((inline = buffRead.readLine()) != null) {
                // For a summary line such as "rtt min/avg/max/mdev = 1.2/2.3/3.4/0.5 ms", the
                // first slash at or after index 20 sits just after the min value. The text up to
                // the next slash is the average, "2.3".
                if (inline.contains("avg")) {
                    int index = inline.indexOf("/", 20);
                    String temp = inline.substring(index + 1);
                    index = temp.indexOf("/");
                    sWifiRTT = temp.substring(0, index);
                }
                if (inline.contains("packet loss")) {
                    // The index of "received" is overwritten at once; only the position of '%' is
                    // used.
                    int index = inline.indexOf("received");
                    index = inline.indexOf("%");
                    // Takes the characters between the last space before '%' and '%', then trims
                    // them. "10 received, 0% packet loss" gives "0", and "100% packet loss" gives "100".
                    String temp = inline.substring(inline.lastIndexOf(' ', index) + 1, index);
                    temp = temp.trim();
                    sWifiLossRate = temp;
                }
            }
            // Any non-empty stderr line, such as an unknown-host message, overrides the parsed
            // values and sets both back to "-1".
            while ((inline = buffRead2.readLine()) != null) {
                if (!TextUtils.isEmpty(inline)) {
                    sWifiLossRate = sWifiRTT = DEFAULT_WIFI_RESULT;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Each reader and the process are released separately, so a failure closing one does
            // not skip the others.
            if (buffRead != null) {
                try {
                    buffRead.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (buffRead2 != null) {
                try {
                    buffRead2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputReader2 != null) {
                try {
                    inputReader2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                try {
                    p.destroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks Wi-Fi first, then cellular, then Ethernet. Any exception, or a transport not in that
     * list, leaves UNKNOWN; NONE and HOTSPOT are never produced here, only through setNetworkType.
     */
    private static void updateNetworkType(Context context) {
        if (context == null) {
            sNetworkType = NetworkType.UNKNOWN;
            return;
        }

        Context appContext = context.getApplicationContext();
        NetworkType networkType = NetworkType.UNKNOWN;
        try {
            ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = manager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                networkType = NetworkType.WIFI;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                networkType = NetworkType.MOBILE;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                networkType = NetworkType.WIRED;
            }
        } catch (Throwable e) {
            CastLogger.getInstance().e(TAG, e.getMessage());
        }

        sNetworkType = networkType;
    }

    /**
     * Asks HeliosApiHook.preInvoke about the call, passing the method's owner, name, receiver,
     * arguments and descriptor. An intercepted result's return value replaces the real
     * getConnectionInfo call.
     */
    private static WifiInfo getConnectionInfoHooked(WifiManager wifiManager) {
        Result result = new HeliosApiHook().preInvoke(102301, "android/net/wifi/WifiManager", "getConnectionInfo", wifiManager, new Object[]{}, "android.net.wifi.WifiInfo", new ExtraInfo(false, "()Landroid/net/wifi/WifiInfo;"));
        if (result.isIntercept()) {
            return (WifiInfo) result.getReturnValue();
        }
        return wifiManager.getConnectionInfo();
    }

    /**
     * Same hook pattern for Runtime.exec. An intercepted result supplies the Process, or null if
     * that is what the hook returns.
     */
    private static Process execHooked(Runtime runtime, String command) throws IOException {
        Result result = new HeliosApiHook().preInvoke(102900, "java/lang/Runtime", "exec", runtime, new Object[]{command}, "java.lang.Process", new ExtraInfo(false, "(Ljava/lang/String;)Ljava/lang/Process;"));
        if (result.isIntercept()) {
            return (Process) result.getReturnValue();
        }
        return runtime.exec(command);
    }

    /**
     * Same hook pattern for NetworkInterface.getNetworkInterfaces. Every interface scan in this
     * class goes through this wrapper.
     */
    private static Enumeration<NetworkInterface> getNetworkInterfacesHooked() throws SocketException {
        Result result = new HeliosApiHook().preInvoke(100016, "java/net/NetworkInterface", "getNetworkInterfaces", NetworkInterface.class, new Object[]{}, "java.util.Enumeration", new ExtraInfo(false, "()Ljava/util/Enumeration;"));
        if (result.isIntercept()) {
            return (Enumeration<NetworkInterface>) result.getReturnValue();
        }
        return NetworkInterface.getNetworkInterfaces();
    }
}
