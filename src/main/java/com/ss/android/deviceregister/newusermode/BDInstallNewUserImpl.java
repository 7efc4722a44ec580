/*
 * Maps the new-user mode calls onto BDInstall's new-user API. Custom params are buffered in a
 * local map and the auto-mode flag in a field; both reach the Action from setNewUserMode only
 * later, so call setNewUserMode first, then setAutoMode and addCustomParam, then done. Reads go
 * straight to BDInstall on each call, not to local state.
 */
package com.ss.android.deviceregister.newusermode;

import android.content.Context;

import com.bytedance.bdinstall.BDInstall;
import com.bytedance.bdinstall.nu.Action;
import com.bytedance.bdinstall.service.NUApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BDInstallNewUserImpl implements INewUserMode {

    /**
     * Null until setNewUserMode gets one from BDInstall, so tryApply and done do nothing before
     * that.
     */
    private Action action;
    private Map<String, String> maps;
    private final Context mContext;
    // 是否是 auto mode
    private boolean mAutoMode;

    public BDInstallNewUserImpl(Context context) {
        // Concurrent map, so adds from other threads are safe while done iterates; it rejects null
        // names and values.
        maps = new ConcurrentHashMap<>();
        mContext = context;
    }

    /**
     * Applies the stored flag only if an Action already exists.
     */
    private void tryApply() {
        if (action != null) {
            action.setAutoMode(mAutoMode);
        }
    }

    @Override
    public void addCustomParam(String name, String value) {
        maps.put(name, value);
    }

    @Override
    public void clearCache() {

    }

    @Override
    public void done() {
        if (action != null) {
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                action.addCustomParam(entry.getKey(), entry.getValue());
            }
            // Params are pushed before done so they are part of the finished action.
            action.done();
        }
    }

    @Override
    public String getCustomParam(String key, String default_value) {
        NUApi nuApi = BDInstall.newUserMode();
        if (nuApi != null) {
            return nuApi.getCustomParam(key, default_value);
        }
        // Returns default_value when BDInstall has no new-user API.
        return default_value;
    }

    @Override
    public boolean isAutoMode() {
        NUApi nuApi = BDInstall.newUserMode();
        if (nuApi != null) {
            return nuApi.isAutoMode();
        }
        // False whenever BDInstall has no new-user API, even after setAutoMode(true).
        return false;
    }

    @Override
    public boolean isNewUserMode() {
        return BDInstall.isNewUserMode();
    }

    @Override
    public void mapCustomParams(Map<String, String> maps) {
        NUApi nuApi = BDInstall.newUserMode();
        if (nuApi != null) {
            nuApi.mapCustomParams(maps);
        }
    }

    @Override
    public void setAutoMode(boolean mode) {
        this.mAutoMode = mode;
        tryApply();
    }

    @Override
    public void setNewUserMode(boolean mode) {
        NUApi nuApi = BDInstall.newUserMode();
        if (nuApi != null) {
            // Replaces any earlier Action; buffered params stay in the map for the next done.
            action = nuApi.setNUMode(mode);
        }
    }

}
