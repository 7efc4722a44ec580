package com.zaltatro.link.sink.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.zaltatro.cast.common.api.IActionListener;
import com.zaltatro.cast.common.api.IServerListener;
import com.zaltatro.cast.common.sink.CastInfo;
import com.zaltatro.cast.common.sink.ServerInfo;
import com.zaltatro.cast.linkcommon.net.http.HTTPRequest;
import com.zaltatro.cast.linkcommon.net.http.HTTPResponse;
import com.zaltatro.cast.linkcommon.security.SecurityUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job "cast sink" over BDLink: a source's Play command reaches the app's player. */
@RunWith(RobolectricTestRunner.class)
public class BDLinkSinkImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BDLinkSinkImpl sink = new BDLinkSinkImpl();
    private volatile ServerInfo started;
    private volatile CastInfo playing;
    private volatile float speed;

    private void start() {
        sink.bindSdk(context);
        sink.setServerListener(new IServerListener() {
            public void onStart(int protocol, ServerInfo serverInfo) { started = serverInfo; }
            public void onStop(int protocol) { }
            public void onError(int protocol, int what, int code) { }
        });
        sink.setPreemptListener(clientInfo -> sink.notifyPreempt(true, clientInfo));
        sink.setActionListener(new IActionListener() {
            public void onSetUrlSuccess(CastInfo castInfo) { playing = castInfo; }
            public void onPlay(float s) { speed = s; }
            public void onPause() { }
            public void onStop() { }
            public void onSeek(long position, int tag) { }
            public void onVolume(int volume) { }
            public void onAddVolume() { }
            public void onSubVolume() { }
            public void onSpeed(float s) { }
        });
        sink.startServer("Headset view");
    }

    @After
    public void tearDown() {
        sink.stopServer();
    }

    private HTTPResponse send(JSONObject cmd, int version) {
        HTTPRequest request = new HTTPRequest();
        request.setMethod("POST");
        request.setURI("/");
        request.setTimeout(1500);
        request.setHeader("version", version);
        String base64 = Base64.encodeToString(cmd.toString().getBytes(), Base64.NO_WRAP);
        request.setContent(SecurityUtil.encode(base64));
        return request.post(context, "source", "127.0.0.1", started.serverPort);
    }

    @Test
    public void playCommandReachesThePlayer() throws Exception {
        start();
        assertNotNull(started);
        assertEquals("Headset view", started.deviceName);

        HTTPResponse response = send(new JSONObject().put("cmd", "Play").put("url", "http://127.0.0.1/clip.mp4")
                .put("mimeType", 102).put("mediaTitle", "clip").put("speed", 1.5), 1);
        assertEquals(200, response.getStatusCode());
        assertEquals("success", new JSONObject(response.getContentString()).getString("status"));
        for (int i = 0; i < 100 && (playing == null || speed == 0); i++) {
            Thread.sleep(20);
        }
        assertEquals("http://127.0.0.1/clip.mp4", playing.url);
        assertEquals(102, playing.mimeType);
        assertEquals("Headset view", playing.clientInfo.name);
        assertEquals(1.5f, speed, 0.001);

        JSONObject info = new JSONObject(send(new JSONObject().put("cmd", "GetDeviceInfo"), 1).getContentString());
        assertEquals("Headset view", info.getJSONObject("result").getString("name"));
        assertEquals("BDLink", info.getJSONObject("result").getString("privateChannel"));
    }

    @Test
    public void requestsOfAnOlderVersionGetNoAnswer() throws Exception {
        start();
        assertNull(send(new JSONObject().put("cmd", "GetDeviceInfo"), 0));
        assertTrue(playing == null);
    }
}
