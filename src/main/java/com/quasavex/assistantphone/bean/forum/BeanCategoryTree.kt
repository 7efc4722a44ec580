/*
 * Holds one category node with its counts, its parent and its subcategories.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BeanCategoryTree(
    @SerializedName("count") val count: Count,
    @SerializedName("data") val data: Category,
    @SerializedName("parent") val parent: BeanCategory,
    @SerializedName("subs") val subs: List<BeanCategory>
) {
    /**
     * Builds a new BeanCategory from this node's count and data on each access.
     */
    val category: BeanCategory
        get() = BeanCategory(count, data)
}
