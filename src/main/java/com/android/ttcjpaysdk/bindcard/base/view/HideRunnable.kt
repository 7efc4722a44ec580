/*
 * Runnable that reports the keyboard hidden to a show/hide listener.
 */
package com.android.ttcjpaysdk.bindcard.base.view

class HideRunnable(private val listener: GaltaNorEditText.ShowHideListener) : Runnable {

    override fun run() {
        listener.onShowHideChanged(false)
    }
}
