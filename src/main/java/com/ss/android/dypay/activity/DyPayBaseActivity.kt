/*
 * Fixes the startup order for its subclasses. onCreate inflates getLayout(), stores the content
 * frame's first child as rootView, and applies getStatusBarColor(). It then calls initData,
 * initViews and initActions in that order, so those hooks can use the content view and rootView.
 */
package com.ss.android.dypay.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.dypay.utils.DyPayStatusBarUtils

abstract class DyPayBaseActivity : AppCompatActivity() {

    var rootView: ViewGroup? = null
        private set

    abstract fun getLayout(): Int

    abstract fun getStatusBarColor(): Int

    open fun initData() {}

    open fun initViews() {}

    open fun initActions() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        setRootView()
        setStatusBar(getStatusBarColor())
        initData()
        initViews()
        initActions()
    }

    private fun setRootView() {
        window.decorView.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)?.apply {
            // rootView stays null if the content frame has no children or if its first child is
            // not a ViewGroup.
            takeIf { childCount > 0 }?.let {
                getChildAt(0)
            }?.let {
                this@DyPayBaseActivity.rootView = (it as? ViewGroup)
            }
        }
    }

    private fun setStatusBar(@ColorInt color: Int) {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
            // This replaces any visibility flags set earlier with layout-fullscreen plus
            // light-status-bar.
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }

        // This runs after setRootView, so the util receives the stored root, which can be null.
        DyPayStatusBarUtils.adjustStatusBarLightMode(this, rootView)
    }
}
