package pay.sdk.core.common.utils

import app.cashier.style.GaltaNorIdUtils

/**
 * Input checks of the bind-card pages: ID number format and checksum, and what a name may not hold.
 */
object InputCheckUtils {

    @JvmStatic
    fun isIdCodeFormatValid(id: String): Boolean = GaltaNorIdUtils.isIdFormatValid(id)

    @JvmStatic
    fun isIdCodeChecksumValid(id: String): Boolean = GaltaNorIdUtils.isIdChecksumValid(id)

    @JvmStatic
    fun containsDigit(text: String): Boolean = text.any { it.isDigit() }

    /** Punctuation and symbols, except the separator dots names use (· • .) . */
    @JvmStatic
    fun containsSymbol(text: String): Boolean = text.any {
        it !in "·•." && !it.isLetterOrDigit() && !it.isWhitespace() && !Character.isSurrogate(it)
    }

    /** Characters outside the basic plane (emoji) and the symbol blocks emoji use. */
    @JvmStatic
    fun containsEmoji(text: String): Boolean = text.any {
        Character.isSurrogate(it) || Character.getType(it) == Character.OTHER_SYMBOL.toInt()
    }
}
