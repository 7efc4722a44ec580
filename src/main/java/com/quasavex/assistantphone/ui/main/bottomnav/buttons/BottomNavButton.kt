package com.quasavex.assistantphone.ui.main.bottomnav.buttons

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.viewbinding.ViewBinding

import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistant.settings.bean.TextColor
import com.quasavex.assistantphone.R

import app.nav.tab.MainTabInfo as TabInfo
import app.core.phone.ui.main.nav.button.BottomNavItem
import app.anim.ToastUtils2

import kotlin.math.roundToInt

abstract class BottomNavButton<Binding : ViewBinding>(
    ctx: Context,
    attrs: AttributeSet?,
    textColors: TextColor?
) : FrameLayout(ctx, attrs), BottomNavItem {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    private val defaultSelectedColor = ContextCompat.getColor(ctx, R.color.color_brand_pico_primary_6)
    private val defaultUnselectedColor = ContextCompat.getColor(ctx, R.color.color_pico_text_3)
    private val selectedColor = resolveColor(true, textColors)
    private val unselectedColor = resolveColor(false, textColors)

    // Both colors must parse, otherwise the defaults are used
    fun resolveColor(selected: Boolean, textColor: TextColor?): Int = runCatching {
        val select = Color.parseColor(textColor?.select ?: "")
        val unselect = Color.parseColor(textColor?.unselect ?: "")
        if (selected) select else unselect
    }.getOrElse {
        if (selected) defaultSelectedColor else defaultUnselectedColor
    }

    private val dotDrawable = ShapeDrawable(OvalShape())
    private val dotSize = ToastUtils2.dp2px(ctx, 6f)
    private val iconSize = ToastUtils2.dp2px(ctx, 36f)
    private val badgeMargin = ToastUtils2.dp2px(ctx, 6f)
    private val badgeOffset = ToastUtils2.dp2px(ctx, 2f)
    private val badgeMinSize = ToastUtils2.dp2px(ctx, 16f)
    private val badgeMaxSize = ToastUtils2.dp2px(ctx, 24f)
    private val badgePadding = ToastUtils2.dp2px(ctx, 4f)
    private val unreadBadge = TextView(context).apply {
        setBackgroundResource(R.drawable.bg_bottom_tab_unread_number)
        includeFontPadding = false
        gravity = Gravity.CENTER
        setPadding(badgePadding, DEFAULT_FLAG, badgePadding, DEFAULT_FLAG)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        paintFlags = paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
        setTextColor(Color.WHITE)
    }

    override var isChecked: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                onCheckStateChange?.invoke(this, field)
                updateTabState()
            }
        }

    override var onClick: ((View, Boolean) -> Unit)? = null

    override var onCheckStateChange: ((View, Boolean) -> Unit)? = null

    override var onDoubleClick: ((Boolean) -> Unit) = {}

    private var showRedDot = false

    abstract fun getTabInfo(): TabInfo

    abstract fun inflateBinding(layoutInflater: LayoutInflater): Binding

    abstract fun bindTab(tabInfo: TabInfo, checked: Boolean)

    private var viewBinding: Binding? = null

    abstract fun getNameTextView(): TextView?

    fun getViewBinding(): Binding? {
        return viewBinding
    }

    override fun setUnreadCount(count: Int) {
        if (count > 0) {
            unreadBadge.text = when {
                // 100 数字省略成 ...
                count >= 100 -> "\u2022\u2022\u2022"
                else -> "$count"
            }
            unreadBadge.post {
                unreadBadge.visibility = View.VISIBLE
                val iconSpace = unreadBadge.width
                unreadBadge.left = iconSize / 2 + measuredWidth / 2 + iconSpace / 2 - iconSpace + badgeOffset
                unreadBadge.top = badgeMargin
            }
            showRedDot = false
            invalidate()
        } else {
            unreadBadge.visibility = View.GONE
        }
    }

    init {
        val gestureDetector = GestureDetectorCompat(ctx, object : GestureDetector.SimpleOnGestureListener() {
            private var checkedOnDown = false
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                Logger.d("BottomNavButton", "onSingleTapUp: ")
                onClick?.invoke(this@BottomNavButton, checkedOnDown)
                if (!isChecked) {
                    isChecked = true
                }
                return super.onSingleTapUp(e)
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                Logger.d("BottomNavButton", "onSingleTapConfirmed: ")
                return super.onSingleTapUp(e)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                Logger.d("BottomNavButton", "onDoubleTap: ")
                onDoubleClick.invoke(checkedOnDown)
                return true
            }

            override fun onDown(e: MotionEvent): Boolean {
                checkedOnDown = isChecked
                return super.onDown(e)
            }
        }).apply {
            setIsLongpressEnabled(false)
        }

        isClickable = true
        setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }

        this.setWillNotDraw(false)
        dotDrawable.paint.color = resources.getColor(R.color.red, null)
        val binding = inflateBinding(LayoutInflater.from(ctx))

        addView(unreadBadge, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        unreadBadge.visibility = View.GONE
        viewBinding = binding
    }

    abstract override fun getView(): View

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateTabState()
    }

    fun updateTabState() {
        bindTab(getTabInfo(), isChecked)
        getTabInfo().let { tabInfo ->
            getNameTextView()?.let { textView ->
                textView.text = tabInfo.name
                textView.setTextColor(if (isChecked) selectedColor else unselectedColor)
                textView.typeface =
                    if (isChecked) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                        Typeface.NORMAL
                    )
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.run {
            if (showRedDot) {
                val center = width / 2
                val left = center + iconSize / 2 - dotSize / 2
                val top = (height * 0.1).roundToInt()
                dotDrawable.setBounds(left, top, left + dotSize, top + dotSize)
                dotDrawable.draw(this)
            }
        }
    }

    override fun setShowRedDot(show: Boolean) {
        showRedDot = show
        setUnreadCount(0)
        invalidate()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        Logger.d("BottomNavButton", "onFinishInflate: ")
    }

    fun withBinding(function: Binding.() -> Unit) {
        viewBinding?.function()
    }
}
