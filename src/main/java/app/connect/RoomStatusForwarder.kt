/*
 * Forwards remote-user events from an RTC room to a listener held only through a WeakReference, so
 * the forwarder does not keep its host alive. Each callback looks up the host at call time and
 * drops the event if the host has been collected. Audio capture, audio report, user join and user
 * leave events are also logged.
 */
package app.connect

import app.rtc.cast.RtcRoomManager
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo
import java.lang.ref.WeakReference

/**
 * 构建一个包装类，以弱引用持有宿主，避免异步回调泄漏
 * */
class RoomStatusForwarder(private val hostRef: WeakReference<RtcRoomManager.RemoteUserListener>) :
    RtcRoomManager.RemoteUserListener {
    override fun onAudioCapture(isPublish: Boolean) {
        Logger.d(
            "RTCRoomStatusListener",
            "onRemoteAudioPublishChanged:" + " isPublish = " + isPublish
        )
        // get() is read on each call; once the host is collected, every later event does nothing.
        hostRef.get()?.onAudioCapture(isPublish)
    }

    override fun onFirstVideoFrame(uid: String, width: Int, height: Int) {
        hostRef.get()?.onFirstVideoFrame(uid, width, height)
    }

    /**
     * Forwards the volume of the remote user to the host.
     *
     * @param remoteVolume Volume of the remote user
     */
    override fun onAudioReport(remoteVolume: Int) {
        Logger.d(
            "RTCRoomStatusListener",
            "onRemoteAudioVolumeChanged: remoteVolume = $remoteVolume ${hostRef.get()}"
        )
        hostRef.get()?.onAudioReport(remoteVolume)
    }

    override fun onUserJoined(uid: String, extraInfo: ExtraInfo) {
        Logger.i("RTCRoomStatusListener", "onUserJoined $uid $extraInfo")
        hostRef.get()?.onUserJoined(uid, extraInfo)
    }

    override fun onUserLeave(uid: String, reason: Int) {
        Logger.d("RTCRoomStatusListener", "onUserLeave $uid")
        hostRef.get()?.onUserLeave(uid, reason)
    }

}
