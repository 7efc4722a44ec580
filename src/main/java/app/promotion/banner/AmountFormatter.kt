/*
 * Converts amount strings into whole counts of the smallest unit, two decimal places below the
 * integer part, and formats such counts back for display. normalizeAmount drops the decimal point
 * and pads to two fractional digits, and both parsers start from its output. parseAmount converts
 * that output directly, while parseAmountLimited walks it digit by digit to catch overflow and an
 * upper bound. formatAmount reverses the scaling, and statusText maps flow status codes to display
 * text.
 */
package app.promotion.banner

class AmountFormatter {

    companion object {

        /**
         * parse string amount to Long, ATTENTION: this function is not safe!
         * if strAmount contains too many digits, parsing fails with an exception
         * @param strAmount amount in string
         * @return 去除分隔符的金额
         */

        fun parseAmount(strAmount: String?): Long {
            // For example, "12.5" normalizes to "1250" and "7" to "700", so the result counts
            // hundredths.
            val formatAmount = normalizeAmount(strAmount)
            // Null, blank or unusable input gives 0 rather than an exception.
            if (formatAmount == null || formatAmount.isBlank()) {
                return 0L
            } else {
                return formatAmount.toLong()
            }
        }

        /**
         * 保护版本，需要设置上限值，如果计算结果超过上限值，或者出现溢出，则在状态位中标记
         *
         * @param strAmount 输入金额
         * @param upperLimit 输入金额上限
         * @return 返回值[0]为状态，0正确，-1为超过上限，-2为数据溢出
         *          返回值[1]为去除分隔符的金额
         */

        fun parseAmountLimited(strAmount: String?, upperLimit: Long): LongArray {
            // The input goes through the same normalization as parseAmount, so "3.5" is parsed
            // here as 350.
            val formatAmount = normalizeAmount(strAmount)
            // Index 0 holds the status and index 1 the accumulated value, and both stay 0 for
            // blank input.
            val result = longArrayOf(0, 0L) //处理结果
            val OVERLIMIT = -1L
            val OVERFLOW = -2L
            if (formatAmount.isNullOrBlank()) {
                return result
            }
            //判断溢出部分
            val mutiplyLimit = Long.MAX_VALUE / 10 //十次方之前溢出分界值
            var input: Int
            for (i in formatAmount.indices) {
                // Thousands separators are skipped; any other non-digit character yields a value
                // outside 0..9 and is accumulated as is, not rejected.
                if (formatAmount.get(i) == ',') {
                    continue
                }
                input = formatAmount.get(i) - '0'
                // mutiplyLimit is 922337203685477580, so any larger value overflows when
                // multiplied by 10, whatever the next digit is.
                if (result[1] > mutiplyLimit) {
                    //已经溢出
                    result[0] = OVERFLOW
                    // On overflow the value slot keeps the partial number built so far.
                    return result
                } else if (result[1] == mutiplyLimit) {
                    // At exactly the limit, multiplying by 10 leaves 7 below Long.MAX_VALUE, so a
                    // next digit of 8 or 9 would overflow.
                    val residue10times = Long.MAX_VALUE - result[1] * 10
                    if (residue10times < input) {
                        //即将溢出
                        result[0] = OVERFLOW
                        return result
                    }
                }
                // This is reached only when the new value is known to fit in a Long.
                result[1] = result[1] * 10 + input.toLong()
            }
            // The bound is checked once, after all digits are read, and the value is still
            // returned alongside the -1 status.
            if (result[1] > upperLimit) {
                result[0] = OVERLIMIT
            }
            return result
        }

        /**
         * 将流水结果码转化为对应的文字说明
         * @param status 返回状态码
         * @return 状态说明文字
         *
         */

        fun statusText(status: String?): String {
            if (status == null) {
                return ""
            }
            return when (status) {
                "TIMEOUT" -> "失败"
                "INIT" -> "失败"
                "FAIL" -> "失败"
                "CLOSED" -> "失败"
                "REEXCHANGE" -> "失败"
                "REVIEWING" -> "审核中"
                "SUCCESS" -> "到账成功"
                "PROCESSING" -> "处理中"
                else -> ""
            }
        }


        /**
         * 格式化显示金额,含精确到分的金额和'0''
         *
         * @param amount to be formatted
         * @return the string of formatted amount
         *
         */

        fun formatAmount(amount: Long): String {
            // Zero and negative amounts both show as "0.00".
            if (amount <= 0) {
                return "0.00"
            }
            var amountString = amount.toString()
            val len = amountString.length
            // One or two digits are all fractional: 5 gives "0.05" and 42 gives "0.42".
            if (len == 1) {
                return "0.0" + amount
            } else if (len == 2) {
                return "0." + amount
            }
            // 从个位向高位每三位插入一个千分位分隔符
            var index = len - 3
            var count = 0
            while (index >= 0) {
                // Every fourth step inserts a comma after the current index instead of moving
                // left. Characters left of the index keep their positions, so the scan goes on
                // unchanged. For example, 1234567 becomes "12,34567".
                if (++count == 4) {
                    amountString =
                        amountString.substring(0, index + 1) + "," + amountString.substring(index + 1)
                    count = 0
                } else {
                    index--
                }
            }
            // The decimal point goes before the last two characters, so "12,34567" becomes
            // "12,345.67".
            return amountString.substring(0, amountString.length - 2) + "." + amountString.substring(
                amountString.length - 2
            )
        }

        /**
         * 标准化金额输入格式。
         * 去除金额中的小数点，并补齐到分。
         *
         */
        fun normalizeAmount(input: String?): String? {
            // 输入检查
            if (input == null || input.isBlank()) {
                // Null or blank input gives null, which both parsers treat as zero.
                return null
            }
            //判断是否需要添加后缀00(分)
            return if (input.contains(".")) {
                val numList: List<String>? = input.split(".")
                if (numList.isNullOrEmpty()) {
                    null
                } else {
                    // The pieces around every dot are joined back together, so ".5" gives "5" and
                    // "12." gives "12".
                    val intPart = numList.fold("") { ac, s ->
                        if (s.isNotEmpty()) ac + s else ac
                    }
                    // A lone "." leaves nothing after the join and is rejected here.
                    if (intPart.isBlank()) {
                        null
                    } else {
                        // The suffix depends only on the last piece. For example, "12.5" gives
                        // "125" plus "0", which is "1250".
                        val suffix = when {
                            numList.size <= 1 -> "00"
                            numList.last().length == 0 -> "00" //结尾为空则补两位0
                            numList.last().length == 1 -> "0" //一位小数补一个0
                            else -> "" //其余情况认为是两位小数
                        }
                        intPart + suffix
                    }
                }
            } else {
                // Input without a dot is taken as a whole number and gains two zero digits.
                input + "00"
            }
        }
    }
}
