/*
 * Immutable record of a user's name, avatar and registration time.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.data

data class User(val username: String, val avatar: String, val registerTime: Long)
