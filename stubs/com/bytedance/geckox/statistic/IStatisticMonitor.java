// Stand-in for the resource-update SDK's statistics hook: receives its events so the host can log them.
package com.bytedance.geckox.statistic;

import org.json.JSONObject;

public interface IStatisticMonitor {
    void upload(String event, JSONObject params);
}
