/*
 * Supplies status views to a Spark hybrid page. The loading view is a PicoSparkLoading built from
 * the context saved in prepareView, while error views and release go to the wrapped default
 * provider.
 */
package app.hybrid.status

import android.content.Context
import android.view.View
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.hybrid.spark.api.ISparkRefresher
import com.bytedance.hybrid.spark.api.IStatusViewProvider
import com.bytedance.hybrid.spark.page.DefaultStatusViewProvider
import com.quasavex.assistant.hybrid.provider.PicoSparkLoading

class PicoStatusViewProvider(
    private val defaultProvider: DefaultStatusViewProvider
) : IStatusViewProvider {
    private val tag = "PicoStatusViewProvider"
    /**
     * Set only by prepareView; calling provideLoadingView first throws, because this lateinit
     * field is unset.
     */
    private lateinit var statusViewContext: Context

    override fun prepareView(context: Context) {
        Logger.d(tag, "prepareView")
        defaultProvider.prepareView(context)
        statusViewContext = context
    }

    override fun provideLoadingView(): View? {
        Logger.d(tag, "provideLoadingView")
        // Builds a fresh view on each call.
        return PicoSparkLoading(statusViewContext)
    }

    override fun provideErrorView(refresher: ISparkRefresher): View? {
        return defaultProvider.provideErrorView(refresher)
    }


    override fun release() {
        defaultProvider.release()
    }


}
