/*
 * Gson-mapped route data for opening an article detail: nullable topic, tab, category and
 * subcategory names under snake_case keys.
 */
package com.quasavex.assistant.forum.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ArticleDetailRouteBean(
    @SerializedName("group_topic")
    val groupTopic: String?,
    @SerializedName("tab_name")
    val tabName: String?,
    @SerializedName("category_name")
    val categoryName: String?,
    @SerializedName("subcategory_name")
    val subCategoryName: String?
)
