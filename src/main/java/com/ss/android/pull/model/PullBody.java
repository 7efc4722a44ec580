/*
 * Parses a pull response JSON string into final fields: request intervals, a debug flag, the AB
 * version, the push signature, a list of push items and an optional red-badge body. The
 * constructor stamps each push item and the red-badge object with the request id, and each push
 * item with an arrival time, so later code can read them back through the static helpers. The
 * helpers read and write keys on single push JSON objects. They use opt getters, so absent keys
 * yield 0 or an empty string instead of throwing.
 */
package com.ss.android.pull.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PullBody {
    /**
     * Stays -1 when red_badge_request_interval_in_second is absent, unlike
     * requestIntervalInSecond, which gets a default.
     */
    public final long redBadgeRequestIntervalInSecond;
    public final long localPushRequestIntervalInSecond;
    public final long requestIntervalInSecond;
    public final boolean mIsDebugMode;
    public final String abVersion;
    public final String pushSign;
    /**
     * Raw push_str value; it is empty when the key is absent, which sends parsing to the older
     * push object.
     */
    public final String originPushStr;
    public final int pushShowIntervalInSecond;
    public final JSONArray pushJsonArray;
    public final RedbadgeBody redbadgeBody;
    /**
     * Holds the same JSONObject instances as pushJsonArray, so edits made through the static
     * setters show in both.
     */
    public final List<JSONObject> pushBodyJsonObject;
    public final String originPullJsonStr;
    public static String ARRIVE_TIME = "arrive_time";
    public static String SHOW_INTERVAL_AFTER_BACKGROUND_IN_SECOND = "show_interval_after_background_in_second";
    public static String NEXT_PUSH_SHOW_INTERVAL = "next_push_show_interval";
    public static String NEXT_RULE_ID = "next_rule_id";
    public static String PUSH_ID = "id";
    public static String NOTIFY_CHANNEL = "notify_channel";


    /**
     * Throws JSONException when the text is not a JSON object, when push_str is non-empty but not
     * valid JSON, or when push_str is empty and no push object is present.
     */
    public PullBody(String originPullJsonStr, long requestId) throws JSONException {
        this.originPullJsonStr = originPullJsonStr;
        JSONObject jsonObject = new JSONObject(originPullJsonStr);
        long requestIntervalInSecond = jsonObject.optLong("request_interval_in_second", -1);
        redBadgeRequestIntervalInSecond = jsonObject.optLong("red_badge_request_interval_in_second", -1);
        localPushRequestIntervalInSecond = jsonObject.optLong("local_push_request_interval_in_second", -1);
        // A missing or non-positive interval falls back to 30 * 60 = 1800 seconds. For example, 0
        // and -1 both become 1800, while 600 is kept.
        this.requestIntervalInSecond = requestIntervalInSecond > 0 ? requestIntervalInSecond : 30 * 60;
        // Any positive debug_mode turns debug on; an absent key reads as 0 and leaves it off.
        mIsDebugMode = jsonObject.optInt("debug_mode") > 0;
        abVersion = jsonObject.optString("ab_version");
        pushSign = jsonObject.optString("push_sign");
        originPushStr = jsonObject.optString("push_str");
        // optJSONObject returns null when red_badge is absent or is not an object, and that later
        // leaves redbadgeBody null.
        JSONObject redBadgeJson = jsonObject.optJSONObject("red_badge");
        pushBodyJsonObject = new ArrayList<>();

        JSONObject jsonObjectPush = null;
        if (!TextUtils.isEmpty(originPushStr)) {
            //原始push str不为空时,使用它解析出的push json object
            jsonObjectPush = new JSONObject(originPushStr);
        }

        if (jsonObjectPush == null) {
            //解析不到push_str字段时,使用老的push字段
            jsonObjectPush = jsonObject.getJSONObject("push");
        }

        if (jsonObjectPush != null) {
            pushShowIntervalInSecond = jsonObjectPush.optInt("show_interval_in_second");
            JSONArray pushJsonArray = jsonObjectPush.optJSONArray("content_list");

            if (pushJsonArray != null) {
                this.pushJsonArray = pushJsonArray;

                JSONObject jsonObjectItem;

                for (int jsonObjectIndex = 0; jsonObjectIndex < this.pushJsonArray.length(); jsonObjectIndex++) {
                    // Each content_list entry must be a JSON object; any other type fails this
                    // cast with an unchecked ClassCastException.
                    jsonObjectItem = (JSONObject) this.pushJsonArray.get(jsonObjectIndex);
                    // The time is wall-clock milliseconds read separately for each item;
                    // getArriveTimeForLocalPush reads it back.
                    jsonObjectItem.put(ARRIVE_TIME, System.currentTimeMillis());
                    jsonObjectItem.put("request_id", requestId);
                    pushBodyJsonObject.add(jsonObjectItem);
                }
            } else {
                this.pushJsonArray = new JSONArray();
            }
        } else {
            pushShowIntervalInSecond = 0;
            pushJsonArray = new JSONArray();
        }

        if (redBadgeJson != null) {
            // The request id is written before RedbadgeBody is built, so RedbadgeBody.getRequestId
            // can read it from this same object.
            redBadgeJson.put("request_id", requestId);
            redbadgeBody = new RedbadgeBody(redBadgeJson);
        } else {
            redbadgeBody = null;
        }
    }


    /**
     * Links curPush to the push shown next by storing the delay and nextPush's id on curPush;
     * getNextPushShowInterval and getNextPushShowId read them back later.
     */
    public static void setNextPush(JSONObject curPush, JSONObject nextPush, long showIntervalInSecond) {
        try {
            curPush.put(NEXT_PUSH_SHOW_INTERVAL, showIntervalInSecond);
            curPush.put(NEXT_RULE_ID, getPushId(nextPush));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * optLong returns 0 when id is absent or cannot be converted to a number.
     */
    public static long getPushId(JSONObject pushObject) {
        return pushObject.optLong(PUSH_ID);
    }

    public static long getRequestId(JSONObject jsonObject) {
        return jsonObject.optLong("request_id");
    }

    public static long getArriveTimeForLocalPush(JSONObject pushObject) {
        return pushObject.optLong(ARRIVE_TIME);
    }

    public static int getShowIntervalAfterBackgroundInSecondForLocalPush(JSONObject pushObject) {
        return pushObject.optInt("show_interval_after_background_in_second");
    }

    public static int getValidIntervalInSecondForLocalPush(JSONObject pushObject) {
        return pushObject.optInt("valid_interval_in_second");
    }

    public static long getNextPushShowId(JSONObject nextPush) {
        return nextPush.optLong(NEXT_RULE_ID);
    }

    public static long getNextPushShowInterval(JSONObject nextPush) {
        return nextPush.optLong(NEXT_PUSH_SHOW_INTERVAL);
    }

    public static String getChannelIdForLocalPush(JSONObject pushObject) {
        return pushObject.optString(NOTIFY_CHANNEL);
    }

    public static void setChannelIdForLocalPush(JSONObject pushObject, String channelId) {
        try {
            pushObject.put(NOTIFY_CHANNEL, channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges every key of eventExtraJsonObject into pushObject's ttpush_event_extra object,
     * creating that object when absent. Keys with the same name are overwritten, so an existing
     * {a:1} merged with {a:2,b:3} becomes {a:2,b:3}. A null extra leaves pushObject unchanged, and
     * any error is only printed.
     */
    public static void setEventExtraLocalPush(JSONObject pushObject, JSONObject eventExtraJsonObject) {
        if (eventExtraJsonObject == null) {
            return;
        }
        try {
            String eventExtra = "ttpush_event_extra";
            JSONObject jsonObject = pushObject.optJSONObject(eventExtra);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            Iterator<String> iterator = eventExtraJsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObject.put(key, eventExtraJsonObject.get(key));
            }
            pushObject.put(eventExtra, jsonObject);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Returns the text as received, so the arrive_time and request_id fields added during
        // parsing do not appear in it.
        return originPullJsonStr;
    }
}
