package com.zaltatro.dlna.sink.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zaltatro.cast.common.api.IActionListener;
import com.zaltatro.cast.common.sink.CastInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job "cast sink" over DLNA: a control point sets a URL on the phone's renderer and plays it. */
@RunWith(RobolectricTestRunner.class)
public class SinkDeviceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SinkDevice device;
    private volatile CastInfo url;
    private volatile float played = -1;

    private static String argument(String name, String direction, String variable) {
        return "<argument><name>" + name + "</name><direction>" + direction + "</direction><relatedStateVariable>"
                + variable + "</relatedStateVariable></argument>";
    }

    private static String variable(String name) {
        return "<stateVariable sendEvents=\"no\"><name>" + name + "</name><dataType>string</dataType></stateVariable>";
    }

    /** The renderer's description and AVTransport SCPD, as the SDK leaves them in the files dir. */
    private void writeDescription() throws Exception {
        File dir = context.getFilesDir();
        Files.write(new File(dir, "MediaRenderer.xml").toPath(), ("<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<device><deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>Phone</friendlyName>"
                + "<UDN>uuid:x</UDN><serviceList><service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>"
                + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/AVTransport.xml</SCPDURL>"
                + "<controlURL>/AVTransport/control</controlURL><eventSubURL>/AVTransport/event</eventSubURL></service>"
                + "</serviceList></device></root>").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "AVTransport.xml").toPath(), ("<?xml version=\"1.0\"?><scpd><actionList>"
                + "<action><name>SetAVTransportURI</name><argumentList>" + argument("InstanceID", "in", "A_ARG_TYPE_InstanceID")
                + argument("CurrentURI", "in", "AVTransportURI") + argument("CurrentURIMetaData", "in", "AVTransportURIMetaData")
                + "</argumentList></action><action><name>Play</name><argumentList>" + argument("InstanceID", "in", "A_ARG_TYPE_InstanceID")
                + argument("Speed", "in", "TransportPlaySpeed") + "</argumentList></action>"
                + "<action><name>GetTransportInfo</name><argumentList>" + argument("InstanceID", "in", "A_ARG_TYPE_InstanceID")
                + argument("CurrentTransportState", "out", "TransportState") + argument("CurrentTransportStatus", "out", "TransportStatus")
                + argument("CurrentSpeed", "out", "TransportPlaySpeed") + "</argumentList></action></actionList><serviceStateTable>"
                + variable("LastChange") + variable("TransportState") + variable("TransportStatus") + variable("TransportPlaySpeed")
                + variable("CurrentTrack") + variable("A_ARG_TYPE_InstanceID") + variable("AVTransportURI")
                + variable("AVTransportURIMetaData") + "</serviceStateTable></scpd>").getBytes(StandardCharsets.UTF_8));
    }

    private void start() throws Exception {
        writeDescription();
        device = new SinkDevice(context);
        device.setDeviceName("Phone renderer");
        device.setPreemptListener(clientInfo -> device.notifyPreempt(true, clientInfo));
        device.setDeviceListener(new IActionListener() {
            public void onSetUrlSuccess(CastInfo castInfo) { url = castInfo; }
            public void onPlay(float speed) { played = speed; }
            public void onPause() { }
            public void onStop() { }
            public void onSeek(long position, int tag) { }
            public void onVolume(int volume) { }
            public void onAddVolume() { }
            public void onSubVolume() { }
            public void onSpeed(float speed) { }
        });
        assertTrue(device.start());
    }

    @After
    public void tearDown() {
        if (device != null) {
            device.stop();
        }
    }

    private String soap(String action, String arguments) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + device.getHTTPPort()
                + "/AVTransport/control").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("SOAPACTION", "\"urn:schemas-upnp-org:service:AVTransport:1#" + action + "\"");
        connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                    + "<u:" + action + " xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID>"
                    + arguments + "</u:" + action + "></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static final String AUDIO_META = "&lt;DIDL-Lite&gt;&lt;item id=&quot;byteCast-7&quot;&gt;&lt;dc:title&gt;Song&lt;/dc:title&gt;"
            + "&lt;upnp:class&gt;object.item.audioItem.musicTrack&lt;/upnp:class&gt;&lt;/item&gt;&lt;/DIDL-Lite&gt;";

    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void controlPointSetsUrlAndPlays() throws Exception {
        start();
        soap("SetAVTransportURI", "<CurrentURI>http://127.0.0.1/a.mp3?x=1&amp;amp;y=2</CurrentURI><CurrentURIMetaData>"
                + AUDIO_META + "</CurrentURIMetaData>");
        await(() -> url != null);
        assertEquals("http://127.0.0.1/a.mp3?x=1&y=2", url.url);
        assertEquals(101, url.mimeType);
        assertEquals("Song", url.mediaTitle);
        assertEquals("byteCast-7", url.connectID);
        assertEquals("Phone renderer", url.clientInfo.name);

        soap("Play", "<Speed>2</Speed>");
        await(() -> played > 0);
        assertEquals(2f, played, 0.001);
        assertTrue(soap("GetTransportInfo", "").contains("<CurrentTransportState>PLAYING</CurrentTransportState>"));
    }

    @Test
    public void metadataWithAnAmpersandInTheTitleKeepsTitleAndType() throws Exception {
        start();
        soap("SetAVTransportURI", "<CurrentURI>http://127.0.0.1/b.mp3</CurrentURI><CurrentURIMetaData>"
                + AUDIO_META.replace("Song", "Rock &amp;amp; Roll") + "</CurrentURIMetaData>");
        await(() -> url != null);
        assertEquals("Rock & Roll", url.mediaTitle);
        assertEquals(101, url.mimeType);
    }

    @Test
    public void urlWithoutPlayStartsPlayingAfterTheWait() throws Exception {
        start();
        soap("SetAVTransportURI", "<CurrentURI>http://127.0.0.1/v.mp4</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>");
        await(() -> played > 0);
        assertEquals(1f, played, 0.001);
        assertEquals(102, url.mimeType);
    }
}
