/*
 * Receives the RTC engine's callbacks and mirrors them into the shared RtcRoomManager. The first
 * user to join becomes the tracked remote user. Only that user's first video frame, audio capture
 * changes and leave reach the manager's listener sets. Volume reports reach listeners only when
 * the total changes, and room messages go to every message listener. A token-expiry warning
 * triggers a new token request, and its answer is pushed into the manager's engine. Most callbacks
 * call the superclass method first and log the event before touching state.
 */
package app.rtc.cast;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.connect.bean.RoomTokenBean;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.RemoteAudioPropertiesInfo;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.VideoFrameInfo;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;
import com.ss.bytertc.engine.type.AudioDeviceType;

import app.core2.UserSession;
import app.user.api.UserApiProvider;
import app.util.text.TextHelper;
import app.utils.AppUtilsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RtcEngineEventHandler extends IRTCEngineEventHandler {

    public final RtcRoomManager manager;

    public RtcEngineEventHandler(RtcRoomManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioDeviceStateChanged(String deviceId, AudioDeviceType deviceType,
                                          int deviceState, int deviceError) {
        // Device state changes are only logged; no manager state changes.
        super.onAudioDeviceStateChanged(deviceId, deviceType, deviceState, deviceError);
        Logger.d(RtcRoomManager.TAG, "onAudioDeviceStateChanged() called with: device_id = [" + deviceId + "], device_type = [" + deviceType + "], device_state = [" + deviceState + "], device_error = [" + deviceError + "]");
    }

    @Override
    public void onError(int err) {
        super.onError(err);
        // Errors, like warnings below, are only logged and leave manager state untouched.
        Logger.d(RtcRoomManager.TAG, "IRtcEngineEventHandler.onError: " + err);
    }

    @Override
    public void onFirstRemoteVideoFrameDecoded(RemoteStreamKey streamKey, VideoFrameInfo videoFrameInfo) {
        super.onFirstRemoteVideoFrameDecoded(streamKey, videoFrameInfo);
        String info = TextHelper.newBuilderWithString("IRtcEngineEventHandler.onFirstRemoteVideoFrame: ")
                .append(streamKey.toString())
                .append(", ")
                .append(videoFrameInfo)
                .toString();
        Logger.d(RtcRoomManager.TAG, info);
        // The frame is recorded and announced only for the tracked remote user; an empty id or
        // another user's stream is only logged.
        String uid = streamKey.getUserId();
        if (!TextUtils.isEmpty(uid) && uid.equals(manager.remoteUserId)) {
            // Stored so the frame size stays available after this event; leaveRoom2 resets it to
            // null.
            manager.firstVideoFrame = videoFrameInfo;
            int width = videoFrameInfo.getWidth();
            int height = videoFrameInfo.getHeight();
            // Iterates the live listener set directly, unlike the copied sets in
            // onRoomMessageReceived and onUserJoined; null entries are skipped.
            for (RtcRoomManager.RemoteUserListener listener : manager.listeners) {
                if (listener != null) {
                    listener.onFirstVideoFrame(uid, width, height);
                }
            }
        }
    }

    @Override
    public void onRemoteAudioPropertiesReport(
            final RemoteAudioPropertiesInfo[] audioPropertiesInfos, int totalRemoteVolume) {
        super.onRemoteAudioPropertiesReport(audioPropertiesInfos, totalRemoteVolume);
        // Reports arrive repeatedly, so comparing against the stored level means listeners hear
        // only changes. Example: with 0 stored, a report of 0 does nothing, while a report of 37
        // logs 0 --> 37, stores 37 and notifies listeners with 37.
        if (manager.audioLevel != totalRemoteVolume) {
            Logger.d(RtcRoomManager.TAG, TextHelper.newBuilderWithString("onRemoteAudioPropertiesReport ")
                    .append(manager.audioLevel)
                    .append(" --> ")
                    .append(totalRemoteVolume)
                    .toString());
            manager.audioLevel = totalRemoteVolume;
            for (RtcRoomManager.RemoteUserListener listener : manager.listeners) {
                if (listener != null) {
                    listener.onAudioReport(totalRemoteVolume);
                }
            }
        }
    }

    @Override
    public void onRoomMessageReceived(String s, String message) {
        super.onRoomMessageReceived(s, message);
        // A copy of the set is iterated, so a listener may register or unregister during delivery
        // without disturbing the loop.
        for (RtcRoomManager.RoomMessageListener listener : new ArrayList<>(manager.messageListeners)) {
            listener.onRoomMessage(s, message);
        }
        Logger.d("rtc receive message: " + message);
    }

    @Override
    public void onTokenWillExpire() {
        Logger.d(RtcRoomManager.TAG, "IRtcEngineEventHandler.onTokenWillExpire");
        // The room user id is the session user id with an ANDROID_ prefix, for example ANDROID_42
        // for id 42, and the request is for the manager's current roomId.
        String uid = "ANDROID_" + UserSession.getUserId();
        UserApiProvider.getRoomToken2(manager.roomId, uid)
                .enqueue(new Callback<RoomTokenBean>() {
                    @Override
                    public void onFailure(Call<RoomTokenBean> call, Throwable throwable) {
                        String info = TextHelper.newBuilderWithString("getRoomToken.onFailure(): ")
                                .append(throwable.getMessage())
                                .toString();
                        Logger.e(RtcRoomManager.TAG, info);
                    }

                    @Override
                    public void onResponse(Call<RoomTokenBean> call, SsResponse<RoomTokenBean> response) {
                        RoomTokenBean bean = response.body();
                        // The token is applied only when the body reports success with data, the
                        // engine exists and the token is non-empty. Every other outcome is logged
                        // as an error, and no update is made.
                        if (bean != null && bean.isSuccess() && bean.getData() != null) {
                            String token = bean.getData().getAccessToken();
                            RTCEngine engine = manager.engine;
                            if (engine != null && !TextUtils.isEmpty(token)) {
                                engine.updateToken(token);
                            } else {
                                Logger.e(RtcRoomManager.TAG, "getRoomToken.onResponse(): null engine or empty token");
                            }
                        } else {
                            Logger.e(RtcRoomManager.TAG, "getRoomToken.onResponse(): failed, " + bean);
                        }
                    }
                });
    }

    @Override
    public void onUserJoined(final UserInfo userInfo, int i) {
        super.onUserJoined(userInfo, i);
        StringBuilder info = TextHelper.newBuilderWithString("IRtcEngineEventHandler.onUserJoined: ")
                .append(userInfo.getUid())
                .append(" -> ")
                .append(userInfo.getExtraInfo())
                .append(", currRemoteUid = ");
        TextHelper.debugAppend(info, manager.remoteUserId, RtcRoomManager.TAG);
        // Only a user who joins while remoteUserId is empty is tracked; later joiners are only
        // logged until leaveRoom2 clears the id.
        if (TextUtils.isEmpty(manager.remoteUserId)) {
            manager.remoteUserId = userInfo.getUid();
            // The anonymous TypeToken subclass captures ExtraInfo as a Type for the JSON parser.
            Type type = new TypeToken<ExtraInfo>() {
            }.getType();
            ExtraInfo extraInfo = (ExtraInfo) AppUtilsKt.fromJson(userInfo.getExtraInfo(), type);
            // When fromJson returns null, an empty ExtraInfo is used instead, so listeners always
            // get the non-null value that RoomEventListener declares.
            if (extraInfo == null) {
                extraInfo = new ExtraInfo();
            }
            manager.extraInfo = extraInfo;
            String uid = manager.remoteUserId;
            // Simple listeners are called first, over a copy, and then remote-user listeners over
            // the live set. A listener held in both sets hears the join twice.
            for (RtcRoomManager.RoomEventListener listener : new ArrayList<>(manager.simpleListeners)) {
                if (listener != null) {
                    listener.onUserJoined(uid, extraInfo);
                }
            }
            for (RtcRoomManager.RemoteUserListener listener : manager.listeners) {
                if (listener != null) {
                    listener.onUserJoined(uid, extraInfo);
                }
            }
        }
    }


    @Override
    public void onUserLeave(String uid, int i2) {
        super.onUserLeave(uid, i2);
        Logger.d(RtcRoomManager.TAG, "IRtcEngineEventHandler.onUserLeave: " + uid + ", reason = " + i2);
        // Only the tracked remote user's leave is passed to listeners, and remoteUserId is
        // not cleared here.
        if (TextUtils.isEmpty(uid) || !uid.equals(manager.remoteUserId)) {
            return;
        }
        String uId = manager.remoteUserId;
        // The order matches onUserJoined, simple listeners first and then remote-user listeners,
        // but here both live sets are iterated directly.
        for (RtcRoomManager.RoomEventListener listener : manager.simpleListeners) {
            if (listener != null) {
                listener.onUserLeave(uId, i2);
            }
        }
        for (RtcRoomManager.RemoteUserListener listener : manager.listeners) {
            if (listener != null) {
                listener.onUserLeave(uId, i2);
            }
        }
    }

    @Override
    public void onUserStartAudioCapture(String uid) {
        super.onUserStartAudioCapture(uid);
        Logger.d(RtcRoomManager.TAG, "onUserStartAudioCapture: " + uid);
        // Only the tracked user's capture change sets remoteAudioCapturing and reaches listeners
        // through notifyAudioCapture; leaveRoom2 resets the flag to false.
        if (!TextUtils.isEmpty(uid) && uid.equals(manager.remoteUserId)) {
            manager.remoteAudioCapturing = true;
            RtcRoomManager.notifyAudioCapture(manager, true);
        }
    }

    @Override
    public void onUserStopAudioCapture(String uid) {
        super.onUserStopAudioCapture(uid);
        Logger.d(RtcRoomManager.TAG, "onUserStopAudioCapture() called with: uid = [" + uid + "]");
        // Mirrors onUserStartAudioCapture with false, under the same check for the tracked user.
        if (!TextUtils.isEmpty(uid) && uid.equals(manager.remoteUserId)) {
            manager.remoteAudioCapturing = false;
            RtcRoomManager.notifyAudioCapture(manager, false);
        }
    }

    @Override
    public void onWarning(int warn) {
        super.onWarning(warn);
        Logger.d(RtcRoomManager.TAG, "IRtcEngineEventHandler.onWarning: " + warn);
    }
}
