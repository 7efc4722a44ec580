/*
 * Turns a nullable gender code into Male (1), Female (2) or Undefined.
 */
package com.bytedance.quasavex.apilayer.user.data

enum class Gender(val value: Int) {

    /** 未设置 */
    Undefined(0),

    /** 男 */
    Male(1),

    /** 女 */
    Female(2),

    ;

    companion object {

        /**
         * Null and unknown codes, such as 5, give Undefined.
         */
        fun create(integer: Int?) = when (integer) {
            1 -> Male
            2 -> Female
            else -> Undefined
        }
    }
}
