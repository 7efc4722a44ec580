/*
 * Hosts a Spark page in a fragment and exposes its kit view as a WebKitView. It forwards pause and
 * resume to that kit view. On view creation it starts two coroutines tied to the view lifecycle:
 * one collects events for this fragment, and the other sets fitsSystemWindows once the activity's
 * UI state reports a hidden top bar.
 */
package com.quasavex.assistant.hybrid.core.webview.page

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.webview.statecollect.collectEvents
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.page.SparkFragment
import com.bytedance.lynx.hybrid.webkit.WebKitView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SparkWebFragment : SparkFragment() {

    val webKitView: WebKitView?
        get() {
            // Null when no spark view exists yet or when its kit view is not a WebKitView.
            return sparkView?.kitView as? WebKitView
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sparkContext: SparkContext? = arguments?.getParcelable("sparkContext")
        if (sparkContext != null) {
            val abstractWebActivity = requireActivity() as AbstractWebActivity
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectEvents(this@SparkWebFragment)
        }

        // Once the top bar is hidden, let the page lay out under the system bars
        viewLifecycleOwner.lifecycleScope.launch {
            (requireActivity() as AbstractWebActivity).webViewModel.uiState
                .first { !it.topBarAppearance.isVisible }
            // first suspends until such a state arrives, so this line never runs if the view is
            // destroyed before the top bar is hidden.
            view.fitsSystemWindows = true
        }
    }

    override fun onPause() {
        super.onPause()
        // The kit view hears onHide on every pause, and onResume sends the matching onShow.
        sparkView?.kitView?.onHide()
    }

    override fun onResume() {
        super.onResume()
        sparkView?.kitView?.onShow()
    }

    companion object
}
