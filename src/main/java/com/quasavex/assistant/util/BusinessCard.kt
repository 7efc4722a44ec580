package com.quasavex.assistant.util

import androidx.annotation.Keep

/**
 * 名片
 *
 */
@Keep
data class BusinessCard(
    val aid: String,
    val nickName: String,
    val avatar: String,
)
