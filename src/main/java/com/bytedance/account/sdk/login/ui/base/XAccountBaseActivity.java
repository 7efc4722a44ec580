/*
 * Base activity for SDK pages. onCreate finishes at once if the activity is being recreated from
 * saved state or no custom UI config is available. Otherwise it colours the system bars from the
 * config, runs the preCreate hook and locks portrait except on API 26, then calls initUi after
 * super.onCreate. super.onCreate always receives null, so saved fragment state is never restored.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.util.LogWrapper;

/**
 * 各种sdk的页面基类 light theme
 *
 */
public abstract class XAccountBaseActivity extends AppCompatActivity {
    private static final String TAG = "XAccountBaseActivity";

    /**
     * Both the status bar and the navigation bar take the page background colour, with white used
     * when the config, palette or colour is absent.
     */
    private void setUpSystemBarUi(UiConfigEntity uiConfigEntity) {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        int statusBarColor = Color.WHITE;
        if (uiConfigEntity != null) {
            CommonConfig commonConfig = uiConfigEntity.getCommonConfig();
            // A colour of 0 counts as unset, so it also falls back to white.
            if (commonConfig != null && commonConfig.getColorPalette() != null && commonConfig.getColorPalette().getPageBackgroundColor() != 0) {
                statusBarColor = commonConfig.getColorPalette().getPageBackgroundColor();
            }
        }
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(statusBarColor);
        // Without this flag the bar colours set above are not drawn by the system.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int vis = window.getDecorView().getSystemUiVisibility();
        // OR sets the light-status-bar flag, so calling this twice leaves it set.
        vis = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(vis);
    }

    public abstract void initUi();

    /**
     * 可以在这个方法里面做一些中断Activity的操作
     */
    public void preCreate() {

    }

    /**
     * Reads the current InitParams on every call; onCreate finishes the activity when this returns
     * null.
     */
    public final UiConfigEntity getCustomUiConfig() {
        return InitParams.getCurrentParams().getCustomUiConfig();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Recreated from saved state: drop the saved fragments and exit directly.
            savedInstanceState.putParcelable("android:support:fragments", null);
            // super.onCreate must still run before finish, even on the exit path.
            super.onCreate(null);
            LogWrapper.debug(TAG, "activity recreate,exit");
            finish();
        } else {
            UiConfigEntity config = getCustomUiConfig();
            if (config == null) {
                super.onCreate(null);
                LogWrapper.debug(TAG, "ui config is null,exit");
                finish();
                return;
            }

            setUpSystemBarUi(config);
            // Runs before super.onCreate and after the bar colours are set, so the page background
            // colour applies even if the hook interrupts the activity.
            preCreate();
            /*Android 8.0中，不能在透明主题的Activity中设置setRequesteOrientation*/
            if (Build.VERSION.SDK_INT != 26) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            super.onCreate(null);
            // Runs only on the normal path, after super.onCreate, so the content view can be set
            // here.
            initUi();
        }
    }
}
