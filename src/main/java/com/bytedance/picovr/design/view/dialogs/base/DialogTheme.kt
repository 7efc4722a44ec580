/*
 * Dialog color themes keyed by string; fromString matches case-insensitively and falls back to
 * Light for unknown values.
 */
package com.bytedance.picovr.design.view.dialogs.base

enum class DialogTheme(val value: String) {

    Primary("primary"),

    PrimaryLight("primaryLight"),

    Red("red"),

    RedLight("redLight"),

    Light("light");

    companion object {
        fun fromString(value: String) = values().find { it.value.equals(value, true) } ?: Light
    }
}
