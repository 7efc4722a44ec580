/*
 * Runs a cast receiver that takes commands over an embedded HTTP server, turns them into player
 * callbacks and also sends messages to other devices. Each incoming body is decoded by
 * SecurityUtil, then Base64, then parsed as JSON into a Cmd whose name picks a branch in
 * httpRequestRecieved. A Play command is held in currentPlayRequest and currentPlayCmd until
 * notifyPreempt decides; that decision also gates later single-cast commands through the allow
 * flag and the remembered sender host. In multiple-cast mode commands go per client ID to
 * IMultipleReverseControl instead of IActionListener. Outgoing messages take the reverse encoding
 * path, either on a bounded thread pool or on the caller's thread. bindSdk must run before
 * startServer, and startServer must succeed before a Play is finished, since the context and
 * AudioManager set there are used later.
 */
package com.zaltatro.link.sink.impl;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.cast.common.Dispatcher;
import com.zaltatro.cast.common.Logger;
import com.zaltatro.cast.common.MD5;
import com.zaltatro.cast.common.Monitor;
import com.zaltatro.cast.common.NetworkMonitor;
import com.zaltatro.cast.common.NetworkUtil;
import com.zaltatro.cast.common.PreferenceUtils;
import com.zaltatro.cast.common.api.IActionListener;
import com.zaltatro.cast.common.api.IBrowseDataListener;
import com.zaltatro.cast.common.api.IReverseControl;
import com.zaltatro.cast.common.api.ISendResultListener;
import com.zaltatro.cast.common.api.IServerListener;
import com.zaltatro.cast.common.api.multiple.IMultipleReverseControl;
import com.zaltatro.cast.common.discovery.INsdHelper;
import com.zaltatro.cast.common.discovery.NsdListener;
import com.zaltatro.cast.common.discovery.NsdService;
import com.zaltatro.cast.common.sink.CastInfo;
import com.zaltatro.cast.common.sink.ClientInfo;
import com.zaltatro.cast.common.sink.IPreemptListener;
import com.zaltatro.cast.common.sink.ServerInfo;
import com.zaltatro.cast.linkcommon.net.http.HTTPRequest;
import com.zaltatro.cast.linkcommon.net.http.HTTPRequestListener;
import com.zaltatro.cast.linkcommon.net.http.HTTPResponse;
import com.zaltatro.cast.linkcommon.net.http.HTTPServer;
import com.zaltatro.cast.linkcommon.net.http.HTTPServerList;
import com.zaltatro.cast.linkcommon.security.SecurityUtil;
import com.zaltatro.link.sink.api.BDLinkServiceInfo;
import com.zaltatro.link.sink.api.IActionControl;
import com.zaltatro.link.sink.api.IMessageListener;
import com.zaltatro.link.sink.bean.Cmd;
import com.zaltatro.link.sink.bean.DeviceInfo;
import com.zaltatro.link.sink.bean.GetDeviceInfo;
import com.zaltatro.link.sink.bean.GetMessage;
import com.zaltatro.link.sink.bean.GetMessageResponse;
import com.zaltatro.link.sink.bean.GetNetInfo;
import com.zaltatro.link.sink.bean.GetStatusInfo;
import com.zaltatro.link.sink.bean.GetVolumeInfo;
import com.zaltatro.link.sink.bean.Message;
import com.zaltatro.link.sink.bean.NetInfo;
import com.zaltatro.link.sink.bean.Response;
import com.zaltatro.link.sink.bean.StatusInfo;
import com.zaltatro.link.sink.bean.VolumeInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Implements both the HTTP request callback and the sink API. The same object therefore receives
 * requests from its own server list and is driven by the caller through the setters, startServer,
 * notifyPreempt and the send methods.
 */
public class BDLinkSinkImpl implements HTTPRequestListener, IBDLinkSink {
    private static final String TAG = "BDLinkSinkImpl";

    /**
     * Port tried first when no port is stored in preferences. getHTTPServerPort replaces it with a
     * free system port when it is busy and stores that port for later starts.
     */
    private static final int HTTP_DEFAULT_PORT = 3530;
    /**
     * Header carrying the protocol version. Incoming requests whose value is below VERSION are
     * dropped without a reply, and every outgoing message sets it to VERSION.
     */
    private static final String HTTP_HEADER_VERSION = "version";

    private static final int TIMEOUT_FOR_GENERAL = 15000;
    /**
     * Timeout in milliseconds applied to every outgoing message request built in sendMessageCmd.
     */
    private static final int TIMEOUT_FOR_PING = 5000;
    private static final int TIMEOUT_FOR_SEND_MESSAGE = 5000;

    private static final int VERSION = 1;

    /**
     * Set by bindSdk and read by startHTTPServer, startServer, preference access and
     * GetVolumeInfo, so it must be set before the server starts.
     */
    private Context context;
    /**
     * Name given to startServer. It is reported in GetDeviceInfo, used as the client name on a
     * single-cast Play and sent as the sender name in outgoing messages.
     */
    private String serverName;
    private IServerListener serverListener;
    private IActionListener actionListener;
    private IMessageListener messageListener;
    private IPreemptListener preemptListener;
    private ActionControl actionControl = new ActionControl();
    private IReverseControl reverseControl;
    /**
     * Last Play command and its request, held until notifyPreempt(true) finishes them. Each new
     * Play overwrites both, so only the latest pending Play is answered.
     */
    private Cmd currentPlayCmd;
    private HTTPRequest currentPlayRequest;

    /**
     * Host part of the sender address of the last accepted Play. In single-cast mode, control
     * commands act only when they come from this host. It starts empty, so no sender matches
     * before a Play.
     */
    private String currentRequestHostAddress = "";
    /**
     * Result of the last notifyPreempt. While false, single-cast control commands are still
     * acknowledged but not passed to the listener.
     */
    private boolean allow = true;
    /**
     * Empty means the default channel: GetDeviceInfo then reports the default name, and
     * mServiceType keeps its initial value.
     */
    private String privateChannel = "";
    /**
     * Service type string built from the private channel by setPrivateChannel.
     */
    private String mServiceType = "_BDLink._tcp.";

    private boolean debug;

    /**
     * Subscribers added by Register and removed by Unregister, keyed by "ip:port". The first
     * entry's IP helps choose which local address to advertise when the device has several.
     */
    private Map<String, BDLinkServiceInfo> registerMap = new ConcurrentHashMap<>();
    private IBrowseDataListener browseDataListener;
    private INsdHelper nsdHelper;

    /**
     * Runs outgoing sends off the caller's thread with 4 core threads, up to 32 threads, a
     * 10-second keep-alive for extra threads and a queue of 64 tasks. When all threads are busy
     * and the queue is full, DiscardPolicy drops the task silently, so its listener gets no
     * callback.
     */
    private ThreadPoolExecutor sendMessageThreadExecutor = new ThreadPoolExecutor(4, 32, 10, TimeUnit.SECONDS, new ArrayBlockingQueue(64), Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Volume on a 0-100 scale in steps of 10. It is refreshed from the music stream at start and
     * on each accepted Play, then moved by AddVolume and SubVolume for all senders alike.
     */
    private int currentVolume;
    private AudioManager audioManager;

    private Gson gson = new Gson();
    /**
     * Chooses between the two routing modes in httpRequestRecieved and notifyPreempt. It can be
     * switched at any time, and the next request follows the new mode.
     */
    private boolean isMultipleCast = false;
    private IMultipleReverseControl multipleReverseControl;
    /**
     * Maps each sender IP to a client ID. getClientId fills it lazily, so each IP keeps one ID for
     * the life of this object.
     */
    private Map<String, String> multipleCastMap = new HashMap<>();
    /**
     * Cast info of each active multiple-cast session, keyed by sender IP. multiplePlayCmd writes
     * it, and a Stop or a refused preemption removes it.
     */
    private Map<String, CastInfo> multipleCastInfo = new ConcurrentHashMap<>();
    /**
     * Host of the most recent request that could be decoded. It decides which local IP is
     * advertised when the device has several addresses.
     */
    private String sourceIp;

    /**
     * Probes a port by binding a ServerSocket to it and closing it again. Returns the bound port,
     * or -1 when the number is outside 0-65535 or the bind fails. Port 0 makes the system pick a
     * port, so the local port differs from the request and that picked port is returned. The
     * socket is closed before returning, so the port is only known to be free at the moment of the
     * probe.
     */
    private int checkDefaultPort(int port) {
        if (port < 0 || port > 65535) {
            Monitor.sendSinkEvent("BDLink_Start_Server_Info", "port range error port:" + port);
            return -1;
        }
        ServerSocket serverSocket = null;
        try {
            serverSocket = new ServerSocket(port);
            int localPort = serverSocket.getLocalPort();
            // This check is true only when the caller passed 0, since an explicit bind either gets
            // the requested port or throws.
            if (localPort != port) {
                Logger.d(TAG, "check Http server port port:" + port + ",local port:" + localPort);
                Monitor.sendSinkEvent("BDLink_Start_Server_Info", "check Http server port port:" + port + ",local port:" + localPort);
            }
            port = localPort;
        } catch (IOException e) {
            Logger.d(TAG, "Couldn't assign port to your service.");
            Monitor.sendSinkEvent("BDLink_Start_Server_Info", "check Couldn't assign port to your service.e:" + e.getMessage());
            e.printStackTrace();
            port = -1;
        } finally {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return port;
    }

    /**
     * Asks the system for any free port by binding to port 0, then releases it. Returns -1 if the
     * bind fails.
     */
    private int findAvaiablePort() {
        int port = -1;
        ServerSocket serverSocket = null;
        try {
            serverSocket = new ServerSocket(0);
            port = serverSocket.getLocalPort();
        } catch (IOException e) {
            Logger.d(TAG, "Couldn't assign port to your service.");
            Monitor.sendSinkEvent("BDLink_Start_Server_Info", "find Couldn't assign port to your service.e:" + e.getMessage());
            e.printStackTrace();
            port = -1;
        } finally {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return port;
    }

    // Maps the stream volume onto a 0-100 scale in steps of 10
    private void convertCurrentVolume() {
        // Worked example: a maximum of 15 gives a step of 1.5, so a stream volume of 7 becomes
        // (int)(7 / 1.5) = 4, then 40. The full volume of 15 gives 100.
        int volumeMax =  0 + audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float maxStampLength = volumeMax / 10f;
        int currVolume = 0 + currentVolume;
        // The cast to int truncates before multiplying by 10, which is what snaps the result to a
        // multiple of 10.
        currVolume = (int)(currVolume / maxStampLength) * 10;

        currentVolume = currVolume;
    }

    /**
     * Reads the stored port (default HTTP_DEFAULT_PORT) and keeps it if the probe can bind it.
     * Otherwise it takes a free system port and stores it, so later starts try that port first.
     * Returns -1 when both attempts fail.
     */
    private int getHTTPServerPort() {
        int port = checkDefaultPort(PreferenceUtils.getValue(context, "BDLink", "http_server_port", HTTP_DEFAULT_PORT));
        if (-1 == port) {
            port = findAvaiablePort();
            if (port >= 0 && port <= 65535) {
                PreferenceUtils.setValue(context, "BDLink", "http_server_port", port);
            } else {
                Monitor.sendSinkEvent("BDLink_Start_Server_Info", "get Http server port failure cause port range. port:" + port);
            }
        }
        return port;
    }

    private String getRequestHostAddress(HTTPRequest httpRequest) {
        String remoteAddress = httpRequest.getRemoteAddress();
        String hostAddress = remoteAddress.split(":")[0];
        return hostAddress;
    }

    /**
     * Finishes a single-cast Play once the preemption was allowed. The sender host is recorded
     * first, so that sender's later Pause, Seek and other commands pass
     * isCurrentRequestHostAddress. The deferred Play request is answered here rather than when it
     * arrived. Then the volume is refreshed and the listener gets the URL, play and, only for a
     * non-zero start position, a seek.
     */
    private void handlePlayCmd() {
        setCurrentRequestHostAddress(currentPlayRequest);
        sendSuccessResponse(currentPlayRequest);
        // Reads audioManager, which startServer sets only after a successful start.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        convertCurrentVolume();

        if (actionListener != null) {
            CastInfo castInfo = new CastInfo();
            castInfo.mimeType = currentPlayCmd.mimeType;
            castInfo.url = currentPlayCmd.url;
            castInfo.mediaTitle = currentPlayCmd.mediaTitle;
            castInfo.startPosition = currentPlayCmd.startPosition;
            castInfo.header = currentPlayCmd.header;

            castInfo.aesIV = currentPlayCmd.aesIV;
            castInfo.aesKey = currentPlayCmd.aesKey;
            castInfo.connectID = currentPlayCmd.connectID;

            // The client name is this sink's own serverName, and it is attached only when
            // non-empty.
            if (!TextUtils.isEmpty(serverName)) {
                ClientInfo clientInfo = new ClientInfo();
                clientInfo.name = serverName;
                castInfo.clientInfo = clientInfo;
            }

            // URL first, then play, then the optional seek; the listener sees the media before it
            // is asked to play it.
            actionListener.onSetUrlSuccess(castInfo);
            Logger.i(TAG, "onSetUrlSuccess castInfo:" + castInfo);
            actionListener.onPlay(currentPlayCmd.speed);
            Logger.i(TAG, "onPlay speed:" + currentPlayCmd.speed);
            Dispatcher.getInstance().printThreadPool("sink", "BDLink actionListener onPlay");
            // A start position of 0 means play from the beginning, so no seek is sent.
            if (0 != currentPlayCmd.startPosition) {
                actionListener.onSeek(currentPlayCmd.startPosition, currentPlayCmd.tag);
            }
        }
    }

    /**
     * True only when the sender's host, split the same way as in setCurrentRequestHostAddress,
     * equals the host recorded by the last accepted Play.
     */
    private boolean isCurrentRequestHostAddress(HTTPRequest httpRequest) {
        String remoteAddress = httpRequest.getRemoteAddress();
        String hostAddress = remoteAddress.split(":")[0];
        Logger.d(TAG, "currentRequestHostAddress:" + currentRequestHostAddress + ", address:" + hostAddress);
        return TextUtils.equals(currentRequestHostAddress, hostAddress);
    }

    /**
     * Multiple-cast counterpart of handlePlayCmd. It answers the deferred Play, then reports the
     * cast twice to serverListener: first a new CastInfo built from it with infoType 100, then the
     * original with infoType 101. It remembers the original under the sender IP so that Stop and a
     * refused preemption can find it. Playback commands go to multipleReverseControl under the
     * client ID from getClientId.
     */
    private void multiplePlayCmd() {
        setCurrentRequestHostAddress(currentPlayRequest);
        sendSuccessResponse(currentPlayRequest);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        convertCurrentVolume();

        CastInfo castInfo = new CastInfo();
        castInfo.mimeType = currentPlayCmd.mimeType;
        castInfo.url = currentPlayCmd.url;
        castInfo.mediaTitle = currentPlayCmd.mediaTitle;
        castInfo.startPosition = currentPlayCmd.startPosition;
        castInfo.header = currentPlayCmd.header;

        castInfo.aesIV = currentPlayCmd.aesIV;
        castInfo.aesKey = currentPlayCmd.aesKey;
        castInfo.connectID = currentPlayCmd.connectID;

        // These literal values are passed on as they stand. The protocol value 2 is also the
        // service ID used in every serverListener call in this class.
        castInfo.protocol = 2;
        castInfo.clientID = getClientId(currentPlayRequest);
        castInfo.castType = 1;
        castInfo.handleInside = false;

        // Without a serverListener or a client ID, nothing is reported or remembered, so a later
        // Stop from this sender finds no entry in multipleCastInfo.
        if (serverListener != null && !TextUtils.isEmpty(castInfo.clientID)) {
            CastInfo castInfoStart = new CastInfo(castInfo);
            castInfoStart.infoType = 100;
            Logger.d(TAG, "multiple start cast from " + castInfo.clientID + ", version:"
                    + currentPlayRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION) + ", thread:" + Thread.currentThread()
                    + ", castInfoStart:" + castInfoStart);
            serverListener.onCast(2, castInfoStart);

            castInfo.infoType = 101;
            Logger.i(TAG, "multiple on cast from " + castInfo.clientID + ", version:"
                    + currentPlayRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION) + ", thread:" + Thread.currentThread()
                    + ", castInfo:" + castInfo);
            serverListener.onCast(2, castInfo);
            Logger.i(TAG, "multiplePlayCmd, :" + currentPlayCmd);
            // Keyed by the IP stored on the command, which the Play case set from the request's
            // host; Stop and notifyPreempt look entries up the same way.
            multipleCastInfo.put(currentPlayCmd.ip, castInfo);
        }
        if (multipleReverseControl != null) {
            Logger.i(TAG, "multiple play from " + castInfo.clientID + ", version:"
                    + currentPlayRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION) + ", thread:" + Thread.currentThread());
            multipleReverseControl.onPlay(castInfo.clientID, currentPlayCmd.speed);
        }
        // Seek is only sent for a non-zero start position, as in single-cast mode.
        if (multipleReverseControl != null && 0 != currentPlayCmd.startPosition) {
            multipleReverseControl.onSeek(castInfo.clientID, currentPlayCmd.startPosition, currentPlayCmd.tag);
        }
    }

    /**
     * Logs the queue length, the active threads and getTaskCount of the send pool. getTaskCount is
     * the approximate number of tasks ever scheduled.
     */
    private void printThreadPool() {
        Logger.d(TAG, "sendMessageThreadExecutor current queue size：" + sendMessageThreadExecutor.getQueue().size());
        Logger.d(TAG, "sendMessageThreadExecutor current active thread count：" + sendMessageThreadExecutor.getActiveCount());
        Logger.d(TAG, "sendMessageThreadExecutor total thread count：" + sendMessageThreadExecutor.getTaskCount());
    }

    /**
     * The four send*InfoResponse helpers share one shape: wrap the result with status "success",
     * serialize it with Gson and post it as a 200 reply on the same request.
     */
    private void sendGetDeviceInfoResponse(HTTPRequest httpRequest, DeviceInfo deviceInfo) {
        GetDeviceInfo getDeviceInfo = new GetDeviceInfo();
        getDeviceInfo.status = "success";
        getDeviceInfo.result = deviceInfo;

        Gson gson = new Gson();
        HTTPResponse httpResponse = new HTTPResponse();
        httpResponse.setStatusCode(200);
        httpResponse.setContent(gson.toJson(getDeviceInfo));

        httpRequest.post(httpResponse);
    }

    /**
     * Answers GetNetInfo with the NetInfo built by the caller.
     */
    private void sendGetNetInfoResponse(HTTPRequest httpRequest, NetInfo netInfo) {
        GetNetInfo getNetInfo = new GetNetInfo();
        getNetInfo.status = "success";
        getNetInfo.result = netInfo;

        Gson gson = new Gson();
        HTTPResponse httpResponse = new HTTPResponse();
        httpResponse.setStatusCode(200);
        httpResponse.setContent(gson.toJson(getNetInfo));

        httpRequest.post(httpResponse);
    }

    /**
     * Posted even when the status fields keep their defaults, so GetStatusInfo always gets a
     * reply.
     */
    private void sendGetStatusInfoResponse(HTTPRequest httpRequest, StatusInfo statusInfo) {
        GetStatusInfo getStatusInfo = new GetStatusInfo();
        getStatusInfo.status = "success";
        getStatusInfo.result = statusInfo;

        Gson gson = new Gson();
        HTTPResponse httpResponse = new HTTPResponse();
        httpResponse.setStatusCode(200);
        httpResponse.setContent(gson.toJson(getStatusInfo));

        httpRequest.post(httpResponse);
    }

    /**
     * The volume here is on a 0-100 scale, taken either from the multiple reverse control or
     * computed from the music stream.
     */
    private void sendGetVolumeInfoResponse(HTTPRequest httpRequest, VolumeInfo volumeInfo) {
        GetVolumeInfo getVolumeInfo = new GetVolumeInfo();
        getVolumeInfo.status = "success";
        getVolumeInfo.result = volumeInfo;

        Gson gson = new Gson();
        HTTPResponse httpResponse = new HTTPResponse();
        httpResponse.setStatusCode(200);
        httpResponse.setContent(gson.toJson(getVolumeInfo));

        httpRequest.post(httpResponse);
    }

    /**
     * Builds and posts one message to ip:port and returns the reply. Returns null without sending
     * when no local IP is known. The body carries this sink's name, the local IP and HTTP port the
     * peer can answer to, the text and any browse data. It is JSON, Base64 encoded without line
     * breaks, then passed through SecurityUtil.encode, the reverse of the decode order in
     * httpRequestRecieved.
     */
    private HTTPResponse sendMessageCmd(String ip, int port, String message) {
        Message messageBody = new Message();

        List<String> localIpList = NetworkUtil.getLocalIpAddr();
        if(localIpList == null || localIpList.size() < 1) {
            return null;
        }
        String sendIp = localIpList.get(0);
        // With several local addresses, filterIp first picks one matched against the last
        // request's sender, else against the first subscriber's IP. With neither, the first local
        // address stays.
        if (localIpList.size() > 1) {
           List<BDLinkServiceInfo> serviceInfoList =  getRegisterList();
            Logger.d(TAG, "local multiple ip before send message sourceIp:" +sourceIp + ",subscribe ip:" + ((serviceInfoList != null && serviceInfoList.size() > 0 ) ? serviceInfoList.get(0).ip : "null"));
            if (!TextUtils.isEmpty(sourceIp)) {
                sendIp = NetworkUtil.filterIp(localIpList, sourceIp);
                Logger.d(TAG, "local multiple ip before send message, final ip:" + sendIp + " by source ip:" + sourceIp);
            } else if (serviceInfoList != null && serviceInfoList.size() > 0 && !TextUtils.isEmpty(serviceInfoList.get(0).ip)) {
                sendIp = NetworkUtil.filterIp(localIpList, serviceInfoList.get(0).ip);
                Logger.d(TAG, "local multiple ip before send message, final ip:" + sendIp + " by subscribeList ip:" + serviceInfoList.get(0).ip);
            }
        }
        messageBody.name = serverName;
        messageBody.ip = sendIp;
        // The peer learns the port it should use to reach this sink from here, so it must match
        // the port the server opened.
        messageBody.port = getHTTPPort();
        messageBody.message = message;
        if (browseDataListener != null) {
            messageBody.data = browseDataListener.getBrowseData();
        }
        String content = gson.toJson(messageBody);

        HTTPRequest httpRequest = new HTTPRequest();
        httpRequest.setMethod("POST");
        httpRequest.setURI("/");
        // The post blocks its thread for up to this timeout. send therefore runs it on the pool,
        // while sendSync runs it on the caller's thread.
        httpRequest.setTimeout(TIMEOUT_FOR_PING);
        httpRequest.setHeader(HTTP_HEADER_VERSION, VERSION);
        String base64Content = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
        String encryptContent = SecurityUtil.encode(base64Content);
        httpRequest.setContent(encryptContent);

        Logger.d(TAG, "send http request ip:" + ip + ", port:" + port + ", content:" + content
                + ", base64:" + base64Content + ", encryptContent:" + encryptContent);

        HTTPResponse httpResponse = httpRequest.post(context, "sink", ip, port);
        return httpResponse;
    }

    /**
     * Answers a Message with the listener's synchronous reply in the message field. Without a
     * listener, the reply text is empty.
     */
    private void sendMessageResponse(HTTPRequest httpRequest, String message) {
        String responseMessage = "";
        if (messageListener != null) {
            String resposeMessage = messageListener.onMessageSync(message);
            responseMessage = responseMessage + resposeMessage;
        }

        GetMessage getMessage = new GetMessage();
        getMessage.status = "success";
        getMessage.message = responseMessage;

        Gson gson = new Gson();
        HTTPResponse httpResponse = new HTTPResponse();
        httpResponse.setStatusCode(200);
        httpResponse.setContent(gson.toJson(getMessage));

        httpRequest.post(httpResponse);
    }

    /**
     * Generic success reply for commands that return no data. It does not say whether the command
     * was acted on.
     */
    private void sendSuccessResponse(HTTPRequest httpRequest) {
        Response response = new Response("success");

        Gson gson = new Gson();
        HTTPResponse httpResponse = new HTTPResponse();
        httpResponse.setStatusCode(200);
        httpResponse.setContent(gson.toJson(response));

        httpRequest.post(httpResponse);
    }

    /**
     * Records the sender host, split the same way as getRequestHostAddress. From now on it is the
     * only host whose single-cast commands are obeyed.
     */
    private void setCurrentRequestHostAddress(HTTPRequest httpRequest) {
        String remoteAddress = httpRequest.getRemoteAddress();
        currentRequestHostAddress = remoteAddress.split(":")[0];
        Logger.d(TAG, "set CurrentRequestHostAddress:" + currentRequestHostAddress);
    }

    /**
     * Opens the HTTP server unless one in the list is already open; in that case it returns true
     * without touching the port. It returns false when there is no network, when no port can be
     * found or when the list cannot open the port. On success, this object is added as the request
     * listener and the server list is started.
     */
    private boolean startHTTPServer() {
        Logger.d(TAG, "start HTTP Server");

        if(NetworkMonitor.getCurrentNetworkType(context) == NetworkMonitor.NetworkType.NONE) {
            Logger.d(TAG, "start HTTP Server failure cause network not connected");
            Monitor.sendSinkEvent("BDLink_Start_Server_Info", "start server failure, cause network NONE");
            return false;
        }

        boolean isStarted = false;
        HTTPServerList httpServerList = getHTTPServerList();

        // Any single open server counts as started, which makes repeated startServer calls reuse
        // the running server.
        if (httpServerList.size() > 0) {
            for (int i = 0; i < httpServerList.size(); i++) {
                HTTPServer httpServer = httpServerList.getHTTPServer(i);
                if (httpServer != null && httpServer.isOpened()) {
                    isStarted = true;
                    break;
                }
            }
        }

        if (!isStarted) {
            // The chosen port is stored in httpPort before open, so getHTTPPort reports it to
            // startServer, getServiceInfo and outgoing messages.
            int port = getHTTPServerPort();
            if (-1 == port) {
                Logger.d(TAG, "start server failure, port:" + port);
                Monitor.sendSinkEvent("BDLink_Start_Server_Failure", "Start server failure, failed to allocate port " + port);
                return false;
            } else {
                setHTTPPort(port);
            }

            if (!httpServerList.open(getHTTPPort())) {
                Logger.d(TAG, "start server failure, open failure port:" + getHTTPPort());
                Monitor.sendSinkEvent("BDLink_Start_Server_Failure", "start server failure, open failure. port:" + getHTTPPort());
                return false;
            }

            httpServerList.addRequestListener(this);
            httpServerList.start();

            Logger.d(TAG, "start server success, port:" + getHTTPPort());
            Monitor.sendSinkEvent("BDLink_Start_Server_Success", "Start server success, server port:" + getHTTPPort());
        }

        return true;
    }

    /**
     * Stops, closes and then clears the list. The clear leaves it empty, so the next
     * startHTTPServer finds no open server and opens a new one.
     */
    private void stopHTTPServer() {
        Logger.d(TAG, "stop HTTP Server");
        HTTPServerList httpServerList = getHTTPServerList();
        httpServerList.stop();
        httpServerList.close();
        httpServerList.clear();
    }

    @Override
    public void bindSdk(Context context) {
        // Must be called before startServer, which uses this context for the network check,
        // preferences and the audio service.
        this.context = context;
    }

    @Override
    public IActionControl getActionControl() {
        return actionControl;
    }

    public InetAddress[] getHTTPBindAddress() {
        return httpBinds;
    }

    /**
     * Port the server was last opened on. It starts at the default and is replaced by
     * startHTTPServer.
     */
    private int httpPort = HTTP_DEFAULT_PORT;
    /**
     * Read only when the server list is first created, so changing it afterwards does not affect
     * an existing list.
     */
    private InetAddress[] httpBinds;

    public int getHTTPPort() {
        return httpPort;
    }

    /**
     * Created lazily on first use with the bind addresses and port current at that moment.
     * stopHTTPServer clears its contents but keeps the object.
     */
    private HTTPServerList httpServerList = null;
    public HTTPServerList getHTTPServerList() {
        if (httpServerList == null) {
            httpServerList = new HTTPServerList(httpBinds, httpPort);
        }
        return httpServerList;
    }

    /**
     * Returns a snapshot of the subscribers, or null rather than an empty list when none are
     * registered. Every call also reports the list to Monitor.
     */
    @Override
    public List<BDLinkServiceInfo> getRegisterList() {
        if (registerMap == null || registerMap.size() < 1) {
            return null;
        }
        List<BDLinkServiceInfo> registerList = new ArrayList<>();
        Iterator<String> it = registerMap.keySet().iterator();
        while(it.hasNext()){
             String key = it.next();
             registerList.add(registerMap.get(key));
        }
        Monitor.sentBDLinkSinkRegisterListEvent(registerList.toString());
        return registerList;
    }

    /**
     * Describes this sink to peers: the local IP, chosen by the same rule as sendMessageCmd, plus
     * the HTTP port. Returns null when no local IP is known.
     */
    public BDLinkServiceInfo getServiceInfo() {
        BDLinkServiceInfo serviceInfo = new BDLinkServiceInfo();
        List<String> localIpList = NetworkUtil.getLocalIpAddr();
        if (localIpList == null || localIpList.size() < 1) {
            return null;
        }
        String ip = localIpList.get(0);
        if (localIpList.size() > 1) {
            List<BDLinkServiceInfo> serviceInfoList =  getRegisterList();
            Logger.d(TAG, "local multiple ip before get ServiceInfo sourceIp:" +sourceIp + ",subscribe ip:" + ((serviceInfoList != null && serviceInfoList.size() > 0 ) ? serviceInfoList.get(0).ip : "null"));
            if (!TextUtils.isEmpty(sourceIp)) {
                ip = NetworkUtil.filterIp(localIpList, sourceIp);
                Logger.d(TAG, "local multiple ip before get ServiceInfo, final ip:" + ip + " by source ip:" + sourceIp);
            } else if (serviceInfoList != null && serviceInfoList.size() > 0 && !TextUtils.isEmpty(serviceInfoList.get(0).ip)) {
                ip = NetworkUtil.filterIp(localIpList, serviceInfoList.get(0).ip);
                Logger.d(TAG, "local multiple ip before get ServiceInfo, final ip:" + ip + " by subscribeList ip:" + serviceInfoList.get(0).ip);
            }
        }

        serviceInfo.ip = ip;
        serviceInfo.port = getHTTPPort();
        return serviceInfo;
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setBrowseDataListener(IBrowseDataListener browseDataListener) {
        this.browseDataListener = browseDataListener;
    }

    @Override
    public void setDebugMode(boolean isDebug) {
        this.debug = isDebug;
    }

    public void setHTTPBindAddress(InetAddress[] httpBinds) {
        this.httpBinds = httpBinds;
    }

    public void setHTTPPort(int httpPort) {
        this.httpPort = httpPort;
    }

    @Override
    public void setMessageListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void setPreemptListener(IPreemptListener preemptListener) {
        this.preemptListener = preemptListener;
    }

    @Override
    public void setReverseControl(IReverseControl reverseControl) {
        this.reverseControl = reverseControl;
    }

    @Override
    public void setMultipleCast(boolean isMultipleCast) {
        this.isMultipleCast = isMultipleCast;
    }

    @Override
    public void setMultipleReverseControl(IMultipleReverseControl multipleReverseControl) {
        // A null argument is ignored, so once set, the control cannot be cleared through this
        // setter.
        if (multipleReverseControl != null) {
            this.multipleReverseControl = multipleReverseControl;
        }
    }

    @Override
    public void setServerListener(IServerListener serverListener) {
        this.serverListener = serverListener;
    }

    /**
     * An empty channel leaves the previous values in place. For example, "abc" makes the service
     * type "_abc._tcp.".
     */
    @Override
    public void setPrivateChannel(String privateChannel) {
        Logger.i(TAG, "setPrivateChannel: " + privateChannel);
        if (TextUtils.isEmpty(privateChannel)) {
            return;
        }
        this.privateChannel = privateChannel;
        this.mServiceType = String.format("_%s._tcp.", privateChannel);
    }

    /**
     * Starts the HTTP server under serviceName and reports through serverListener: onError when
     * the start fails, otherwise onStart with the port. The AudioManager is obtained only after a
     * successful start, and Play handling uses it, so the server must be started before any Play
     * is finished.
     */
    @Override
    public void startServer(String serviceName) {
        Logger.i(TAG, "startServer serviceName: " + serviceName);
        // Stored before the start attempt, so GetDeviceInfo and outgoing messages use the new name
        // even if an earlier server is already running.
        this.serverName = serviceName;

        boolean isStart = startHTTPServer();
        if (!isStart) {
            if (serverListener != null) {
                serverListener.onError(2, 10007, -1);
                Logger.i(TAG, "startServer onError 10007 -1 serviceName: " + serviceName);
            }
            return;
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Initializes currentVolume so AddVolume and SubVolume step from the real stream level
        // rather than from 0.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        convertCurrentVolume();

        if (serverListener != null) {
            ServerInfo serverInfo = new ServerInfo();
            serverInfo.deviceName = serviceName;
            serverInfo.serverPort = getHTTPPort();
            serverListener.onStart(2, serverInfo);
            Logger.i(TAG, "startServer serviceName: " + serviceName + " success");
        }
    }

    /**
     * Stops only the HTTP server. The send pool stays usable, unlike after destroy.
     */
    @Override
    public void stopServer() {
        Logger.i(TAG, "stopServer");
        stopHTTPServer();
    }

    /**
     * Stops the HTTP server and shuts the send pool down. The pool then rejects any later send,
     * and under DiscardPolicy the task is dropped without a callback.
     */
    @Override
    public void destroy() {
        stopHTTPServer();
        sendMessageThreadExecutor.shutdown();
    }

    /**
     * Handles each request under a lock on the class object, so requests to all instances are
     * processed one at a time. Requests with a version header below VERSION, or with an empty
     * body, get no reply at all. The body is decoded by SecurityUtil, then Base64, then parsed as
     * a Cmd; a body that fails to parse, or has no cmd name, is also left unanswered.
     */
    @Override
    public void httpRequestRecieved(HTTPRequest httpRequest) {
        synchronized(BDLinkSinkImpl.class) {
            Logger.d(TAG, "receive http request:" + httpRequest.getContentString()
                    + ", remote address:" + httpRequest.getRemoteAddress()
                    + ", version:" + httpRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION)
                    + ", thread:" + Thread.currentThread());

            if (httpRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION) < VERSION) {
                return;
            }

            String content = httpRequest.getContentString();
            if (TextUtils.isEmpty(content)) {
                return;
            }

            String decryptContent = SecurityUtil.decode(content);

            // Order matters: the transport layer is undone first, and only the result is Base64
            // text, matching the encode order in sendMessageCmd.
            byte[] base64Bytes = Base64.decode(decryptContent, Base64.NO_WRAP);
            content = new String(base64Bytes);

            Logger.d(TAG, "receive http body:" + content);

            // Set before the command is parsed, so even a request that cannot be parsed decides
            // which local IP later outgoing messages advertise.
            sourceIp = getRequestHostAddress(httpRequest);

            Gson gson = new Gson();
            Cmd cmd = null;
            try {
                cmd = gson.fromJson(content, Cmd.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cmd == null || cmd.cmd == null) {
                return;
            }

            Logger.d(TAG, "receive http request: cmd:" + cmd + ", actionListener:" + actionListener);
            // Most control commands reply with success before acting, so the client's reply does
            // not depend on whether the command was allowed or passed on.
            switch (cmd.cmd) {
                case "GetDeviceInfo":
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.name = serverName;
                    // An empty private channel is reported as the default channel name.
                    deviceInfo.privateChannel = TextUtils.isEmpty(privateChannel) ? "BDLink" : privateChannel;
                    deviceInfo.data ="";
                    deviceInfo.version = "2.1.7.234";
                    if (browseDataListener != null) {
                        // Browse data is appended to the empty string set just above.
                        deviceInfo.data +=  browseDataListener.getBrowseData();
                    }
                    sendGetDeviceInfoResponse(httpRequest, deviceInfo);
                    break;
                // Play is not answered here. The request is held, preemptListener is asked, and
                // the reply is sent by notifyPreempt(true). Without a preempt listener, nothing
                // more happens in this class.
                case "Play":
                    currentPlayRequest = httpRequest;
                    currentPlayCmd = cmd;
                    currentPlayCmd.ip = getRequestHostAddress(httpRequest);
                    Logger.d(TAG, "Cmd.PLAY :" + currentPlayCmd);
                    if (preemptListener != null) {
                        ClientInfo clientInfo = new ClientInfo();
                        clientInfo.ip = getRequestHostAddress(httpRequest);
                        preemptListener.onPreempt(clientInfo);
                    }
                    break;
                // In multiple-cast mode the command goes to the reverse control under the sender's
                // client ID. Otherwise it reaches actionListener only from the current host and
                // while allow is true. Resume, Seek, SetVolume and Speed follow the same pattern.
                case "Pause":
                    sendSuccessResponse(httpRequest);
                    if (isMultipleCast && multipleReverseControl != null) {
                        Logger.d(TAG, "multiple pause from " + getClientId(httpRequest)
                                + ", version:" + httpRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION)
                                + ", thread:" + Thread.currentThread());
                        multipleReverseControl.onPause(getClientId(httpRequest));
                    } else {
                        if (isCurrentRequestHostAddress(httpRequest) && allow) {
                            if (actionListener != null) {
                                actionListener.onPause();
                                Logger.i(TAG, "onPause");
                            }
                        }
                    }
                    break;
                case "Resume":
                    sendSuccessResponse(httpRequest);
                    if (isMultipleCast && multipleReverseControl != null) {
                        Logger.d(TAG, "multiple resume from " + getClientId(httpRequest)
                                + ", version:" + httpRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION)
                                + ", thread:" + Thread.currentThread());
                        // Resume reuses onPlay with the speed carried by this command.
                        multipleReverseControl.onPlay(getClientId(httpRequest), cmd.speed);
                    } else {
                        if (isCurrentRequestHostAddress(httpRequest) && allow) {
                            if (actionListener != null) {
                                actionListener.onPlay(cmd.speed);
                                Logger.i(TAG, "onPlay speed:" + cmd.speed);
                            }
                        }
                    }
                    break;
                // A multiple-cast Stop returns early, after the success reply, when the sender's
                // session already reports the play state "STOPPED", so no second stop event is
                // sent.
                case "Stop":
                    sendSuccessResponse(httpRequest);
                    if (isMultipleCast) {
                        if (multipleReverseControl != null && multipleReverseControl.getPlayState(getClientId(httpRequest)).equals("STOPPED")) {
                            return;
                        }
                        cmd.ip = getRequestHostAddress(httpRequest);
                        Logger.i(TAG, "Cmd.STOP :" + cmd);
                        // The stored cast info is reused with infoType 102 and then removed, so a
                        // repeated Stop for the same IP finds nothing to report.
                        if (serverListener != null && multipleCastInfo.containsKey(cmd.ip)) {
                            CastInfo castInfo = multipleCastInfo.get(cmd.ip);
                            if (castInfo != null) {
                                castInfo.infoType = 102;
                                castInfo.stopInfo = new CastInfo.StopInfo(1, 102);
                                serverListener.onCast(2, castInfo);
                                multipleCastInfo.remove(cmd.ip);
                                Logger.d(TAG, "multiple stop cast from " + castInfo.clientID
                                        + ", version:" + httpRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION)
                                        + ", thread:" + Thread.currentThread());
                            }
                        }
                        // The reverse control is told to stop even when no cast info was stored
                        // for this IP.
                        if (multipleReverseControl != null) {
                            multipleReverseControl.onStop(getClientId(httpRequest));
                            Logger.d(TAG, "multiple stop from " + getClientId(httpRequest)
                                    + ", version:" + httpRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION)
                                    + ", thread:" + Thread.currentThread());
                        }
                    } else {
                        if (isCurrentRequestHostAddress(httpRequest) && allow) {
                            if (actionListener != null) {
                                actionListener.onStop();
                                Logger.i(TAG, "onStop");
                            }
                        }
                    }
                    break;
                case "Seek":
                    sendSuccessResponse(httpRequest);
                    if (isMultipleCast && multipleReverseControl != null) {
                        Logger.d(TAG, "multiple seek from " + getClientId(httpRequest)
                                + ", version:" + httpRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION)
                                + ", thread:" + Thread.currentThread());
                        multipleReverseControl.onSeek(getClientId(httpRequest), cmd.position, cmd.tag);
                    } else {
                        if (isCurrentRequestHostAddress(httpRequest) && allow) {
                            if (actionListener != null) {
                                actionListener.onSeek(cmd.position, cmd.tag);
                                Logger.i(TAG, "onSeek position:" + cmd.position + ",tag:" + cmd.tag);
                            }
                        }
                    }
                    break;
                case "GetStatusInfo":
                    StatusInfo statusInfo = new StatusInfo();
                    if (isMultipleCast && multipleReverseControl != null) {
                        try {
                            long duration = multipleReverseControl.getDuration(getClientId(httpRequest));
                            // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day. A longer or
                            // negative duration is reported as 0. The position is only checked
                            // against the upper bound, so a negative position passes through.
                            if (duration > 24 * 60 * 60 * 1000 || duration < 0) {
                                duration = 0;
                            }
                            statusInfo.trackDuration = duration;

                            long currentPosition = multipleReverseControl.getCurrentPosition(getClientId(httpRequest));
                            if (currentPosition > 24 * 60 * 60 * 1000) {
                                currentPosition = 0;
                            }
                            statusInfo.relTime = currentPosition;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        statusInfo.status = multipleReverseControl.getPlayState(getClientId(httpRequest));
                        sendGetStatusInfoResponse(httpRequest, statusInfo);
                        Logger.d(TAG, "multiple get status from " + getClientId(httpRequest)
                                + ", statusInfo:" + statusInfo);
                    } else {
                        if (isCurrentRequestHostAddress(httpRequest) && allow) {
                            if (reverseControl != null) {
                                try {
                                    long duration = reverseControl.getDuration();
                                    if (duration > 24 * 60 * 60 * 1000 || duration < 0) {
                                        duration = 0;
                                    }
                                    statusInfo.trackDuration = duration;

                                    long currentPosition = reverseControl.getCurrentPosition();
                                    if (currentPosition > 24 * 60 * 60 * 1000) {
                                        currentPosition = 0;
                                    }
                                    statusInfo.relTime = currentPosition;
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }

                                statusInfo.status = reverseControl.getPlayState();
                            }
                        } else {
                            // A sender that is not the current host, or any sender while allow is
                            // false, sees STOPPED. With the current host but no reverse control,
                            // the status keeps its default.
                            statusInfo.status = "STOPPED";
                        }
                        sendGetStatusInfoResponse(httpRequest, statusInfo);
                    }
                    break;
                case "GetVolumeInfo":
                    // -1 marks a value not yet known. It stays -1 in single-cast mode, and also
                    // when the multiple reverse control returns -1; the system music volume is
                    // then used.
                    int volume = -1;
                    if (isMultipleCast && multipleReverseControl != null) {
                        volume = multipleReverseControl.getVolume(getClientId(httpRequest));
                    } else {
                        if (!isCurrentRequestHostAddress(httpRequest) && allow) {
                            sendSuccessResponse(httpRequest);
                            return;
                        }
                    }
                    VolumeInfo volumeInfo = new VolumeInfo();
                    if (volume == -1) {
                        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int streamVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // Integer percent: for example, 7 of a maximum of 15 gives 700 / 15 = 46.
                        volume = streamVolume * 100 / maxVolume;

                        Logger.d(TAG, "receive mutiple action GetVolume value:" + volume);
                        volumeInfo.volume = volume;
                    } else {
                        volumeInfo.volume = volume;
                    }
                    sendGetVolumeInfoResponse(httpRequest, volumeInfo);
                    break;
                case "SetVolume":
                    sendSuccessResponse(httpRequest);
                    if (isMultipleCast && multipleReverseControl != null) {
                        multipleReverseControl.onVolume(getClientId(httpRequest), cmd.volume);
                        Logger.d(TAG, "multiple set volume from " + getClientId(httpRequest)
                                + ",volume:" + cmd.volume
                                + ", version:" + httpRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION)
                                + ", thread:" + Thread.currentThread());
                    } else {
                        if (isCurrentRequestHostAddress(httpRequest) && allow) {
                            if (actionListener != null) {
                                actionListener.onVolume(cmd.volume);
                                Logger.i(TAG, "onVolume volume:" + cmd.volume);
                            }
                        }
                    }
                    break;
                case "AddVolume":
                    sendSuccessResponse(httpRequest);
                    // currentVolume is one value shared by all senders: 85 becomes 95, and
                    // anything above 90 becomes 100. In multiple-cast mode the new value is sent
                    // with onVolume before onAddVolume.
                    if (currentVolume <= 90) {
                        currentVolume += 10;
                    } else {
                        currentVolume = 100;
                    }
                    if (isMultipleCast && multipleReverseControl != null) {
                        Logger.d(TAG, "multiple add volume from " + getClientId(httpRequest)
                                + ", version:" + httpRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION)
                                + ", thread:" + Thread.currentThread());
                        multipleReverseControl.onVolume(getClientId(httpRequest), currentVolume);
                        multipleReverseControl.onAddVolume(getClientId(httpRequest));
                    } else {
                        if (isCurrentRequestHostAddress(httpRequest) && allow) {
                            if (actionListener != null) {
                                actionListener.onAddVolume();
                                Logger.i(TAG, "AddVolume");
                            }
                        }
                    }
                    break;
                case "SubVolume":
                    sendSuccessResponse(httpRequest);
                    // Mirror of AddVolume: 15 becomes 5, and anything below 10 becomes 0.
                    if (currentVolume >= 10) {
                        currentVolume -= 10;
                    } else {
                        currentVolume = 0;
                    }
                    if (isMultipleCast && multipleReverseControl != null) {
                        Logger.d(TAG, "multiple sub volume from " + getClientId(httpRequest)
                                + ", version:" + httpRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION)
                                + ", thread:" + Thread.currentThread());
                        multipleReverseControl.onVolume(getClientId(httpRequest), currentVolume);
                        multipleReverseControl.onSubVolume(getClientId(httpRequest));
                    } else {
                        if (isCurrentRequestHostAddress(httpRequest) && allow) {
                            if (actionListener != null) {
                                actionListener.onSubVolume();
                                Logger.i(TAG, "SubVolume");
                            }
                        }
                    }
                    break;
                case "Speed":
                    sendSuccessResponse(httpRequest);
                    if (isMultipleCast && multipleReverseControl != null) {
                        Logger.d(TAG, "multiple speed from " + getClientId(httpRequest)
                                + ",speed:" + cmd.speed
                                + ", version:" + httpRequest.getIntegerHeaderValue(HTTP_HEADER_VERSION)
                                + ", thread:" + Thread.currentThread());
                        multipleReverseControl.onSpeed(getClientId(httpRequest), cmd.speed);
                    } else {
                        if (isCurrentRequestHostAddress(httpRequest) && allow) {
                            if (actionListener != null) {
                                actionListener.onSpeed(cmd.speed);
                                Logger.i(TAG, "onSpeed speed:" + cmd.speed);
                            }
                        }
                    }
                    break;
                case "GetNetInfo":
                    NetInfo netInfo = new NetInfo();
                    // Echoes back the sourceIp the client put in its own command, not the address
                    // the request came from.
                    netInfo.sourceIp = cmd.sourceIp;
                    sendGetNetInfoResponse(httpRequest, netInfo);
                    break;
                case "Message":
                    // The same decoded body is parsed again as a Message to get the sender's name,
                    // address, port and data, which become the serviceInfo handed to the listener.
                    Message message = null;
                    try {
                        message = gson.fromJson(content, Message.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BDLinkServiceInfo serviceInfo = new BDLinkServiceInfo();
                    serviceInfo.ip = message.ip;
                    serviceInfo.port = message.port;
                    serviceInfo.name = message.name;
                    serviceInfo.data = message.data;
                    Monitor.sentBDLinkSinkReceiveMessageEvent(message.toString());
                    if (messageListener != null) {
                        messageListener.onMessage(serviceInfo, message.message);
                    }
                    // The reply is built after onMessage has been called and carries the
                    // listener's synchronous answer.
                    sendMessageResponse(httpRequest, message.message);
                    Logger.i(TAG, "receive message from serviceInfo:" + serviceInfo + ",message:" + message.message);
                    break;
                case "Register":
                    sendSuccessResponse(httpRequest);
                    BDLinkServiceInfo registerService = new BDLinkServiceInfo();
                    registerService.ip = cmd.ip;
                    registerService.port = cmd.port;
                    registerService.name = cmd.name;
                    registerMap.put(cmd.ip + ":" + cmd.port, registerService);
                    break;
                case "Unregister":
                    sendSuccessResponse(httpRequest);
                    registerMap.remove(cmd.ip + ":" + cmd.port);
                    break;
                // Unknown command names get no reply.
                default:
                    break;
            }
        }
    }

    /**
     * Stores the caller's decision in allow, which also gates later single-cast commands. When
     * allowed, the Play held from the last Play request is finished in the current mode. When
     * refused in multiple-cast mode, the session for the IP in clientInfo, if any, is reported
     * stopped and forgotten. In single-cast mode a refusal sends nothing and leaves the held Play
     * unanswered.
     */
    @Override
    public void notifyPreempt(boolean allow, ClientInfo clientInfo) {
        Logger.d(TAG, "notifyPreempt:" + allow + ", clientInfo:" + clientInfo);
        this.allow = allow;
        if (allow) {
            if (isMultipleCast) {
                multiplePlayCmd();
            } else {
                handlePlayCmd();
            }
        } else {
            if (isMultipleCast && serverListener != null) {
                Logger.i(TAG, "notifyPreempt, multipleCastInfo.size:" + multipleCastInfo.size());
                for(Map.Entry<String, CastInfo> entry : multipleCastInfo.entrySet()) {
                    Logger.i(TAG, "notifyPreempt, key:" + entry.getKey() + ", clientInfo.ip:" + clientInfo.ip);
                    if (TextUtils.equals(entry.getKey(), clientInfo.ip)) {
                        CastInfo castInfo = entry.getValue();
                        if (castInfo != null) {
                            castInfo.infoType = 102;
                            // Same stop event as the Stop command, except that the second StopInfo
                            // value is 101 instead of 102.
                            castInfo.stopInfo = new CastInfo.StopInfo(1, 101);
                            Logger.d(TAG, "multiple stop cast from " + castInfo
                                    + ", thread:" + Thread.currentThread());
                            serverListener.onCast(2, castInfo);
                            // Removing from a ConcurrentHashMap while iterating does not throw,
                            // and the loop ends right after anyway.
                            multipleCastInfo.remove(entry.getKey());
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sends asynchronously. Invalid input (null info, empty IP or negative port) is ignored
     * without any callback. On the pool thread, a 200 reply calls onSuccess; any other status
     * calls onFailure with that status; no reply at all, including when no local IP is known,
     * calls onFailure with -1.
     */
    @Override
    public void send(final BDLinkServiceInfo serviceInfo, final String message, final ISendResultListener listener) {
        if (serviceInfo != null && !TextUtils.isEmpty(serviceInfo.ip) && serviceInfo.port >= 0) {
            Monitor.sentBDLinkSinkSendMessageEvent(serviceInfo.toString(), message);
            Logger.d(TAG, "send BDLinkServiceInfo:" + serviceInfo + ",  message:" + message);
            sendMessageThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    HTTPResponse httpResponse = sendMessageCmd(serviceInfo.ip, serviceInfo.port, message);
                    Logger.d(TAG, "send BDLinkServiceInfo:" + serviceInfo + ",  message:" + message + ",result:" + httpResponse);
                    if (httpResponse != null && httpResponse.getStatusCode() == 200) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        Monitor.sentBDLinkSinkSendSuccessMessageEvent(serviceInfo.toString(), message);
                    } else {
                        if (httpResponse != null) {
                            if (listener != null) {
                                listener.onFailure(httpResponse.getStatusCode(), "");
                            }
                            Monitor.sentBDLinkSinkSendFailureMessageEvent(httpResponse.getStatusCode(), serviceInfo.toString(), "");
                        } else {
                            if (listener != null) {
                                listener.onFailure(-1, "");
                            }
                            Monitor.sentBDLinkSinkSendFailureMessageEvent(-1, serviceInfo.toString(), "");
                        }
                    }
                }
            });
        }
    }

    /**
     * Blocking counterpart of send on the caller's thread. It returns null for invalid input, the
     * message field of a reply whose status is "success", and an empty string for any other
     * outcome.
     */
    @Override
    public String sendSync(BDLinkServiceInfo serviceInfo, String message) {
        if (serviceInfo == null || TextUtils.isEmpty(serviceInfo.ip) || serviceInfo.port < 0) {
            return null;
        }
        Logger.d(TAG, "sendSync BDLinkServiceInfo:" + serviceInfo + ", message:" + message);
        String response = "";

        Monitor.sentBDLinkSinkSendMessageEvent(serviceInfo.toString(), message);
        HTTPResponse httpResponse = sendMessageCmd(serviceInfo.ip, serviceInfo.port, message);
        Logger.d(TAG, "sendSync BDLinkServiceInfo:" + serviceInfo + ",  message:" + message + ",result:" + httpResponse);
        if (httpResponse != null && httpResponse.getStatusCode() == 200) {
            Logger.d(TAG, "sendSync http response:" + httpResponse.getContentString());
            Monitor.sentBDLinkSinkSendSuccessMessageEvent(serviceInfo.toString(), message);
            GetMessageResponse getMessageResponse = gson.fromJson(httpResponse.getContentString(), GetMessageResponse.class);
            // A 200 reply whose status is not "success" still counts as a successful send for
            // Monitor, but returns an empty string.
            if (getMessageResponse != null && TextUtils.equals(getMessageResponse.status, "success")) {
                response = getMessageResponse.message;
            }
        } else {
            if (httpResponse != null) {
                Monitor.sentBDLinkSinkSendFailureMessageEvent(httpResponse.getStatusCode(), serviceInfo.toString(), "");
            } else {
                Monitor.sentBDLinkSinkSendFailureMessageEvent(-1, serviceInfo.toString(), "");
            }
        }
        return response;
    }

    /**
     * Gives each sender IP a stable ID: the IP, an underscore, then a digest of the IP and the
     * time it was first seen. The IP is the part before the first colon with slashes removed, so
     * the same host maps to one ID across requests. A null request yields an empty string, which
     * multiplePlayCmd treats as having no client ID.
     */
    private String getClientId(HTTPRequest httpRequest) {
        if (multipleCastMap == null) {
            multipleCastMap = new HashMap<>();
        }
        if (httpRequest == null) {
            Logger.d(TAG, "getClientId, httpRequest == null");
            return "";
        }
        String[] addressAndPort = httpRequest.getRemoteAddress().split(":");
        String ip = addressAndPort[0].replace("/", "");
        if (!multipleCastMap.containsKey(ip)) {
            String clientId = ip + "_" + MD5.hexdigest(ip + System.currentTimeMillis());
            multipleCastMap.put(ip, clientId);
        }
        return multipleCastMap.get(ip);
    }

    /**
     * Forwards service registration results to serverListener with service ID 2: registration as
     * onStart with the service's name and port, unregistration as onStop, and errors as onError.
     * The discovery callbacks do nothing.
     */
    private NsdListener mNsdListener = new NsdListener() {

        @Override
        public void onNsdRegistered(NsdService nsdService) {
            Logger.i(TAG, "onNsdRegistered:" + nsdService);
            if (serverListener != null) {
                ServerInfo serverInfo = new ServerInfo();
                serverInfo.deviceName = nsdService.getName();
                serverInfo.serverPort = nsdService.getPort();
                serverListener.onStart(2, serverInfo);
            }
        }

        @Override
        public void onNsdServiceFound(NsdService nsdService) {

        }

        @Override
        public void onNsdServiceResolved(NsdService nsdService) {

        }

        @Override
        public void onNsdServiceLost(NsdService nsdService) {

        }

        @Override
        public void onNsdUnRegistered(NsdService nsdService) {
            if (serverListener != null) {
                Logger.d(TAG, "onNsdUnRegistered, onStop, serviceId:2");
                // Wakes one thread waiting on mLock before onStop is delivered. The notify happens
                // only when a serverListener is set.
                synchronized (mLock) {
                    mLock.notify();
                }
                serverListener.onStop(2);
            }
        }

        @Override
        public void onNsdError(String service, int errorCode, String errorDescription) {
            if (serverListener != null) {
                // The error code from the discovery layer is passed through unchanged, with -1 as
                // the last argument, as in startServer's failure report.
                serverListener.onError(2, errorCode, -1);
                Logger.i(TAG, "startServer serviceName: " + serverName + " error code:"
                        + errorCode + ", message:" + service);
            }
        }

        @Override
        public void onNsdDiscoveryFinished() {

        }
    };

    /**
     * Monitor that onNsdUnRegistered notifies when a service unregistration is reported.
     */
    private Object mLock = new Object();
}
