package app.counter.bean

import galtanor.bridge.annotation.field.ModelMarker

/**
 * Button content; every field defaults to an empty string.
 */
class ButtonInfo(
    var title: String = "",
    var desc: String = "",
    var btn_text: String = ""
) : ModelMarker
