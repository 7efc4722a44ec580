/*
 * Holds shared emoji flags and converts a dp height string to pixels.
 */
package app.emoji

import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.util.Logger

object EmojiUtils {

    @Volatile
    var initialized = false

    @Volatile
    var enabled = true // 默认可以开启文字内联表情

    /**
     * Null, empty or non-numeric input falls back to 20dp; for example "24" yields 24dp converted
     * to pixels.
     */
    fun getEmojiHeight(emojiHeightStr: String?): Float {

        emojiHeightStr?.let {
            if (it.isNotEmpty()) {
                try {
                    val emojiHeight = emojiHeightStr.toFloat()
                    Logger.d("emoji_span", "getEmojiHeight emojiHeightStr:$emojiHeightStr")
                    return PixelUtil.toPixelFromDIP(emojiHeight);
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return PixelUtil.toPixelFromDIP(20F);
    }

}
