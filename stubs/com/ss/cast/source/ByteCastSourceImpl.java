// Stand-in for the cast SDK's source engine: browses the sinks running here, connects to them over TCP; its SDK authorisation always refuses.
package com.ss.cast.source;

import android.content.Context;

import com.ss.cast.sink.ByteCastSinkImpl;
import com.zaltatro.cast.common.Constants;
import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.Dispatcher;
import com.zaltatro.cast.common.api.IBrowseListener;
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
        public final String protocol;

        public SinkDeviceInfoListenerWrapper(String protocol) {
            this.protocol = protocol;
        }
    }

    private final ContextManager.CastContext castContext;
    private final Experiment experiment;
    private final MirrorController mirrorController = new MirrorController();
    private final PlayerController playerController = new PlayerController(this);
    private final Map<Integer, Object> options = new HashMap<>();
    private final Map<String, Socket> connections = new HashMap<>();
    private volatile IBrowseListener browseListener;
    private volatile IConnectListener connectListener;
    private volatile ISinkDeviceInfoListener sinkDeviceInfoListener;
    private volatile boolean browsing;
    private volatile boolean shouldRestartBrowse;

    public ByteCastSourceImpl(ContextManager.CastContext castContext) {
        this.castContext = castContext;
        this.experiment = new Experiment(castContext);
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
        ISinkDeviceInfoListener listener = sinkDeviceInfoListener;
        if (listener == null) {
            return;
        }
        for (com.zaltatro.cast.common.sink.ServiceInfo sink : ByteCastSinkImpl.RUNNING) {
            if (sink.ip.equals(info.ip) && sink.port == info.port) {
                SinkDeviceInfo deviceInfo = new SinkDeviceInfo();
                deviceInfo.name = sink.name;
                deviceInfo.deviceId = sink.deviceID;
                listener.onSuccess(deviceInfo);
                return;
            }
        }
        listener.onError(info, 17020003, "sink not found");
    }

    public ServiceInfo getServiceInfo(String name) {
        for (com.zaltatro.cast.common.sink.ServiceInfo sink : ByteCastSinkImpl.RUNNING) {
            if (sink.name.equals(name)) {
                return toSourceInfo(sink);
            }
        }
        return null;
    }

    /** A PIN names a running sink by its port; 40000 with the sink, 40001 when none matches. */
    public void parsePinToServiceInfo(String pin, IServiceInfoParseListener listener) {
        for (com.zaltatro.cast.common.sink.ServiceInfo sink : ByteCastSinkImpl.RUNNING) {
            if (String.valueOf(sink.port).equals(pin)) {
                listener.onParseResult(40000, toSourceInfo(sink));
                return;
            }
        }
        listener.onParseResult(40001, null);
    }

    public void parseQRCodeToServiceInfo(String code, IServiceInfoParseListener listener) {
        parsePinToServiceInfo(code, listener);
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
        sinkDeviceInfoListener = listener;
    }

    public void setLogLevel(int level) {
    }

    public void setMessageListener(IMessageListener listener) {
    }

    public void setServerListener(IServerListener listener) {
    }
}
