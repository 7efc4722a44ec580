/*
 * Gson body naming an item to delete; item_type defaults to 2 when omitted.
 */
package com.quasavex.assistantphone.base.bean.v2

import com.google.gson.annotations.SerializedName

data class DeleteArticleParam(
  @SerializedName("item_id") val mItemId: String = "",
  @SerializedName("item_type") val mItemType: Int = 2
)
