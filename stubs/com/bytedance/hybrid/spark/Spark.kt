// Stand-in for the Spark container's entry: opens a page's url in the Spark activity or as a popup, and warms the
// hybrid kits up before the first page.
package com.bytedance.hybrid.spark

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.hybrid.spark.api.InnerSparkActivityCallbacksImpl
import com.bytedance.hybrid.spark.api.InnerSparkPopupCallbacksImpl
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.hybrid.spark.page.SparkPopup
import com.bytedance.lynx.hybrid.bridge.impl.PreloadWebContentMethodIDL
import com.bytedance.lynx.hybrid.bridge.impl.SetSparkContextSubBidMethodIDL
import com.bytedance.sdk.xbridge.registry.core.XBridge

class Spark private constructor(private val context: Context, private val sparkContext: SparkContext) {

    /** Opens the page in the Spark activity. */
    fun navigate(): Boolean {
        if (sparkContext.url.isNullOrEmpty()) return false
        SparkContextTransferStation.saveSparkContext(sparkContext)
        val intent = Intent(context, SparkActivity::class.java).putExtra(SparkActivity.KEY_CONTAINER_ID, sparkContext.containerId)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    companion object {
        internal val activityCallbacks = InnerSparkActivityCallbacksImpl()
        internal val popupCallbacks = InnerSparkPopupCallbacksImpl()
        private var prepareBlock: (() -> Unit)? = null
        private var prepared = false
        private var bridgesRegistered = false

        fun build(context: Context, sparkContext: SparkContext): Spark = Spark(context, sparkContext)

        fun showPopup(activity: FragmentActivity, sparkContext: SparkContext): SparkPopup {
            val popup = SparkPopup.newInstance(sparkContext)
            popup.show(activity.supportFragmentManager, "SparkPopup")
            return popup
        }

        fun setPrepareBlock(block: () -> Unit) {
            prepareBlock = block
            prepared = false
        }

        fun hasPrepareBlock(): Boolean = prepareBlock != null && !prepared

        @Synchronized
        fun tryPrepareBlock() {
            val block = prepareBlock ?: return
            if (!prepared) {
                block()
                prepared = true
            }
        }

        /** Registers the container's own bridge methods once. */
        @Synchronized
        fun registerSparkBridgeIfNeed() {
            if (bridgesRegistered) return
            XBridge.registerIDLMethod(PreloadWebContentMethodIDL::class.java)
            XBridge.registerIDLMethod(SetSparkContextSubBidMethodIDL::class.java)
            bridgesRegistered = true
        }

        fun warmClass() {}

        /** Inits the kits and runs the prepare blocks, as before the first page. */
        fun warmup() {
            SparkCompanionWarmup1().invoke()
        }
    }
}
