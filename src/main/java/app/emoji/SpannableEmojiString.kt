/*
 * Pairs the processed text with whether any emoji span was added.
 */
package app.emoji

import android.text.SpannableString

data class SpannableEmojiString(
        val hasEmoji: Boolean,
        val spannable: SpannableString
)
