/*
 * Base activity that shows a web page inside a spark container fragment and ties the page's
 * refresh, reload, back and loading state to its own views. onCreate checks that every required
 * view exists, builds the binding, creates a SparkContext for the URL from the subclass's launch
 * params, and saves that context under a container id. The fragment receives this id through its
 * arguments, and onDestroy releases the context with the same id. The view model is built lazily
 * from createLaunchParams and handed out through getComponent. Listeners and collectors receive
 * the activity itself, so binding must be set before any of them runs.
 */
package com.quasavex.assistant.hybrid.core.webview.page

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.hybrid.spark.page.SparkFragment
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.quasavex.design.view.PlaceHolder
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout
import com.quasavex.assistant.hybrid.core.databinding.ActivitySparkWebviewBinding
import com.quasavex.assistant.hybrid.core.databinding.DefaultTopBarBinding
import com.quasavex.assistantphone.R
import app.config.Component2 as Component
import app.config.ComponentLocator
import app.config.Settings2 as WebViewComponent
import app.hybrid.launch.LaunchParams
import app.webview.statecollect.CollectLoadingLaunch
import app.webview.statecollect.CollectRefreshLaunch
import app.webview.statecollect.CollectStateLaunch
import app.webview.statecollect.MultiKitParamHandler
import app.webview.statecollect.attachSlidingConflictListener
import app.webview.statecollect.RefreshListener
import app.webview.statecollect.ReloadClickListener
import app.webview.statecollect.TopBarClickListener
import kotlinx.coroutines.launch

abstract class AbstractWebActivity : FragmentActivity(), ComponentLocator {

    lateinit var binding: ActivitySparkWebviewBinding

    /**
     * onBackPressed sets this to false each time before it picks between web history and the
     * default back action.
     */
    var interceptBack: Boolean = false

    /** Set when the page failed to load (host lookup), read when it finishes. */
    var backPressedFlag: Boolean = false

    /**
     * This stays empty until onCreate saves a context. onDestroy releases a context only when the
     * id is non-empty, so an activity whose onCreate threw releases nothing.
     */
    var containerId: String = ""

    /**
     * The view model is created on first access, and only then is the subclass's
     * createLaunchParams called. onCreate reads launchParams.url here, so the params must be ready
     * by then.
     */
    val webViewModel: AbstractWebViewModel by viewModels {
        val launchParams = createLaunchParams()
        AbstractWebViewModelCompanionProvideFactoryClosure(launchParams)
    }

    companion object {
        /**
         * Stops the refresh indicator, then attaches the sliding-conflict listener again in a
         * lifecycle-bound coroutine. It needs binding, so it must not be called before onCreate
         * has finished.
         */
        @JvmStatic
        fun completeRefresh(activity: AbstractWebActivity) {
            activity.binding.swipeRefresh.finishRefresh()
            activity.lifecycleScope.launch { attachSlidingConflictListener(activity) }
        }
    }

    /**
     * Only a request for the WebViewComponent class gets the view model, and every other class
     * gets null. The cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Component> getComponent(clazz: Class<T>): T? {
        return if (clazz == WebViewComponent::class.java) webViewModel as T else null
    }

    abstract fun createLaunchParams(): LaunchParams

    /**
     * Returns null when the container is empty or holds a fragment that is not a SparkWebFragment.
     */
    fun getWebView(): WebKitView? {
        val fragmentFindFragmentById = supportFragmentManager.findFragmentById(R.id.spark_container)
        val sparkWebFragment = if (fragmentFindFragmentById is SparkWebFragment) fragmentFindFragmentById else null
        if (sparkWebFragment != null) {
            return sparkWebFragment.webKitView
        }
        return null
    }

    override fun onBackPressed() {
        interceptBack = false
        val webView = getWebView()
        // Back first walks the page's own history. The activity's default back action runs only
        // when there is no web view or the web view cannot go back.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val viewInflate = LayoutInflater.from(this).inflate(R.layout.activity_spark_webview, null, false)
        // i holds the id of the view being checked, so the final throw names the first one
        // missing. For example, if holder_content is absent, i equals holder_content when the
        // throw runs.
        var i = R.id.bottom_bar
        val frameLayout = viewInflate.findViewById<FrameLayout>(R.id.bottom_bar)
        if (frameLayout != null) {
            i = R.id.holder_content
            val placeHolder = viewInflate.findViewById<PlaceHolder>(R.id.holder_content)
            if (placeHolder != null) {
                i = R.id.spark_container
                val fragmentContainerView = viewInflate.findViewById<FragmentContainerView>(R.id.spark_container)
                if (fragmentContainerView != null) {
                    i = R.id.swipe_refresh_layout
                    val swipeRefreshLayout = viewInflate.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                    if (swipeRefreshLayout != null) {
                        i = R.id.top_bar
                        val viewFindViewById = viewInflate.findViewById<View>(R.id.top_bar)
                        if (viewFindViewById != null) {
                            // i2 does the same for the top bar's children, and the name is looked
                            // up through the top bar's resources.
                            var i2 = R.id.back_button
                            val imageView = viewFindViewById.findViewById<ImageView>(R.id.back_button)
                            if (imageView != null) {
                                i2 = R.id.bar_title
                                val textView = viewFindViewById.findViewById<TextView>(R.id.bar_title)
                                if (textView != null) {
                                    i2 = R.id.share_button
                                    val imageView2 = viewFindViewById.findViewById<ImageView>(R.id.share_button)
                                    if (imageView2 != null) {
                                        // The binding is built only when all eight views exist.
                                        // The root must be a ConstraintLayout and the top bar a
                                        // LinearLayout, or these casts throw.
                                        val activitySparkWebviewBinding = ActivitySparkWebviewBinding(viewInflate as ConstraintLayout, frameLayout, placeHolder, fragmentContainerView, swipeRefreshLayout, DefaultTopBarBinding(viewFindViewById as LinearLayout, imageView, textView, imageView2))
                                        setContentView(viewInflate)
                                        this.binding = activitySparkWebviewBinding
                                        val fragmentTransactionBeginTransaction = supportFragmentManager.beginTransaction()
                                        val sparkWebFragment = SparkWebFragment()
                                        // The page URL is handed to the spark container as an encoded query parameter.
                                        val withMultiKitInitParamHandler = SparkContext().withUrl("pico://webview?&url=" + Uri.encode(webViewModel.launchParams.url)).withMultiKitInitParamHandler(MultiKitParamHandler(this))
                                        // The id is read from the context before the context is
                                        // saved, so the same key is used for the fragment
                                        // arguments and for the release in onDestroy.
                                        this.containerId = withMultiKitInitParamHandler.getContainerId()
                                        SparkContextTransferStation.saveSparkContext(withMultiKitInitParamHandler)
                                        val bundle2 = Bundle()
                                        // The fragment uses this id to pick up the context that
                                        // was just saved.
                                        bundle2.putString("SparkContextContainerId", this.containerId)
                                        sparkWebFragment.arguments = bundle2
                                        // The commit goes through even if the activity state has
                                        // already been saved, so a late onCreate still attaches
                                        // the page.
                                        fragmentTransactionBeginTransaction.replace(R.id.spark_container, sparkWebFragment).commitAllowingStateLoss()
                                        binding.swipeRefresh.setOnRefreshListener(RefreshListener(this))
                                        binding.placeHolder.setOnButtonClick(ReloadClickListener(this))
                                        binding.topBar.leftIcon.setOnClickListener(TopBarClickListener(this))
                                        lifecycleScope.launch { attachSlidingConflictListener(this@AbstractWebActivity) }
                                        // Clears whatever the layout put in the bottom bar.
                                        binding.frameLayout.removeAllViews()
                                        // All three collectors use CREATED, so they stay active
                                        // from creation until the activity is destroyed.
                                        val state = Lifecycle.State.CREATED
                                        lifecycleScope.launch { CollectLoadingLaunch(this@AbstractWebActivity, state, this@AbstractWebActivity)() }
                                        lifecycleScope.launch { CollectRefreshLaunch(this@AbstractWebActivity, state, this@AbstractWebActivity)() }
                                        lifecycleScope.launch { CollectStateLaunch(this@AbstractWebActivity, state, this@AbstractWebActivity)() }
                                        return
                                    }
                                }
                            }
                            throw NullPointerException("Missing required view with ID: " + viewFindViewById.resources.getResourceName(i2))
                        }
                        throw NullPointerException("Missing required view with ID: " + viewInflate.resources.getResourceName(R.id.top_bar))
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + viewInflate.resources.getResourceName(i))
    }

    override fun onDestroy() {
        // Spark fragments are finished before super.onDestroy, while the fragment manager still
        // lists them.
        for (sparkFragment in supportFragmentManager.fragments.filterIsInstance<SparkFragment>()) {
            sparkFragment.finish()
        }
        super.onDestroy()
        // The web view is found through the fragment manager after super.onDestroy. If the
        // fragment is gone by then, nothing is destroyed here.
        val webView = getWebView()
        if (webView != null) {
            webView.destroy()
        }
        if (this.containerId.length > 0) {
            SparkContextTransferStation.releaseSparkContext(this.containerId)
        }
    }
}
