/*
 * Base activity for the account screens. It sets up the status bar from the SDK's custom UI config
 * and then calls initUi so the subclass can build its views. It exits early in two cases: when the
 * activity is being recreated from saved state, and when no UI config is set. In both cases
 * super.onCreate still runs and the activity finishes without calling initUi. Subclasses therefore
 * run their own onCreate code after an already-finishing base.
 */
package com.quasavex.assistantphone.usercenter.ui;

import android.graphics.Color;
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

public abstract class XAccountBaseActivity extends AppCompatActivity {

    private static final String TAG = "XAccountBaseActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if (null != savedInstanceState) {
            // Drop the saved fragment state so fragments are not restored, then close the recreated activity
            savedInstanceState.putParcelable("android:support:fragments", null);

            // super.onCreate must still be called before finish(), because the framework requires
            // it on every path through onCreate.
            super.onCreate(savedInstanceState);

            LogWrapper.debug(TAG, "activity recreate,exit");
            finish();

            return;
        }

        // Without a custom UI config there is nothing to style the page with, so the activity
        // closes itself.
        UiConfigEntity uiConfigEntity = InitParams.getCurrentParams().getCustomUiConfig();
        if (null == uiConfigEntity) {
            super.onCreate(savedInstanceState);
            LogWrapper.debug(TAG, "ui config is null,exit");
            finish();
            return;
        }

        Window window = this.getWindow();
        if (window != null) {
            CommonConfig commonConfig = uiConfigEntity.getCommonConfig();
            // White is used when there is no palette or when the palette's background color is 0.
            // A value of 0 is treated as unset rather than as a transparent color.
            int pageBackgroundColor = Color.WHITE;
            if (null != commonConfig && null != commonConfig.getColorPalette()
                    && commonConfig.getColorPalette().getPageBackgroundColor() != 0) {
                pageBackgroundColor = commonConfig.getColorPalette().getPageBackgroundColor();
            }
            window.setStatusBarColor(pageBackgroundColor);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int visibility = window.getDecorView().getSystemUiVisibility();
            // OR sets the light-status-bar flag, so a flag that was already set stays set.
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(visibility);
        }

        // super.onCreate runs only after the window is styled. initUi comes after it, so
        // subclasses can call setContentView safely.
        super.onCreate(savedInstanceState);

        initUi();
    }

    /**
     * Called once per normal creation, after the window setup and super.onCreate. It is not called
     * on the recreation or missing-config paths.
     */
    public abstract void initUi();
}
