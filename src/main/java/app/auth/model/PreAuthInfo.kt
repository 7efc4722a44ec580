/*
 * Plain holder for pre-authorisation state: three booleans, business identity and authorisation
 * content, protocol groups and several flags. needIdentify defaults to 1 and the other int flags
 * to 0.
 */
package app.auth.model

import galtanor.bridge.annotation.field.ModelMarker

class PreAuthInfo : ModelMarker {
    /** 预授权信息 */
    var is_authed: Boolean = false

    var is_conflict: Boolean = false

    /** 是否需要授权认证 */
    var is_need_authorize: Boolean = false

    var busi_auth_info: BusinessAuthInfo = BusinessAuthInfo()

    var busi_authorize_content: AuthorizeContent = AuthorizeContent()

    var protocol_group_contents: ProtocolGroupContents = ProtocolGroupContents()

    /** 需要身份信息 */
    var needIdentify: Int = 1

    var authType: String = ""

    var isOneStep = 0
    var hasPass = 0
    var showOneStep = 0
}
