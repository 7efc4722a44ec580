package com.bytedance.alliance.settings.instrumentation;

import android.text.TextUtils;

import com.bytedance.common.push.BaseJson;
import com.bytedance.push.utils.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Keeps the alive record per process id, with at most two entries, so one process can read the
 * record another process left behind.
 */
public class AppAliveInfoModel extends BaseJson {

    private final String TAG = "AppAliveInfoModel";

    private final Map<String, ItemData> mItemDataMap = new ConcurrentHashMap<>();


    public AppAliveInfoModel() {
    }

    /**
     * Returns the entry for this pid, or a new detached ItemData that only the caller's put() adds
     * to the map. Before a new pid is added when two entries exist, the one with the smallest
     * lastAliveTime is evicted, so the map stays at two.
     */
    private ItemData getItemDataForCurPid(String curPid) {
        ItemData itemData = mItemDataMap.get(curPid);
        if (itemData == null) {
            itemData = new ItemData();
            Logger.d(TAG, "[getItemDataForCurPid] itemData is null,insert new,mItemDataMap.size() is " +
                    mItemDataMap.size() + " pid is " + curPid);
            // 当现有的数据里存在两个时，移除最早存活的那一条
            if (mItemDataMap.size() == 2) {
                Set<String> keySet = mItemDataMap.keySet();
                long min = Long.MAX_VALUE;
                String minKey = null;
                for (String pid : keySet) {
                    ItemData item = mItemDataMap.get(pid);
                    // ConcurrentHashMap holds no null values, so null here only means another
                    // thread removed the key during iteration.
                    if (item == null) {
                        mItemDataMap.remove(pid);
                        continue;
                    }
                    if (item.lastAliveTime < min) {
                        minKey = pid;
                        min = item.lastAliveTime;
                    }
                }
                // Checked again because the loop above may already have dropped an entry.
                if (mItemDataMap.size() == 2 && !TextUtils.isEmpty(minKey)) {
                    Logger.d(TAG, "[getItemDataForCurPid] remove " + minKey);
                    mItemDataMap.remove(minKey);
                }
            }
        } else {
            Logger.d(TAG, "[getItemDataForCurPid] itemData is not null,return it");
        }
        return itemData;
    }

    // 返回另一个进程最后那次app存活数据
    public ItemData getLastAppAliveInfo(String cutProcessPid) {
        // With an empty or null pid, any entry counts as "another process". ConcurrentHashMap
        // iteration order is unspecified, so with two foreign entries either may be returned.
        if (mItemDataMap == null || mItemDataMap.size() == 0) {
            return null;
        }
        Logger.d(TAG, "[getLastAppAliveInfo] cur app's MainProcessPid is " + cutProcessPid + " mItemDataMap is " +
                mItemDataMap);
        for (Map.Entry<String, ItemData> e : mItemDataMap.entrySet()) {
            //比较pid
            if (TextUtils.isEmpty(cutProcessPid) || !TextUtils.equals(e.getKey(), cutProcessPid)) {
                return e.getValue();
            }
        }
        return null;
    }

    public void setLastAliveTime(String curPid, long lastAliveTime) {
        ItemData itemData = getItemDataForCurPid(curPid);
        itemData.lastAliveTime = lastAliveTime;
        // The put is needed because getItemDataForCurPid does not insert new entries.
        mItemDataMap.put(curPid, itemData);
    }

    public void setLastIsForeGround(String curPid, boolean lastIsForeGround) {
        ItemData itemData = getItemDataForCurPid(curPid);
        itemData.lastIsForeGround = lastIsForeGround;
        mItemDataMap.put(curPid, itemData);
    }

    public static class ItemData extends BaseJson {
        public long lastAliveTime;
        public boolean lastIsForeGround;

        public ItemData() {
        }

        /**
         * Missing keys read as 0 and false.
         */
        public ItemData(JSONObject jsonObject) {
            if (jsonObject != null) {
                lastAliveTime = jsonObject.optLong("last_alive_time");
                lastIsForeGround = jsonObject.optBoolean("last_is_fore_ground");
            }
        }

        public JSONObject toObject() {
            JSONObject data = new JSONObject();
            add(data, "last_alive_time", lastAliveTime);
            add(data, "last_is_fore_ground", lastIsForeGround);
            return data;
        }
    }

    @Override
    public String toString() {
        JSONObject data = new JSONObject();
        for (Map.Entry<String, ItemData> entry : mItemDataMap.entrySet()) {
            add(data, entry.getKey(), entry.getValue().toObject());
        }
        return data.toString();
    }

    public AppAliveInfoModel(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A non-object value throws ClassCastException. The Throwable catch then keeps
                // only the entries parsed before it.
                JSONObject value = (JSONObject) jsonObject.get(key);
                if (value != null) {
                    mItemDataMap.put(key, new ItemData(value));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
