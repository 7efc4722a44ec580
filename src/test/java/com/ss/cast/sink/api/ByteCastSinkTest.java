package com.ss.cast.sink.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ss.cast.source.api.ByteCastSource;
import com.zaltatro.cast.common.TeaEventTrack;
import com.zaltatro.cast.common.api.IBrowseListener;
import com.zaltatro.cast.common.api.IConnectListener;
import com.zaltatro.cast.common.bean.SinkDeviceInfo;
import com.zaltatro.cast.common.config.Config;
import com.zaltatro.cast.common.config.IInitListener;
import com.zaltatro.cast.common.sink.CastInfo;
import com.zaltatro.cast.common.sink.ClientInfo;
import com.zaltatro.cast.common.sink.IMirrorListener;
import com.zaltatro.cast.common.sink.IServerListener;
import com.zaltatro.cast.common.sink.ServerInfo;
import com.zaltatro.cast.common.sink.Statistics;
import com.zaltatro.cast.common.source.ISinkDeviceInfoListener;
import com.zaltatro.cast.common.source.ServiceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs "cast discovery and sink": the phone's sink serves, a source finds it, connects and casts. */
@RunWith(RobolectricTestRunner.class)
public class ByteCastSinkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static class Sink implements IServerListener, IMirrorListener {
        volatile ServerInfo started;
        volatile ClientInfo connected;
        volatile CastInfo cast;

        public void onStart(int protocol, ServerInfo info) { started = info; }
        public void onStop(int protocol) { started = null; }
        public void onError(int protocol, int code, String message) { }
        public void onConnect(int protocol, ClientInfo info) { connected = info; }
        // Only its own client: an earlier test's source, closed late, disconnects from the listener set now.
        public void onDisconnect(int protocol, ClientInfo info) { if (info == connected) connected = null; }
        public void onCast(int code, CastInfo info) { cast = info; }
        public void onPause() { }
        public void onResume() { }
        public void onInviteResult(boolean reject) { }
        public void onStatistics(Statistics statistics) { }
        public void onVolume(String id, int volume) { }
        public void onError(String deviceId, int type, String error) { }
        public void onSinkLatencyStat(int duration, String deviceId, String sinkInfo) { }
        public void onNotifyLatency(String deviceId, Long frameIndex, HashMap<String, Long> latency) { }
        public void onSinkStuckStat(int duration, String deviceId, String sinkInfo) { }
    }

    static class Source implements IBrowseListener, IConnectListener {
        volatile List<ServiceInfo> found;
        volatile ServiceInfo connected;

        public void onBrowse(int code, List<ServiceInfo> infos) { found = infos; }
        public void onError(int code, String message) { }
        public void onBrowseInvalidDevice(int code, List<ServiceInfo> devices) { }
        public void onConnect(ServiceInfo info, int protocol) { connected = info; }
        public void onDisconnect(ServiceInfo info, int what, int extra) { }
        public void onError(ServiceInfo info, int code, String message) { }
    }

    private static <T> T await(Callable<T> value) throws Exception {
        // A deadline of 30 s, still polling every 20 ms: a busy machine's full run can take far longer than 4 s.
        for (long deadline = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @After
    public void tearDown() {
        ByteCastSink.getInstance().stopServer();
    }

    @Test
    public void sourceFindsSinkConnectsAndCasts() throws Exception {
        Sink sink = new Sink();
        ByteCastSink.getInstance().setServerListener(sink);
        ByteCastSink.getInstance().setMirrorListener(sink);
        ByteCastSink.getInstance().startServer("Headset view");
        ServerInfo server = await(() -> sink.started);
        assertEquals("Headset view", server.deviceName);

        ByteCastSource source = new ByteCastSource();
        Source found = new Source();
        source.setBrowseResultListener(found);
        source.setConnectListener(found);
        source.startBrowse();
        ServiceInfo sinkInfo = await(() -> found.found == null || found.found.isEmpty() ? null : found.found.get(0));
        assertEquals("Headset view", sinkInfo.name);
        assertEquals(server.serverPort, sinkInfo.port);

        source.connect(sinkInfo);
        await(() -> found.connected);
        assertNotNull(await(() -> sink.connected));
        assertTrue(source.getPlayerController().play(sinkInfo, "rtsp://127.0.0.1/view", IAPI.MIME_TYPE_VIDEO));
        CastInfo cast = await(() -> sink.cast);
        assertEquals(101, cast.infoType);
        assertEquals("rtsp://127.0.0.1/view", cast.url);
        assertEquals(IAPI.MIME_TYPE_VIDEO, cast.mimeType);
    }

    @Test
    public void refusedAuthorisationReachesAppOnMainThreadAndIsTracked() throws Exception {
        Map<String, Object> result = new HashMap<>();
        ByteCastSink.getInstance().init(context, new Config.Builder().setAppId("app").setServiceName("phone").build(),
                new IInitListener() {
                    public void onSuccess() { result.put("ok", Looper.myLooper()); }
                    public void onError(int code, String message) { result.put("error", Looper.myLooper()); }
                });
        assertEquals(Looper.getMainLooper(), await(() -> result.get("error")));
        assertTrue(result.get("ok") == null);
        boolean tracked = false;
        synchronized (TeaEventTrack.getInstance().events) {
            for (Map<String, String> event : TeaEventTrack.getInstance().events) {
                tracked |= TeaEventTrack.BYTECASTSDK_INDICATOR_AUTH.equals(event.get("event"))
                        && "failure".equals(event.get("state")) && "sink".equals(event.get("side"));
            }
        }
        assertTrue(tracked);
    }

    @Test
    public void aCastCodeNamesTheSinkWhoseInfoTheConnectedSourceAsks() throws Exception {
        Sink sink = new Sink();
        ByteCastSink.getInstance().setServerListener(sink);
        ByteCastSink.getInstance().startServer("Headset view");
        ServerInfo server = await(() -> sink.started);

        ByteCastSource source = new ByteCastSource();
        Map<String, Object> result = new HashMap<>();
        source.parsePinToServiceInfo(String.valueOf(server.serverPort), (code, info) -> result.put("pin", info));
        source.parseQRCodeToServiceInfo("no-such-code", (code, info) -> result.put("qr", code));
        ServiceInfo sinkInfo = (ServiceInfo) result.get("pin");
        assertEquals("Headset view", sinkInfo.name);
        assertEquals(40005, result.get("qr"));

        source.setSinkDeviceInfoListener(new ISinkDeviceInfoListener() {
            public void onSuccess(SinkDeviceInfo info) { result.put("info", info.name); }
            public void onError(ServiceInfo info, int code, String message) { result.put("error", message); }
        });
        Source found = new Source();
        source.setConnectListener(found);
        source.connect(sinkInfo);
        await(() -> found.connected);
        source.getSinkDeviceInfo(sinkInfo);
        assertEquals("Headset view", result.get("info"));
        // The sink goes away under the connection: the info request is never answered.
        ByteCastSink.getInstance().stopServer();
        await(() -> sink.started == null ? true : null);
        source.getSinkDeviceInfo(sinkInfo);
        assertEquals("send message timeout", result.get("error"));
    }
}
