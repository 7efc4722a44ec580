/*
 * Holds the text shown around authorisation: business brief info, the proposal description and
 * items, the reject and tip dialog contents and the reject jump URL; all start empty.
 */
package app.auth.model

import galtanor.bridge.annotation.field.ModelMarker

class AuthorizeContent : ModelMarker {
    var business_brief_info: AgreementContent = AgreementContent()

    /** 授权意向描述 */
    var propose_desc: String = ""

    /** 实名认证意向内容 */
    var propose_contents: MutableList<String> = ArrayList()

    /** 不同意授权弹窗跳转url */
    var not_agreement_url: String = ""

    /** 不同意授权弹窗显示内容 */
    var not_agreement_content: String = ""

    /** 授权说明弹窗内容 */
    var tips_content: String = ""
}
