/*
 * An image view whose content is a single solid color, chosen from the host theme settings when
 * the view is built. A non-empty HostInfo.themeMode decides first. If it is empty, the system
 * night mode decides when followSystemNight is set; otherwise the theme config's nightMode
 * decides. Dark cases get a translucent white, and all others get the theme's main color.
 */
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatDelegate;

import app.tracking.HostInfo;
import app.theme.ThemeManager;

/**
 * 背景色支持自定义
 */
public class GaltaNorCustomRoundCornerImageView extends GaltaNorRoundCornerImageView {

    /**
     * This is the default, and it stays in use if any theme lookup or color parse throws.
     */
    public int backgroundColor = Color.parseColor("#FE2C55");

    public GaltaNorCustomRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyThemeColor();
    }

    public final void applyThemeColor() {
        try {
            String themeMode = HostInfo.themeMode;
            if (!TextUtils.isEmpty(themeMode)) {
                // Any non-empty mode other than "light" or "dark" is treated like light.
                if ("light".equals(themeMode)) {
                    // 亮色
                    backgroundColor = Color.parseColor(ThemeManager.getInstance().getThemeConfig().colorInfo.mainColor);
                } else if ("dark".equals(themeMode)) {
                    // 暗色
                    backgroundColor = Color.parseColor("#26FFFFFF");
                } else {
                    backgroundColor = Color.parseColor(ThemeManager.getInstance().getThemeConfig().colorInfo.mainColor);
                }
            } else {
                if (HostInfo.followSystemNight) {
                    // 跟随系统
                    if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                        backgroundColor = Color.parseColor("#26FFFFFF");
                    } else {
                        backgroundColor = Color.parseColor(ThemeManager.getInstance().getThemeConfig().colorInfo.mainColor);
                    }
                } else {
                    // 跟随主题
                    if ("dark".equals(ThemeManager.getInstance().getThemeConfig().nightMode)) {
                        backgroundColor = Color.parseColor("#26FFFFFF");
                    } else {
                        backgroundColor = Color.parseColor(ThemeManager.getInstance().getThemeConfig().colorInfo.mainColor);
                    }
                }
            }
        } catch (Exception e) {
        }
        // This runs outside the try block, so the view always gets a drawable, even when the theme
        // lookup failed.
        setImageDrawable(new ColorDrawable(backgroundColor));

    }
}
