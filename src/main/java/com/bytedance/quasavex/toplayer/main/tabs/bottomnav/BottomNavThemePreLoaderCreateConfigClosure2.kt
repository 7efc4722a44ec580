/*
 * Turns a bottom-nav theme config into per-button theme entries, taking one of three paths by
 * iconType; any other value yields an empty list. The lottie and static paths map buttons through
 * mapper closures and reject the whole result if any entry has empty data. The frame path starts
 * one drawable load per button in the given scope, awaits them together, and returns results only
 * when every button produced one.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.app.Application
import com.bytedance.common.utility.Logger
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo
import com.quasavex.assistant.settings.bean.BottomNavThemeConfig
import com.quasavex.assistant.settings.bean.TextColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll

class BottomNavThemePreLoaderCreateConfigClosure2(
    val configs: BottomNavThemeConfig,
    val iconType: String,
    val application: Application
) : suspend (CoroutineScope) -> List<ButtonThemeInfo<*>> {

    override suspend fun invoke(scope: CoroutineScope): List<ButtonThemeInfo<*>> {
        // A null buttons list becomes empty, so each branch then returns an empty list.
        val buttons = configs.buttons ?: emptyList()
        val iconResources = buttons.asSequence()
        when (iconType) {
            "lottie" -> {
                val lottieButtonList = iconResources.map(BottomNavThemePreLoaderCreateConfigButtonThemesClosure2x2(configs)).filterNotNull()
                // One entry with empty data discards everything, e.g. three buttons with one empty
                // value return nothing; entries the mapper turned into null are already gone and
                // do not count here.
                val notFoundCount = lottieButtonList.count { it.data.isEmpty() }
                if (notFoundCount > 0) {
                    Logger.e("BottomNavThemePreLoader", "iconResource.lotte has empty value")
                    return emptyList()
                }
                return lottieButtonList.toList()
            }
            "static" -> {
                val staticButtonList = iconResources.map(BottomNavThemePreLoaderCreateConfigButtonThemesClosure2x1(configs)).filterNotNull()
                // An entry counts as missing when either its select or its unselect value is null
                // or empty.
                val notFoundCount = staticButtonList.count {
                    it.data.select.isNullOrEmpty() || it.data.unselect.isNullOrEmpty()
                }
                if (notFoundCount > 0) {
                    Logger.e("BottomNavThemePreLoader", "iconResource.static.{select or unselect} has empty value")
                    return emptyList()
                }
                return staticButtonList.toList()
            }
            "frame" -> {
                // toList creates every deferred before any is awaited, so the loads run
                // concurrently; awaitAll fails if any of them fails.
                val frameResultList = iconResources.map(BottomNavThemePreLoaderCreateConfigDefersClosure2x1(scope, application)).toList()
                val frameResults = frameResultList.awaitAll().asSequence().map {
                    val (button, drawable) = it
                    val mainTabType = BottomNavThemePreLoader.toMainTabType(button.buttonType ?: "")
                    // An entry is dropped when its drawable did not load or toMainTabType returns
                    // null for its buttonType.
                    if (drawable == null || mainTabType == null) {
                        return@map null
                    }
                    ButtonThemeInfo.FrameButton(
                        drawable,
                        configs.textColor ?: TextColor("", ""),
                        mainTabType
                    )
                }.filterNotNull().toList()
                // Example: four buttons with one failed drawable leave three results, so an empty
                // list is returned instead of a partial bar.
                if (frameResults.size != buttons.size) {
                    // failed or malformed entries were dropped above
                    Logger.i("BottomNavThemePreLoader", "frameButton's size not equal to buttons , maybe drawable load fail or data malformed")
                    return emptyList()
                }
                return frameResults
            }
            else -> return emptyList()
        }
    }
}
