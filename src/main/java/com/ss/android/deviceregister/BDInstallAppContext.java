/*
 * Adapts a com.ss.android.common.AppContext to the bdinstall AppContext interface, so code that
 * needs the bdinstall type reads the same app, channel, version and AB values. Every getter
 * forwards straight to the wrapped instance. Nothing is cached, so each call reads the wrapped
 * object at call time and sees later changes to it.
 */
package com.ss.android.deviceregister;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.bdinstall.AppContext;

public final class BDInstallAppContext implements AppContext {

    /**
     * Assigned once in the constructor and never replaced; every getter dereferences it, so it
     * must not be null.
     */
    private final com.ss.android.common.AppContext mAppContext;

    /**
     * Keeps a reference to the given object rather than copying its values.
     */
    public BDInstallAppContext(@NonNull com.ss.android.common.AppContext appContext) {
        mAppContext = appContext;
    }

    @Override
    public String getAbClient() {
        return mAppContext.getAbClient();
    }

    @Override
    public String getAbFeature() {
        return mAppContext.getAbFeature();
    }

    @Override
    public long getAbFlag() {
        return mAppContext.getAbFlag();
    }

    @Override
    public String getAbGroup() {
        return mAppContext.getAbGroup();
    }

    @Override
    public String getAbVersion() {
        return mAppContext.getAbVersion();
    }

    @Override
    public int getAid() {
        return mAppContext.getAid();
    }

    @Override
    public String getAppName() {
        return mAppContext.getAppName();
    }

    @Override
    public String getChannel() {
        return mAppContext.getChannel();
    }

    @Override
    public Context getContext() {
        return mAppContext.getContext();
    }

    @Override
    public long getManifestVersionCode() {
        return mAppContext.getManifestVersionCode();
    }

    @Override
    public String getTweakedChannel() {
        return mAppContext.getTweakedChannel();
    }

    @Override
    public long getUpdateVersionCode() {
        return mAppContext.getUpdateVersionCode();
    }

    @Override
    public String getVersion() {
        return mAppContext.getVersion();
    }

    @Override
    public long getVersionCode() {
        return mAppContext.getVersionCode();
    }
}
