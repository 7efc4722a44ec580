/*
 * Theming settings for the bottom navigation bar, read by Gson; the class also acts as its own
 * default provider, with create returning a fresh instance that holds the field defaults.
 */
package com.quasavex.assistant.settings.bean

import androidx.annotation.Keep
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.annotations.SerializedName

//底导主题化配置
@Keep
class BottomNavThemeConfig : IDefaultValueProvider<BottomNavThemeConfig> {

    @SerializedName("textColor")
    var textColor: TextColor? = null

    @SerializedName("buttons")
    var buttons: List<Button> = emptyList()

    @SerializedName("iconType")
    var iconType: String? = ""

    @SerializedName("isApplyTheme")
    var isApplyTheme: Boolean? = false

    /**
     * For a default instance this yields "buttons: [], iconType:, isApplyTheme false, textColor
     * null", with no space before the iconType value.
     */
    override fun toString(): String {
        return StringBuilder("buttons: ").append(buttons).append(", iconType:").append(iconType).append(
            ", isApplyTheme "
        ).append(isApplyTheme).append(", textColor ").append(textColor).toString()
    }

    override fun create(): BottomNavThemeConfig {
        return BottomNavThemeConfig()
    }

}
