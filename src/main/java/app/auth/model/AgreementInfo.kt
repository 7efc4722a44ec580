/*
 * Holds the agreement screen's data and fills it from one JSON object. Plain strings and the
 * authorize flag are read directly, and three arrays become lists of strings, of AgreementContent
 * items and of AgreementGroup items.
 */
package app.auth.model

import galtanor.bridge.annotation.field.ModelMarker
import org.json.JSONObject

class AgreementInfo(

    /** 商户业务简要信息 */
    var business_brief_info: AgreementContent = AgreementContent(),

    /** 授权意向描述 */
    var propose_desc: String = "",

    /** 授权意向内容 */
    var propose_contents: MutableList<String> = ArrayList(),

    /** 不同意授权弹窗跳转url */
    var not_agreement_url: String = "",


    /** 授权内容，缺省为 1 */
    @JvmField
    var authorize_item: Int = 1,

    var agreement_contents: MutableList<AgreementContent> = ArrayList(),

    /** 协议列表 */
    var second_agreement_contents: MutableList<AgreementGroup> = ArrayList()
) : ModelMarker  {
    /**
     * A null object leaves every field unchanged. The lists are appended to and never cleared, so
     * parsing twice into one instance doubles their entries.
     */
    fun parseJson(obj: JSONObject?) {
        if (obj != null) {
            business_brief_info.parseJson(obj.optJSONObject("business_brief_info"))
            propose_desc = obj.optString("propose_desc")
            not_agreement_url = obj.optString("not_agreement_url")
            // An absent key keeps the default 1. A key that is present but not a number gives
            // optInt's 0, not 1.
            authorize_item =  if (obj.has("authorize_item")) obj.optInt("authorize_item") else 1

            obj.optJSONArray("propose_contents")?.let { array ->
                val length = array.length()
                for (i in 0 until length) {
                    val item = array.optString(i)
                    propose_contents.add(item)
                }
            }

            obj.optJSONArray("agreement_contents")?.apply {
                for (i in 0 until this.length()) {
                    val item = AgreementContent()
                    item.parseJson(this.optJSONObject(i))
                    agreement_contents.add(item)
                }
            }

            // Each group is built from a nested object: one_display_desc plus its own
            // second_display_contents array of AgreementContent items.
            obj.optJSONArray("second_agreement_contents")?.apply {
                for (i in 0 until this.length()) {
                    val item = AgreementGroup()
                    this.optJSONObject(i)?.apply {
                        item.oneDisplayDesc = this.optString("one_display_desc")
                        this.optJSONArray("second_display_contents")?.apply {
                            for (j in 0 until this.length()) {
                                val agreementContent = AgreementContent()
                                agreementContent.parseJson(this.optJSONObject(j))
                                item.secondDisplayContents.add(agreementContent)
                            }
                        }
                    }
                    second_agreement_contents.add(item)
                }
            }
        }
    }


}
