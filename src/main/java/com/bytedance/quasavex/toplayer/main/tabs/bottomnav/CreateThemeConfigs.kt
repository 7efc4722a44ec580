/*
 * Exposes theme-config creation on an Application, passing itself, the icon type and the configs
 * unchanged to BottomNavThemePreLoader.createConfig.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.app.Application

import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo
import com.quasavex.assistant.settings.bean.BottomNavThemeConfig

suspend fun Application.createThemeConfigs(
    iconType: String,
    configs: BottomNavThemeConfig,
): List<ButtonThemeInfo<*>> = BottomNavThemePreLoader.createConfig(
    this,
    iconType,
    configs
)
