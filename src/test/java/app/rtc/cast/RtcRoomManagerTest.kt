package app.rtc.cast

import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo
import com.ss.bytertc.engine.RTCEngine
import com.ss.bytertc.engine.UserInfo
import com.ss.bytertc.engine.type.MediaStreamType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Casting the headset screen: the room the phone joins and the headset that joins it. */
@RunWith(RobolectricTestRunner::class)
class RtcRoomManagerTest {
    private val joined = mutableListOf<Pair<String, ExtraInfo>>()
    private val listener = object : RtcRoomManager.RoomEventListener {
        override fun onUserJoined(uid: String, extraInfo: ExtraInfo) { joined += uid to extraInfo }
        override fun onUserLeave(uid: String, reason: Int) {}
    }

    @Test
    fun joiningARoomListensOnlyAndTheFirstHeadsetBecomesTheRemoteUser() {
        val manager = RtcRoomManager()
        assertEquals(-3, manager.joinRoom("room-1", "ANDROID_7", "tok"))

        val engine = RTCEngine()
        manager.engine = engine
        assertEquals(0, manager.joinRoom("room-1", "ANDROID_7", "tok"))
        assertEquals("room-1", manager.roomId)
        // The phone only watches: its microphone is not published.
        assertFalse(engine.isPublishing(MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO))

        manager.addSimpleListener(listener)
        val handler = RtcEngineEventHandler(manager)
        handler.onUserJoined(UserInfo.create("hmd-1", """{"name":"Living room","streamingVersion":2}"""), 0)
        handler.onUserJoined(UserInfo.create("hmd-2", "{}"), 0)

        assertEquals("hmd-1", manager.remoteUserId)
        assertEquals(listOf("hmd-1"), joined.map { it.first })
        assertEquals("Living room", joined.single().second.castFrom)
        assertEquals(2, joined.single().second.streamVersion)
    }

    @Test
    fun aListenerAddedAfterTheHeadsetJoinedHearsOfIt() {
        val manager = RtcRoomManager()
        RtcEngineEventHandler(manager).onUserJoined(UserInfo.create("hmd-4", """{"name":"Study"}"""), 0)

        manager.addSimpleListener(listener)

        assertEquals("hmd-4", joined.single().first)
        assertEquals("Study", joined.single().second.castFrom)
    }

    @Test
    fun missingExtraInfoReadsAsEmpty() {
        val manager = RtcRoomManager()
        manager.addSimpleListener(listener)
        RtcEngineEventHandler(manager).onUserJoined(UserInfo.create("hmd-3", ""), 0)
        assertEquals("", joined.single().second.castFrom)
        assertEquals(0, joined.single().second.streamVersion)
    }
}
