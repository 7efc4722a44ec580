/*
 * Supplies app identity values through IPicoAppInfo. The version name comes from the package
 * manager, the channel from a shared holder, and the commit and branch from BuildConfig; the app
 * id is a fixed literal.
 */
package com.quasavex.assistantphone;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.quasavex.apilayer.config.IPicoAppInfo;

import app.core.ChannelReader;

public class PicoAppInfo implements IPicoAppInfo {

    @Override
    public String getVersionName() {
        Context context = LaunchApplication.getContext();
        PackageManager packageManager = context.getPackageManager();
        String versionName;
        // If the package lookup fails, the stack trace is printed and an empty string is returned
        // instead of an exception.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    @Override
    public String getChannel() {
        return ChannelReader.ChannelHolder.INSTANCE.getChannel();
    }

    @Override
    public String getAppId() {
        // A fixed literal, not read from BuildConfig or the package.
        return "8641";
    }

    @Override
    public String getBuildVersion() {
        // Returns the commit field, not VERSION_NAME; the branch method below likewise returns the
        // branch field.
        return BuildConfig.BUILD_INFO_GIT_COMMIT;
    }

    @Override
    public String getBuildBranchName() {
        return BuildConfig.BUILD_INFO_GIT_BRANCH_NAME;
    }
}
