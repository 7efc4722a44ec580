/*
 * Base for dialog fragments. In onCreate it builds a Config, lets the subclass adjust it through
 * configure, and sets the style. onCreateView inflates layoutId, using data binding when
 * usesDataBinding allows it. onStart then applies the Config's dim, size, gravity, animation and
 * cancel rules to the window. Showing and dismissing both go through the variants that tolerate
 * state loss.
 */
package com.quasavex.mrc.base.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.ui.dialog.ConfirmDialog
import java.lang.reflect.Field

/**
 * 基础弹窗
 */
abstract class BaseDialog : DialogFragment() {
    lateinit var mConfiguration: Config
    lateinit var mRootView: View
    /**
     * Stays null unless usesDataBinding returned true when the view was inflated.
     */
    var mViewDataBinding: ViewDataBinding? = null
    val binding: ViewDataBinding? get() = mViewDataBinding


    @LayoutRes
    abstract fun layoutId(): Int

    /**
     * Routed to dismissAllowingStateLoss so a dismiss after the host has saved its state does not
     * throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    /**
     * Searches mRootView, so it works only after onCreateView; a view that is not a T fails with
     * ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : View> findViewById(id: Int): T = mRootView.findViewById<View>(id) as T


    /**
     * 通过反射将当前弹窗的 mDismissed 与 mShownByMe 字段置为 false，
     * 再以 commitAllowingStateLoss 提交添加当前弹窗的事务
     */
    fun showFragment(manager: FragmentManager, tag: String?) {
        // A failure in the reflection step is only printed; the fragment is still added below.
        try {
            val dfClass = Class.forName("androidx.fragment.app.DialogFragment")
            val dfObject = this
            var field: Field?
            field = dfClass.getDeclaredField("mDismissed")
            field.isAccessible = true
            field.set(dfObject, false)
            field = dfClass.getDeclaredField("mShownByMe")
            field.isAccessible = true
            field.set(dfObject, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    open fun show(mFragmentActivity: FragmentActivity) {
        try {
            val manager = mFragmentActivity.supportFragmentManager
            // The class's simple name is the tag, so dialogs of one class share a tag; an
            // IllegalStateException is printed and swallowed.
            showFragment(manager, javaClass.simpleName)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // configure runs before setStyle, but styleRes is a val, so subclasses can change only the
        // fields read later in onStart.
        mConfiguration = Config()
        configure(mConfiguration)
        setStyle(STYLE_NO_TITLE, mConfiguration.styleRes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // True only for ConfirmDialog unless a subclass overrides usesDataBinding.
        if (usesDataBinding()) {
            mViewDataBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
            mRootView = mViewDataBinding!!.root
        } else {
            mRootView = inflater.inflate(layoutId(), container, false)
        }
        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val lp = window.attributes
            lp.dimAmount = mConfiguration.dimAmount
            window.decorView.setPadding(0, 0, 0, 0)
            lp.gravity = Gravity.CENTER
            window.setWindowAnimations(mConfiguration.styleRes)
            // For example, setSize(300, 0) at density 2 gives width 600 px and height 0, which
            // becomes WRAP_CONTENT; the default width MATCH_PARENT is negative and stays
            // MATCH_PARENT.
            lp.width = when {
                mConfiguration.width < 0 -> ViewGroup.LayoutParams.MATCH_PARENT
                mConfiguration.width == 0 -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> mConfiguration.width
            }
            lp.height = when {
                mConfiguration.height < 0 -> ViewGroup.LayoutParams.MATCH_PARENT
                mConfiguration.height == 0 -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> mConfiguration.height
            }
            window.attributes = lp
        }
        dialog?.setCanceledOnTouchOutside(mConfiguration.cancelOnTouchOutside)
        // By default both terms equal cancelable; an override of isCancelableOnBackPress that
        // returns true keeps the dialog cancelable even when cancelable is false.
        isCancelable = mConfiguration.cancelable || isCancelableOnBackPress()
    }

    open fun configure(config: Config) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(savedInstanceState)
    }

    abstract fun setupViews(savedInstanceState: Bundle?)
    open fun isCancelableOnBackPress(): Boolean = mConfiguration.cancelable

    open fun usesDataBinding(): Boolean {
        return this is ConfirmDialog
    }

    /**
     * Inner so dpToPx can reach the fragment's context; call it only while the fragment is
     * attached, for example inside configure.
     */
    inner class Config {
        val styleRes: Int = R.style.BaseDialog

        val bottomStyleRes: Int = R.style.BottomDialogStyle

        var cancelable = true
        var cancelOnTouchOutside = true //默认点击外部取消
        // 宽高：小于0为MATCH_PARENT，等于0为WRAP_CONTENT，其余为像素值
        var width = WindowManager.LayoutParams.MATCH_PARENT
        var height = 0
        var dimAmount = 0.5f
        fun dpToPx(dp: Int): Int {
            val density = requireContext().resources.displayMetrics.density
            // Rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px, and 0 dp stays 0,
            // which onStart turns into WRAP_CONTENT.
            return (dp * density + 0.5f).toInt()
        }

        fun setSize(dpWidth: Int, dpHeight: Int): Config {
            width = dpToPx(dpWidth)
            height = dpToPx(dpHeight)
            return this
        }
    }

}
