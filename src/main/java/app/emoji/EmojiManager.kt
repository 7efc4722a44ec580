/*
 * Turns bracketed tags in text into inline emoji images, through a single instance built once from
 * a Context via the companion. On first use it loads resource ids for each numbered emoji. It then
 * maps each emoji's localized string in four locales back to that emoji. replaceEmojis looks up
 * each tag in these maps and attaches a scaled EmojiSpan.
 */
package app.emoji

import android.content.Context
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import java.util.Locale
import java.util.regex.Pattern

class EmojiManager private constructor(context: Context) {

    companion object : SafeLazy<EmojiManager, Context>(::EmojiManager)

    private val EMOJI_COUNT = 114

    /* 114个 */
    private val emojiInfos = lazy {
        (1..EMOJI_COUNT).map {
            EmojiInfo(
                    code = it,
                    text = context.resources.getIdentifier("im_emoji_$it", "string", context.packageName),
                    pic = context.resources.getIdentifier("im_emoji_$it", "drawable", context.packageName)
            )
        }
    }

    private val localeMaps = lazy {
        val result = mutableMapOf<Locale, MutableMap<String, EmojiInfo>>()
        listOf(Locale.US, Locale.CHINA, Locale("zh", "HK"), Locale.TAIWAN).forEach { locale ->
            result[locale] = mutableMapOf<String, EmojiInfo>().apply {
                // Copies the configuration so the shared resources keep their locale, while the
                // derived context reads strings in the target locale.
                val conf = Configuration(context.resources.configuration)
                conf.setLocale(locale)
                val localeContext = context.createConfigurationContext(conf)
                emojiInfos.value.forEach { emojiInfo ->
                    this[localeContext.getString(emojiInfo.text)] = emojiInfo
                }
            }
        }
        result
    }

    private val pattern = Pattern.compile("(\\[)([^\\[\\]]+)(])")

    fun replaceEmojis(context: Context, content: CharSequence, emojiHeight: Float): SpannableEmojiString {
        if (content is Spannable) {
            // Clears earlier emoji spans so running again on the same text does not stack them.
            content.getSpans(0, content.length, EmojiSpan::class.java)?.forEach {
                content.removeSpan(it)
            }
        }
        val spannable = SpannableString.valueOf(content)
        val matcher = pattern.matcher(content)
        var hasEmoji = false
        while (matcher.find()) {
            val emoticonStr = matcher.group()
            // Tries the default locale's map first; if that locale is not one of the four keys or
            // lacks the tag, any other locale map holding the tag is used, so a tag in another
            // language still matches.
            val emoticonInfo = localeMaps.value[Locale.getDefault()]?.get(emoticonStr) ?: localeMaps.value.values.find { it.containsKey(emoticonStr) }?.get(emoticonStr)
            if (emoticonInfo != null) {
                context.resources.getDrawable(emoticonInfo.pic)?.let { drawable ->
                    drawable.setBounds(0, 0, (drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight * emojiHeight).toInt(), emojiHeight.toInt())
                    val imageSpan = EmojiSpan(drawable)
                    imageSpan.leftMargin = 0
                    imageSpan.rightMargin = 0
                    spannable.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    hasEmoji = true;
                }
            }
        }
        return SpannableEmojiString(hasEmoji, spannable)
    }


}
