/*
 * Top-level holder for the JSON "list" array of MineItem entries.
 */
package com.quasavex.assistant.settings.bean

import com.google.gson.annotations.SerializedName

data class PersonItems(
    @SerializedName("list")
    val list: List<MineItem>
)
