package app.cashier.style

import app.cashier.model.GaltaNorIdType

/** The rules of the name and ID number fields of the bind-card and real-name pages. */
object GaltaNorIdUtils {

    private val ID_WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val ID_CHECK_CODES = "10X98765432"
    private val ID_FORMAT = Regex("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$")
    /** Letters of any script, the middle dot of transcribed names and spaces are allowed in a name. */
    private val NAME_CHAR = Regex("[\\p{L}·•.\\s]")

    private fun strip(id: String): String = id.replace(" ", "")

    /** The characters an ID number of this type can't hold, as a pattern (pasted text is cleaned with it). */
    @JvmStatic
    fun getIDFilterRegex(type: GaltaNorIdType): String =
        if (type == GaltaNorIdType.MAINLAND) "[^0-9Xx]" else "[^0-9A-Za-z]"

    /** A mainland ID number has 18 characters (spaces aside). */
    @JvmStatic
    fun isIdLengthValid(id: String): Boolean = strip(id).length == 18

    /** Region, a birth date from 1800 on, sequence and check character in their places. */
    @JvmStatic
    fun isIdFormatValid(id: String): Boolean = ID_FORMAT.matches(strip(id))

    /** The last character is the check code of the first 17 digits (ISO 7064 MOD 11-2). */
    @JvmStatic
    fun isIdChecksumValid(id: String): Boolean {
        val s = strip(id)
        if (s.length != 18 || !s.substring(0, 17).all { it.isDigit() }) return false
        var sum = 0
        for (i in 0 until 17) sum += (s[i] - '0') * ID_WEIGHTS[i]
        return ID_CHECK_CODES[sum % 11] == s[17].uppercaseChar()
    }

    /** While typing: a character no ID number holds, an X before the last place, or more than 18 characters. */
    @JvmStatic
    fun hasIdInputError(id: String): Boolean {
        val s = strip(id)
        if (s.length > 18) return true
        s.forEachIndexed { i, c ->
            if (!c.isDigit() && !((c == 'X' || c == 'x') && i == 17)) return true
        }
        return false
    }

    /** Digits, symbols or emoji in a name. */
    @JvmStatic
    fun hasSpecialCharacters(name: String): Boolean = name.any { !NAME_CHAR.matches(it.toString()) }

    /** A name that starts or ends with a dot, has two dots in a row, or is longer than 30 characters. */
    @JvmStatic
    fun isNameInputInvalid(name: String): Boolean {
        val s = name.trim()
        return s.length > 30 || s.startsWith("·") || s.endsWith("·") || s.startsWith(".") || s.endsWith(".") || s.contains("··") ||
            s.contains("..") || s.contains("·.") || s.contains(".·")
    }

    /** A name the pay server refuses: special characters or a broken form. */
    @JvmStatic
    fun isIllegalName(name: String): Boolean = hasSpecialCharacters(name) || isNameInputInvalid(name)

    /** A name that is allowed but unusual: a single character. */
    @JvmStatic
    fun isAbnormalName(name: String): Boolean = name.trim().length < 2

    /** A name of spaces only. */
    @JvmStatic
    fun hasBlankName(name: String): Boolean = name.isNotEmpty() && name.isBlank()

    /** A Hong Kong or Macau residence permit number: a checked 18-character number of region 81 or 82. */
    @JvmStatic
    fun isHkMacauResidenceId(id: String): Boolean = isIdChecksumValid(id) && (strip(id).startsWith("81") || strip(id).startsWith("82"))

    /** A Taiwan residence permit number: a checked 18-character number of region 83. */
    @JvmStatic
    fun isTaiwanResidenceId(id: String): Boolean = isIdChecksumValid(id) && strip(id).startsWith("83")
}
