// Stand-in for the Spark container's page progress bar.
package com.bytedance.hybrid.spark.api

import android.content.Context
import android.view.View

interface IProgressBarProvider {
    fun provideProgressBar(context: Context): View?
}
