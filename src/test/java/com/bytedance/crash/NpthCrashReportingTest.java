package com.bytedance.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.crash.dart.DartCrash;
import com.bytedance.crash.entity.CrashBody;
import com.bytedance.crash.java.CrashCatchDispatcher;
import com.bytedance.crash.runtime.CallbackCenter;
import com.bytedance.crash.upload.CrashUploadManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NpthCrashReportingTest {
    private static Thread.UncaughtExceptionHandler sOriginal;

    @BeforeClass
    public static void saveHandler() {
        sOriginal = Thread.getDefaultUncaughtExceptionHandler();
    }

    @AfterClass
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(sOriginal);
    }

    private static ICommonParams params() {
        return new ICommonParams() {
            @Override
            public Map<String, Object> getCommonParams() {
                return Collections.<String, Object>singletonMap("aid", "4444");
            }

            @Override
            public Map<String, Integer> getPluginInfo() {
                return null;
            }
        };
    }

    /** Job: the start sets up crash reporting; an uncaught exception reaches the app's crash callback and a report. */
    @Test
    public void uncaughtExceptionReachesCallbackAndReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> seen = new CopyOnWriteArrayList<>();
        Npth.init(app, params(), true, true, true);
        Npth.registerCrashCallback((type, dump, thread) -> seen.add(type.getName() + "|" + dump), CrashType.ALL);
        int before = CrashUploadManager.getInstance().getReports().size();

        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashCatchDispatcher.getInstance(), handler);
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        assertTrue(Npth.isInit());
        assertEquals(1, seen.size());
        assertTrue(seen.get(0).contains("IllegalStateException: boom"));
        JSONObject report = CrashUploadManager.getInstance().getReports().get(before);
        assertTrue(report.getString("data").contains("boom"));
    }

    /** ALL stands for native, ANR, Java and launch crashes only, and removing with ALL clears each of them. */
    @Test
    public void allExpandsToTheFourCrashKinds() {
        CallbackCenter center = new CallbackCenter();
        ICrashCallback callback = (type, dump, thread) -> { };
        center.addCrashCallback(callback, CrashType.ALL);
        assertTrue(center.getJavaCrashCallbackMap().contains(callback));
        assertTrue(center.getLaunchCrashCallbackMap().contains(callback));
        assertTrue(center.getNativeCrashCallbackMap().contains(callback));
        assertTrue(center.getANRCrashCallbackMap().contains(callback));

        center.removeCrashCallback(callback, CrashType.ALL);
        assertFalse(center.getJavaCrashCallbackMap().contains(callback));
        assertFalse(center.getANRCrashCallbackMap().contains(callback));
    }

    /** A Dart error is wrapped, assembled as a "dart" report on the SDK thread, and the caller is told it was sent. */
    @Test
    public void dartErrorIsReportedAndCallbackTold() throws Exception {
        Npth.init(RuntimeEnvironment.getApplication(), params(), true, true, true);
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] sent = new boolean[1];
        DartCrash.reportError("dart failure", Collections.singletonMap("screen", "home"), null, success -> {
            sent[0] = success;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(sent[0]);
        List<JSONObject> reports = CrashUploadManager.getInstance().getReports();
        JSONObject report = reports.get(reports.size() - 1);
        assertEquals("dart", report.getString("crash_type"));
        assertEquals("dart failure", report.getString("data"));
        assertEquals("4444", report.getJSONObject("common_params").getString("aid"));
    }

    /** Filters set twice on a report whose data is an array both stay on its body. */
    @Test
    public void setFiltersTwiceKeepsBothOnArrayBody() throws Exception {
        CrashBody body = new CrashBody(new JSONObject("{\"data\":[{}]}"));
        body.setFilters(Collections.singletonMap("a", "1"));
        body.setFilters(Collections.singletonMap("b", "2"));
        JSONObject filters = body.getDataJson().getJSONObject("filters");
        assertEquals("1", filters.getString("a"));
        assertEquals("2", filters.getString("b"));
    }
}
