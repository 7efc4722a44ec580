package com.quasavex.assistantphone.base.bean.v2

/** One row of a profile's info tab: the user's id, dates (in seconds), likes received and points. */
class MyInfoItem {
    var id: String? = null
    var registerDate: Long = 0
    var lastLoginTime: Long = 0
    var goodTimes: Int = 0
    var score: Long = 0
}
