package app.pay.bindcard.ui

import android.text.TextUtils

/**
 * 判断数字串是否不是连续或重复的数字序列
 *
 * 检测逻辑：
 * - 将字符串转换为数字数组
 * - 计算相邻元素的差值
 * - 当差值序列全部相等，且差值为0、1或-1时，判定为连续序列，返回 false
 *
 * @return 空串、含非数字字符或为连续序列（如 123、666、222）时为 false，其余为 true
 */
fun isArithmeticSequence(input: String?): Boolean {
    // 空字符串返回 false
    if (TextUtils.isEmpty(input)) {
        return false
    }

    // 将字符串转换为数字数组，转换异常返回 false
    val arr = try {
        // Each character is parsed on its own, so a sign, a space or a letter throws and the
        // result is false.
        IntArray(input!!.length) {
            input.substring(it, it + 1).toInt()
        }
    } catch (e: Throwable) {
        // Throwable is caught so that any parse failure turns into false instead of reaching the
        // caller.
        return false
    }

    val length = arr.size

    // 空数组返回 false
    if (length == 0) {
        // temp holds length-1 differences. For "97531" that gives [2, 2, 2, 2], and since the step
        // is 2 the result is true.
        return false
    }

    // 计算相邻元素的差值，存入 temp 数组
    val temp = IntArray(length - 1) { i ->
        arr[i] - arr[i + 1]
    }

    // 单个数字没有差值，不构成连续序列
    if (temp.isEmpty()) {
        return true
    }

    // 取第一个差值
    val firstTemp = temp[0]

    // 遍历 temp 数组，判断是否相等
    for (a in temp) {
        // The first unequal difference returns at once, so "1235" returns true at the third pair.
        if (firstTemp != a) {
            // 差值不相等，说明不是连续数字
            return true
        }
    }

    // 差值全部相等时，差值为 0、1 或 -1 判定为连续数字
    // 例如：
    // - 123456: 差值都是 -1 → false
    // - 777777: 差值都是 0 → false
    // - 135: 差值都是 -2 → true
    // - 482631: 差值序列为 [-4, 3, -5, 5, -2]，不全相等 → true
    return !(firstTemp == 0 || firstTemp == -1 || firstTemp == 1)
}
