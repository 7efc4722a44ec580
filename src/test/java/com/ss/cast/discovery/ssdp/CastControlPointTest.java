package com.ss.cast.discovery.ssdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.linkcommon.cybergarage.cast.CastSSDPPacket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BDLink discovery: the SSDP control point keeps the devices that announce themselves. */
@RunWith(RobolectricTestRunner.class)
public class CastControlPointTest {
    private final ContextManager.CastContext context = new ContextManager.CastContext("source_test");
    private final List<CastDevice> added = new CopyOnWriteArrayList<>();
    private final List<CastDevice> removed = new CopyOnWriteArrayList<>();

    private CastControlPoint controlPoint() {
        CastControlPoint controlPoint = new CastControlPoint(context);
        controlPoint.setProtocol("BDLink");
        controlPoint.setSearchTarget("urn:bdlink:service:cast:1");
        controlPoint.addDeviceChangeListener(new CastDeviceChangeListener() {
            public void deviceAdded(CastDevice dev) { added.add(dev); }
            public void deviceRemoved(CastDevice dev) { removed.add(dev); }
        });
        return controlPoint;
    }

    private static CastSSDPPacket notify(String nts, String id, String service, String port) {
        return new CastSSDPPacket("NOTIFY * HTTP/1.1\r\nHOST: 239.250.250.250:1900\r\nNTS: " + nts
                + "\r\nDEVICEID: " + id + "\r\nSERVICE: " + service + "\r\nPROTOCOL: BDLink\r\nIP: 192.168.1.20\r\nPORT: "
                + port + "\r\nMYNAME: Headset\r\nSINKVERSION: 2\r\n\r\n", "192.168.1.20", 1900);
    }

    @Test
    public void announcedDeviceIsFoundOverTheNetwork() throws Exception {
        CastControlPoint controlPoint = controlPoint();
        assertTrue(controlPoint.start());
        CastDevice headset = new CastDevice(new ContextManager.CastContext("sink_test"));
        headset.setDeviceId("headset-1");
        headset.setServiceType("urn:bdlink:service:cast:1");
        headset.setProtocol("BDLink");
        headset.setIp("10.0.0.9");
        headset.setPort(3530);
        headset.setMyName("Headset");
        headset.setLeaseTime(1);
        try {
            assertTrue(headset.start());
            for (int i = 0; i < 150 && added.isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertTrue(!added.isEmpty());
            CastDevice found = added.get(0);
            assertEquals("headset-1", found.getDeviceId());
            assertEquals(3530, found.getPort());
            assertEquals("Headset", found.getMyName());
        } finally {
            headset.stop();
            controlPoint.stop();
        }
    }

    @Test
    public void packetsOfOtherServicesOrBadPortsAreIgnoredAndByeByeRemoves() {
        CastControlPoint controlPoint = controlPoint();
        controlPoint.notifyReceived(notify("ssdp:alive", "a", "urn:other", "3530"));
        controlPoint.notifyReceived(notify("ssdp:alive", "b", "urn:bdlink:service:cast:1", "70000"));
        controlPoint.searchResponseReceived(notify("ssdp:alive", "c", "urn:bdlink:service:cast:1", "abc"));
        assertTrue(added.isEmpty());

        controlPoint.notifyReceived(notify("ssdp:alive", "d", "urn:bdlink:service:cast:1", "3530"));
        assertEquals(1, added.size());
        assertEquals("192.168.1.20", added.get(0).getIp());

        controlPoint.notifyReceived(notify("ssdp:byebye", "unknown", "urn:bdlink:service:cast:1", "3530"));
        assertTrue(removed.isEmpty());
        controlPoint.notifyReceived(notify("ssdp:byebye", "d", "urn:bdlink:service:cast:1", "3530"));
        assertNotNull(removed.isEmpty() ? null : removed.get(0));
        assertEquals("d", removed.get(0).getDeviceId());
    }
}
