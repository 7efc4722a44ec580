// Stand-in for the cast SDK's source engine: browses the sinks running here, connects to them over TCP; its SDK authorisation always refuses.
package com.ss.cast.source;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pInfo;

import com.ss.cast.sink.ByteCastSinkImpl;
import com.zaltatro.cast.common.CastLogger;
import com.zaltatro.cast.common.Constants;
import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.Dispatcher;
import com.zaltatro.cast.common.api.IBrowseListener;
import com.zaltatro.cast.common.api.MirrorInfo;
import com.zaltatro.cast.common.async.Subject;
import com.zaltatro.cast.common.api.IConnectListener;
import com.zaltatro.cast.common.api.IRegisterResultListener;
import com.zaltatro.cast.common.api.pin.IServiceInfoParseListener;
import com.zaltatro.cast.common.bean.SinkDeviceInfo;
import com.zaltatro.cast.common.config.Config;
import com.zaltatro.cast.common.config.IInitListener;
import com.zaltatro.cast.common.network.NetworkManager;
import com.zaltatro.cast.common.source.IMessageListener;
import com.zaltatro.cast.common.source.IServerListener;
import com.zaltatro.cast.common.source.ISendResultListener;
import com.zaltatro.cast.common.source.ISinkDeviceInfoListener;
import com.zaltatro.cast.common.source.ServiceInfo;
import com.ss.cast.sourcecommon.monitor.SourceMonitor;

import app.cast.source.impl.PinParseFailTask;
import app.cast.source.impl.PinParseSuccessTask;
import app.cast.source.impl.QrParseFailTask;
import app.cast.source.impl.QrParseSuccessTask;
import app.cast.source.impl.SendTimeoutTask;
import app.cast.source.impl.SinkInfoErrorTask;
import app.cast.source.impl.SinkInfoSuccessTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The source side: startBrowse lists the sinks whose servers run here (ByteCastSinkImpl.RUNNING,
 * the stand-in LAN) as service infos; connect opens a TCP connection to one and speaks the sink
 * stand-in's lines; send writes "MSG text" and reads the answer.
 */
public class ByteCastSourceImpl {
    public static final int BROWSE_RESULT = 17100001;

    /** Reports a sink's device info; protocol names the link it came over. */
    public class SinkDeviceInfoListenerWrapper {
        public final ByteCastSourceImpl this$0 = ByteCastSourceImpl.this;
        public final String protocol;

        public SinkDeviceInfoListenerWrapper(String protocol) {
            this.protocol = protocol;
        }
    }

    /** A connect event: its type, state, the sink and a code. */
    public class ConnectCallbackInfo {
        public final int type;
        public final int state;
        public final ServiceInfo serviceInfo;
        public final int code;

        public ConnectCallbackInfo(int type, int state, ServiceInfo serviceInfo, int code) {
            this.type = type;
            this.state = state;
            this.serviceInfo = serviceInfo;
            this.code = code;
        }
    }

    /** Wi-Fi P2P links: a formed group's owner is mirrored to when a sink runs at its address. */
    public static class WifiP2PManager {
        public MirrorInfo getWifiP2PMirrorInfo(WifiP2pInfo info) {
            if (info == null || !info.groupFormed || info.groupOwnerAddress == null) {
                return null;
            }
            for (com.zaltatro.cast.common.sink.ServiceInfo sink : ByteCastSinkImpl.RUNNING) {
                if (sink.ip.equals(info.groupOwnerAddress.getHostAddress())) {
                    MirrorInfo mirrorInfo = new MirrorInfo();
                    mirrorInfo.setServiceInfo(toSourceInfo(sink));
                    return mirrorInfo;
                }
            }
            return null;
        }
    }

    public final WifiP2PManager wifiP2PManager = new WifiP2PManager();
    public volatile Subject<ConnectCallbackInfo> mConnectSubject;
    public final CastLogger mLogger;
    public final SourceMonitor mMonitor;

    private final ContextManager.CastContext castContext;
    private final Experiment experiment;
    private final MirrorController mirrorController = new MirrorController();
    private final PlayerController playerController = new PlayerController(this);
    private final Map<Integer, Object> options = new HashMap<>();
    private final Map<String, Socket> connections = new HashMap<>();
    private volatile IBrowseListener browseListener;
    private volatile IConnectListener connectListener;
    public volatile ISinkDeviceInfoListener mSinkDeviceInfoListener;
    public volatile IServiceInfoParseListener pinServiceInfoParseListener;
    public volatile IServiceInfoParseListener qrServiceInfoParseListener;
    private volatile boolean browsing;
    private volatile boolean shouldRestartBrowse;

    public ByteCastSourceImpl(ContextManager.CastContext castContext) {
        this.castContext = castContext;
        this.experiment = new Experiment(castContext);
        this.mLogger = ContextManager.getLogger(castContext);
        this.mMonitor = SourceMonitor.getSourceMonitor(castContext);
    }

    /** No encoder here: mirroring connects to the mirror info's sink. */
    public void startMirror(MirrorInfo mirrorInfo) {
        connect(mirrorInfo.serviceInfo);
    }

    public void init(Context context, Config config, IInitListener listener) {
        Constants.sAppContext = context.getApplicationContext();
        NetworkManager.addCastContext(castContext);
        listener.onError(-10001, "SDK authorisation refused: no licence server here");
    }

    public void deInit() {
        stopBrowse();
        synchronized (connections) {
            for (Socket socket : connections.values()) {
                close(socket);
            }
            connections.clear();
        }
        NetworkManager.removeCastContext(castContext);
    }

    public void setShouldRestartBrowse(boolean restart) {
        shouldRestartBrowse = restart;
    }

    public boolean isShouldRestartBrowse() {
        return shouldRestartBrowse;
    }

    public void startBrowse() {
        startBrowse(null);
    }

    /** Lists the running sinks, only those named in devices when it is given. */
    public void startBrowse(List<String> devices) {
        browsing = true;
        List<ServiceInfo> found = new ArrayList<>();
        for (com.zaltatro.cast.common.sink.ServiceInfo sink : ByteCastSinkImpl.RUNNING) {
            if (devices == null || devices.contains(sink.name)) {
                found.add(toSourceInfo(sink));
            }
        }
        IBrowseListener listener = browseListener;
        if (listener != null) {
            listener.onBrowse(BROWSE_RESULT, found);
        }
    }

    public void stopBrowse() {
        browsing = false;
    }

    public void stopBrowse(List<String> devices) {
        browsing = false;
    }

    private static ServiceInfo toSourceInfo(com.zaltatro.cast.common.sink.ServiceInfo sink) {
        ServiceInfo info = new ServiceInfo();
        info.name = sink.name;
        info.ip = sink.ip;
        info.port = sink.port;
        info.portMirror = sink.portMirror;
        info.protocols = "ByteLink";
        info.deviceID = sink.deviceID;
        return info;
    }

    private static String key(ServiceInfo info) {
        return info.ip + ":" + info.port;
    }

    public void connect(ServiceInfo info) {
        Dispatcher.getInstance().enqueue(() -> {
            IConnectListener listener = connectListener;
            try {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(info.ip, info.port), 3000);
                synchronized (connections) {
                    connections.put(key(info), socket);
                }
                if (listener != null) {
                    listener.onConnect(info, ByteCastSinkImpl.PROTOCOL);
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.onError(info, 17020001, e.toString());
                }
            }
        });
    }

    public boolean disConnect(ServiceInfo info) {
        Socket socket;
        synchronized (connections) {
            socket = connections.remove(key(info));
        }
        if (socket == null) {
            return false;
        }
        close(socket);
        IConnectListener listener = connectListener;
        if (listener != null) {
            listener.onDisconnect(info, 0, 0);
        }
        return true;
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Writes one line to the connected sink and returns its answer, null when not connected. */
    public String sendLine(ServiceInfo info, String line) {
        Socket socket;
        synchronized (connections) {
            socket = connections.get(key(info));
        }
        if (socket == null) {
            return null;
        }
        try {
            synchronized (socket) {
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                out.println(line);
                return new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public void send(ServiceInfo info, String message, ISendResultListener listener) {
        Dispatcher.getInstance().enqueue(() -> {
            String answer = sendLine(info, "MSG " + message);
            if (answer == null) {
                listener.onError(info, 17020003, "send message failed");
            } else {
                listener.onSuccess();
                listener.onReceive(answer);
            }
        });
    }

    public void getMsg(ServiceInfo info, String message, ISendResultListener listener) {
        send(info, message, listener);
    }

    public String sendSync(ServiceInfo info, String message) {
        return sendLine(info, "MSG " + message);
    }

    public void getSinkDeviceInfo(ServiceInfo info) {
        if (mSinkDeviceInfoListener == null) {
            return;
        }
        SinkDeviceInfoListenerWrapper wrapper = new SinkDeviceInfoListenerWrapper(info.protocols);
        for (com.zaltatro.cast.common.sink.ServiceInfo sink : ByteCastSinkImpl.RUNNING) {
            if (sink.ip.equals(info.ip) && sink.port == info.port) {
                SinkDeviceInfo deviceInfo = new SinkDeviceInfo();
                deviceInfo.name = sink.name;
                deviceInfo.deviceId = sink.deviceID;
                new SinkInfoSuccessTask(wrapper, deviceInfo).run();
                return;
            }
        }
        boolean connected;
        synchronized (connections) {
            connected = connections.containsKey(key(info));
        }
        // A connected sink that is gone never answers the info request.
        (connected ? new SendTimeoutTask(wrapper) : new SinkInfoErrorTask(wrapper, info, 17020003, "sink not found")).run();
    }

    public ServiceInfo getServiceInfo(String name) {
        for (com.zaltatro.cast.common.sink.ServiceInfo sink : ByteCastSinkImpl.RUNNING) {
            if (sink.name.equals(name)) {
                return toSourceInfo(sink);
            }
        }
        return null;
    }

    /** A PIN or QR code names a running sink by its port; 40000 with the sink, 40005 when none matches. */
    private ServiceInfo findByCode(String code) {
        for (com.zaltatro.cast.common.sink.ServiceInfo sink : ByteCastSinkImpl.RUNNING) {
            if (String.valueOf(sink.port).equals(code)) {
                return toSourceInfo(sink);
            }
        }
        return null;
    }

    public void parsePinToServiceInfo(String pin, IServiceInfoParseListener listener) {
        pinServiceInfoParseListener = listener;
        ServiceInfo info = findByCode(pin);
        ByteCastSourceImpl$13 callback = new ByteCastSourceImpl$13(this);
        (info != null ? new PinParseSuccessTask(callback, info) : new PinParseFailTask(callback)).run();
    }

    public void parseQRCodeToServiceInfo(String code, IServiceInfoParseListener listener) {
        qrServiceInfoParseListener = listener;
        ServiceInfo info = findByCode(code);
        ByteCastSourceImpl$13 callback = new ByteCastSourceImpl$13(this);
        (info != null ? new QrParseSuccessTask(callback, info) : new QrParseFailTask(callback)).run();
    }

    public void register(ServiceInfo info, IRegisterResultListener listener) {
        if (sendLine(info, "MSG register") != null) {
            listener.onSuccess();
        } else {
            listener.onFailure(-1, "not connected");
        }
    }

    public void unregister(ServiceInfo info, IRegisterResultListener listener) {
        if (sendLine(info, "MSG unregister") != null) {
            listener.onSuccess();
        } else {
            listener.onFailure(-1, "not connected");
        }
    }

    public Experiment getExperiment() {
        return experiment;
    }

    public MirrorController getMirrorController() {
        return mirrorController;
    }

    public PlayerController getPlayerController() {
        return playerController;
    }

    public String getVersion() {
        return "stand-in";
    }

    public Object getOption(int key, Object... args) {
        synchronized (options) {
            return options.get(key);
        }
    }

    public void setOption(int key, Object... args) {
        synchronized (options) {
            options.put(key, args.length == 1 ? args[0] : args);
        }
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setSinkDeviceInfoListener(ISinkDeviceInfoListener listener) {
        mSinkDeviceInfoListener = listener;
    }

    public void setLogLevel(int level) {
    }

    public void setMessageListener(IMessageListener listener) {
    }

    public void setServerListener(IServerListener listener) {
    }
}
