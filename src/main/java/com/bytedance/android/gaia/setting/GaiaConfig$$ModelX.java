/*
 * Reads GaiaConfig fields from settings storage under a key path, looking each one up lazily. Each
 * value is then cached in this instance.
 */
package com.bytedance.android.gaia.setting;

import com.bytedance.platform.settingsx.manager.SettingContext;
import com.bytedance.platform.settingsx.manager.SettingsManager;
import com.bytedance.platform.settingsx.storage.Storage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GaiaConfig$$ModelX {
    private Storage mStorage;
    private final String mParentKey;
    private SettingContext mSettingInfo;
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    public GaiaConfig$$ModelX(String parentKey, SettingContext settingInfo) {
        mParentKey = parentKey;
        mSettingInfo = settingInfo;
        mStorage = settingInfo.storage;
    }

    /**
     * Ignores both arguments and returns a GaiaConfig that holds only its field defaults.
     */
    public static GaiaConfig getModelInstance(String parentKey, SettingContext settingInfo) {
        GaiaConfig model = new GaiaConfig();
        return model;
    } 

    /**
     * Looks the flag up once. The storage id is the hash of parentKey + ">" + key; for example,
     * parentKey ">gaia_switch" gives the path ">gaia_switch>fix_orientation". A missing stored
     * value becomes false. The result stays cached, and this class never clears the cache, so
     * later storage changes are not seen by this instance.
     */
    public boolean get_fixOrientation(){
        String key = "fix_orientation";
        Object obj = mCachedSettings.get(key);
        if(obj == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(mParentKey).append(">").append(key);
            obj = mStorage.getBoolean(sb.toString().hashCode(), key, -1, mSettingInfo.isReflect);
            if (obj == null) {
                obj = Boolean.valueOf(false);
            }
            if (obj != null) {
                mCachedSettings.put(key, obj);
            }
        }
        return (boolean)obj;
    }

    /**
     * Asks SettingsManager whether gaia_switch is on its black list.
     */
    public static boolean isBlack() {
        return SettingsManager.isBlack("gaia_switch");
    }

    /**
     * Returns a new empty list, so this model adds no nodes for caching.
     */
    public static List<Integer> needCacheNodes(String parentKey) {
        List<Integer> keys = new ArrayList<>();
        return keys;
    }
}
