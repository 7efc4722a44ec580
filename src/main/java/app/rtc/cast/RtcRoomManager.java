/*
 * Process-wide holder of a single RTC room session: the engine reference, room id, tracked remote
 * user with its extra info, latest audio level, capture flag and first decoded frame. It also
 * holds three listener sets that RtcEngineEventHandler fills and notifies. joinRoom always leaves
 * the previous room first, then joins with a JSON extra-info holding the Bluetooth name, and
 * records roomId only on success. leaveRoom2 reports the departure when a room id is set, tells
 * the engine to leave and resets every session field. engine is never assigned in this class;
 * while it is null, joinRoom returns -3 and leaving only resets state.
 */
package app.rtc.cast;

import android.content.ContentResolver;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.RTCRoomConfig;
import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.VideoFrameInfo;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;
import com.ss.bytertc.engine.type.ChannelProfile;
import com.ss.bytertc.engine.type.MediaStreamType;

import app.user.api.UserApiProvider;
import app.util.text.TextHelper;
import app.utils.AppUtilsKt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcRoomManager {
    public static final String TAG = "d";
    public @Nullable
    RTCEngine engine;
    public IRTCEngineEventHandler engineHandler = null;
    /**
     * Last total remote volume; the handler compares each new report against it.
     */
    public int audioLevel = 0;
    public boolean remoteAudioCapturing = false;
    public ExtraInfo extraInfo = new ExtraInfo();
    /**
     * An empty string means no remote user is tracked. The handler fills it with the first joiner,
     * and leaveRoom2 empties it.
     */
    public String remoteUserId = "";
    /**
     * Set only after a successful join and cleared by leaveRoom2, which skips the leave report
     * while this is empty.
     */
    public String roomId = "";
    public VideoFrameInfo firstVideoFrame = null;
    /**
     * HashSets hold each listener once, so adding the same one again changes nothing.
     * RemoteUserListener extends RoomEventListener, so one object may sit in both simpleListeners
     * and listeners.
     */
    public final Set<RoomEventListener> simpleListeners = new HashSet<>();
    public final Set<RemoteUserListener> listeners = new HashSet<>();
    public final Set<RoomMessageListener> messageListeners = new HashSet<>();

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * ensures the instance is created only once.
     */
    public static class SingletonHolder {
        public static final RtcRoomManager INSTANCE = new RtcRoomManager();
    }

    public static RtcRoomManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Static helper used by the handler; it skips null entries and passes the capturing flag
     * straight through.
     */
    public static void notifyAudioCapture(RtcRoomManager self, boolean capturing) {
        for (RtcRoomManager.RemoteUserListener listener : self.listeners) {
            if (listener != null) {
                listener.onAudioCapture(capturing);
            }
        }
    }

    public void addSimpleListener(RoomEventListener listener) {
        if (listener == null) {
            return;
        }
        boolean bHas = simpleListeners.add(listener);
        Logger.d(TAG, TextHelper.newBuilderWithString("addSimpleListener extra ").append(extraInfo).toString());
        Logger.d(TAG, "addSimpleListener remoteUserId " + remoteUserId);
        Logger.d(TAG, "addSimpleListener size " + simpleListeners.size());
        // A remote user is replayed only when the remote id is set and add returned true, which
        // means the listener is newly added; an already registered listener gets no replay.
        if (!TextUtils.isEmpty(remoteUserId) && bHas) {
            listener.onUserJoined(remoteUserId, extraInfo);
        }
    }

    public interface RoomEventListener {
        void onUserJoined(String uid, @NonNull ExtraInfo extraInfo);

        void onUserLeave(String uid, int reason);
    }

    public int joinRoom(String roomId, String userId, String token) {
        // Leaving first reports the old room when one was set and resets the remote user, room id
        // and frame state, so nothing from an earlier room carries into the new one.
        leaveRoom2();
        RTCRoomConfig roomConfig = new RTCRoomConfig(ChannelProfile.CHANNEL_PROFILE_GAME, true, true, true);
        JSONObject extraInfo = new JSONObject();
        String btName = null;
        try {
            // The Bluetooth name is read from secure settings only up to Android 11 (API 30). On
            // later versions, or on any exception, btName stays null and an empty name is sent.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                AppCommonContext context = ServiceManager.getService(AppCommonContext.class);
                ContentResolver contentResolver = context.getContext().getContentResolver();
                btName = getSecureString(contentResolver, "bluetooth_name");
            }
        } catch (Exception e) {
        }

        try {
            // Example: a Bluetooth name of Phone gives extra info with name Phone and
            // streamingVersion 1; with no name, the name is the empty string.
            extraInfo.put("name", TextUtils.isEmpty(btName) ? "" : btName);
            extraInfo.put("streamingVersion", 1);
        } catch (JSONException ignored) {
        }

        int ret = -3;
        if (engine != null) {
            ret = engine.joinRoom(token, roomId, UserInfo.create(userId, extraInfo.toString()), roomConfig);
            Logger.i(TAG, "joinRoom: roomId( " + roomId + "), joinRoom_res " + ret);
            // roomId is recorded only when joinRoom returns 0. Any other result leaves it empty
            // after the earlier leaveRoom2, so a later leave sends no report. After a successful
            // join, the local audio stream is unpublished.
            if (ret == 0) {
                this.roomId = roomId;
                engine.unpublishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO);
            }
        }
        return ret;
    }

    // Reads Settings.Secure through the Helios hook, which may intercept the call and supply the value.
    public static String getSecureString(ContentResolver resolver, String name) {
        // preInvoke receives the target class, method name, arguments and JVM signature of
        // Settings.Secure.getString. The real call below runs only when the result reports no
        // interception.
        Result result = new HeliosApiHook().preInvoke(
            102004,  // Id
            "android/provider/Settings$Secure",  // Class name
            "getString", // Method name
            Settings.Secure.class,  // Belong class
            new Object[] { resolver, name },  // Parameters
            "java.lang.String", // Return type
            new com.bytedance.helios.statichook.api.ExtraInfo(false, "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;"));
        if (result.isIntercept()) {
            return (String) result.getReturnValue();
        }

        return Settings.Secure.getString(resolver, name);
    }

    public void leaveRoom2() {
        Logger.i(TAG, TextHelper.newBuilderWithString("leaveRoom: roomId ").append(roomId).toString());
        String rId = roomId;
        // The leave report is sent asynchronously and only when a room id is set; the start time
        // goes with it so LeaveRoomCallback can log the round-trip cost.
        if (!TextUtils.isEmpty(rId)) {
            Logger.d(TAG, " start report leave room ");
            long startTime = SystemClock.uptimeMillis();
            HashMap<String, String> params = new HashMap<>();
            params.put("deviceAgent", "3");
            params.put("roomId", rId);
            RequestBody body = AppUtilsKt.buildJsonBody(params);
            UserApiProvider.getUserApi().leaveRoom(body)
                    .enqueue(new LeaveRoomCallback(this, startTime));
        }
        Logger.d(TAG, "call engine.leaveRoom: ");
        if (engine != null) {
            engine.leaveRoom();
        }
        Logger.d(TAG, "call engine.leaveRoom end");
        // This reset runs even with no room or engine, returning every session field to its
        // initial value.
        audioLevel = 0;
        remoteAudioCapturing = false;
        remoteUserId = "";
        roomId = "";
        extraInfo = new ExtraInfo();
        firstVideoFrame = null;
    }

    /**
     * Listeners of this type also receive the join and leave events declared by RoomEventListener.
     */
    public interface RemoteUserListener extends RoomEventListener {
        void onAudioReport(int audioLevel);

        void onFirstVideoFrame(String uid, int width, int height);

        void onAudioCapture(boolean hasDevice);
    }

    public interface RoomMessageListener {
        void onRoomMessage(String userId, String message);
    }
}
