/*
 * Builds a loading dialog from a layout and keeps references to its parts. The init block inflates
 * the layout, collects three dot views plus the text and loading views, and wraps the content in a
 * GaltaNorCommonDialog. The context is held weakly, so if it is already gone during construction,
 * nothing is built and every view field stays null. The animator field is not set here, and
 * dismiss ends whichever animator was assigned before it closes the dialog.
 */
package d.a.a.b.z.keyboard

import android.animation.ValueAnimator
import android.content.Context
import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.quasavex.assistantphone.R
import java.lang.ref.WeakReference

class LoadingView(context: Context) {

    var messageView: TextView? = null

    var loadingLayout: LinearLayout? = null

    var loadingView: CJPayTextLoadingView? = null

    var animator: ValueAnimator? = null

    var dotsLayout: FrameLayout? = null

    var infoView: TextView? = null

    /**
     * Filled in init in the order iv1, iv2, iv3, which LoadingAnimatorListener reads by index 0 to
     * 2.
     */
    val dotViews: MutableList<ImageView> = ArrayList()

    /**
     * With a weak reference, get() can return null once the context is collected.
     */
    var contextRef: WeakReference<Context> = WeakReference(context)

    var dialog: GaltaNorCommonDialog? = null

    init {
            contextRef.get()?.run {
                val contentView = LayoutInflater.from(this)
                        .inflate(R.layout.cj_pay_dy_brand_loading_view_layout, null)
                dotViews.add(contentView.findViewById(R.id.dy_brand_loading_dot_iv1))
                dotViews.add(contentView.findViewById(R.id.dy_brand_loading_dot_iv2))
                dotViews.add(contentView.findViewById(R.id.dy_brand_loading_dot_iv3))
                messageView = contentView.findViewById(R.id.dy_brand_loading_message)
                loadingLayout = contentView.findViewById(R.id.cj_pay_douyin_brand_loading)
                loadingView = contentView.findViewById(R.id.cj_pay_loading_view)
                contentView.findViewById<ImageView>(R.id.dy_brand_loading_iv_logo)
                dotsLayout = contentView.findViewById(R.id.dy_brand_loading_dots)
                infoView = contentView.findViewById(R.id.dy_brand_loading_info)
                // The builder's dialog gets the inflated content as its root view before build()
                // runs.
                dialog = GaltaNorCommonDialog.Builder(this, R.style.CJ_Pay_Dialog_Dy_Without_Bg, false).run {
                    this.dialog.rootView = contentView
                    build()
                }
            }
    }

    /** True while the loading dialog is on screen. */
    fun isLoading(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        animator?.end()
        loadingView?.stopLoading()
        contextRef.get()?.run {
            // The dialog is dismissed only for an Activity that is not finishing; any other or
            // collected context leaves it showing.
            if (this is Activity && !this.isFinishing) {
                try {
                    dialog?.dismiss()
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Unlike isLoading, this returns null when no dialog was built.
     */
    fun isShowing(): Boolean? {
        return dialog?.isShowing
    }

}
