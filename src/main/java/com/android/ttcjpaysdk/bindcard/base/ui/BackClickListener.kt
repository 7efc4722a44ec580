/*
 * Click handler that, for type 0 or 1, casts the held activity to SetPwdActivity and sends it a
 * back press; any other type throws NullPointerException.
 */
package com.android.ttcjpaysdk.bindcard.base.ui

import android.widget.ImageView

class BackClickListener(private val type: Int, private val activity: Any) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        when (type) {
            0 -> {
                (activity as SetPwdActivity)?.onBackPressed()
            }
            1 -> {
                (activity as SetPwdActivity)?.onBackPressed()
            }
            else -> throw NullPointerException()
        }
    }
}
