// Stand-in for the Spark container's page activity: shows the page of the Spark context saved under the intent's
// container id, telling the app's Spark activity callbacks about its life cycle.
package com.bytedance.hybrid.spark.page

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.hybrid.spark.Spark
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.hybrid.spark.api.AbsLoadCallback

open class SparkActivity : FragmentActivity() {
    var sparkView: SparkView? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        Spark.activityCallbacks.onSparkActivityPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        val sparkContext = SparkContextTransferStation.getSparkContext(intent.getStringExtra(KEY_CONTAINER_ID))
        if (sparkContext == null) {
            finish()
            return
        }
        Spark.warmup()
        val view = SparkView(this)
        sparkView = view
        setContentView(view)
        view.prepareInner(sparkContext)
        view.loadUrl()
        openPages[sparkContext.containerId] = this
        Spark.activityCallbacks.onSparkActivityPostCreated(this, savedInstanceState)
    }

    override fun onResume() {
        Spark.activityCallbacks.onSparkActivityPreResumed(this)
        super.onResume()
        sparkView?.kitView?.onShow()
        Spark.activityCallbacks.onSparkActivityPostResumed(this)
    }

    override fun onPause() {
        Spark.activityCallbacks.onSparkActivityPrePaused(this)
        sparkView?.kitView?.onHide()
        super.onPause()
        Spark.activityCallbacks.onSparkActivityPostPaused(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!Spark.activityCallbacks.onBackPressed(this)) super.onBackPressed()
    }

    override fun onDestroy() {
        Spark.activityCallbacks.onSparkActivityPreDestroyed(this)
        val context = sparkView?.sparkContext
        sparkView?.release()
        super.onDestroy()
        context?.let { ctx ->
            var callback = ctx.getDependency(AbsLoadCallback::class.java)
            while (callback != null) {
                callback.onPageDestroy(ctx)
                callback = callback.next() as? AbsLoadCallback
            }
            SparkContextTransferStation.releaseSparkContext(ctx.containerId)
            openPages.remove(ctx.containerId, this)
        }
        Spark.activityCallbacks.onSparkActivityPostDestroyed(this)
    }

    /** Shows the page's loading view over it. */
    fun showLoading() {
        val view = sparkView ?: return
        view.sparkContext?.let { view.showLoadingView(it, it.url ?: "") }
    }

    /** Takes the loading view away, leaving the error view up when [hasFailed]. */
    fun hideLoading(hasFailed: Boolean) {
        val view = sparkView ?: return
        view.sparkContext?.let { view.showLoadFinishView(it, hasFailed, false) }
    }

    /** Closes the page. */
    fun close() = finish()

    companion object {
        const val KEY_CONTAINER_ID = "SparkContextContainerId"
        private val openPages = java.util.concurrent.ConcurrentHashMap<String, SparkActivity>()

        /** The open page of the container with this id, or null. */
        @JvmStatic
        fun openPage(containerId: String): SparkActivity? = openPages[containerId]
    }
}
