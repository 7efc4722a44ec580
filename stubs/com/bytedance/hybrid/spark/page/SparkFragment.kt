// Stand-in for the Spark container's page fragment: shows the page of the Spark context saved under the
// "SparkContextContainerId" argument in a SparkView, showing and hiding its kit view with the fragment.
package com.bytedance.hybrid.spark.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.hybrid.spark.Spark
import com.bytedance.hybrid.spark.SparkContextTransferStation

open class SparkFragment : Fragment() {
    var sparkView: SparkView? = null
        private set

    /** Id the page's Spark context is saved under in SparkContextTransferStation. */
    var containerId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val id = arguments?.getString(SparkActivity.KEY_CONTAINER_ID) ?: containerId
        val sparkContext = SparkContextTransferStation.getSparkContext(id) ?: return FrameLayout(inflater.context)
        Spark.warmup()
        val view = SparkView(inflater.context)
        sparkView = view
        view.prepareInner(sparkContext)
        view.loadUrl()
        return view
    }

    /** Loads the page again. */
    fun refresh() {
        sparkView?.loadUrl()
    }

    /** Ends the page: its Spark view, and the kit view in it, are released. */
    fun finish() {
        sparkView?.release()
        sparkView = null
    }

    override fun onResume() {
        super.onResume()
        sparkView?.kitView?.onShow()
    }

    override fun onPause() {
        sparkView?.kitView?.onHide()
        super.onPause()
    }

    override fun onDestroyView() {
        sparkView?.release()
        sparkView = null
        super.onDestroyView()
    }
}
