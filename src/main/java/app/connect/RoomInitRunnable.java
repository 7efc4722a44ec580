/*
 * When run, asks for microphone permission with a MicPermissionCallback and then registers the
 * activity's remote-user listener with the shared RtcRoomManager. If a remote user is already
 * known, the newly added listener is sent that user's join, audio capture state, audio level and,
 * if one has been recorded, the first video frame size.
 */
package app.connect;

import android.text.TextUtils;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.ss.bytertc.engine.data.VideoFrameInfo;

import app.rtc.cast.RtcRoomManager;

import java.util.Objects;

public final class RoomInitRunnable implements Runnable {
    public final RTCRoomActivity activity;

    public RoomInitRunnable(RTCRoomActivity rTCRoomActivity) {
        this.activity = rTCRoomActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RTCRoomActivity rTCRoomActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rTCRoomActivity, "");
        rTCRoomActivity.requestMicPermission(rTCRoomActivity, new MicPermissionCallback(rTCRoomActivity));
        String tag = RtcRoomManager.TAG;
        RtcRoomManager rtcRoomManager = RtcRoomManager.SingletonHolder.INSTANCE;
        RtcRoomManager.RemoteUserListener remoteUserListener = rTCRoomActivity.rtcListener;
        Objects.requireNonNull(rtcRoomManager);
        // A null listener skips registration, but the permission request above has already been
        // made.
        if (remoteUserListener != null) {
            boolean add = rtcRoomManager.listeners.add(remoteUserListener);
            // a newly added listener is brought up to date with the current remote user
            if (!TextUtils.isEmpty(rtcRoomManager.remoteUserId) && add) {
                remoteUserListener.onUserJoined(rtcRoomManager.remoteUserId, rtcRoomManager.extraInfo);
                remoteUserListener.onAudioCapture(rtcRoomManager.remoteAudioCapturing);
                remoteUserListener.onAudioReport(rtcRoomManager.audioLevel);
                VideoFrameInfo videoFrameInfo = rtcRoomManager.firstVideoFrame;
                // With no first frame recorded yet, only the first three replay calls are made.
                if (videoFrameInfo != null) {
                    remoteUserListener.onFirstVideoFrame(rtcRoomManager.remoteUserId, videoFrameInfo.getWidth(), rtcRoomManager.firstVideoFrame.getHeight());
                }
            }
        }
    }
}
