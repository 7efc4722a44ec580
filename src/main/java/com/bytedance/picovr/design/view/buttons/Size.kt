/*
 * Lists the four button sizes and their integer codes; create maps codes back and falls back to
 * Medium for null or unknown values.
 */
package com.bytedance.picovr.design.view.buttons

enum class Size(val value: Int) {
    Large(0),
    Medium(1),
    Small(2),
    Higher(3);
    companion object {
        @JvmStatic
        fun create(integer: Int?): Size = when(integer) {
            0 -> Large
            1 -> Medium
            2 -> Small
            3 -> Higher
            else -> Medium
        }
    }
}
