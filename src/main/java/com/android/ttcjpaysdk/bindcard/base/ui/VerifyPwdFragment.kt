package com.android.ttcjpaysdk.bindcard.base.ui

import androidx.annotation.Keep
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter

/**
 * The bind-card pay password check outside the safe mode: the same page as VerifyPwdSafeFragment,
 * whose callers name its outcomes "switch to card bind" (password right) and "verify finished" (left).
 */
@CJPayRouter("/basebind/VerifyPwdFragment")
@Keep
class VerifyPwdFragment : VerifyPwdSafeFragment() {

    interface VerifyPwdListener {
        fun onSwitchToCardBind()

        fun onPwdVerifyFinished()
    }

    fun setVerifyPwdListener(l: VerifyPwdListener) {
        setVerifyPwdListener(object : VerifyPwdSafeFragment.VerifyPwdListener {
            override fun onSuccess() = l.onSwitchToCardBind()

            override fun onCancel() = l.onPwdVerifyFinished()
        })
    }
}
