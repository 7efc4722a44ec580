/*
 * A draggable floating container that holds one content view, follows the finger while pressed
 * and, when autoToEdge is set, animates to the left or right screen edge on release. A press
 * records the starting coordinates and schedules a long-press runnable. Moving repositions the
 * view and cancels the long press once past the touch slop. Releasing cancels it, starts the snap
 * and treats a release within 150 ms as a click. Clicks and long clicks go to a listener stored
 * under the hashCode of HybridDevTool.topActivity(), so each top activity can have its own
 * listener. Both runnables post to main-looper handlers.
 */
package com.bytedance.ies.stark.framework.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.ies.stark.framework.HybridDevTool
import com.bytedance.ies.stark.framework.StarkMagnetViewListener
import java.util.LinkedHashMap

open class StarkFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        // 此处距离边距
        const val MARGIN_EDGE = 0
        /**
         * A release less than this many milliseconds after the press counts as a click.
         */
        private const val TOUCH_TIME_THRESHOLD = 150
    }

    // 以顶部Activity的hashCode为键保存监听
    private var mStarkMagnetViewListenerMap: MutableMap<Int, StarkMagnetViewListener?> = LinkedHashMap()

    /**
     * Largest x at which the view still fits horizontally: display width minus this view's width.
     * The constructor runs before layout, when width is 0, so this holds the full display width
     * until a touch-down or configuration change calls updateSize again.
     */
    private var mScreenWidth: Int = 0
    /**
     * Lower bound for dragging y; this is the full display height, not reduced by the view's own
     * height.
     */
    private var mScreenHeight: Int = 0
    private var mLastTouchDownTime: Long = 0

    private var mStatusBarHeight: Int = 0

    //获取点击时，按钮的初始位置
    private var mOriginalX: Float = 0f
    private var mOriginalY: Float = 0f

    //按下时触点的原始坐标
    private var mOriginalRawX: Float = 0f
    private var mOriginalRawY: Float = 0f


    private val longClickRunnable = LongClickRunnable()
    private var mMoveAnimator: MoveAnimator? = MoveAnimator() //移动方案
    /**
     * Side chosen by the last isNearestLeft() call; onConfigurationChanged reuses it so the view
     * stays on the same side after rotation.
     */
    private var isNearestLeft: Boolean = true
    private val scaledTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    var autoToEdge = true
    var contentView: View? = null
        set(value) {
            // Clears this container first so it only ever holds the new content view.
            removeAllViews()
            // Detaches the new view from its old parent, leaving the other children in place.
            val parent = value?.parent as? ViewGroup
            parent?.removeView(value)
            addView(value)
            field = value
        }

    var layoutGravity = Gravity.LEFT

    init {
        mStatusBarHeight = getStatusBarHeight(context)
        isClickable = true
        isLongClickable = true
        updateSize()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returns false when not clickable so the touch passes on; otherwise every event is
        // consumed, including actions not handled below.
        if (!isClickable || event == null) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                changeOriginalTouchParams(event)
                // 更新宽高 处理屏幕旋转 宽高
                updateSize()
                // Stops a running snap so it does not fight the drag that starts from the current
                // position.
                mMoveAnimator?.stop()
            }
            MotionEvent.ACTION_MOVE -> updateViewPosition(event)
            MotionEvent.ACTION_UP -> {
                longClickRunnable.stop()
                if (autoToEdge) {
                    // The snap starts before the click is dispatched, so even a click moves the
                    // view to its nearest edge.
                    moveToEdge()
                }
                if (isClickEvent()) {//判断是否为点击事件
                    dealClickEvent()
                }
            }
        }
        return true
    }

    override fun setVisibility(visibility: Int) {
        // The requested value is ignored: the view and each direct child are always forced to
        // VISIBLE, so GONE or INVISIBLE have no effect through this call.
        super.setVisibility(View.VISIBLE)
        for (i in 0 until childCount) {
            getChildAt(i).visibility = View.VISIBLE
        }
    }

    private fun changeOriginalTouchParams(event: MotionEvent) {
        mOriginalX = x
        mOriginalY = y
        mOriginalRawX = event.rawX
        mOriginalRawY = event.rawY
        mLastTouchDownTime = System.currentTimeMillis()
        longClickRunnable.start()
    }

    private fun updateViewPosition(event: MotionEvent) {
        // 更新浮标位移数据
        x = mOriginalX + event.rawX - mOriginalRawX
        // 这里设置位置不能超过最高
        var desY = mOriginalY + event.rawY - mOriginalRawY
        // 设置更新点的y轴
        if (desY < mStatusBarHeight) {
            // Example: status bar 72 px, press at y 300, finger moved up 400 px gives -100, which
            // is clamped to 72.
            desY = mStatusBarHeight.toFloat()
        }
        if (desY > mScreenHeight) {
            desY = mScreenHeight.toFloat()
        }
        y = desY

        //解决点击与移动的冲突，当view有一定的移动后，取消longClick，这样在longClick里面不会加载dialog
        //当点击到view移动后取消longClick
        if (Math.abs(event.rawX - mOriginalRawX) > scaledTouchSlop
                || Math.abs(event.rawY - mOriginalRawY) > scaledTouchSlop
        ) {
            longClickRunnable.stop()
        }
    }

    /**
     * 获取屏幕宽度
     * @param context
     */
    private fun getScreenWidth(context: Context?): Int {
        try {
            // Returns -1 when the context or its metrics are null or reading fails, which makes
            // updateSize produce a negative bound.
            return context?.resources?.displayMetrics?.widthPixels ?: -1
        } catch (e: Exception) {
            e?.printStackTrace()
            return -1
        }
    }

    /**
     * 获取屏幕高度
     * @param context
     */
    private fun getScreenHeight(context: Context): Int {
        try {
            return context.resources?.displayMetrics?.heightPixels ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
    }

    private fun updateSize() {
        //分别为屏幕的宽高
        mScreenWidth = getScreenWidth(context) - width
        mScreenHeight = getScreenHeight(context)
    }


    /**
     * 是否开启自动贴边 切换系统后有效
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        // 更新宽高
        super.onConfigurationChanged(newConfig)
        updateSize()
        if (autoToEdge) {
            moveToEdge(isNearestLeft)
        }
    }

    /**
     * 长按超时后触发长按事件
     */
    inner class LongClickRunnable : Runnable {

        /**
         * Main-looper handler, so dealLongClickEvent runs on the UI thread.
         */
        private val handler = Handler(Looper.getMainLooper())

        override fun run() {
            dealLongClickEvent()
        }

        fun start() {
            // Fires after the system long-press timeout unless stop() is called first, on release
            // or on a move past the touch slop.
            handler.postDelayed(this, ViewConfiguration.getLongPressTimeout().toLong())
        }

        fun stop() {
            handler.removeCallbacks(this)
        }
    }

    /**
     * 移动到特定点
     */
    inner class MoveAnimator : Runnable {
        private val handler = Handler(Looper.getMainLooper())
        private var startingTime: Long = 0
        private var destinationX: Float = 0.toFloat()
        private var destinationY: Float = 0.toFloat()

        fun start(x: Float, y: Float) {
            this.destinationX = x
            this.destinationY = y
            startingTime = System.currentTimeMillis()
            handler.post(this)
        }

        override fun run() {
            if (rootView == null || rootView.parent == null) {
                return
            }
            // Elapsed time over 400 ms, capped at 1; at 1 the delta covers the whole remaining
            // distance and the animation stops rescheduling.
            val progress = Math.min(1f, (System.currentTimeMillis() - startingTime) / 400f)
            // Each step moves a growing fraction of the distance still remaining, giving an
            // ease-out. Example: x 0, destination 960, 200 ms elapsed gives progress 0.5 and a
            // step of 480.
            val deltaX = (destinationX - x) * progress
            val deltaY = (destinationY - y) * progress
            move(deltaX, deltaY)
            if (progress < 1) {
                handler.post(this)
            }
        }

        fun stop() {
            handler.removeCallbacks(this)
        }
    }

    /** 按增量移动 */
    private fun move(deltaX: Float, deltaY: Float) {
        x += deltaX
        y += deltaY
    }

    /**
     * 移动到边缘
     */
    @JvmOverloads
    fun moveToEdge(isLeft: Boolean = isNearestLeft()) {
        val moveDistance: Float = if (isLeft) {
            // Adding 0f converts the Int margin to Float.
            MARGIN_EDGE + 0f
        } else {
            (mScreenWidth + MARGIN_EDGE + 0f)
        }
        // Keeps the current y; only x is animated.
        mMoveAnimator!!.start(moveDistance, y)
    }

    private fun isNearestLeft(): Boolean {
        // Integer division; example: mScreenWidth 960 gives middle 480, so x 479 snaps left and x
        // 480 snaps right.
        val middle = mScreenWidth / 2
        isNearestLeft = x < middle
        return isNearestLeft
    }

    /**
     * 获取状态栏高度
     * @param context
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    // 是否有效的点击事件
    private fun isClickEvent() =
            (System.currentTimeMillis() - mLastTouchDownTime) < TOUCH_TIME_THRESHOLD

    private fun getMStarkMagnetViewListener(): StarkMagnetViewListener? {
        // When there is no top activity, the lookup uses key 0, which normally finds no listener,
        // so the event is dropped.
        return mStarkMagnetViewListenerMap[HybridDevTool.topActivity()?.hashCode() ?: 0]
    }

    /**
     * Open so subclasses can replace the long-press handling.
     */
    open fun dealLongClickEvent() {
        val starkMagnetViewListener = getMStarkMagnetViewListener()
        starkMagnetViewListener?.onLongClick(this)
    }

    private fun dealClickEvent() {
        val starkMagnetViewListener = getMStarkMagnetViewListener()
        starkMagnetViewListener?.onClick(this)
    }

    fun setCurrentStarkMagnetViewListener(starkMagnetViewListener: StarkMagnetViewListener?) {
        // Only delegates; it behaves exactly like setStarkMagnetViewListener.
        setStarkMagnetViewListener(starkMagnetViewListener)
    }

    fun setStarkMagnetViewListener(starkMagnetViewListener: StarkMagnetViewListener?) {
        // Does nothing when there is no top activity. Entries stay in the map until
        // removeStarkMagnetViewListener runs while the same activity is on top.
        HybridDevTool.topActivity()?.let {
            mStarkMagnetViewListenerMap[it.hashCode()] = starkMagnetViewListener
        }
    }

    fun removeStarkMagnetViewListener() {
        // Removes only the entry for the current top activity; entries for other activities are
        // kept.
        HybridDevTool.topActivity()?.let {
            mStarkMagnetViewListenerMap.remove(it.hashCode())
        }
    }

}
