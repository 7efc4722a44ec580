/*
 * Parses a subtitle path JSON string into the language ids of its "list" entries and keeps the raw
 * string alongside them.
 */
package com.ss.android.videoshop.controller.info;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSubtitleInfo {
    private int[] mSubtitleList;
    private String pathInfo;

    private VideoSubtitleInfo(String pathInfo, int[] mSubtitleList) {
        this.mSubtitleList = mSubtitleList;
        this.pathInfo = pathInfo;
    }

    public static VideoSubtitleInfo generateVideoSubtitleInfo(String pathInfo) {
        // Stays null for empty input, a missing list or any parse error. The ids are assigned only
        // after the whole array has been read, so a failure partway through never yields a partial
        // list.
        int[] subtitleList = null;
        if (!TextUtils.isEmpty(pathInfo)) {
            try {
                JSONObject object = new JSONObject(pathInfo);
                JSONArray array = object.optJSONArray("list");
                if (array != null) {
                    int[] languageIds = new int[array.length()];
                    for (int index = 0; index < array.length(); index++) {
                        // An entry without language_id contributes 0.
                        languageIds[index] = array.getJSONObject(index).optInt("language_id");
                    }
                    subtitleList = languageIds;
                }
            } catch (Exception ignored) {}
        }
        return new VideoSubtitleInfo(pathInfo, subtitleList);
    }

    public String getPathInfo() {
        return pathInfo;
    }

    public int[] getSubtitleList() {
        return mSubtitleList;
    }
}
