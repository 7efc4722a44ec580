package app.counter.bean

import galtanor.bridge.annotation.field.ModelMarker
import org.json.JSONObject

/**
 * Button content; every field defaults to an empty string. The server's error answers use it for
 * a dialog: its text (page_desc), up to three buttons and what each does (an action code).
 */
class ButtonInfo(
    var title: String = "",
    var desc: String = "",
    var btn_text: String = ""
) : ModelMarker {
    @JvmField var main_title: String = ""
    @JvmField var page_desc: String = ""
    @JvmField var button_desc: String = ""
    @JvmField var left_button_desc: String = ""
    @JvmField var right_button_desc: String = ""
    @JvmField var action: Int = 0
    @JvmField var left_button_action: Int = 0
    @JvmField var right_button_action: Int = 0
    /** "1" when the dialog is to be shown. */
    @JvmField var button_status: String = ""
    /** "2": two buttons, otherwise one. */
    @JvmField var button_type: String = ""
    @JvmField var error_code: String = ""
    /** The page a verify dialog's upload button opens. */
    @JvmField var jump_url: String = ""
    /** What the verify page's right button switches to (fingerprint or face) and which bio it uses. */
    @JvmField var actionType: ActionType? = null
    @JvmField var bioType: BioType? = null

    enum class ActionType { BIO_VERIFY, FACE_VERIFY }

    enum class BioType { FINGER, FACE }

    /** Where the user finds a forgotten pay password. */
    @JvmField var find_pwd_url: String = ""

    /** Whether one of the buttons opens the customer service chat (action 13). */
    fun isShow(): Boolean = button_status == "1"

    fun isGoCustomerServiceDialog(): Boolean = action == 13 || left_button_action == 13 || right_button_action == 13

    fun toJson(): JSONObject = JSONObject().apply {
        put("main_title", main_title)
        put("page_desc", page_desc)
        put("button_desc", button_desc)
        put("left_button_desc", left_button_desc)
        put("right_button_desc", right_button_desc)
        put("action", action)
        put("left_button_action", left_button_action)
        put("right_button_action", right_button_action)
        put("button_status", button_status)
        put("button_type", button_type)
        put("error_code", error_code)
    }
}
