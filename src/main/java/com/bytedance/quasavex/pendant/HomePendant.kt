/*
 * Drives a home-screen widget with two looks, an expanded view and a folded view, each showing
 * either a Fresco image (static or GIF) or a Lottie animation loaded from a URL. render stores new
 * data, draws both looks and expands. triggerFold schedules a fold one second later, which slides
 * the expanded view 44 dp to the right, then hides its container and reveals the folded view.
 * onTabChange shows and re-expands the widget on moving onto the first tab with data, and hides it
 * otherwise. currentData, isExpand and isOnFirstTab are the state these paths share, and taps on
 * either look open the data's route URL.
 */
package com.bytedance.quasavex.pendant

import android.view.View
import android.view.animation.Animation
import android.view.animation.PathInterpolator
import android.view.animation.TranslateAnimation

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.design.ext.getDp
import com.bytedance.quasavex.pendant.data.HomePendantData
import com.bytedance.quasavex.pendant.data.HomePendantResourceType
import com.bytedance.quasavex.pendant.databinding.LayoutPedantHomeBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class HomePendant(
    private val viewBinding: LayoutPedantHomeBinding,
    override var onShow: () -> Unit,
    override var onClick: () -> Unit,
) : IHomePendant {

    companion object {
        private const val TAG = "HomePendant"
    }

    /**
     * Kept as one instance so removeCallbacks in triggerFold and onTabChange can cancel a fold
     * that is still pending.
     */
    private val foldRunnable = Runnable {
        fold()
    }
    /**
     * Last data given to render; expand and fold return early while it is null.
     */
    private var currentData: HomePendantData? = null
    /**
     * Starts false, so the first onTabChange(true) is not skipped as a repeat.
     */
    private var isOnFirstTab: Boolean = false
    /**
     * fold only animates while this is true, so a second fold in a row just shows the fold
     * container.
     */
    private var isExpand = true

    init {
        // Both containers send taps to the same handler, so the folded and expanded looks act
        // alike.
        viewBinding.flPedantFoldUiContainer.setOnClickListener {
            onPedantClick()
        }

        viewBinding.flPedantExpandUiContainer.setOnClickListener {
            onPedantClick()
        }
    }

    /**
     * A 320 ms slide of 44 dp to the right; fillAfter keeps the view at the end offset, and onEnd
     * runs from onAnimationEnd.
     */
    private fun createFoldAnim(onEnd: () -> Unit) = TranslateAnimation(
        0f, 44.getDp().toFloat(), 0f, 0f
    ).apply {
        interpolator = PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
        fillAfter = true
        duration = 320
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                onEnd()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Makes the expanded look current; the folded views get alpha 0 so they reappear only through
     * the fold animation's end callback.
     */
    private fun expand() {

        val data = currentData
        if (data == null) {
            return
        }
        onShow()

        // 1. expand ui show
        viewBinding.flPedantExpandUiContainer.visibility = View.VISIBLE
        Logger.d(TAG, "do Expand :$isExpand")

        // 2. expand view
        val expandView = getExpandView(data)
        expandView.alpha = 1f
        expandView.visibility = View.VISIBLE
        // Removing the listener before clearAnimation keeps a running fold's end callback from
        // hiding the container just shown, and clearing resets the kept 44 dp offset.
        expandView.animation?.setAnimationListener(null)
        expandView.clearAnimation()

        // 3. fold ui hide
        viewBinding.flPedantFoldUiContainer.visibility = View.GONE

        // 4. invisible
        viewBinding.svPendantFold.alpha = 0f
        viewBinding.lottiePedantFold.alpha = 0f

        // 5. expand state change
        isExpand = true
    }

    /**
     * Shows the fold container at once; isExpand turns false before the animation ends.
     */
    private fun fold() {
        val data = currentData
        if (data == null) {
            return
        }

        // 0.  fold ui show
        viewBinding.flPedantFoldUiContainer.visibility = View.VISIBLE
        Logger.d(TAG, "fold: ")
        if (isExpand) {
            val expandView = getExpandView(data)
            // Chosen from foldType so only the view that renderFoldUI drew is faded in.
            val foldView =
                when (data.foldType) {
                    HomePendantResourceType.StaticImage,
                    HomePendantResourceType.GIF -> viewBinding.svPendantFold
                    HomePendantResourceType.Lottie -> viewBinding.lottiePedantFold
                }
            startFoldAnim(expandView, foldView)
        }
        isExpand = false
    }

    /**
     * Fresco view for StaticImage and GIF, Lottie view for Lottie, matching what renderUnfoldUI
     * drew.
     */
    private fun getExpandView(data: HomePendantData) =
        when (data.unfoldType) {
            HomePendantResourceType.StaticImage,
            HomePendantResourceType.GIF -> viewBinding.svPendantExpand

            HomePendantResourceType.Lottie -> viewBinding.lottiePendantExpand
        }

    /**
     * Passing the old controller lets Fresco reuse it, and autoplay starts GIF animations without
     * an explicit start call.
     */
    private fun load(view: SimpleDraweeView, url: String) {
        val draweeController = Fresco.newDraweeControllerBuilder()
            .setUri(url)
            .setOldController(view.controller)
            .setAutoPlayAnimations(true)
            .build()
        view.controller = draweeController
    }

    private fun onPedantClick() {
        // With no data an empty route string is passed; onClick runs after the route is handled.
        ServiceManager.getService(IUriService::class.java).handleSchema(
            viewBinding.root.context,
            currentData?.routeUrl ?: ""
        )
        onClick()
    }

    private fun renderExpandImage(url: String) {
        Logger.d(TAG, "renderUnfoldImage() called with: unfoldImageUrl = $url")
        viewBinding.svPendantExpand.visibility = View.VISIBLE
        load(viewBinding.svPendantExpand, url)
        viewBinding.lottiePendantExpand.visibility = View.GONE
    }

    private fun renderExpandLottie(url: String) {
        viewBinding.lottiePendantExpand.apply {
            viewBinding.svPendantExpand.visibility = View.GONE
            visibility = View.VISIBLE
            setAnimationFromUrl(url)
            // Int.MAX_VALUE repeats keep the animation looping for as long as it is shown.
            repeatCount = Int.MAX_VALUE
            playAnimation()
        }
    }

    private fun renderFoldImage(url: String) {
        Logger.d(TAG, "renderFoldImage() called with: foldImageUrl = $url")
        viewBinding.lottiePedantFold.visibility = View.GONE
        viewBinding.svPendantFold.visibility = View.VISIBLE
        load(viewBinding.svPendantFold, url)
    }

    private fun renderFoldLottie(url: String) {
        viewBinding.lottiePedantFold.apply {
            viewBinding.lottiePedantFold.visibility = View.VISIBLE
            viewBinding.svPendantFold.visibility = View.GONE
            setAnimationFromUrl(url)
            repeatCount = Int.MAX_VALUE
            playAnimation()
        }
    }

    private fun renderFoldUI(data: HomePendantData) {
        val url = data.foldUrl
        when (data.foldType) {
            HomePendantResourceType.StaticImage,
            HomePendantResourceType.GIF -> renderFoldImage(url)

            HomePendantResourceType.Lottie -> renderFoldLottie(url)
        }
    }

    private fun renderUnfoldUI(data: HomePendantData) {
        when (data.unfoldType) {
            HomePendantResourceType.StaticImage,
            HomePendantResourceType.GIF -> renderExpandImage(data.unfoldUrl)

            HomePendantResourceType.Lottie -> renderExpandLottie(data.unfoldUrl)
        }
    }

    /**
     * On end, hides the whole expanded container and fades in only the chosen folded view; the
     * other folded view stays at alpha 0.
     */
    private fun startFoldAnim(view: View, foldView: View) {
        val anim = createFoldAnim {
            // 1. hide expand view
            viewBinding.flPedantExpandUiContainer.visibility = View.GONE
            // 2. fold view visible
            foldView.alpha = 1f
            Logger.d(TAG, "finish fold anim")
        }
        view.startAnimation(anim)
    }

    override fun onStop() {
        // Clearing the flag makes the next onTabChange(true) run in full even if the last call was
        // also true.
        isOnFirstTab = false
    }

    override fun onTabChange(isOnFirstTab: Boolean) {
        // Repeated values are ignored, e.g. two onTabChange(true) calls in a row expand only once.
        if (this.isOnFirstTab == isOnFirstTab) return
        this.isOnFirstTab = isOnFirstTab

        val data = currentData
        Logger.i(TAG, "onTabChange() called with: isFirstTab = $isOnFirstTab data = $data")

        if (isOnFirstTab && data != null) {
            viewBinding.root.visibility = View.VISIBLE
            // Cancels a pending fold so the widget does not fold right after it is shown again.
            viewBinding.root.removeCallbacks(foldRunnable)
            expand()
        } else {
            viewBinding.root.visibility = View.GONE
            //重置状态
            viewBinding.flPedantExpandUiContainer.visibility = View.GONE
            viewBinding.flPedantFoldUiContainer.visibility = View.GONE
        }
    }

    override fun render(data: HomePendantData?) {
        Logger.i(TAG, "render: $data")
        // Equal data, including null after null, returns here and leaves visibility as it was.
        if (data == currentData) {
            Logger.i(TAG, "skip render cause data same as before")
            return
        }
        currentData = data
        // 1. render ui
        if (data != null) {
            renderUnfoldUI(data)
            renderFoldUI(data)

            // New non-null data always starts in the expanded look.
            expand()
        }
        // 2. render visibility
        viewBinding.root.visibility = if (data != null) View.VISIBLE else View.GONE
    }

    override fun triggerFold() {
        // Removing first restarts the one-second delay, so repeated calls lead to only one fold.
        viewBinding.root.removeCallbacks(foldRunnable)
        viewBinding.root.postDelayed(foldRunnable, 1000L)
    }
}
