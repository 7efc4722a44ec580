/*
 * Payment details with trade info added. A response is treated as OK only when its code equals
 * "CD000000" exactly.
 */
package galtanor.balance.model

import android.text.TextUtils
import app.cashdesk.model.TradeInfo
import galtanor.bridge.annotation.field.ModelMarker
import cashdesk.sdk.model.PayDetails
import java.io.Serializable

class BalanceQueryResult : PayDetails(), ModelMarker, Serializable {
    @JvmField
    var trade_info: TradeInfo = TradeInfo()

    /**
     * TextUtils.equals is null-tolerant, so a null code yields false instead of throwing.
     */
    val isResponseOK: Boolean
        get() = TextUtils.equals("CD000000", this.code)
}
