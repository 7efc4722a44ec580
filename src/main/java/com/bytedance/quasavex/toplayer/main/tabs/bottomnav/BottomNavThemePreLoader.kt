/*
 * Preloads bottom-navigation tab theme assets described in settings and, when theming is on,
 * builds per-button theme entries and keeps them for later reads. preload launches
 * application.preloadInternalTask on the process-wide lifecycle scope. preloadInternal reads the
 * config and branches on iconType ("frame", "lottie" or "static") to fetch that kind of asset.
 * Only after a successful fetch with isApplyTheme true does it build entries on
 * Dispatchers.Default and store them in _readyButtons. getReadyConfigs returns that shared list,
 * which stays empty until such a run finishes.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.nav.tab.MainTab

import com.bytedance.common.utility.Logger
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo
import com.quasavex.assistant.settings.CommonSettings
import com.quasavex.assistant.settings.bean.BottomNavThemeConfig
import com.quasavex.assistant.settings.bean.Static

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BottomNavThemePreLoader {
    private const val TAG = "BottomNavThemePreLoader"
    /**
     * Shared result: written only at the end of preloadInternal and read through getReadyConfigs.
     * It is cleared and refilled only when a non-empty result arrives, so an empty result keeps
     * whatever an earlier run stored.
     */
    private val _readyButtons = mutableListOf<ButtonThemeInfo<*>>()

    /**
     * Runs the closure inside coroutineScope, so any child coroutines it starts must complete
     * before the Boolean is returned.
     */
    internal suspend fun fetchImages(list: List<String>): Boolean =
        coroutineScope(BottomNavThemePreLoaderFetchImagesClosure2(list))

    internal suspend fun loadDrawables(context: Application, layers: List<String>): AnimationDrawable? =
        coroutineScope(BottomNavThemePreLoaderLoadDrawablesClosure2(layers, context))
    internal suspend fun loadImageUseFresco(uri: String): Bitmap? =
        withContext(Dispatchers.IO) { com.bytedance.quasavex.toplayer.main.tabs.bottomnav.loadImageUseFresco(uri) }

    private suspend fun preloadFrameImages(
        layers: List<List<String>>
    ): Boolean {

        // Flattens the per-button frame lists into one list so a single fetch covers every frame,
        // e.g. [[a, b], [c]] becomes [a, b, c].
        val items = mutableListOf<String>().apply {
            layers.forEach {
                this.addAll(it)
            }
        }
        val startTime = SystemClock.uptimeMillis()
        val succeed = fetchImages(items)
        val endTime = SystemClock.uptimeMillis()
        Logger.i(TAG, "preload frameImages $succeed cost = ${endTime - startTime}")
        return succeed
    }

    internal suspend fun preloadInternal(application: Application) {
        // A missing theme config ends the preload without logging.
        val config = SettingsManager.obtain(CommonSettings::class.java).bottomNavTabThemeConfig() ?: return
        Logger.d(TAG, "preload: ${config.iconType} ${config.isApplyTheme}")

        // orEmpty folds a null iconType into the empty check below.
        val iconType = config.iconType.orEmpty()
        val buttonConfigs = config.buttons

        if (iconType.isEmpty() || buttonConfigs == null) {
            Logger.i(TAG, "preload skip because { iconType.isEmpty() || buttonConfigs == null } ")
            return
        }

        // A lazy sequence; only the matching branch below maps it further, so each button is
        // processed once.
        val buttons = buttonConfigs.asSequence().mapNotNull(ButtonIconResource)

        // An unknown iconType yields false and stops before theme creation. A branch whose
        // resource list is empty returns from the whole function, skipping the fetch and the theme
        // step.
        val preloadSucceed = when (iconType) {
            "frame" -> {
                val frameList = buttons
                    .mapNotNull(IconResourceFrames)
                    .toList()

                // 留空帧，直接跳过
                if (frameList.isEmpty()) {
                    return
                }
                preloadFrameImages(frameList)
            }

            "lottie" -> {
                val lottieList = buttons
                    .mapNotNull(IconResourceLottie)
                    .toList()

                // 留空帧，直接跳过
                if (lottieList.isEmpty()) {
                    return
                }

                val startTIme = SystemClock.uptimeMillis()
                preloadLotties(
                    application,
                    lottieList
                ).also {
                    val endTime = SystemClock.uptimeMillis()
                    Logger.d(
                        TAG,
                        "preload cost = ${endTime - startTIme} isCached $it"
                    )
                }
            }

            "static" -> {
                val staticList = buttons.mapNotNull(IconResourceStatic).toList()
                if (staticList.isEmpty()) {
                    return
                }
                preloadStaticImage(staticList)
            }

            else -> {
                false
            }
        }

        // Theme entries are built only when the assets were fetched; on failure _readyButtons is
        // left as it was.
        if (!preloadSucceed) {
            return
        }

        // A null isApplyTheme counts as disabled.
        val isEnableTheme = config.isApplyTheme ?: false
        Logger.i(TAG, "isEnableTheme $isEnableTheme")
        if (!isEnableTheme) {
            return
        }

        // Entries are built on the Default dispatcher, off the caller's thread.
        val result = withContext(Dispatchers.Default) { application.createThemeConfigs(iconType, config) }


        if (result.isEmpty()) {
            Logger.i(TAG, "theme config result is empty, maybe settings data is illegal")
        } else {
            Logger.i(TAG, "theme config ready for $iconType $result")
            _readyButtons.clear()
            _readyButtons += result
        }
    }

    internal suspend fun preloadLotties(
        app: Application,
        lotties: List<String>
    ): Boolean = com.bytedance.quasavex.toplayer.main.tabs.bottomnav.preloadLotties(lotties, app)

    private suspend fun preloadStaticImage(staticList: List<Static>): Boolean {

        val items = mutableListOf<String>()
        // Selected URIs come first, then unselected ones, and nulls are dropped. For example, two
        // Statics where one lacks unselect give three URIs.
        items += staticList.mapNotNull { it.select }
        items += staticList.mapNotNull { it.unselect }

        val startTime = SystemClock.uptimeMillis()
        val success = fetchImages(items)
        val endTime = SystemClock.uptimeMillis()
        Logger.i(TAG, "preload preloadStaticImage $success cost = ${endTime - startTime}")
        return success
    }

    /**
     * Both null and unrecognised strings map to null, which the button-theme closures use to drop
     * that button.
     */
    internal fun toMainTabType(type: String?): MainTab? = when (type.orEmpty()) {
        "home" -> MainTab.Home
        "forum" -> MainTab.Forum
        "friend" -> MainTab.Friends
        "mine" -> MainTab.My
        "store" -> MainTab.Store
        else -> null
    }

    /**
     * The closure runs inside coroutineScope, so any work it starts finishes before the list is
     * returned.
     */
    suspend fun createConfig(
        application: Application,
        iconType: String,
        configs: BottomNavThemeConfig
    ): List<ButtonThemeInfo<*>> =
        coroutineScope(BottomNavThemePreLoaderCreateConfigClosure2(configs, iconType, application))

    fun getReadyConfigs(): List<ButtonThemeInfo<*>> {
        Logger.i(TAG, "getReadyConfigs for main bottom tab create buttons _readyButtons isEmpty? ${_readyButtons.isEmpty()}")
        // Returns the live shared list rather than a snapshot, so a later successful preload
        // changes what earlier callers hold.
        return _readyButtons
    }

    /**
     * Returns at once. The work runs on the process lifecycle scope and is cancelled only if that
     * scope is.
     */
    fun preload(application: Application) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(
            block = { application.preloadInternalTask() }
        )
    }
}
