/*
 * Fills a payment-method row: an "add" prefix text, an icon image, a main label and an optional
 * separate amount label. With no Activity, or a blank card icon or name, it shows only the
 * add-card text. In a pay scene with an amount, it measures the icon and label to choose between
 * card name and price on one line or the price in its own view. Otherwise it shows the icon with
 * "card payment" or "card" after the name.
 */
package app.pay.bindcard.ui

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.anim.ToastUtils2
import d.a.a.b.image.ImageLoader
import app.tracking.HostInfo
import app.util.text.TextHelper
import app.util.CJPayViewUtils
import com.quasavex.assistantphone.R

/**
 * 银行卡视图绑定器
 * 用于展示银行卡信息
 *
 * @param isPayScene 是否为支付场景
 */
fun bindBankCardView(
    isPayScene: Boolean,
    tvBankIconLeftTextView: TextView,
    tripleView: Triple<ImageView, TextView, TextView>,
    tripleInfo: Triple<String, String, String>,
) {
    val context = tvBankIconLeftTextView.context
    // The context is only an Activity when the view is inflated from one, and image loading and
    // screen width both need an Activity.
    val activity = context as? Activity

    // A pay scene uses the pay-specific add-card wording and any other scene uses the generic one.
    val addBankCardStr = context.getString(
        if (isPayScene) R.string.cj_pay_add_bank_card_pay else R.string.cj_pay_add_new_bank_card
    )
    val addTxt = context.getString(R.string.cj_pay_add)

    // The first view is the icon image, the second the main label and the third the standalone
    // amount.
    val tvBankIconRight = tripleView.first
    val tvBankIconLeft = tripleView.second
    val tvNumberRight = tripleView.third

    // cardNo is handed to ImageLoader as the icon source and is not shown as text.
    val cardNo = tripleInfo.first
    val bankCardName = tripleInfo.second
    val payAmount = tripleInfo.third



    // 没有 Activity 时直接显示添加银行卡文本
    if (activity == null) {
        tvBankIconLeftTextView.visibility = View.GONE
        tvBankIconRight.visibility = View.GONE
        tvNumberRight.visibility = View.GONE
        tvBankIconLeft.visibility = View.VISIBLE
        tvBankIconLeft.text = addBankCardStr
        return
    }
    // This state is shared by every branch below, and the amount view starts hidden until the
    // narrow-screen path shows it.
    tvBankIconLeftTextView.text = addTxt
    tvNumberRight.visibility = View.GONE
    tvBankIconLeft.visibility = View.VISIBLE
    tvBankIconLeft.ellipsize = TextUtils.TruncateAt.MIDDLE
    tvBankIconLeft.setSingleLine()

    // 卡图标或卡名为空时显示添加银行卡
    if (cardNo.isBlank() || bankCardName.isBlank()) {
        tvBankIconLeftTextView.visibility = View.GONE
        tvBankIconRight.visibility = View.GONE
        tvNumberRight.visibility = View.GONE
        tvBankIconLeft.text = addBankCardStr
        return
    }

    // Requiring the application context here means the getString calls in this branch have
    // resources to read.
    val isVisible = isPayScene && !payAmount.isBlank() && HostInfo.applicationContext != null


    if (isVisible) {
        tvBankIconLeftTextView.visibility = View.GONE
        tvBankIconRight.visibility=View.VISIBLE
        ImageLoader.instance.display(activity, cardNo, tvBankIconRight)
        tvBankIconRight.visibility = View.VISIBLE
        tvBankIconLeft.visibility = View.VISIBLE
        ImageLoader.instance.display(activity, cardNo, tvBankIconRight)
        tvBankIconLeft.text = bankCardName + HostInfo.applicationContext?.resources?.getString(R.string.cj_pay_card_payment_with_price, payAmount)
        CurrencySymbolSpanner.applyBoldSymbol(tvBankIconLeft)

        // 屏幕宽度大于图标、文字宽度与边距之和时，卡名和金额显示在一行
        val wSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED)
        val hSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED)
        val screenWidth = ToastUtils2.getScreenWidth(activity)
        tvBankIconRight.measure(wSpec, hSpec)
        tvBankIconLeft.measure(wSpec, hSpec)
        val iconRightWidth  = tvBankIconRight.measuredWidth
        val tvBankIconLeftWidth  = tvBankIconLeft.measuredWidth
        val allWidth = iconRightWidth+tvBankIconLeftWidth
        val totalMargin = CJPayViewUtils.dpToPx(36f, activity)
        if(screenWidth> allWidth+totalMargin){
            // The same text is rebuilt through TextHelper, so the bold currency symbol must be
            // applied again.
            tvBankIconLeft.text =  TextHelper.newBuilderWithString(bankCardName).append(
                HostInfo.applicationContext?.resources?.getString(R.string.cj_pay_card_payment_with_price, payAmount)).toString()
            CurrencySymbolSpanner.applyBoldSymbol(tvBankIconLeft)
            return
        }

        // 宽度不足时金额单独显示在 tvNumberRight，appId 为 1128 时使用数字字体
        tvBankIconLeft.text = TextHelper.newBuilderWithString(bankCardName)
            .append(HostInfo.applicationContext?.resources?.getString(R.string.cj_pay_card_payment)).toString()
        tvNumberRight.text =   HostInfo.applicationContext?.resources?.getString(R.string.cj_pay_currency_money, payAmount)
        tvNumberRight.visibility = View.VISIBLE
        val numberTypeface = CJPayViewUtils.getTypeface(HostInfo.applicationContext)
        if (tvNumberRight.text.toString().isBlank().not() && "1128" == HostInfo.hostAppId) {
            tvNumberRight.typeface = numberTypeface
        }
    }
    // 支付场景且没有金额
    else if (isPayScene && payAmount.isBlank()) {
        tvBankIconLeftTextView.visibility = View.VISIBLE
        tvBankIconRight.visibility=View.VISIBLE
        ImageLoader.instance.display(activity, cardNo, tvBankIconRight)
        tvBankIconLeft.text =
            bankCardName + context.getString(R.string.cj_pay_card_payment)
    } else if (!cardNo.isBlank() && !bankCardName.isBlank()) {
        // 非支付场景显示卡图标和卡名
        tvBankIconLeftTextView.visibility = View.VISIBLE
        tvBankIconRight.visibility=View.VISIBLE
        ImageLoader.instance.display(activity, cardNo, tvBankIconRight)
        tvBankIconLeft.text = bankCardName + context.getString(R.string.cj_pay_card)
    } else {
        tvBankIconLeftTextView.visibility = View.GONE
        tvBankIconRight.visibility = View.GONE
        tvBankIconLeft.text = addBankCardStr
    }
}
