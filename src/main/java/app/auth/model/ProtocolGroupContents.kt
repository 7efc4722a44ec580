package app.auth.model

import galtanor.bridge.annotation.field.ModelMarker
import org.json.JSONObject

/**
 * Protocols shown as groups: the guide text, each group's display name by group key, and the
 * protocols with the group they belong to.
 */
class ProtocolGroupContents : ModelMarker {
    var guide_message: String = ""

    var protocol_group_names: JSONObject = JSONObject()

    var protocol_list: MutableList<ProtocolItem> = ArrayList()

    var isNeedCheckBox: Boolean = false

    /** "1" when the user must tick the agreements before going on. */
    var protocol_check_box: String = ""

    /** The text after the agreement names. */
    var tail_guide_message: String = ""

    /** The protocols of one group as JSON, in list order. */
    fun getProtocolJsonListByGroup(groupName: String): List<JSONObject> {
        val result = ArrayList<JSONObject>()
        for (item in protocol_list) {
            if (item.group == groupName) {
                result.add(JSONObject().apply {
                    put("protocol_no", item.protocol_no)
                    put("name", item.name)
                    put("template_url", item.template_url)
                    put("group", item.group)
                })
            }
        }
        return result
    }
}
