/*
 * Serializable promotion title model with main and sub titles and a flag saying whether the sub
 * title shows.
 */
package app.bankcard.response

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

class PromotionTitleInfo(
    @JvmField
    var main_title : String = "",
    @JvmField
    var sub_title : String = "",
    @JvmField
    var if_show_sub_title : Boolean = false
) : ModelMarker, Serializable
