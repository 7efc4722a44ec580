/*
 * Lazily created process-wide singleton that forwards every call to one BDInstallNewUserImpl.
 * Setters return this, so a caller can chain
 * setNewUserMode(true).setAutoMode(true).addCustomParam(name, value) and then call done.
 */
package com.ss.android.deviceregister.newusermode;

import android.content.Context;

import java.util.Map;

public class NewUserModeManager {

    /**
     * Volatile so double-checked locking publishes a fully built instance to other threads.
     */
    private static volatile NewUserModeManager instance;

    private INewUserMode mode = null;

    private NewUserModeManager(Context context) {
        mode = new BDInstallNewUserImpl(context);
    }

    /**
     * The context is used only by the first call; later calls ignore their argument.
     */
    public static NewUserModeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NewUserModeManager.class) {
                if (instance == null) {
                    instance = new NewUserModeManager(context);
                }
            }
        }
        return instance;
    }

    public NewUserModeManager addCustomParam(String name, String value) {
        mode.addCustomParam(name, value);
        return this;
    }

    public void clearCache() {
        mode.clearCache();
    }

    public void done() {
        mode.done();
    }

    public String getCustomParam(String key, String default_value) {
        return mode.getCustomParam(key, default_value);
    }

    public boolean isAutoMode() {
        return mode.isAutoMode();
    }

    public boolean isNewUserMode() {
        return mode.isNewUserMode();
    }

    public void mapCustomParams(Map<String, String> maps) {
        mode.mapCustomParams(maps);
    }

    public NewUserModeManager setAutoMode(boolean mode) {
        this.mode.setAutoMode(mode);
        return this;
    }

    public NewUserModeManager setNewUserMode(boolean mode) {
        this.mode.setNewUserMode(mode);
        return this;
    }

}
