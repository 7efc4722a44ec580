/*
 * Gson bean holding an optional list of menu entry strings.
 */
package com.quasavex.assistant.settings.bean

data class MenuList(
    val menu: List<String>?)
