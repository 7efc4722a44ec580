package com.quasavex.app.fundation.architecture.statusbar

import android.view.Window
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The system bars of a window: their look (light or dark icons) and the insets they take, which
 * the listener gets whenever they change.
 */
class StatusBarController(private val window: Window) {
    val insetsController: WindowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.decorView)

    fun setOnChangeListener(listener: OnApplyWindowInsetsListener) {
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, listener)
        ViewCompat.requestApplyInsets(window.decorView)
    }
}
