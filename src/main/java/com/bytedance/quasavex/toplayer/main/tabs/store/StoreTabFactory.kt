/*
 * Builds the store tab's fragment from a page URL. It creates a context for the URL, gives that
 * context hybrid-kit init params with a rendering thread strategy, and parks it in
 * SparkContextTransferStation. Only the context's container id reaches the fragment, through its
 * arguments. The id is kept so that onDestroy can release the parked context.
 */
package com.bytedance.quasavex.toplayer.main.tabs.store

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.lynx.hybrid.HybridKit
import com.bytedance.lynx.hybrid.LynxKitInitParams
import com.bytedance.mpaas.app.LaunchApplication
import app.util.text.TextHelper
import com.lynx.tasm.ThreadStrategyForRendering

object StoreTabFactory {
    /**
     * Stays empty until create runs. Each create overwrites it, so onDestroy releases only the
     * most recently created context.
     */
    private var sparkContextId = ""

    fun create(url: String): Fragment {
        val fragment = StoreTabPage()
        val bundle = Bundle()
        val sparkContext: SparkContext = TextHelper.newSparkContext(url)
        HybridKit.init(LaunchApplication.sApplication)
        val initParams = LynxKitInitParams(null, null, null, null, null, Uri.parse(url))
        initParams.customInit = { it.setThreadStrategyForRendering(ThreadStrategyForRendering.PART_ON_LAYOUT) }
        sparkContext.hybridParams = initParams
        sparkContextId = sparkContext.containerId
        SparkContextTransferStation.saveSparkContext(sparkContext)
        bundle.putString("SparkContextContainerId", sparkContextId)
        fragment.setArguments(bundle)
        return fragment
    }

    fun onDestroy() {
        if (sparkContextId.isNotEmpty()) {
            SparkContextTransferStation.releaseSparkContext(sparkContextId)
        }
    }
}
