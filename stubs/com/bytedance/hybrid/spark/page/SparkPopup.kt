// Stand-in for the Spark container's popup: a dialog holding the page of a Spark context, sized by the popup schema
// (height and drag thresholds of its sheet behaviour).
package com.bytedance.hybrid.spark.page

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.bytedance.hybrid.spark.Spark
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.hybrid.spark.anim.BottomSheetBehavior
import com.bytedance.hybrid.spark.api.AbsLoadCallback
import com.bytedance.hybrid.spark.api.IPopupAnimator
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam
import com.bytedance.lynx.spark.schema.service.SparkSchemaService

open class SparkPopup : DialogFragment() {
    /** Shows the popup's content at its height, animated when the page gives an animator. */
    class AnimatorParamHandler(private val popup: SparkPopup) {
        fun show(animator: IPopupAnimator?, height: Int, onEnd: () -> Unit) {
            val container = popup.popupContainer
            if (animator != null) animator.animateShow(container, height, onEnd) else onEnd()
        }
    }

    var sparkContext: SparkContext? = null
        private set
    var schemaParam = SparkPopupSchemaParam()
    var behavior = BottomSheetBehavior()
    lateinit var popupRoot: View
    lateinit var popupContainer: FrameLayout
    var popupTopViewHeight = 0
    var preloadSparkViewOnFirstScreen = false
    val animatorParamHandler = AnimatorParamHandler(this)
    var sparkView: SparkView? = null
        private set

    val dialogWindow: Window? get() = dialog?.window

    fun shouldInterceptSilentLoadPopup(): Boolean {
        val ctx = sparkContext ?: return false
        return Spark.popupCallbacks.onInterceptSilentLoadPopupShow(this, ctx)
    }

    /** The popup's top margin: at least [min] dp below the top of the screen. */
    fun getCurrentMinMarginTop(min: Int): Int = (min * resources.displayMetrics.density).toInt()

    fun refreshPopupHeight(broadcast: Boolean = false) {
        if (!::popupContainer.isInitialized) return
        val height = schemaParam.height.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT
        popupContainer.layoutParams?.takeIf { it.height != height }?.let { popupContainer.layoutParams = it.apply { this.height = height } }
        if (broadcast) sparkView?.sendEventByJSON("popupHeightChanged", org.json.JSONObject().put("height", schemaParam.height))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val id = arguments?.getString(SparkActivity.KEY_CONTAINER_ID)
        sparkContext = SparkContextTransferStation.getSparkContext(id)
        sparkContext?.url?.let { url ->
            schemaParam = SparkSchemaService.createPopupSchemaParamWithURLString(url, null, null, sparkContext!!.containerId)
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Spark.popupCallbacks.onSparkPopupPreCreateView(this, inflater, container, savedInstanceState)
        val context = requireContext()
        popupContainer = FrameLayout(context)
        popupRoot = popupContainer
        sparkContext?.let { ctx ->
            Spark.warmup()
            val view = SparkView(context)
            sparkView = view
            popupContainer.addView(view)
            view.prepareInner(ctx)
            view.loadUrl()
        }
        Spark.popupCallbacks.onSparkPopupPostCreateView(this, inflater, container, savedInstanceState)
        return popupRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Spark.popupCallbacks.onSparkPopupPreViewCreated(this, view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        view.viewTreeObserver.addOnGlobalLayoutListener(SparkPopupOnViewCreatedClosure2(this))
        Spark.popupCallbacks.onSparkPopupPostViewCreated(this, view, savedInstanceState)
    }

    override fun onDestroy() {
        Spark.popupCallbacks.onPreDestroyed(this)
        sparkView?.release()
        super.onDestroy()
        sparkContext?.let { ctx ->
            var callback = ctx.getDependency(AbsLoadCallback::class.java)
            while (callback != null) {
                callback.onPageDestroy(ctx)
                callback = callback.next() as? AbsLoadCallback
            }
        }
        Spark.popupCallbacks.onPostDestroyed(this)
    }

    companion object {
        fun newInstance(sparkContext: SparkContext): SparkPopup {
            SparkContextTransferStation.saveSparkContext(sparkContext)
            return SparkPopup().apply {
                arguments = Bundle().apply { putString(SparkActivity.KEY_CONTAINER_ID, sparkContext.containerId) }
            }
        }

        /** The popup's content height in px: the schema's height, at most the window's height. */
        fun getShowHeight(window: Window?, activity: android.app.Activity?, schemaParam: SparkPopupSchemaParam, popup: SparkPopup): Int {
            val max = window?.decorView?.height?.takeIf { it > 0 } ?: activity?.resources?.displayMetrics?.heightPixels ?: 0
            return if (schemaParam.height <= 0) 0 else minOf(schemaParam.height, max)
        }
    }
}
