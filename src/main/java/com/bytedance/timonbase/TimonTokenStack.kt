/*
 * Keeps a separate stack of tokens with extras for each thread: push creates the stack on first
 * use, currentToken peeks at the top, and pop removes the top item.
 */
package com.bytedance.timonbase

import androidx.annotation.Keep
import java.util.Stack

@Keep
object TimonTokenStack {

    // Per-thread stack of the tokens currently pushed
    private val threadLocal = ThreadLocal<Stack<TokenItem>>()

    data class TokenItem(
        val value: String,
        val extras: Map<String, String>,
    )

    @JvmStatic
    fun pop(token: String) {
        val stack = threadLocal.get()
        // Does nothing on a thread that never pushed; if that thread's stack is empty, Stack.pop
        // throws EmptyStackException.
        if (stack != null) {
            stack.pop()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun push(
        token: String,
        extras: Map<String, String> = emptyMap()
    ) {
        var stack = threadLocal.get()
        // Stores the new stack so later calls on this thread reuse it.
        if (stack == null) {
            stack = Stack()
            threadLocal.set(stack)
        }
        stack.push(TokenItem(token, extras))
    }

    fun currentToken(): TokenItem? {
        val stack = threadLocal.get()
        if (stack != null) {
            // An empty stack yields null, the same as a missing one.
            return if (stack.empty()) {
                null
            } else {
                stack.peek()
            }
        }
        return null
    }
}
