/*
 * Bundles four display strings in a data class; @Keep keeps the class and its snake_case field
 * names through shrinking.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep

@Keep
data class SportCardStrings(
    val calorie_unit_kcal: String,
    val calorie_rank_period_type: String,
    val calorie_rank_check_list: String,
    val from_pico_fit: String,
)
