/*
 * Gson request body carrying a single item id under the JSON key item_id.
 */
package com.quasavex.assistantphone.base.bean.v2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlockPostRequestBody(
  @SerializedName("item_id") val mItemId: String = ""
)
