/*
 * Serves gaia_switch through the settingsx path. Each read marks the key as exposed. A
 * black-listed key is handed to the other settings manager; otherwise the read returns a
 * GaiaConfig model cached in this instance. updateSettings() clears that cache, so the next read
 * builds a new model.
 */
package com.bytedance.android.gaia.setting;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.platform.settingsx.manager.ExposedWrapper;
import com.bytedance.platform.settingsx.manager.MigrationHelper;
import com.bytedance.platform.settingsx.manager.SettingContext;
import com.bytedance.platform.settingsx.manager.SettingsManager;
import com.bytedance.platform.settingsx.storage.Storage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GaiaSettings$$ImplX implements GaiaSettings {

    private Storage mStorage;

    private final ConcurrentHashMap<String,Object> mCachedSettings = new ConcurrentHashMap<>();

    private SettingContext mSettingInfo;

    public GaiaSettings$$ImplX(SettingContext settingInfo) {
        mSettingInfo = settingInfo;
        mStorage = settingInfo.storage;
        // Starts an asynchronous migration of the gaia_settings store for GaiaSettings during
        // construction.
        MigrationHelper.migrationV2Async("gaia_settings", GaiaSettings.class);
    }

    public static List<Integer> needCacheNodes(String parentKey) {
        List<Integer> keys = new ArrayList<>();
        
        // The node path is parentKey + ">gaia_switch". For example, an empty parentKey gives
        // ">gaia_switch", the same path getGaiaSettings passes to the model.
        keys.addAll(GaiaConfig$$ModelX.needCacheNodes(parentKey + ">" + "gaia_switch"));
        return keys;
    }

    @Override
    public GaiaConfig getGaiaSettings() {
        ExposedWrapper.markExposed("gaia_switch");
        // Black-listed reads skip the cache and go to the other settings manager on every call.
        if(SettingsManager.isBlack("gaia_switch")){
            return com.bytedance.news.common.settings.SettingsManager.obtain2(GaiaSettings.class).getGaiaSettings();
        }
        String key = "gaia_switch";
        Object model = mCachedSettings.get(key);
        if(model == null) {
            model = GaiaConfig$$ModelX.getModelInstance(">" + key, mSettingInfo);
            if(model != null) {
                mCachedSettings.put(key, model);
            }
        }
        return (GaiaConfig)model;
    }

    @Override
    public void updateSettings(SettingsData data) {

    }

    @Override
    public void updateSettings() {
        mCachedSettings.clear();
    } 
    
}
