/*
 * Holds red-badge display history, made of a show count and the last two show times, and converts
 * it to and from a JSON string. The constructor reads the same three keys that toString writes, so
 * a string produced by toString rebuilds the same state. Setters return this so that updates can
 * be chained before the object is serialized again.
 */
package com.ss.android.pull.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RedBadgeTimeParam {

    private long lastLastRedBadgeShowTime;
    private long lastRedBadgeShowTime;
    private int badgeShowTimes;


    private final String BADGE_SHOW_TIMES = "badge_show_times";
    private final String LAST_BADGE_SHOW_TIME = "last_badge_show_time";
    private final String LAST_LAST_BADGE_SHOW_TIME = "last_last_badge_show_time";


    /**
     * Missing keys read as 0, and on any failure, including malformed text, the fields keep their
     * default of 0. For example, {"badge_show_times":2} gives a count of 2 and both times 0.
     */
    public RedBadgeTimeParam(String redBadgeTimeParamStr) {
        try {
            JSONObject jsonObject = new JSONObject(redBadgeTimeParamStr);
            badgeShowTimes = jsonObject.optInt(BADGE_SHOW_TIMES, 0);
            lastRedBadgeShowTime = jsonObject.optLong(LAST_BADGE_SHOW_TIME, 0);
            lastLastRedBadgeShowTime = jsonObject.optLong(LAST_LAST_BADGE_SHOW_TIME, 0);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }


    public int getBadgeShowTimes() {
        return badgeShowTimes;
    }

    public long getLastLastRedBadgeShowTime() {
        return lastLastRedBadgeShowTime;
    }

    public long getLastRedBadgeShowTime() {
        return lastRedBadgeShowTime;
    }

    public RedBadgeTimeParam setBadgeShowTimes(int badgeShowTimes) {
        this.badgeShowTimes = badgeShowTimes;
        return this;
    }

    /**
     * No setter moves lastRedBadgeShowTime into lastLastRedBadgeShowTime, so callers set both
     * themselves.
     */
    public RedBadgeTimeParam setLastLastRedBadgeShowTime(long lastLastRedBadgeShowTime) {
        this.lastLastRedBadgeShowTime = lastLastRedBadgeShowTime;
        return this;
    }

    public RedBadgeTimeParam setLastRedBadgeShowTime(long lastRedBadgeShowTime) {
        this.lastRedBadgeShowTime = lastRedBadgeShowTime;
        return this;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(BADGE_SHOW_TIMES, badgeShowTimes);
            jsonObject.put(LAST_BADGE_SHOW_TIME, lastRedBadgeShowTime);
            jsonObject.put(LAST_LAST_BADGE_SHOW_TIME, lastLastRedBadgeShowTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
