/*
 * Holds the text of a two-button confirmation prompt and routes clicks: the view with id
 * bt_negative calls onNegative(), and any other view calls onPositive().
 */
package com.quasavex.mrc.business.bean

import android.view.View
import com.quasavex.assistantphone.R

public abstract class TipConfirm(
    public val title: String,
    public val content: String,
    public val negative: String,
    public val positive: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_negative -> onNegative()
            else -> onPositive()
        }
    }

    public abstract fun onPositive()
    public open fun onNegative() {}
}
