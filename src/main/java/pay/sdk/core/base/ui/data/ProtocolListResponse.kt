package pay.sdk.core.base.ui.data

import app.cashier.model2.BaseResponse
import org.json.JSONObject

/** One group of agreements shown as one link ("group_name" joins it to its agreements). */
class AgreementGroupBean(
    @JvmField var groupName: String = "",
    @JvmField var groupDesc: String = ""
) : java.io.Serializable

/** The pay server's agreements for a bind-card step: each agreement with its group, the groups' names and whether a tick box is needed. */
class ProtocolListResponse : BaseResponse() {
    /** The agreements as the server sent them (name, template url, group). */
    @JvmField var protocol_list: ArrayList<JSONObject> = ArrayList()
    /** group name to the text shown for the group */
    @JvmField var protocol_group_names: HashMap<String, String> = HashMap()
    @JvmField var guide_message: String = ""
    /** "1" when the user must tick the agreements before going on. */
    @JvmField var is_need_check_box: String = ""

    fun isNeedCheckBox(): Boolean = "1" == is_need_check_box

    /** One bean per group, in the order the agreements name their groups. */
    fun getProtocolGroupBeanList(): ArrayList<AgreementGroupBean> {
        val groups = LinkedHashMap<String, AgreementGroupBean>()
        for (protocol in protocol_list) {
            val group = protocol.optString("group")
            if (!groups.containsKey(group)) {
                groups[group] = AgreementGroupBean(group, protocol_group_names[group] ?: protocol.optString("name"))
            }
        }
        return ArrayList(groups.values)
    }

    fun getProtocolJsonListByGroup(groupName: String): List<JSONObject> =
        protocol_list.filter { it.optString("group") == groupName }

    companion object {
        /** The response read from the server's JSON answer. */
        @JvmStatic
        fun fromJson(json: JSONObject): ProtocolListResponse = ProtocolListResponse().apply {
            code = json.optString("code")
            msg = json.optString("msg")
            guide_message = json.optString("guide_message")
            is_need_check_box = json.optString("is_need_check_box")
            json.optJSONArray("protocol_list")?.let { for (i in 0 until it.length()) protocol_list.add(it.getJSONObject(i)) }
            json.optJSONObject("protocol_group_names")?.let { names -> names.keys().forEach { protocol_group_names[it] = names.optString(it) } }
        }
    }
}
