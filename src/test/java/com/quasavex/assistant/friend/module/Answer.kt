package com.quasavex.assistant.friend.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap

/** The promise the React Native bridge hands to a module method: keeps what it resolves, fails the test on a rejection. */
internal class Answer : Promise {
    @Volatile var value: Any? = null
    override fun resolve(value: Any?) { this.value = value }
    override fun reject(code: String?, message: String?) = error("rejected $code")
    override fun reject(code: String?, throwable: Throwable?) = error("rejected $code")
    override fun reject(code: String?, message: String?, throwable: Throwable?) = error("rejected $code")
    override fun reject(throwable: Throwable?) = error("rejected")
    override fun reject(throwable: Throwable?, userInfo: WritableMap?) = error("rejected")
    override fun reject(code: String?, userInfo: WritableMap) = error("rejected $code")
    override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) = error("rejected $code")
    override fun reject(code: String?, message: String?, userInfo: WritableMap) = error("rejected $code")
    override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) = error("rejected $code")
    @Deprecated("") override fun reject(message: String?) = error("rejected $message")
}
