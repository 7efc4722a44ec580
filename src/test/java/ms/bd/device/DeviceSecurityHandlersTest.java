package ms.bd.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceSecurityHandlersTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        CounterManager.instance = null;
    }

    /** Job: the security SDK samples the battery through its call handler and reads back the recent samples. */
    @Test
    public void batterySamplesAreRecordedAndReadBack() throws Throwable {
        new BatterySampler().dispatch(0, 0, 0L, null, null);
        new BatterySampler().dispatch(0, 0, 0L, null, null);
        CounterManager counter = CounterManager.getInstance(app);
        int sample = counter.getData();
        int[] recent = (int[]) new RecentIdsProvider().handle(0, 0L, null, null);
        assertArrayEquals(new int[]{sample, sample}, recent);
    }

    /** Past 20 samples the history is cut to its last 10, and at most 10 recent samples are handed out. */
    @Test
    public void historyIsCutToLastTen() throws Throwable {
        CounterManager counter = CounterManager.getInstance(app);
        for (int i = 0; i < 21; i++) {
            new BatterySampler().invoke(0, 0L, null, null);
        }
        assertEquals(10, counter.levelHistory.size());
        for (int i = 0; i < 5; i++) {
            counter.levelHistory.add(i);
        }
        int[] recent = (int[]) new RecentIdsProvider().handle(0, 0L, null, null);
        assertEquals(10, recent.length);
        assertEquals(4, recent[9]);
    }

    /** The device-id lookup answers no id when no maker's id service matches, and does not fail. */
    @Test
    public void deviceIdLookupAnswersNoIdWithoutVendorService() {
        final String[] result = {"unset"};
        new DeviceIdHelper(id -> result[0] = id).fetchId(app);
        assertNull(result[0]);
    }

    /** Extras go out as key/value pairs to the app's own package; an odd list sends nothing. */
    @Test
    public void broadcastSenderSendsPairsOnly() throws Throwable {
        new BroadcastSender().handle(0, 0L, "test.ACTION", new String[]{"k", "v"});
        new BroadcastSender().handle(0, 0L, "test.ODD", new String[]{"k"});
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("v", sent.get(0).getStringExtra("k"));
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertTrue(sent.get(0).getAction().equals("test.ACTION"));
    }
}
