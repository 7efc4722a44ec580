/*
 * Pairs a category with its counts, read from the JSON fields count and data.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BeanCategory(
    @SerializedName("count") val count: Count,
    @SerializedName("data") val category: Category
)
