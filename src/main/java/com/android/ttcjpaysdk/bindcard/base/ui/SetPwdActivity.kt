package com.android.ttcjpaysdk.bindcard.base.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.anim.ToastUtils2
import app.cashier.model2.BaseResponse
import app.eventbus.EventBus
import app.network.ResultListener
import app.pay.bindcard.AllBankSelectModel
import app.pay.enigma.EnigmaCrypto
import app.pay.event.ToggleEvent
import app.pay.ui.pwd.SetPwdAgainViewHolder
import app.pay.ui.pwd.SetPwdViewHolder
import app.sign.model.SignCardResponse
import app.util.setDebouncedClick
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView
import com.android.ttcjpaysdk.base.ui.widget.TalkbackKeyboardNoiseReductionView
import com.quasavex.assistantphone.R
import org.json.JSONObject

/**
 * The set-password page the SMS check opens after a card is signed for a user without a pay
 * password: the password (SetPwdViewHolder), then the same again (SetPwdAgainViewHolder; a
 * different one sends the user back to the first entry with an error tip), then the complete
 * button sets it on the pay server and ends the bind as the SMS check does. The back button
 * leaves the page.
 */
@CJPayRouter("/basebind/SetPwdActivity")
class SetPwdActivity : BaseActivity() {

    override fun getLayout(): Int = R.layout.cj_pay_activity_set_pwd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val entry = SetPwdViewHolder(window.decorView)
        val again = SetPwdAgainViewHolder(window.decorView)
        val first = entry.pwdView.parent as View
        val repeat = again.repeatPwdView.parent as View
        findViewById<ImageView>(R.id.cj_pay_back_view).setDebouncedClick { BackClickListener(0, this).invoke(it as ImageView) }
        findViewById<TalkbackKeyboardNoiseReductionView>(R.id.cj_pay_keyboard_view).setOnKeyListener(object : CJPayTalkbackKeyboardView.OnKeyListener {
            override fun onInput(key: String) {
                entry.errorTip.visibility = View.GONE
                (if (repeat.visibility == View.VISIBLE) again.repeatPwdView else entry.pwdView).append(key)
            }

            override fun onDelete() {
                val field = if (repeat.visibility == View.VISIBLE) again.repeatPwdView else entry.pwdView
                field.text = field.text.toString().dropLast(1)
                again.completeButton.isEnabled = false
            }
        })
        entry.pwdView.setOnTextInputListener {
            first.visibility = View.GONE
            repeat.visibility = View.VISIBLE
        }
        again.repeatPwdView.setOnTextInputListener { pwd ->
            if (pwd == entry.pwdView.text.toString()) {
                again.completeButton.isEnabled = true
                return@setOnTextInputListener
            }
            // A different repeat starts over from the first entry, which says why.
            entry.pwdView.text = ""
            again.repeatPwdView.text = ""
            repeat.visibility = View.GONE
            first.visibility = View.VISIBLE
            entry.errorTip.setText(R.string.cj_pay_set_pwd_not_same)
            entry.errorTip.visibility = View.VISIBLE
        }
        val signed = intent.getSerializableExtra("param_sign_sms_token") as? SignCardResponse
        again.completeButton.setDebouncedClick {
            again.completeButton.isEnabled = false
            again.loadingBar.visibility = View.VISIBLE
            val biz = JSONObject().put("password", EnigmaCrypto.encryptRaw(again.repeatPwdView.text.toString(), "绑卡设密"))
                .put("smch_id", signed?.commonBean?.smchId ?: "").put("sign_order_no", signed?.commonBean?.signOrderNo ?: "")
            AllBankSelectModel().sendRequest(biz, "bytepay.member_product.set_password", null, null, false, object : ResultListener<BaseResponse> {
                override fun onSuccess(data: BaseResponse?) {
                    again.loadingBar.visibility = View.GONE
                    if (data?.isResponseOK() != true) {
                        onFailure(data?.code ?: "", data?.msg ?: "")
                        return
                    }
                    // The bind ends as the SMS check ends it: the flow's pages close and the card is handed on.
                    finish()
                    GaltaNorSmsCodeCheckActivity.onBindCardSuccess(intent.getBooleanExtra("param_is_independent_bind_card", false), signed?.card_info)
                    EventBus.post(ToggleEvent(true))
                }

                override fun onFailure(errorCode: String?, errMsg: String?) {
                    again.loadingBar.visibility = View.GONE
                    again.completeButton.isEnabled = true
                    ToastUtils2.showToast(this@SetPwdActivity, if (errMsg.isNullOrEmpty()) getString(R.string.cj_pay_network_error) else errMsg)
                }
            })
        }
    }
}
