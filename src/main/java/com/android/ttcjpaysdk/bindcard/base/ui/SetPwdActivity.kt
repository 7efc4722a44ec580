package com.android.ttcjpaysdk.bindcard.base.ui

import android.os.Bundle
import android.widget.ImageView
import app.pay.ui.pwd.SetPwdViewHolder
import app.util.setDebouncedClick
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.quasavex.assistantphone.R

/**
 * The set-password page the SMS check opens after a card is signed for a user without a pay
 * password: the password entry (SetPwdViewHolder) under a back button that leaves the page.
 */
@CJPayRouter("/basebind/SetPwdActivity")
class SetPwdActivity : BaseActivity() {

    override fun getLayout(): Int = R.layout.cj_pay_activity_set_pwd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SetPwdViewHolder(window.decorView)
        findViewById<ImageView>(R.id.cj_pay_back_view).setDebouncedClick { BackClickListener(0, this).invoke(it as ImageView) }
    }
}
