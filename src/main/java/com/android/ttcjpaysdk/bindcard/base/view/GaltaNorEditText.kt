/*
 * Turns an EditText into a payment input that works either with the system keyboard or with a
 * custom keyboard view placed in the window's content frame. The view registers itself as its own
 * focus and text listener. Gaining focus shows the chosen keyboard, and shows the clear icon when
 * there is text. Text changes toggle that icon while the field is focused, and a tap on the icon
 * clears the input. External focus listeners are kept in a field and called from onFocusChange.
 * Pasting can be routed to a listener instead of the normal insert, and useSystemKeyboard (read
 * from XML or set by setInputMode) picks which keyboard showKeyboard and hideKeyboard drive.
 */
package com.android.ttcjpaysdk.bindcard.base.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import app.tracking.HostInfo
import app.anim.CashierUtils
import app.bindcard.listener.SafeEditStateListener
import app.galtanor.edittext.CursorShowTask
import app.galtanor.edittext.CursorTintTask
import app.galtanor.edittext.EditTextUpdateTask
import app.galtanor.edittext.KeyboardClearListener
import app.galtanor.edittext.KeyboardInputListener
import app.galtanor.edittext.TextInsertListener
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayBPEAService
import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView
import com.android.ttcjpaysdk.base.ui.widget.FakeBoldColorSpan
import com.android.ttcjpaysdk.base.ui.widget.TalkbackKeyboardNoiseReductionView
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.quasavex.assistantphone.R

class GaltaNorEditText(context: Context, attributeSet: AttributeSet?) : EditText(context, attributeSet, android.R.attr.editTextStyle), View.OnFocusChangeListener, TextWatcher {
    @JvmField var clearIconStatusListener: ClearIconStatusListener? = null
    @JvmField var rightIcon: Drawable? = null
    @JvmField var rightIconDrawable: GradientDrawable? = null
    @JvmField var rightIconClickListener: RightIconClickListener? = null
    @JvmField var focusChangeListener: View.OnFocusChangeListener? = null
    @JvmField var pasteListener: TextInsertListener? = null
    @JvmField var payKeyboardDeleteListener: PayKeyboardDeleteListener? = null
    /**
     * Mirrors the last focus state from onFocusChange; onTextChanged only toggles the clear icon
     * while this is true.
     */
    @JvmField var hasFocus = false
    /**
     * The custom keyboard that showKeyboard and hideKeyboardAnimated work on; while it is null,
     * those calls do nothing to a custom keyboard.
     */
    @JvmField var keyboardView: TalkbackKeyboardNoiseReductionView? = null
    @JvmField var showHideListener: ShowHideListener? = null
    /**
     * True drives the system IME and false drives keyboardView; it is set from the keyboard
     * attribute or by setInputMode.
     */
    @JvmField var useSystemKeyboard = true
    /**
     * Only true calls showDoneKey on the custom keyboard; false leaves the done key as it is.
     */
    @JvmField var showDoneKey = true
    /**
     * Chooses between showXKey and hideXKey on the custom keyboard each time it is shown.
     */
    @JvmField var showClearX = false
    /**
     * Marks the inflated keyboard container so that getCustomKeyboardView can find it again and
     * reuse it.
     */
    @JvmField val keyboardTag: String

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Finds or creates the shared keyboard container in the given field's window.
         */
        @JvmStatic
        fun getKeyboardViewOf(editText: GaltaNorEditText): TalkbackKeyboardNoiseReductionView {
            return editText.getCustomKeyboardView()
        }
    }

    enum class InputMode {
        System,
        Pay
    }

    /**
     * onTouchEvent casts any listener set here to SafeEditStateListener when the icon is tapped.
     */
    interface RightIconClickListener

    interface ClearIconStatusListener {
        fun onClearIconStatusChanged(visible: Boolean)
    }

    interface ShowHideListener {
        fun onShowHideChanged(show: Boolean)
    }

    interface PayKeyboardDeleteListener

    init {
        this.keyboardTag = "caijing_key_borad"
        if (attributeSet != null) {
            // getIndex returns positions in this array (0 keyboard, 1 keyboardShowDone, 2
            // keyboardShowX), and only attributes present in the XML are visited, so unset ones
            // keep their field defaults.
            val obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, intArrayOf(R.attr.keyboard, R.attr.keyboardShowDone, R.attr.keyboardShowX))
            val indexCount = obtainStyledAttributes.indexCount
            for (i in 0 until indexCount) {
                val index = obtainStyledAttributes.getIndex(i)
                if (index == 0) {
                    // A keyboard value of 1 switches to the custom keyboard; any other value keeps
                    // the system one.
                    if (obtainStyledAttributes.getInt(index, 0) == 1) {
                        this.useSystemKeyboard = false
                    }
                } else if (index == 2) {
                    this.showClearX = obtainStyledAttributes.getBoolean(index, false)
                } else if (index == 1) {
                    this.showDoneKey = obtainStyledAttributes.getBoolean(index, true)
                }
            }
            obtainStyledAttributes.recycle()
        }
        // Index 2 is the end compound drawable from XML; without one, the gray delete icon is
        // used.
        rightIcon = compoundDrawables[2]
        rightIcon?:let {
            rightIcon = resources.getDrawable(R.drawable.cj_pay_icon_delete_gray_background)
        }
        rightIcon?.let {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set once here
            // to its intrinsic size.
            it.setBounds(0, 0, it.getIntrinsicWidth(), it.getIntrinsicHeight())
        }
        // The icon starts hidden until focus and text make it visible.
        setRightIconVisible(false)
        // Registers through super because this class's setOnFocusChangeListener only stores a
        // listener for forwarding.
        super.setOnFocusChangeListener(this)
        addTextChangedListener(this)
        // Both tasks are posted, so they run only after the constructor has finished.
        post(EditTextUpdateTask(this))
        post(CursorTintTask(this))
        if (typeface.isBold) {
            typeface = Typeface.DEFAULT
            CashierUtils.setBoldText(this)
        }
    }

    /**
     * Returns the keyboard inside the topmost child of the window content frame, inflating it
     * there if needed. Reuse happens only when the frame has at least two children and the last
     * one carries keyboardTag. For example, a frame holding only the page layout (one child) gets
     * a new container added on top, and later calls find it as the last child.
     */
    private fun getCustomKeyboardView(): TalkbackKeyboardNoiseReductionView {
        val findViewById = rootView.findViewById<FrameLayout>(android.R.id.content)
        val childCount = findViewById.childCount
        if (childCount > 1) {
            val childAt = findViewById.getChildAt(childCount - 1)
            if (keyboardTag == childAt.tag) {
                return childAt.findViewById<TalkbackKeyboardNoiseReductionView>(R.id.tt_cj_pay_keyboard_view)
            }
        }
        val inflate = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_safe_edittext_keyboard, findViewById, false) as RelativeLayout
        // -2 and -1 are WRAP_CONTENT height and MATCH_PARENT width, so the container spans the
        // full width at the keyboard's own height.
        inflate.layoutParams.height = -2
        inflate.layoutParams.width = -1
        inflate.tag = this.keyboardTag
        findViewById.addView(inflate)
        findViewById.invalidate()
        return inflate.findViewById<TalkbackKeyboardNoiseReductionView>(R.id.tt_cj_pay_keyboard_view)
    }

    /**
     * Notifies the status listener first, then swaps only the end drawable and keeps the start,
     * top and bottom ones.
     */
    private fun setRightIconVisible(z: Boolean) {
        clearIconStatusListener?.onClearIconStatusChanged(z)
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], if (z) rightIcon else null, compoundDrawables[3])
    }

    fun setOnClearIconStatusChangeListener(listener: ClearIconStatusListener) {
        this.clearIconStatusListener = listener
    }

    /**
     * Overrides the platform setter so the caller's listener does not replace this view's own;
     * onFocusChange forwards to the stored one.
     */
    override fun setOnFocusChangeListener(onFocusChangeListener: View.OnFocusChangeListener?) {
        this.focusChangeListener = onFocusChangeListener
    }

    fun setOnPasteListener(textInsertListener: TextInsertListener) {
        this.pasteListener = textInsertListener
    }

    fun setOnRightIconClickListener(listener: RightIconClickListener) {
        rightIconClickListener = listener
    }

    fun setOnShowHideListener(listener: ShowHideListener) {
        showHideListener = listener
    }

    fun setPayKeyboardDeleteListener(payKeyboardDeleteListener2: PayKeyboardDeleteListener) {
        this.payKeyboardDeleteListener = payKeyboardDeleteListener2
    }

    /**
     * Slides the custom keyboard out and sets it GONE when the animation ends. It is skipped when
     * the keyboard is not visible or is already animating; clearing the animation at the end lets
     * the next call run again.
     */
    fun hideKeyboardAnimated() {
        val o = keyboardView
        o?.let {
            if (o.visibility == View.VISIBLE && o.animation == null) {
                val resourceMap = HostInfo.resourceMap
                // A host map without the slide-out key falls back to the built-in animation
                val slideOutAnim = if (resourceMap != null) {
                    if (resourceMap.containsKey("TTCJPayKeySlideOutToBottomAnimationResource")) {
                        AnimationUtils.loadAnimation(context, resourceMap["TTCJPayKeySlideOutToBottomAnimationResource"] ?: R.anim.cj_pay_slide_out_to_bottom_with_bezier)
                    } else {
                        AnimationUtils.loadAnimation(context, R.anim.cj_pay_slide_out_to_bottom_with_bezier)
                    }
                } else {
                    AnimationUtils.loadAnimation(context, R.anim.cj_pay_slide_out_to_bottom_with_bezier)
                }
                // The show/hide listener hears false as soon as the posted HideRunnable runs,
                // without waiting for the animation to end.
                showHideListener?.let {
                    post(HideRunnable(it))
                }

                slideOutAnim?.let { anim ->
                    anim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            keyboardView?.visibility = View.GONE
                            keyboardView?.clearAnimation()
                        }

                        override fun onAnimationStart(animation: Animation) {
                        }

                    })

                    keyboardView?.startAnimation(anim)
                }
            }
        }
    }

    /**
     * Hides whichever keyboard the current mode uses, then drops focus in a later pass of the
     * message queue, which also hides the clear icon through onFocusChange.
     */
    fun hideKeyboard() {
        if (useSystemKeyboard) {
            hideSystemKeyboard()
        } else {
            hideKeyboardAnimated()
        }

        post {
            clearFocus()
        }
    }

    /**
     * Any exception from the input method manager is swallowed, so the reflective step below still
     * runs.
     */
    fun hideSystemKeyboard() {
        try {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
        } catch (e: Exception) {
        }
        val methodName: String? = "setShowSoftInputOnFocus"
        if (methodName == null) {
            inputType = 0
        } else {
            // Keep the system keyboard from showing when the view gains focus
            try {
                // Failures in the lookup or the call are printed and otherwise ignored.
                val method = EditText::class.java.getMethod(methodName, java.lang.Boolean.TYPE)
                method.isAccessible = true
                method.invoke(this, false)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * In system mode, the custom keyboard is hidden first so that only the IME shows. In pay mode,
     * the IME is closed and the done and key listeners are wired to this field. The X and done
     * keys are then set from the flags, and a keyboard that is GONE is made visible and slid in.
     */
    fun showKeyboard() {
        if (useSystemKeyboard) {
            hideKeyboardAnimated()
            try {
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(this, 0)
            } catch (e: Exception) {
            }
        } else {
            hideSystemKeyboard()
            (keyboardView as? CJPayTalkbackKeyboardView)?.setOnDoneListener(KeyboardClearListener(this))
            keyboardView?.let {
                if (showClearX) {
                    it.showXKey()
                } else {
                    it.hideXKey()
                }
                if (showDoneKey) {
                    it.showDoneKey()
                }
            }
            (keyboardView as? LinearLayout)?.let {
                // Only a GONE keyboard is animated in and reported, so repeated calls while it is
                // shown change nothing visible.
                if (it.visibility == View.GONE) {
                    it.visibility = View.VISIBLE

                    val resourceMap = HostInfo.resourceMap
                    // A host map entry overrides the slide-in animation; a null value stored under
                    // that key still falls back to the built-in one.
                    if (resourceMap != null && resourceMap.containsKey("TTCJPayKeySlideInFromBottomAnimationResource")) {
                        val slideInAnim = AnimationUtils.loadAnimation(it.context, resourceMap["TTCJPayKeySlideInFromBottomAnimationResource"] ?: R.anim.cj_pay_slide_in_from_bottom_with_bezier)
                        (keyboardView as? LinearLayout)?.startAnimation(slideInAnim)
                    } else {
                        (it)?.startAnimation(
                            AnimationUtils.loadAnimation(
                                (it)?.context,
                                R.anim.cj_pay_slide_in_from_bottom_with_bezier
                            )
                        )
                    }

                    // The show/hide listener is reached through a CursorShowTask posted on the
                    // keyboard view.
                    showHideListener?.let { showHideListener ->
                        (it)?.post(
                            CursorShowTask(
                                showHideListener
                            )
                        )
                    }
                }
            }
            (keyboardView as? CJPayTalkbackKeyboardView)?.setOnKeyListener(KeyboardInputListener(this))
        }
    }

    fun setInputMode(type: InputMode) {
        if (InputMode.System == type) {
            useSystemKeyboard = true
        } else if (InputMode.Pay == type) {
            useSystemKeyboard = false
        }
        // The mode flag changes at once, and EditTextUpdateTask runs later on the UI thread; the
        // keyboards only switch on the next showKeyboard or hideKeyboard call.
        post(EditTextUpdateTask(this))
    }

    /**
     * Returns zero when there is no keyboard view, when it is not a LinearLayout, or when it has
     * not been laid out yet.
     */
    fun getKeyboardHeight(): Int = (keyboardView as? LinearLayout)?.height ?: 0

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    /**
     * After every draw, the hint is re-wrapped in a FakeBoldColorSpan covering its whole length;
     * with no hint, nothing is changed.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val hintContent = hint?.toString() ?: return
        val spannableString = SpannableString(hintContent)
        spannableString.setSpan(FakeBoldColorSpan(0.0f, Color.parseColor("#57161823")), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        hint = spannableString
    }

    /**
     * The forwarded listener runs first, then the clear icon and keyboard follow the new state;
     * losing focus hides the icon but leaves any keyboard open.
     */
    override fun onFocusChange(view: View?, z: Boolean) {
        if (focusChangeListener != null) {
            focusChangeListener?.onFocusChange(view, z)
        }
        hasFocus = z
        if (z) {
            setRightIconVisible(text.isNotEmpty())
            showKeyboard()
            return
        }
        setRightIconVisible(false)
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        if (hasFocus) {
            setRightIconVisible(charSequence.isNotEmpty())
        }
    }

    /**
     * Intercepts only Paste. The clip is read through the BPEA service when one is registered, and
     * otherwise through HeliosApiHook, whose intercepted return value replaces the real clipboard
     * read.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val iGaltaNorBPEAService = GaltaNorServiceManager.getInstance().getIService(ICJPayBPEAService::class.java);
            val clipData = if (iGaltaNorBPEAService != null) {
                iGaltaNorBPEAService.getPrimaryClip(clipboardManager)
            } else {
                HeliosApiHook().preInvoke(101803, "android/content/ClipboardManager", "getPrimaryClip", clipboardManager, arrayOf<Any>(), "android.content.ClipData", ExtraInfo(false, "()Landroid/content/ClipData;")).let {
                    if (it.isIntercept)
                        it.returnValue as ClipData?
                    else {
                        clipboardManager.primaryClip
                    }
                }
            }

            // With no clip, the normal paste runs.
            if (clipData == null) return super.onTextContextMenuItem(id)

            val firstStr = if (clipData.itemCount > 0) clipData.getItemAt(0) else null
            val pasteText = firstStr?.text?.toString()
            val listener = pasteListener
            // With a paste listener and text in the first item, the listener gets the text and
            // false is returned without calling super, so nothing is inserted here; a clip with no
            // items or a non-text first item uses the normal paste.
            if (listener != null && pasteText != null) {
                listener.onTextInsert(pasteText)
                return false
            }
        }
        return super.onTextContextMenuItem(id)
    }

    /**
     * The icon area is the strip between width - totalPaddingRight and width - paddingRight. With
     * width 300, paddingRight 10 and totalPaddingRight 50, an ACTION_UP at x 260 clears the text
     * and one at x 295 does not.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // A tap released over the right icon clears the text
        if (motionEvent.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null && motionEvent.x > (width - totalPaddingRight) && motionEvent.x < (width - paddingRight)) {
            // With a listener set, it is cast to SafeEditStateListener, and that activity's
            // phoneInput is cleared and its quick-fill flag reset instead of this view's text.
            rightIconClickListener?.let {
                val safeEditStateListener = it as SafeEditStateListener
                safeEditStateListener.activity.phoneInput.setText("")
                safeEditStateListener.activity.isPhoneQuickFilled = false
            } ?: run {
                setText("")
            }

        }
        // The event is still passed to EditText after any clearing.
        return super.onTouchEvent(motionEvent)
    }

}
