/*
 * Hook points through which a host supplies page UI pieces; SparkGlobalContext holds the active
 * implementation.
 */
package com.bytedance.hybrid.spark

import com.bytedance.hybrid.spark.api.IPopupInterceptor
import com.bytedance.hybrid.spark.api.IProgressBarProvider
import com.bytedance.hybrid.spark.api.IStatusViewProvider
import com.bytedance.hybrid.spark.api.ITitleBarProvider
import com.bytedance.hybrid.spark.api.ITransparentLoadingProvider
import com.bytedance.hybrid.spark.page.DefaultStatusViewProvider
import com.bytedance.hybrid.spark.page.DefaultTitleBarProvider

interface ISparkProvider {
    /**
     * Nullable providers default to null, so a host that overrides none gets no interceptor,
     * progress bar, theme handler or transparent loading provider.
     */
    fun providePopupInterceptor(): IPopupInterceptor? = null

    /**
     * The title bar, status view and UI config defaults build a fresh instance on every call
     * rather than sharing one.
     */
    fun provideTitleBarProvider(): ITitleBarProvider = DefaultTitleBarProvider()

    fun provideStatusViewProvider(): IStatusViewProvider = DefaultStatusViewProvider()

    fun provideProgressBarProvider(): IProgressBarProvider? = null

    fun provideThemeHandler(): ISparkThemeHandler? = null

    fun provideTransparentLoadingProvider(): ITransparentLoadingProvider? = null

    fun provideUIConfig(): SparkGlobalContext.DefaultUIConfig = SparkGlobalContext.DefaultUIConfig()
}
