/*
 * Base activity that sets up an immersive, edge-to-edge window and then builds content in a fixed
 * order: window flags, then setContentLayout with getLayoutId, then initContent. Subclasses
 * override setContentLayout to add data binding or view models, and onReleaseResources to free
 * them. onDestroy calls onReleaseResources before super and prints and swallows any exception it
 * throws.
 */
package com.quasavex.mrc.base.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    @CallSuper
    open fun onReleaseResources() {
    }

    open fun setContentLayout(layoutId: Int) {
        setContentView(layoutId)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status and navigation bars in sticky immersive mode, lays content out behind
        // them and asks for dark status-bar icons.
        val flags = (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or SYSTEM_UI_FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = flags

        // statusBarColor takes effect only with this flag; transparent lets content show through
        // the status bar.
        window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        // Keeps the screen on while this activity's window is visible.
        window.addFlags(FLAG_KEEP_SCREEN_ON)

        // initContent runs after the layout is set, so subclasses can use views, bindings or view
        // models there.
        setContentLayout(getLayoutId())
        initContent(savedInstanceState)
    }

    abstract fun initContent(savedInstanceState: Bundle?)

    override fun onDestroy() {
        try {
            onReleaseResources()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
