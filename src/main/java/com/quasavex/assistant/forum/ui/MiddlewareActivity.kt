package com.quasavex.assistant.forum.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * 中间跳转页
 */
open class MiddlewareActivity: AppCompatActivity() {
}
