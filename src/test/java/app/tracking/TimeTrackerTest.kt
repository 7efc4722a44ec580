package app.tracking

import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import org.json.JSONObject
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeTrackerTest {
    private val events = mutableListOf<Pair<String, JSONObject?>>()
    // Only the device id and the v3 events matter here; the service's other members answer nothing.
    private val log = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IBdtrackerService::class.java)) { _, method, args ->
        when (method.name) {
            "getDeviceId" -> "test-device"
            "onEventV3" -> { events.add(args[0] as String to args[1] as JSONObject?); null }
            else -> null
        }
    } as IBdtrackerService

    @Before
    fun register() {
        ServiceManager.registerService(IBdtrackerService::class.java, log)
    }

    @After
    fun unregister() {
        ServiceManager.unregisterService(IBdtrackerService::class.java, log)
    }

    @Test
    fun spansReportTheirOwnTimeAndTheEndReportsTheSum() {
        val tracker = TimeTracker.SINGLE_INSTANCE
        val scene = TimeTracker.CounterType.START_CARD_BIN.value
        tracker.recordSpan(scene, "before start")
        assertEquals(0, events.size)

        tracker.startScene(scene)
        Thread.sleep(5)
        tracker.recordSpan(scene, "first", "t")
        Thread.sleep(5)
        tracker.recordSpan(scene, "second", "t")
        tracker.endScene(scene, "t")
        tracker.recordSpan(scene, "after end")

        assertEquals(listOf("first", "second", "总和"), events.map { it.second!!.getString("sub_section") })
        events.forEach {
            assertEquals("wallet_rd_custom_scenes_time", it.first)
            assertEquals(scene, it.second!!.getString("scenes_name"))
        }
        val times = events.map { it.second!!.getLong("time") }
        assertEquals(times[0] + times[1], times[2])
    }
}
