/*
 * Holds the user's ID type and masked ID code and name, each empty by default.
 */
package app.auth.model

import galtanor.bridge.annotation.field.ModelMarker

class BusinessAuthInfo : ModelMarker {
    /** 用户证件类型 */
    var id_type: String = ""

    /** 用户实名信息（已屏蔽）*/
    var id_code_mask: String = ""
    var id_name_mask: String = ""
}
