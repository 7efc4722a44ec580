// Stand-in for the cast SDK's sink engine: a TCP server that takes casts from sources; its SDK authorisation always refuses.
package com.ss.cast.sink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.cast.sink.api.IPreemptControl;
import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.Constants;
import com.zaltatro.cast.common.Dispatcher;
import com.zaltatro.cast.common.api.IBrowseDataListener;
import com.zaltatro.cast.common.api.IControlStateListener;
import com.zaltatro.cast.common.api.IMediaServiceListener;
import com.zaltatro.cast.common.api.ISendResultListener;
import com.zaltatro.cast.common.api.multiple.IMultipleActiveControl;
import com.zaltatro.cast.common.api.multiple.IMultipleLoader;
import com.zaltatro.cast.common.api.pin.IPinListener;
import com.zaltatro.cast.common.api.pin.IQRListener;
import com.zaltatro.cast.common.config.Config;
import com.zaltatro.cast.common.config.IInitListener;
import com.zaltatro.cast.common.network.NetworkManager;
import com.zaltatro.cast.common.sink.CastInfo;
import com.zaltatro.cast.common.sink.ClientInfo;
import com.zaltatro.cast.common.sink.IMessageListener;
import com.zaltatro.cast.common.sink.IMirrorListener;
import com.zaltatro.cast.common.sink.IPreemptListener;
import com.zaltatro.cast.common.sink.IServerListener;
import com.zaltatro.cast.common.sink.ISourceDeviceInfoListener;
import com.zaltatro.cast.common.sink.ServerInfo;
import com.zaltatro.cast.common.sink.ServiceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A sink on this machine: startServer opens a TCP port on the loopback address and lists the sink
 * in RUNNING (the LAN a source browses here). A source speaks lines: "CAST mimeType url" starts a
 * cast (infoType 101 to the mirror listener), "STOP" ends it (102), "MSG text" is a message; the
 * sink answers "OK". init asks the SDK's authorisation, which always refuses here.
 */
public class ByteCastSinkImpl {
    public static final int PROTOCOL = 2;
    /** Sinks whose server runs in this process: the LAN the source stand-in browses. */
    public static final List<ServiceInfo> RUNNING = new CopyOnWriteArrayList<>();

    private final ContextManager.CastContext castContext;
    private final Experiment experiment;
    private final Map<Integer, Object> options = new HashMap<>();
    private final Map<String, PrintWriter> clients = new HashMap<>();
    private volatile IServerListener serverListener;
    private volatile IMirrorListener mirrorListener;
    private volatile IMessageListener messageListener;
    private volatile IPreemptListener preemptListener;
    private volatile ServerSocket serverSocket;
    private volatile ServiceInfo serviceInfo;
    private String serviceName = "";

    public ByteCastSinkImpl(ContextManager.CastContext castContext) {
        this.castContext = castContext;
        this.experiment = new Experiment(castContext);
    }

    public void init(Context context, Config config, IInitListener listener) {
        Constants.sAppContext = context.getApplicationContext();
        NetworkManager.addCastContext(castContext);
        if (config != null) {
            serviceName = config.getServiceName();
        }
        new ByteCastSinkImpl$4(this).onError("no remote config here");
        listener.onError(-10001, "SDK authorisation refused: no licence server here");
    }

    public void deInit() {
        stopServer();
        NetworkManager.removeCastContext(castContext);
    }

    public void startServer() {
        startServer(serviceName);
    }

    public void startServer(List<String> protocols) {
        startServer(serviceName);
    }

    public synchronized void startServer(String name) {
        if (serverSocket != null) {
            return;
        }
        try {
            ServerSocket socket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
            serverSocket = socket;
            ServiceInfo info = new ServiceInfo();
            info.name = name == null || name.isEmpty() ? "sink" : name;
            info.ip = socket.getInetAddress().getHostAddress();
            info.port = socket.getLocalPort();
            info.portMirror = info.port;
            serviceInfo = info;
            RUNNING.add(info);
            Thread thread = new Thread(() -> accept(socket), "ByteCastSink-server");
            thread.setDaemon(true);
            thread.start();
            ServerInfo serverInfo = new ServerInfo();
            serverInfo.deviceName = info.name;
            serverInfo.serverPort = info.port;
            IServerListener listener = serverListener;
            if (listener != null) {
                listener.onStart(PROTOCOL, serverInfo);
            }
        } catch (IOException e) {
            IServerListener listener = serverListener;
            if (listener != null) {
                listener.onError(PROTOCOL, 10007, e.toString());
            }
        }
    }

    public void stopServer(List<String> protocols) {
        stopServer();
    }

    public synchronized void stopServer() {
        ServerSocket socket = serverSocket;
        if (socket == null) {
            return;
        }
        serverSocket = null;
        RUNNING.remove(serviceInfo);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        IServerListener listener = serverListener;
        if (listener != null) {
            listener.onStop(PROTOCOL);
        }
    }

    private void accept(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> serve(client), "ByteCastSink-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.ip = socket.getInetAddress().getHostAddress();
        clientInfo.deviceId = clientInfo.ip + ":" + socket.getPort();
        CastInfo current = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            synchronized (clients) {
                clients.put(clientInfo.deviceId, out);
            }
            IServerListener listener = serverListener;
            if (listener != null) {
                listener.onConnect(PROTOCOL, clientInfo);
            }
            String line;
            while ((line = in.readLine()) != null) {
                String[] parts = line.split(" ", 3);
                if ("CAST".equals(parts[0]) && parts.length == 3) {
                    if (preemptListener != null) {
                        preemptListener.onPreempt(clientInfo);
                    }
                    current = new CastInfo();
                    current.infoType = 101;
                    current.protocol = PROTOCOL;
                    current.castType = 2;
                    current.mimeType = Integer.parseInt(parts[1]);
                    current.url = parts[2];
                    current.clientID = clientInfo.deviceId;
                    current.clientInfo = clientInfo;
                    current.startInfo = new CastInfo.StartInfo(System.currentTimeMillis(), 0, 0);
                    deliver(current);
                } else if ("STOP".equals(parts[0]) && current != null) {
                    CastInfo stop = new CastInfo(current);
                    stop.infoType = 102;
                    stop.startInfo = null;
                    stop.stopInfo = new CastInfo.StopInfo(1, 102);
                    current = null;
                    deliver(stop);
                } else if ("MSG".equals(parts[0]) && messageListener != null) {
                    messageListener.onMessage(clientInfo, line.substring(Math.min(4, line.length())));
                }
                out.println("OK");
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            synchronized (clients) {
                clients.remove(clientInfo.deviceId);
            }
            IServerListener listener = serverListener;
            if (listener != null) {
                listener.onDisconnect(PROTOCOL, clientInfo);
            }
        }
    }

    private void deliver(CastInfo castInfo) {
        IMirrorListener listener = mirrorListener;
        if (listener != null) {
            Dispatcher.getInstance().runOnMainThread(() -> listener.onCast(0, castInfo));
        }
    }

    public void send(CastInfo castInfo, String message, ISendResultListener listener) {
        PrintWriter out;
        synchronized (clients) {
            out = clients.get(castInfo.clientID);
        }
        if (out == null) {
            if (listener != null) {
                listener.onFailure(-1, "client not connected");
            }
            return;
        }
        out.println("MSG " + message);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void send(ServiceInfo serviceInfo, String message, com.zaltatro.cast.common.sink.ISendResultListener listener) {
        listener.onError(serviceInfo.deviceID, -1, "not connected to a source service");
    }

    public String sendSync(ServiceInfo serviceInfo, String message) {
        return null;
    }

    public void deliverIntent(Intent intent) {
    }

    public void parseDialIntent(Bundle bundle) {
    }

    public void refreshQRAndPinCode() {
    }

    public void requestIdrFromSource(CastInfo castInfo) {
    }

    public boolean reverseConnect(String ip, int port) {
        return false;
    }

    public boolean reverseDisconnect() {
        return false;
    }

    public boolean reverseInvite(String ip) {
        return false;
    }

    public Experiment getExperiment() {
        return experiment;
    }

    public IMultipleActiveControl getMultipleActiveControl() {
        return null;
    }

    public IMultipleLoader getMultipleLoader() {
        return null;
    }

    public IPreemptControl getPreemptControl() {
        return null;
    }

    public List<ServiceInfo> getRegisterList() {
        return new ArrayList<>();
    }

    public ServiceInfo getServiceInfo(String name) {
        ServiceInfo info = serviceInfo;
        return info != null && info.name.equals(name) ? info : null;
    }

    public String getVersion() {
        return "stand-in";
    }

    public Object getOption(int key, Object... args) {
        synchronized (options) {
            return options.get(key);
        }
    }

    public Object setOption(int key, Object... args) {
        synchronized (options) {
            return options.put(key, args.length == 1 ? args[0] : args);
        }
    }

    public void setBrowseDataListener(IBrowseDataListener listener) {
    }

    public void setControlStateListener(IControlStateListener listener) {
    }

    public void setMediaServiceListener(IMediaServiceListener listener) {
    }

    public void setMessageListener(IMessageListener listener) {
        messageListener = listener;
    }

    public void setMirrorListener(IMirrorListener listener) {
        mirrorListener = listener;
    }

    public void setPinListener(IPinListener listener) {
    }

    public void setPreemptConfig(int local, int mode) {
    }

    public void setPreemptListener(IPreemptListener listener) {
        preemptListener = listener;
    }

    public void setPreemptMode(int local, int mode) {
    }

    public void setQRListener(IQRListener listener) {
    }

    public void setServerListener(IServerListener listener) {
        serverListener = listener;
    }

    public void setSourceDeviceInfoListener(ISourceDeviceInfoListener listener) {
    }

    public void startControl() {
    }

    public void stopControl() {
    }
}
