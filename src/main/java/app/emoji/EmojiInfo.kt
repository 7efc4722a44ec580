/*
 * Pairs an emoji's numeric index with its string and drawable resource ids.
 */
package app.emoji

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class EmojiInfo(
        val code: Int,
        @StringRes val text: Int,
        @DrawableRes val pic: Int
)
