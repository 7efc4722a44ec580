/*
 * Advertises this device as a cast receiver over DNS-SD and merges the service details of up to
 * two sinks into one TXT attribute map. init reads the debug flag, private channel and identity
 * map from Config, and setOption supplies the library loader and invite port. startServer posts
 * the real work to a Handler on the dispatcher's cast looper, where a helper is built by
 * NsdFactory and the service is registered with the attributes from buildAttrs. stopServer posts
 * its unregister to the same looper, so a stop followed by a start runs in that order. The shared
 * listener adopts the name the registry reports and passes NSD errors on to the server listener.
 */
package com.ss.cast.discovery.nsd;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltatro.cast.common.Dispatcher;
import com.zaltatro.cast.common.Logger;
import com.zaltatro.cast.common.StringUtil;
import com.zaltatro.cast.common.api.ICastSink;
import com.zaltatro.cast.common.api.ILibraryLoader;
import com.zaltatro.cast.common.api.IServerListener;
import com.zaltatro.cast.common.config.Config;
import com.zaltatro.cast.common.sink.IServer;
import com.zaltatro.cast.common.sink.ServiceInfo;
import com.zaltatro.cast.common.discovery.INsdHelper;
import com.ss.cast.discovery.mdns.NsdFactory;
import com.zaltatro.cast.common.discovery.NsdListener;
import com.zaltatro.cast.common.discovery.NsdService;
import com.ss.cast.discovery.mdns.NsdUtils;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NsdServer implements IServer {
    private static final String TAG = "NsdServer";

    private String privateChannel = "";
    private ILibraryLoader mLibraryLoader;
    private IServerListener mServerListener;
    private String mRegisterId;
    private Context mContext;
    private INsdHelper mNsdHelper;
    /**
     * The default stays when the channel given is empty or when init gets a null config.
     */
    private String mServiceType = "_BDLink._tcp."; // 服务类型，从setPrivateChannel设置
    /**
     * This is the requested name until onNsdRegistered replaces it with the longer name the
     * registry reports; reStartServer registers again under whatever it holds.
     */
    private String mServiceName;
    private boolean mDebug = false;
    public ICastSink bdlinkSink = null;
    public ICastSink bytelinkSink = null;
    /**
     * This is the comma-joined identity string built in init, and it is published as customInfo
     * only when it is non-empty.
     */
    public String mCustomInfo;

    /**
     * buildAttrs checks only "BDLink" and "ByteLink" here to decide which sink's fields to copy.
     */
    private List<String> protocols = new ArrayList<>();
    /**
     * Published as the portInvite attribute whatever the sinks report, and replaced through
     * setOption.
     */
    private int portInvite = 3230;
    /**
     * All register and unregister work runs on this looper, so the requests are served one at a
     * time in posting order.
     */
    public Handler mHandler;

    public NsdServer(ICastSink bdlinkSink, ICastSink bytelinkSink) {
        this.bdlinkSink = bdlinkSink;
        this.bytelinkSink = bytelinkSink;
        mHandler = new Handler(Dispatcher.getInstance().getByteCastThreadLooper());
    }

    @Override
    public void addProtocols(List<String> protocols) {
        // The copy comes first because reStartServer passes this.protocols itself, and clearing
        // before copying would also empty the argument and publish no protocols.
        List<String> copy = new ArrayList<>(protocols);
        this.protocols.clear();
        this.protocols.addAll(copy);
    }

    @Override
    public void init(Context context, Config config) {
        mContext = context;
        // With a null config the defaults stay: debug off, "_BDLink._tcp." and no customInfo.
        if (config != null) {
            mDebug = config.isEnableDebug();
            setPrivateChannel(config.getPrivateChannel());
            mCustomInfo = constructDeviceIdentity(config.getIdentityMap());
        }
    }

    @Override
    public void reStartServer() {
        // Both tasks go to the same handler, so the unregister runs before the new register,
        // reusing the stored name and protocol list.
        stopServer();
        startServer(mServiceName, protocols);
    }

    @Override
    public void setOption(int option, Object... parameters) {
        // Any other option code falls through and is ignored.
        switch (option) {
            case 100041: { // set library loader
                // At least one parameter is needed, and an argument of another type leaves the
                // current value.
                if (parameters[0] instanceof ILibraryLoader) {
                    mLibraryLoader = (ILibraryLoader) parameters[0];
                    Logger.i(TAG, "OPTION_SET_LIBRARY_LOADER:" + mLibraryLoader);
                }
                break;
            }
            case 10093: { // source invite port
                if (parameters[0] instanceof Integer) {
                    portInvite = (int) parameters[0];
                    Logger.i(TAG, "OPTION_SOURCE_INVITE_PORT:" + portInvite);
                }
                break;
            }
        }
    }

    @Override
    public void setPrivateChannel(String privateChannel) {
        Logger.i(TAG, "setPrivateChannel, privateChannel:" + privateChannel);
        // A null or empty channel keeps the previous service type.
        if (TextUtils.isEmpty(privateChannel)) return;
        this.privateChannel = privateChannel;
        // For example, channel "Foo" gives "_Foo._tcp.".
        mServiceType = String.format("_%s._tcp.", privateChannel);
    }

    @Override
    public void setServerListener(IServerListener serverListener) {
        this.mServerListener = serverListener;
    }

    @Override
    public synchronized void startServer(String name, List<String> protocols) {
        Logger.i(TAG, "startServer: " + name);
        mHandler.post(() -> {
            // The name and protocols are set inside the posted task so that they change only after
            // any earlier stopServer task has run.
            mServiceName = name;
            addProtocols(protocols);

            ServiceInfo bdlinkServiceInfo = null;
            if (null != bdlinkSink) {
                bdlinkServiceInfo = bdlinkSink.getServiceInfo();
            }
            Map<String, String> attrs = buildAttrs();
            // Both flags are only logged here, and the helper type comes from getNsdType.
            boolean enableDnssd = NsdUtils.isDnssdEnabledFromGrayConfig();
            boolean forceDnssd = NsdUtils.isDnssdEnabledFromLocalConfig();
            NsdFactory.Type nsdType = NsdUtils.getNsdType();
            Logger.i(TAG, "startServer, enableDnssd:" + enableDnssd
                    + ", forceDnssd: " + forceDnssd + ", type:" + nsdType);
            // Each start builds a new helper, and the same listener object receives both the
            // registration callbacks and the errors.
            mNsdHelper = NsdFactory.createNsdHelper(nsdType, mContext, mNsdListener, TAG, mLibraryLoader);
            // When the factory returns null nothing is registered, and mRegisterId keeps its
            // earlier value.
            if (mNsdHelper != null) {
                mNsdHelper.setLogEnabled(mDebug);
                // The registered port is the BDLink sink's port whenever that sink reports info,
                // even if "BDLink" is not in the protocol list, and 3530 otherwise.
                mRegisterId = mNsdHelper.registerService(
                        name, mServiceType, null != bdlinkServiceInfo ? bdlinkServiceInfo.port : 3530, attrs, mNsdListener);
            }
        });
    }

    @Override
    public synchronized void stopServer() {
        Logger.i(TAG, "stopServer");
        mHandler.post(() -> {
            // This is skipped if nothing was registered; mRegisterId is not cleared, and dropping
            // the helper makes the next start build a new one.
            if (mNsdHelper != null && mRegisterId != null) {
                mNsdHelper.unregisterService(mRegisterId);
                mNsdHelper = null;
            }
        });
    }

    /**
     * Of these callbacks, only registration, unregistration and error do anything in this server.
     */
    private NsdListener mNsdListener = new NsdListener() {
        @Override
        public void onNsdServiceResolved(NsdService nsdService) {

        }

        @Override
        public void onNsdServiceFound(NsdService nsdService) {

        }

        @Override
        public void onNsdServiceLost(NsdService nsdService) {

        }

        @Override
        public void onNsdRegistered(NsdService nsdService) {
            Logger.i(TAG, "onNsdRegistered: " + nsdService);
            // A null service counts as an empty name, which skips the rename below.
            String registeredName = nsdService == null ? "" : nsdService.getName();
            Logger.i(TAG, "mServiceName is " + mServiceName + ", registerName is " + registeredName);
            // For example, requested "Living Room" and registered "Living Room (2)" means the
            // longer name is adopted and the BDLink sink is told; a name that does not start with
            // the requested one is only logged.
            if (!TextUtils.isEmpty(mServiceName)
                    && !TextUtils.isEmpty(registeredName)
                    && !TextUtils.equals(mServiceName, registeredName)) {
                if (registeredName.startsWith(mServiceName)) {
                    mServiceName = registeredName;
                    if (bdlinkSink != null) {
                        bdlinkSink.upDateServerName(mServiceName);
                    }
                }
            }
        }

        @Override
        public void onNsdUnRegistered(NsdService nsdService) {
            Logger.i(TAG, "onNsdUnRegistered: " + nsdService);
        }

        @Override
        public void onNsdDiscoveryFinished() {

        }

        @Override
        public void onNsdError(String service, int errorCode, String errorMessage) {
            // The helper's own error code travels as the third argument, and the error is dropped
            // when no listener is set.
            if (mServerListener != null) {
                mServerListener.onError(5, 10009, errorCode);
            }
        }
    };

    /**
     * buildAttrs takes the network fields from the BDLink sink and the mirror and display fields
     * from the ByteLink sink, each only when its protocol is listed, and turns them into string
     * TXT attributes.
     */
    private Map<String, String> buildAttrs() {
        Map<String, String> attrs = new HashMap<>();
        ServiceInfo bdlinkServiceInfo = null;
        if (null != bdlinkSink) {
            bdlinkServiceInfo = bdlinkSink.getServiceInfo();
        }
        ServiceInfo combinedServiceInfo = new ServiceInfo();
        // Both conditions must hold; otherwise the network fields stay as a new ServiceInfo has
        // them.
        if (bdlinkServiceInfo != null && protocols.contains("BDLink")) {
            combinedServiceInfo.ip = bdlinkServiceInfo.ip;
            combinedServiceInfo.port = bdlinkServiceInfo.port;
            combinedServiceInfo.data = bdlinkServiceInfo.data;
            combinedServiceInfo.ipv6 = bdlinkServiceInfo.ipv6;
            combinedServiceInfo.bdlinkVersion = bdlinkServiceInfo.bdlinkVersion;
        }
        if (null != bytelinkSink && protocols.contains("ByteLink")) {
            ServiceInfo bytelinkServiceInfo = bytelinkSink.getServiceInfo();
            // The ByteLink sink's own name wins, and mServiceName is used only when that name is
            // null.
            combinedServiceInfo.name = bytelinkServiceInfo.name == null ? mServiceName : bytelinkServiceInfo.name;
            combinedServiceInfo.portMirror = bytelinkServiceInfo.portMirror;
            combinedServiceInfo.width = bytelinkServiceInfo.width;
            combinedServiceInfo.height = bytelinkServiceInfo.height;
            combinedServiceInfo.fps = bytelinkServiceInfo.fps;
            combinedServiceInfo.features = bytelinkServiceInfo.features;
            combinedServiceInfo.deviceID = bytelinkServiceInfo.deviceID;
            combinedServiceInfo.bytelinkVersion = bytelinkServiceInfo.bytelinkVersion;
            Logger.i(TAG, "startServer, bytelinkServiceInfo:" + bytelinkServiceInfo + ", combinedServiceInfo:" + combinedServiceInfo);
        } else {
            // Without ByteLink the advertised name is always the requested or registry-adopted
            // service name.
            combinedServiceInfo.name = mServiceName;
        }

        Logger.i(TAG, "startServer, bdlinkServiceInfo:" + bdlinkServiceInfo + ", combinedServiceInfo:" + combinedServiceInfo + ", mCustomInfo:" + mCustomInfo);
        attrs.put("ip", combinedServiceInfo.ip);
        // A null or empty IPv6 address is published as "".
        attrs.put("ipv6", TextUtils.isEmpty(combinedServiceInfo.ipv6) ? "" : combinedServiceInfo.ipv6);
        attrs.put("port", Integer.toString(combinedServiceInfo.port));
        attrs.put("data", combinedServiceInfo.data);
        attrs.put("name", combinedServiceInfo.name);
        attrs.put("portMirror", Integer.toString(combinedServiceInfo.portMirror));
        attrs.put("portInvite", Integer.toString(portInvite));
        attrs.put("width", Integer.toString(combinedServiceInfo.width));
        attrs.put("height", Integer.toString(combinedServiceInfo.height));
        attrs.put("fps", Integer.toString(combinedServiceInfo.fps));
        attrs.put("features", Integer.toString(combinedServiceInfo.features));
        attrs.put("deviceID", combinedServiceInfo.deviceID);
        attrs.put("bytelinkver", combinedServiceInfo.bytelinkVersion);
        attrs.put("bdlinkver", combinedServiceInfo.bdlinkVersion);
        attrs.put("protver", "4");
        // The key is left out entirely when the identity string is empty.
        if (!StringUtil.isEmpty(mCustomInfo)) {
            attrs.put("customInfo", mCustomInfo);
        }
        return attrs;
    }

    /**
     * An empty string comes back for a null or empty map; otherwise each entry contributes what
     * TextHelper.appendEntryValue returns, in map iteration order, followed by a comma.
     */
    private static String constructDeviceIdentity(final Map<String, String> fields) {
        if (fields == null || fields.isEmpty()) return "";
        StringBuilder result = new StringBuilder();
        for (final Map.Entry<String, String> entry : fields.entrySet()) {
            result.append((String) TextHelper.appendEntryValue(result, entry.getKey(), "=", entry));
            result.append(',');
        }
        // This drops the trailing comma, so two entries give "first,second" rather than
        // "first,second,".
        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }
}
