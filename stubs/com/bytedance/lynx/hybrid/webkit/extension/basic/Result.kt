// Stand-in for the web container's listener result: a listener resolves it (with or without a value) to answer an event.
package com.bytedance.lynx.hybrid.webkit.extension.basic

class Result<T> {
    var isResolved = false
        private set
    var value: T? = null
        private set

    fun resolve() {
        isResolved = true
    }

    fun resolve(value: T?) {
        this.value = value
        isResolved = true
    }
}
