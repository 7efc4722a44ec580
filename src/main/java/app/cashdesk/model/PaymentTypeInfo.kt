/*
 * Carries protocol, password, deduct, amount and sign template fields, each starting empty, false
 * or zero. It can also turn the protocols of one group into a list of JSON objects.
 */
package app.cashdesk.model

import android.text.TextUtils
import app.cashier.model.ProtocolInfo
import galtanor.bridge.annotation.field.ModelMarker
import app.util.CJPayViewUtils
import org.json.JSONObject
import java.io.Serializable

class PaymentTypeInfo(
    // 协议分组label
    @JvmField var protocol_group_names: HashMap<String, String> = HashMap(),
    // 协议信息
    @JvmField var protocol_info: ArrayList<ProtocolInfo> = ArrayList(),
    // 是否设置支付密码
    @JvmField var is_set_pwd: Boolean = false,
    // 下次扣款日期
    @JvmField var next_deduct_date: String = "",
    // 扣款方式描述
    @JvmField var deduct_method_desc: String = "",
    @JvmField var promotion_amount: Int = 0,
    @JvmField var real_trade_amount: Int = 0,
    @JvmField var trade_amount: Int = 0,
    @JvmField var user_account: String = "",
    @JvmField var deduct_order_url: String = "",
    @JvmField var sign_template_info: SignTemplateInfo = SignTemplateInfo(),
    @JvmField var promotion_desc: String ="") : ModelMarker, Serializable {
    /**
     * Walks protocol_info in order and converts each protocol whose group equals groupName with
     * CJPayViewUtils.toJsonObject. A protocol whose conversion gives null is skipped, so the list
     * can be shorter than the number of matches. The list is empty when nothing matches.
     */
    fun getProtocolJsonListByGroup(groupName: String): ArrayList<JSONObject> {
        val jsonList = ArrayList<JSONObject>()
        for (protocol in protocol_info) {
            if (TextUtils.equals(groupName, protocol.group)) {
                val json = CJPayViewUtils.toJsonObject(protocol)
                if (json != null) {
                    jsonList.add(json)
                }
            }
        }
        return jsonList
    }
}
