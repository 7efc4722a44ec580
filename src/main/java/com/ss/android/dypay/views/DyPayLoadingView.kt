/*
 * Shows a loading dialog with a logo, a message and three dots, where one dot at a time is
 * highlighted in a loop. The constructor inflates the layout and builds the dialog once.
 * showLoading opens the dialog and starts the dot animator. hideLoading ends the animator and
 * dismisses the dialog. Both calls act on the dialog only while the context is an Activity that is
 * not finishing.
 */
package com.ss.android.dypay.views

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quasavex.assistantphone.R
import java.lang.ref.WeakReference

class DyPayLoadingView(context: Context) {
    private val dotsList = ArrayList<ImageView>()
    /**
     * A weak reference, so this object alone does not keep the context reachable. If the context
     * is gone before init runs, nothing is inflated and the view fields stay null.
     */
    private var contextRef: WeakReference<Context> = WeakReference(context)
    private var dyBrandLoading: LinearLayout? = null
    private var loadingMessage: TextView? = null
    private var ivLogo: ImageView? = null
    private var flDots: FrameLayout? = null

    private var loadingDialog: DyPayLoadingDialog? = null
    private var animator: ValueAnimator? = null

    init {
        contextRef.get()?.let {
            val root = LayoutInflater.from(it).inflate(R.layout.dypay_loading_view_layout, null)
            // requireViewById throws if the layout lacks the id, so a missing dot fails at
            // construction.
            dotsList.add(root.requireViewById<ImageView>(R.id.dy_brand_loading_dot_iv1))
            dotsList.add(root.requireViewById<ImageView>(R.id.dy_brand_loading_dot_iv2))
            dotsList.add(root.requireViewById<ImageView>(R.id.dy_brand_loading_dot_iv3))
            dyBrandLoading = root.findViewById(R.id.ll_dy_brand_loading)
            loadingMessage = root.findViewById(R.id.dy_brand_loading_message)
            ivLogo = root.findViewById(R.id.dy_brand_loading_iv_logo)
            flDots = root.findViewById(R.id.dy_brand_loading_dots)
            loadingDialog = DyPayLoadingDialog.DialogBuilder(it, R.style.Dy_Pay_Dialog_Without_Layer).setContentView(root).build()
        }
    }

    private fun startAnimation() {
        // Counts from 0 to 3, linearly, over 750 ms, repeating forever, which moves the highlight
        // about every 250 ms.
        animator = ValueAnimator.ofInt(0, 3)
        animator?.duration = 750
        animator?.repeatCount = -1
        animator?.interpolator = LinearInterpolator()
        animator?.addUpdateListener {
            dotsList.forEach { view ->
                view.background = contextRef.get()?.resources?.getDrawable(R.drawable.dypay_loading_dot)
                // Every dot is first reset to the plain drawable. The dot at the animated index is
                // then made white. The value 3 matches no dot, so at that moment all dots are
                // plain.
                if (it.animatedValue as Int in 0..2) dotsList[it.animatedValue as Int].background = contextRef.get()?.resources?.getDrawable(R.drawable.dypay_loading_dot_white)
            }
        }
        animator?.start()
    }

    fun setLoadingMessage(message: String?) {
        loadingMessage?.apply {
            // Falls back to the dypay_goto_dypay string when the message is null or empty.
            text = if (message.isNullOrEmpty()) {
                contextRef.get()?.resources?.getString(R.string.dypay_goto_dypay)
            } else {
                message
            }
        }
    }

    fun showLoading(): Boolean {
        if (contextRef.get() is Activity && !(contextRef.get() as Activity).isFinishing) {
            // A null dialog makes this comparison false, so the method returns false. A second
            // call while the dialog is showing also returns false and does not start another
            // animator.
            if (loadingDialog?.isShowing == false) {
                loadingDialog?.show()
                dyBrandLoading?.visibility = View.VISIBLE
                startAnimation()
                return true
            }
        }
        return false
    }

    fun hideLoading() {
        // Ends the animator before the Activity check, so the dots stop even when the dialog is
        // not dismissed. Exceptions from dismiss are caught and printed.
        animator?.end()
        if (contextRef.get() is Activity && !(contextRef.get() as Activity).isFinishing) {
            try {
                loadingDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null when no dialog was built.
     */
    fun isShowing(): Boolean? {
        return loadingDialog?.isShowing
    }
}
