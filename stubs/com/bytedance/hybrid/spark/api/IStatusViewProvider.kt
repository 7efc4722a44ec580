// Stand-in for the Spark container's loading and error views of a page.
package com.bytedance.hybrid.spark.api

import android.content.Context
import android.view.View

interface IStatusViewProvider {
    fun prepareView(context: Context)
    fun provideLoadingView(): View?
    fun provideErrorView(refresher: ISparkRefresher): View?
    fun release() {}
}
