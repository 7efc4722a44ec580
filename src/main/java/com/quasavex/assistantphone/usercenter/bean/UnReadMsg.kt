package com.quasavex.assistantphone.usercenter.bean

/**
 * The count of the user's unread messages, as the message-count answer brings it.
 */
class UnReadMsg<T>(var code: Int = 0, var msg: String? = null, var data: T? = null)
