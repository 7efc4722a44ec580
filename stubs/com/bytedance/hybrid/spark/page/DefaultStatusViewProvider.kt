// Stand-in for the Spark container's default loading and error views: a progress spinner, and a retry text.
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.hybrid.spark.api.ISparkRefresher
import com.bytedance.hybrid.spark.api.IStatusViewProvider

open class DefaultStatusViewProvider : IStatusViewProvider {
    private var context: Context? = null

    override fun prepareView(context: Context) {
        this.context = context
    }

    override fun provideLoadingView(): View? = context?.let { ProgressBar(it) }

    override fun provideErrorView(refresher: ISparkRefresher): View? = context?.let { ctx ->
        TextView(ctx).apply {
            text = "Retry"
            setOnClickListener { refresher.refresh() }
        }
    }
}
