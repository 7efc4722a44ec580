/*
 * Host theming contract: reports a context's theme and primary background, supplies light and dark
 * theme ids, and decides whether a SparkActivity goes dark.
 */
package com.bytedance.hybrid.spark

import android.content.Context

import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.lynx.hybrid.utils.Theme

@Suppress("unused")
interface ISparkThemeHandler {

    fun getContextThemeVariable(context: Context): Theme

    fun getBgPrimary(context: Context): Int?

    fun provideLightThemeId(): Int

    fun provideDarkThemeId(): Int

    fun shouldSetActivityToDarkMode(activity: SparkActivity): Boolean
}
