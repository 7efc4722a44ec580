package app.pay.nopwd.onestep

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.pay.ViewHolder2

/**
 * 一步免密支付弹窗的基类，负责把布局加载到 contentView 中并持有点击回调
 */
abstract class OneStepDialogBase(contentView: View, @LayoutRes layoutId: Int) : ViewHolder2(contentView) {
    var listener: Listener? = null

    init {
        // Passing contentView as the root attaches the inflated layout to it, so contentView must
        // be a ViewGroup or construction throws ClassCastException.
        LayoutInflater.from(context).inflate(layoutId, contentView as ViewGroup)
    }

    /**
     * Subclasses switch their UI between the busy and idle state here.
     */
    abstract fun onCheckedChanged(isChecked: Boolean)

    /**
     * Shows or hides the no-password guide (the checkbox and its tip).
     */
    abstract fun showGuide(isShow: Boolean)

    interface Listener {
        /**
         * 提交按钮点击
         */
        fun onSubmit()

        /**
         * 用户点击了勾选框
         */
        fun onToggle(isChecked: Boolean)

        /**
         * 用户点击了关闭按钮
         */
        fun onClose()
    }
}
