/*
 * Serves the gaia_switch setting as a GaiaConfig parsed from JSON kept in a key-value Storage, and
 * writes new values into that Storage when settings data arrives. getGaiaSettings reports that the
 * key was exposed, then returns the cached object. Failing that, it parses the stored JSON with
 * Gson and falls back to DefaultGaiaConfig when nothing is stored or parsing fails.
 * updateSettings(SettingsData) uses version and migration flags in MetaInfo to decide whether to
 * load local data, copies gaia_switch into Storage and drops the cached object. Both methods share
 * mCachedSettings, a ConcurrentHashMap, so they may run on different threads.
 */
package com.bytedance.android.gaia.setting;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.platform.settingsx.monitor.SettingsXMonitor;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GaiaSettings$$Impl implements GaiaSettings {
        
        private Storage mStorage;

        private final ConcurrentHashMap<String,Object> mStickySettings = new ConcurrentHashMap<>();

        private final ConcurrentHashMap<String,Object> mTransientSettings = new ConcurrentHashMap<>();

        /**
         * Parsed GaiaConfig per key. updateSettings removes the entry when it stores new JSON for
         * that key.
         */
        private final ConcurrentHashMap<String,Object> mCachedSettings = new ConcurrentHashMap<>();

        private static final int VERSION = 279381153;

        /**
         * A single Gson shared by all reads; Gson instances are thread-safe.
         */
        private static final Gson GSON = new Gson();

        /**
         * Error reporter that may be null; every use below checks for null first.
         */
        private IEnsure iEnsure;

        private ExposedManager mExposedManager;

        /**
         * Builds only DefaultGaiaConfig, which InstanceCache needs in order to create the
         * provider; any other class yields null.
         */
        private final InstanceCreator mInstanceCreator = new InstanceCreator() {
            @Override
            public <T> T create(Class<T> c) {
                if (c == DefaultGaiaConfig.class) {
                    return (T)new DefaultGaiaConfig();
                }
                return null;
            }
        };

        public GaiaSettings$$Impl(Storage storage) {
            mStorage = storage;
            mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
            iEnsure=IEnsureWrapper.getInstance();
        }
        
		@Override
        @Nullable
        public GaiaConfig getGaiaSettings() {
            // Records the read of gaia_switch. When needsReporting says so, it also reports the
            // thread name and settings-use time, without changing the result.
            mExposedManager.markExposed("gaia_switch");
            if (ExposedManager.needsReporting("gaia_switch")) {
                if (iEnsure != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("settings_key", "gaia_switch");
                    map.put("settings_time", String.valueOf(ExposedManager.getSettingsUsingTime()));
                    map.put("settings_thread_name", Thread.currentThread().getName());
                    iEnsure.ensureNotReachHere("get settings key = gaia_switch", map);
                }
            }
            String key = "gaia_switch";
            // A concurrent remove in updateSettings between containsKey and get can still yield
            // null. That case falls back to the default and is reported.
            if (this.mCachedSettings.containsKey(key)) {
                GaiaConfig value = (GaiaConfig) this.mCachedSettings.get(key);
                if (value == null) {
                    value = InstanceCache.obtain(DefaultGaiaConfig.class,mInstanceCreator).create();
                    if(iEnsure!=null){
                        iEnsure.ensureNotReachHere("value == null " + key);
                    }
                }
                return value;
            }
            // Only the uncached path is timed; start feeds SettingsXMonitor.monitorDuration.
            long start = System.currentTimeMillis();
            GaiaConfig value = null;
            // Stored JSON wins: for example, {"fix_orientation":true} parses to a GaiaConfig with
            // fixOrientation true. Malformed JSON is caught, reported together with its raw text,
            // and replaced by the default.
            if (this.mStorage != null && this.mStorage.contains(key)) {
                String json = this.mStorage.getString(key);
                try {
                    value = GSON.fromJson(json, new TypeToken<GaiaConfig>() {
                    }.getType());
                } catch (Exception e){
                    value = InstanceCache.obtain(DefaultGaiaConfig.class,mInstanceCreator).create();
                    if(iEnsure!=null){
                        iEnsure.ensureNotReachHere(e,"gson from json error"+json);
                    }
                    e.printStackTrace();
                }
            }
            else{
                // With no Storage or no stored key, the default config is used and cached as well.
                value=InstanceCache.obtain(DefaultGaiaConfig.class,mInstanceCreator).create();
            }
            // Gson returns null for empty JSON text. A null value is not cached, so the next call
            // tries storage again, while this caller still gets a default.
            if (value != null) {
                this.mCachedSettings.put(key, value);
            }
            else{
                value = InstanceCache.obtain(DefaultGaiaConfig.class,mInstanceCreator).create();
                if(iEnsure!=null){
                    iEnsure.ensureNotReachHere("value == null " + "key = " + key);
                }
            }
            SettingsXMonitor.monitorDuration(key, 0, 1, start);
            return value;
        }
        
        @Override
        public void updateSettings(SettingsData data) {
		
		            // When data is null, three checks in order decide whether to load locally
		            // cached data. The first is a stored version that differs from the constant,
		            // the second is MetaInfo reporting that an update is needed, and the last is a
		            // pending one-sp migration.
		            MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
					if(data==null){
                        // On a version mismatch, local data is loaded and the version recorded.
                        // With isUseOneSpForAppSettingsStatic on, the version is recorded only if
                        // local data existed, so an empty read is tried again on a later call.
                        if (279381153 != metaInfo.getSettingsVersion("gaia_settings_com.bytedance.android.gaia.setting.GaiaSettings")) {
                            data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            try {
                                if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                                    if (data != null) {
                                        metaInfo.setSettingsVersion("gaia_settings_com.bytedance.android.gaia.setting.GaiaSettings", 279381153);
                                    }
                                } else {
                                    metaInfo.setSettingsVersion("gaia_settings_com.bytedance.android.gaia.setting.GaiaSettings", 279381153);
                                }
                            } catch (Throwable r) {
                                if (data != null) {
                                    metaInfo.setSettingsVersion("gaia_settings_com.bytedance.android.gaia.setting.GaiaSettings", 279381153);
                                }
                                IEnsure localEnsure = iEnsure;
                                if (localEnsure != null) {
                                    localEnsure.ensureNotReachHere(r, "isUseOneSpForAppSettingsStatic error");
                                }
                            }
                        } else if (metaInfo.needUpdate("gaia_settings_com.bytedance.android.gaia.setting.GaiaSettings", "")) {
					        data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        } else {
                            try {
                                // Loads local data once and then marks the migration done, so
                                // later calls skip this branch.
                                if (data == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone("gaia_settings_com.bytedance.android.gaia.setting.GaiaSettings")) {
                                    data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                                    metaInfo.setOneSpMigrateDone("gaia_settings_com.bytedance.android.gaia.setting.GaiaSettings");
                                }
                            } catch (Throwable r) {
                                IEnsure localEnsure = iEnsure;
                                if (localEnsure != null) {
                                    localEnsure.ensureNotReachHere(r, "isUseOneSpForAppSettingsStatic error");
                                }
                            }
					    }
					}
					// Data may still be null when no local cache exists. Storage is then left
					// untouched and no token is written.
					if (data != null && mStorage != null) {
						JSONObject json = data.getAppSettings();
						// Only a present gaia_switch key is copied, in its string form. Removing
						// the cached object makes the next getGaiaSettings parse the new JSON.
						if(json != null && json.has("gaia_switch")){
							mStorage.putString("gaia_switch",json.optString("gaia_switch"));
                            mCachedSettings.remove("gaia_switch");
						}

					    // Storage is applied and the update token stored whenever data is
					    // non-null, even if gaia_switch was absent.
					    mStorage.apply();
                        metaInfo.setStorageKeyUpdateToken("gaia_settings_com.bytedance.android.gaia.setting.GaiaSettings", data.getToken());
                    }
        
        }

        /**
         * The no-argument refresh does nothing here.
         */
        @Override
        public void updateSettings() {

        } 
    
}
