/*
 * Routes monitoring events to AppLogCompat, either from Java callers with a JSONObject or from
 * JSON strings handed over by ApplogUtilsInvoker. Every path ends in the five-argument onEvent,
 * which fills in empty params and a fixed SDK version field, then makes up to two onEventReport
 * calls. The static flag set by setReportToBusiness is shared by all callers and decides whether
 * the plain onEvent path makes the first, forced report, while the client-string path always makes
 * it. The listener given to setListener is kept in a static field and registered with AppLogCompat
 * in the same call, and init only asks the native side to set itself up.
 */
package com.ss.android.ttve.monitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.vesdk.VELogUtil;
import com.ss.android.vesdk.VETraceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplogUtils {
    public static final String TAG = "ApplogUtils";

    public static final String EVENT_TYPE_BEHAVIOR     = "behavior";
    public static final String EVENT_TYPE_PERFORMANCE = "performance";

    // 获取业务方配置的回调
    public interface Listener {
        /**
         * Receives an event with its name, optional params, log type, category and type; an
         * implementation reaches AppLogCompat through setListener.
         */
        void onInternalEventV3(@NonNull String eventName, @Nullable JSONObject params,
                               @Nullable String logType, @Nullable String category, @NonNull String type);
    }

    // for editorsdk api monitor
    public static final String VESDK_EVENT_API                               = "vesdk_api";
    // for editorsdk api switch
    public static final String VESDK_EVENT_INIT                              = "vesdk_event_init";
    /**
     * Each value here is the event name as reported, so changing a string changes what reporting
     * receives for that event.
     */
    public static final String VESDK_EVENT_WILL_START_CAMERA                 = "vesdk_event_will_start_camera";
    public static final String VESDK_EVENT_DID_START_CAMERA                  = "vesdk_event_did_start_camera";
    public static final String VESDK_EVENT_WILL_STOP_CAMERA                  = "vesdk_event_will_stop_camera";
    public static final String VESDK_EVENT_DID_STOP_CAMERA                   = "vesdk_event_did_stop_camera";
    public static final String VESDK_EVENT_WILL_CHANGE_FLASH_MODE            = "vesdk_event_will_change_flash_mode";
    public static final String VESDK_EVENT_DID_CHANGE_FLASH_MODE             = "vesdk_event_did_change_flash_mode";
    public static final String VESDK_EVENT_WILL_START_MIC                    = "vesdk_event_will_start_mic";
    public static final String VESDK_EVENT_DID_START_MIC                     = "vesdk_event_did_start_mic";
    public static final String VESDK_EVENT_WILL_STOP_MIC                     = "vesdk_event_will_stop_mic";
    public static final String VESDK_EVENT_DID_STOP_MIC                      = "vesdk_event_did_stop_mic";
    public static final String VESDK_EVENT_RECORDER_SWITCH_EFFECT            = "vesdk_event_recorder_switch_effect";
    // for recorder view effect monitor
    public static final String VESDK_EVENT_RECORDER_COMPOSER                 = "vesdk_event_recorder_composer";
    public static final String VESDK_EVENT_RECORDER_RECORD_FINISH            = "vesdk_event_recorder_record_finish";
    public static final String VESDK_EVENT_RECORDER_BEAUTY_FACE              = "vesdk_event_recorder_beauty_face";
    public static final String VESDK_EVENT_RECORDER_BEAUTY_FACE_INTENSITY    = "vesdk_event_recorder_beauty_face_intensity";
    public static final String VESDK_EVENT_RECORDER_FACE_RESHAPE             = "vesdk_event_recorder_face_reshape";
    public static final String VESDK_EVENT_RECORDER_SKINTONE                 = "vesdk_event_recorder_skintone";
    public static final String VESDK_EVENT_RECORDER_FACE_MAKE_UP_INTENSITY   = "vesdk_event_recorder_face_make_up_intensity";
    public static final String VESDK_EVENT_RECORDER_SKINTONE_INTENSITY       = "vesdk_event_recorder_skintone_intensity";
    public static final String VESDK_EVENT_RECORDER_FACE_MAKE_UP             = "vesdk_event_recorder_face_make_up";
    public static final String VESDK_EVENT_RECORDER_CHANGE_CAMERA            = "vesdk_event_recorder_change_camera";
    public static final String VESDK_EVENT_RECORDER_TAKE_PICTURE             = "vesdk_event_recorder_take_picture";
    public static final String VESDK_EVENT_RECORDER_SHOT_SCREEN              = "vesdk_event_recorder_shot_screen";
    public static final String VESDK_EVENT_RECORDER_INIT_DUET                = "vesdk_event_recorder_init_duet";
    public static final String VESDK_EVENT_RECORDER_START_PREVIEW_ASYNC      = "vesdk_event_recorder_start_preview_async";
    public static final String VESDK_EVENT_RECORDER_START_RECORD_ASYNC      = "vesdk_event_recorder_start_record_async";
    public static final String VESDK_EVENT_RECORDER_SINGLE_FILTER      = "vesdk_event_recorder_single_filter";
    // for editor view effect monitor
    public static final String VESDK_EVENT_EDITOR_INIT                       = "vesdk_event_editor_init";
    public static final String VESDK_EVENT_EDITOR_INIT_VIDEO                 = "vesdk_event_editor_init_video";
    public static final String VESDK_EVENT_EDITOR_INIT_MV                    = "vesdk_event_editor_init_mv";
    public static final String VESDK_EVENT_PHOTO_MOVIE_INIT                  = "vesdk_event_photo_movie_init";
    public static final String VESDK_EVENT_EDITOR_OPT_CONFIG                 = "vesdk_event_editor_opt_config";
    public static final String VESDK_EVENT_EDITOR_CANVAS                     = "vesdk_event_editor_canvas";
    public static final String VESDK_EVERNT_EDITOR_CLIP_INSERT               = "vesdk_event_editor_clip_insert";
    public static final String VESDK_EVENT_EDITOR_UPDATE_SCENE_TIME          = "vesdk_event_editor_update_scene_time";
    public static final String VESDK_EVENT_EDITOR_VIDEO_TRACK_TRANSFORM      = "vesdk_event_editor_video_track_transform";
    public static final String VESDK_EVENT_EDITOR_EXTERNAL_VIDEO_TRACK       = "vesdk_event_editor_external_video_track";
    public static final String VESDK_EVENT_EDITOR_SCALE_ROTATE_TRANS         = "vesdk_event_editor_scale_rotate_trans";
    public static final String VESDK_EVENT_EDITOR_AUDIO_TRACK                = "vesdk_event_editor_audio_track";
    public static final String VESDK_EVENT_EDITOR_AUDIO_FILTER               = "vesdk_event_editor_audio_filter";
    public static final String VESDK_EVENT_EDITOR_IMAGE_STICKER              = "vesdk_event_editor_image_sticker";
    public static final String VESDK_EVENT_EDITOR_INFO_STICKER               = "vesdk_event_editor_info_sticker";
    public static final String VESDK_EVENT_EDITOR_COLOR_FILTER               = "vesdk_event_editor_color_filter";
    public static final String VESDK_EVENT_EDITOR_TRACK_FILTER_EFFECT        = "vesdk_event_editor_track_filter_effect";
    public static final String VESDK_EVENT_EDITOR_FILTER_EFFECT              = "vesdk_event_editor_filter_effect";
    public static final String VESDK_EVENT_EDITOR_FILTER_EFFECT_END          = "vesdk_event_editor_filter_effect_end";
    public static final String VESDK_EVENT_EDITOR_AMAZING_EFFECT             = "vesdk_event_editor_amazing_effect";
    public static final String VESDK_EVENT_EDITOR_COMPILE                    = "vesdk_event_editor_compile";
    public static final String VESDK_EVENT_EDITOR_REVERSE_VIDEO              = "vesdk_event_editor_reverse_video";
    public static final String VESDK_EVENT_EDITOR_COMPILE_FINISH             = "vesdk_event_editor_compile_finish";
    public static final String VESDK_EVENT_EDITOR_FIRST_FRAME_DRAW           = "vesdk_event_editor_first_frame_draw";
    public static final String VESDK_EVECT_EDITOR_EXTRACT_FRAME_TIME         = "vesdk_event_editor_extract_frame_time";
    public static final String VESDK_EVENT_EDITOR_LAST_SEEK_FINISH = "vesdk_event_editor_last_seek_finish";
    public static final String VESDK_EVENT_EDITOR_TRANSITION_CHANGE_BY_NAME = "vesdk_event_editor_transition_change_by_name";
    public static final String VESDK_EVENT_EDITOR_TRANSITION_CHANGE_BY_PARAMS = "vesdk_event_editor_transition_change_by_params";
    // for image editor monitor
    public static final String VESDK_EVENT_IMAGE_EXPORT         = "vesdk_event_image_export";
    public static final String VESDK_EVENT_IMAGE_INIT           = "vesdk_event_image_init";
    public static final String VESDK_EVENT_IMAGE_SWITCH_LENS_HDR = "vesdk_event_image_switch_lens_hdr";
    public static final String VESDK_EVENT_IMAGE_ADD_INFO_STICKER  = "vesdk_event_image_add_info_sticker";
    public static final String VESDK_EVENT_IMAGE_ADD_FILTER  = "vesdk_event_image_add_filter";

    // 相机相关
    public static final String VESDK_EVENT_CAMERA_EXPOSURE_COMPENSATION = "vesdk_event_camera_exposure_compensation";
    public static final String VESDK_EVENT_CAMERA_ZOOM = "vesdk_event_camera_zoom";
    public static final String VESDK_EVENT_CAMERA_WIDE_ANGLE = "vesdk_event_camera_wide_angle";
    public static final String VESDK_EVENT_CAMERA_NIGHT_OPT = "vesdk_event_camera_night_opt";
    public static final String VESDK_EVENT_CAMERA_FLASH_MODE = "vesdk_event_camera_flash_mode";
    public static final String VESDK_EVENT_RECORDER_CAMERA_SENSOR_FRAME_INTERVAL = "vesdk_event_camera_sensor_frame_interval";
    public static final String VESDK_EVENT_CAMERA_STABLIZATION = "vesdk_event_camera_stablization";
    public static final String VESDK_EVENT_CAMERA_TYPE = "vesdk_event_camera_type";
    public static final String VESDK_EVENT_CAMERA_ARCORE = "vesdk_event_camera_arcore";

    public static final String VESDK_EVENT_COMMON_HW_RESOURCE_LIMIT_SIZE = "vesdk_event_common_hw_resource_limit_size";


    /**
     * Keys for a result code and result text inside an event's params; onEvent never sets these
     * keys itself.
     */
    public static final String VESDK_EVENT_RESULT_CODE_KEY      = "resultCode";
    public static final String VESDK_EVENT_RESULT_TIP_KEY       = "resultInfo";
    /**
     * onEvent puts these two keys into params just before the second report, and only when
     * sendSecondApp is true.
     */
    public static final String VESDK_EVENT_KEY_SECOND_APP_ID    = "second_appid";
    public static final String VESDK_EVENT_KEY_SECOND_APP_NAME  = "second_appname";

    /**
     * Last listener passed to setListener; the same object is registered with AppLogCompat in that
     * call.
     */
    private static Listener mListener;

    /**
     * Defaults to false, so the plain three-argument onEvent then makes only the second-app
     * report; when true, every onEvent call also makes the forced first report.
     */
    private static boolean s_bReportToBusiness;

    /**
     * Delegates to the native setup in ApplogUtilsInvoker; no Java state changes here.
     */
    public static void init() {
        ApplogUtilsInvoker.nativeInit();
    }

    /**
     * Entry for client events from a JSON string: it passes sendEvent true, so the forced first
     * report happens whatever s_bReportToBusiness holds, and sendSecondApp decides whether a
     * second report follows.
     */
    public static void onClientEventJsonString(
            @NonNull String eventName,
            @Nullable String jsonString,
            @NonNull String category,
            @NonNull boolean sendSecondApp) {

        // If the string is null, parsing is skipped; if it is not valid JSON, parsing fails. Either
        // way cl stays null and the event is still sent, with only the SDK version added to a new
        // empty object.
        JSONObject cl = null;
        // Only the JSONObject constructor can throw here, and a null string never reaches it.
        try {
            if (jsonString != null) cl = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onEvent(eventName, cl, category, sendSecondApp, true);
    }

    /**
     * Shorthand with sendSecondApp true and sendEvent false. Example: with s_bReportToBusiness
     * false, onEvent("e", null, "c") makes one report, with sdkVersion, second_appid and
     * second_appname in a new params object and forceReport false.
     */
    public static void onEvent(@NonNull String eventName,
                               @Nullable JSONObject jsonParam,
                               @NonNull String category) {
        onEvent(eventName, jsonParam, category, true, false);
    }

    /**
     * Entry for ordinary events given as a JSON string, reached from the onAppLogJson bridge
     * callback.
     */
    public static void onEventJsonString(@NonNull String eventName, @Nullable String jsonString,
                                         @NonNull String category) {
        // Unparseable input is logged and dropped to null, null input is skipped, and the event is
        // still reported with default params.
        JSONObject cl = null;
        try {
            if (jsonString != null) cl = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Goes through the three-argument onEvent, so unlike onClientEventJsonString the first
        // report depends on s_bReportToBusiness.
        onEvent(eventName, cl, category);
    }

    /**
     * Logs the event and params, then forwards them to AppLogCompat; the caller's category arrives
     * here as type and is passed on as the event type.
     */
    private static void onEventReport(@NonNull String event, @NonNull String type, JSONObject jsonObject,
                                      @Nullable String label, @Nullable String description, boolean forceReport) {
        VELogUtil.d(TAG, "onEventReport " + event + ": " + jsonObject);
        // The trace section wraps only the AppLogCompat call, so it measures the time spent
        // handing the event over.
        VETraceUtils.beginSection("ApplogUtils-onEventReport");
        AppLogCompat.onEvent(event, jsonObject, type, forceReport);
        VETraceUtils.endSection();
    }

    /**
     * synchronized keeps the field write and the registration together, so two concurrent
     * setListener calls cannot leave mListener and AppLogCompat holding different listeners.
     */
    public synchronized static void setListener(Listener listener) {
        mListener = listener;
        AppLogCompat.setAppCallback("", listener, false);
    }

    /**
     * Sets the flag that onEvent checks before the forced first report; each change is logged.
     */
    public static void setReportToBusiness(boolean reportToBusiness) {
        VELogUtil.d(TAG, "setReportToBusiness " + reportToBusiness);
        s_bReportToBusiness = reportToBusiness;
    }

    /**
     * Mutates the caller's params: null is replaced with a new object, and sdkVersion (plus, with
     * sendSecondApp, the two second-app keys) is put into whatever object is passed in,
     * overwriting earlier values under those keys.
     */
    public static void onEvent(@NonNull String eventName, @Nullable JSONObject params, @NonNull String category, boolean sendSecondApp, boolean sendEvent) {
        if (params == null) params = new JSONObject();
        try {
            // A put failure is only logged, and the event is still reported without this field.
            params.put("sdkVersion", "11.9.0.77_c3e6466b9_2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // First report, always with forceReport true; it runs when the business flag is set or the
        // caller asked for it, as onClientEventJsonString does.
        if (s_bReportToBusiness || sendEvent) {
            onEventReport(eventName, category, params, null, null, true);
        }

        // The second-app keys are put after the first report call, onto the same params object,
        // and this report goes out with forceReport false.
        if (sendSecondApp) {
            try {
                params.put(ApplogUtils.VESDK_EVENT_KEY_SECOND_APP_ID,
                   "1357");
                params.put(ApplogUtils.VESDK_EVENT_KEY_SECOND_APP_NAME,
                   "video_editor_sdk");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // label and description repeat the second-app id and name put into params above.
            onEventReport(eventName, category, params,
                    "1357",
                    "video_editor_sdk",
                    false);
        }
    }
}
