/*
 * Runs on every edit of the amount field: it enables the keyboard's Done key only for non-empty
 * text, stores the raw text in the shared BalanceCache, and picks a cap by trade type. It then
 * hands both the raw text and the capped result to the page. Every missing value falls back to
 * Long.MAX_VALUE, which leaves the amount uncapped.
 */
package app.balance.banner

import android.text.TextUtils
import galtanor.balance.model.BalanceCache
import app.promotion.banner.AmountFormatter
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorAmountEditText

class AmountInputListener(
    private val page: BalanceMainBasePage
) : GaltaNorAmountEditText.OnInputChangedListener {

    override fun onInputChanged(input: String) {
        // 1. 处理 Done 按钮状态
        page.amountKeyboardView.setEnableDone(!TextUtils.isEmpty(input))

        // 2. 存入缓存
        BalanceCache.amount = input

        // 3. 计算额度上限
        val maxLimit = when (page.tradeType) {
            "withdraw" -> {
                BalanceCache.cashDeskResponse?.user_info?.balance_amount ?: Long.MAX_VALUE
            }
            "recharge" -> {
                val limitStr = BalanceCache.payLimitInfo?.perpay_limit
                // For example, a recharge with a null or empty perpay_limit skips parsing and
                // stays uncapped.
                if (limitStr.isNullOrEmpty()) Long.MAX_VALUE
                else AmountFormatter.parseAmount(limitStr)
            }
            else -> Long.MAX_VALUE
        }

        // 4. 计算限额后的金额
        val limitedAmount = AmountFormatter.parseAmountLimited(input, maxLimit)

        // 5. 通知上层
        page.onAmountChanged(input, limitedAmount)

        // 6. 重置键盘状态
        page.setKeyboardEnabled(false)

        // 7. 更新清除按钮
        page.presenter?.updateClearIcon()
    }
}
