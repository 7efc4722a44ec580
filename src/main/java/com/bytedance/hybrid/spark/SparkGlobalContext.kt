/*
 * Holds the process-wide Spark providers and the default UI settings.
 */
package com.bytedance.hybrid.spark

import com.bytedance.hybrid.spark.params.PageStatusFontModeParameter

const val SPARK_DEFAULT_PRELOAD_BIZ = "spark_default_preload_biz"

class SparkGlobalContext {

    companion object {
        /**
         * Stays DefaultSparkProvider until init replaces it; the debug provider stays null until
         * initForDebug is called.
         */
        internal var sparkProvider: ISparkProvider = DefaultSparkProvider
        internal var sparkDebugProvider: ISparkDebugProvider? = null

        fun init(provider: ISparkProvider) {
            sparkProvider = provider
        }

        fun initForDebug(provider: ISparkDebugProvider) {
            sparkDebugProvider = provider
        }
    }

    /**
     * Mutable defaults: status bar colour 0, dark status font and the WebView progress bar shown;
     * ISparkProvider.provideUIConfig returns one by default.
     */
    data class DefaultUIConfig(
        var defaultStatusBarBgColor: Int = 0,
        var defaultStatusFontMode: PageStatusFontModeParameter.Companion.FontMode = PageStatusFontModeParameter.Companion.FontMode.DARK,
        var showWebViewProgressBar: Boolean = true
    )
}
