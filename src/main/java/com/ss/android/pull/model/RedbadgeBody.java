/*
 * Reads a red-badge JSON object into a count, a rule id, a reuse flag and a background show
 * interval, and keeps the object for getRequestId and toString.
 */
package com.ss.android.pull.model;

import com.ss.android.pull.utils.PullUtil;

import org.json.JSONObject;

public class RedbadgeBody {
    public int count;
    public long ruleId;
    public int allowReUse;
    public long showIntervalAfterBackgroundInSecond;
    private JSONObject redBadgeJsonObject;


    public RedbadgeBody(JSONObject redBadgeJsonObject) {
        this.redBadgeJsonObject = redBadgeJsonObject;
        // count keeps -1 or a positive value and turns anything else into 0. For example, 3 stays
        // 3 and -1 stays -1, while 0 and -5 both become 0.
        int contentInt = PullUtil.fromStringToInt(redBadgeJsonObject.optString("content"));
        if (contentInt == -1 || contentInt > 0) {
            count = contentInt;
        } else {
            count = 0;
        }
        ruleId = redBadgeJsonObject.optLong("rule_id");
        allowReUse = redBadgeJsonObject.optInt("allow_reuse");
        showIntervalAfterBackgroundInSecond = redBadgeJsonObject.optLong(PullBody.SHOW_INTERVAL_AFTER_BACKGROUND_IN_SECOND);
    }

    public long getRequestId() {
        return redBadgeJsonObject.optLong("request_id");
    }

    @Override
    public String toString() {
        if (redBadgeJsonObject == null) {
            return "";
        } else {
            return redBadgeJsonObject.toString();
        }
    }


}
