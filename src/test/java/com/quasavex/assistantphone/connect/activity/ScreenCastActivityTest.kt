package com.quasavex.assistantphone.connect.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.widget.EditText
import app.connect.device.DeviceManager
import app.rtc.cast.RtcRoomManager
import backend.BoundDeviceEndpoints
import backend.CastRoomEndpoints
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.AccountHeadsets
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.connect.fragment.DeviceFragment
import com.ss.bytertc.engine.UserInfo
import com.ss.bytertc.engine.data.RemoteStreamKey
import com.ss.bytertc.engine.data.VideoFrameInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Job: cast the headset screen to the phone, from the devices page's cast entry (route //assistant_local/connect/screencast). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class ScreenCastActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AccountHeadsets.signIn("+8613800004647")
        DeviceManager.DeviceManagerHolder.instance.devices.clear()
        BoundDeviceEndpoints.bound.clear()
        BoundDeviceEndpoints.account(AccountHeadsets.token)["SN-1"] = AccountHeadsets.headset("SN-1", "Headset 4", "secret-1", 1)
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The devices page's cast entry opens the cast page with the account's headsets. */
    private fun openFromDevicesPage(): ScreenCastActivity {
        val devicePage = Robolectric.buildActivity(DeviceMainActivity::class.java, Intent(app, DeviceMainActivity::class.java)).setup().get()
        val fragment = devicePage.supportFragmentManager.findFragmentById(R.id.device_main_container) as DeviceFragment
        waitUntil { fragment.devices.size == 1 }
        AccountHeadsets.play("SN-1")
        fragment.mMenuCast.performClick()
        val intent = shadowOf(devicePage).nextStartedActivity
        assertEquals(ScreenCastActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ScreenCastActivity::class.java, intent).setup().get()
    }

    @Test
    fun tappingAHeadsetAsksForItsScreenAndOpensTheRoomOnceItJoins() {
        val page = openFromDevicesPage()
        assertEquals(listOf("Headset 4"), page.deviceAdapter.data.map { it.label })

        page.deviceAdapter.onItemClickListener.onItemClick(page.deviceAdapter, page.recyclerView.getChildAt(0), 0)
        val manager = RtcRoomManager.getInstance()
        waitUntil { manager.roomId.isNotEmpty() }
        assertEquals("SN-1", CastRoomEndpoints.rooms[manager.roomId]!!.deviceSn)

        // The headset accepts by joining the room: the room page opens and shows its screen.
        val roomId = manager.roomId
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        manager.engineHandler.onUserJoined(UserInfo.create("hmd-1", """{"name":"Living room","streamingVersion":1}"""), 0)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(roomId, intent.getStringExtra("room_id"))
        val room = Robolectric.buildActivity(RTCRoomActivity::class.java, intent).setup().get()
        waitUntil { room.remoteUid == "hmd-1" }
        manager.engineHandler.onFirstRemoteVideoFrameDecoded(RemoteStreamKey(roomId, "hmd-1"), VideoFrameInfo(1920, 1080))

        assertEquals("Casting from Living room", room.binding!!.commonActionbar.title)
        assertTrue(room.binding!!.contentContainer.getChildAt(0) is TextureView)
    }

    /** The last headset is taken off the account elsewhere; the user taps refresh: the page shows its empty state. */
    @Test
    fun refreshingAfterTheLastHeadsetIsUnboundShowsTheEmptyState() {
        val page = openFromDevicesPage()
        assertEquals(View.VISIBLE, page.binding.deviceList.visibility)

        BoundDeviceEndpoints.account(AccountHeadsets.token).remove("SN-1")
        waitUntil { !DeviceManager.DeviceManagerHolder.instance.refreshing }
        page.binding.progressBar.performClick()
        waitUntil { page.binding.statusText.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, page.binding.statusText.visibility)
        assertEquals(View.GONE, page.binding.deviceList.visibility)
        assertTrue(page.deviceAdapter.data.isEmpty())
    }

    @Test
    fun aRefusedRequestLeavesTheRoom() {
        val page = openFromDevicesPage()
        page.deviceAdapter.onItemClickListener.onItemClick(page.deviceAdapter, page.recyclerView.getChildAt(0), 0)
        val manager = RtcRoomManager.getInstance()
        waitUntil { manager.roomId.isNotEmpty() }

        CastRoomEndpoints.refuse(manager.roomId)
        waitUntil { page.isIdle }
        assertEquals("", manager.roomId)
        assertEquals("", page.pendingReason)
    }

    @Test
    fun aCastCodeJoinsTheHeadsetsRoomAndAWrongOneShowsTheServersAnswer() {
        val page = openFromDevicesPage()
        val cells = page.binding.codeInput
        fun type(code: String) = code.forEachIndexed { i, c -> (cells.getChildAt(i) as EditText).setText(c.toString()) }

        type("000000")
        waitUntil { page.binding.titleText.visibility == View.VISIBLE }
        assertEquals("The cast code is not valid", page.binding.titleText.text.toString())

        val code = CastRoomEndpoints.openCodeRoom("SN-1")
        type(code)
        val manager = RtcRoomManager.getInstance()
        waitUntil { manager.roomId.isNotEmpty() }
        assertEquals(code, CastRoomEndpoints.rooms[manager.roomId]!!.roomCode)

        // The headset that showed the code joins: the page starts receiving its screen.
        val roomId = manager.roomId
        manager.engineHandler.onUserJoined(UserInfo.create("hmd-1", "{}"), 0)
        assertTrue(ShadowLog.getLogsForTag("AppLog").any {
            it.msg.startsWith("event start_receive_screen") && it.msg.contains(roomId) && it.msg.contains("screencast_code")
        })
    }
}
